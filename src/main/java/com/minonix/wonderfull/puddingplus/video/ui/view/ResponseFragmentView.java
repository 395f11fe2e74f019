package com.minonix.wonderfull.puddingplus.video.ui.view;

import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.ChatResponseData;

import java.util.List;

public interface ResponseFragmentView extends BaseVideoFragmentView{

	/**
	 * 加载响应列表数据 成功
	 * @param result 加载响应列表数据接口返回值封装
	 * @param havaNext 是否有下一页
	 */
	void loadChatResponseSuccess(List<ChatResponseData> result, boolean havaNext);

	/**
	 * 加载响应列表数据 失败
	 * @param error 加载响应列表数据异常
	 */
	void loadChatResponseError(ApiException error);

}
