package com.minonix.wonderfull.puddingplus.video.ui.view;

import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.HabitListData;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;

public interface HabitFragmentView extends BaseVideoFragmentView{

	/**
	 * 加载习惯列表数据 成功
	 * @param result 加载习惯列表接口返回值封装
	 */
	void loadHabitListSuccess(HabitListData result);

	/**
	 * 加载习惯列表数据 失败
	 * @param error 加载习惯列表异常
	 */
	void loadHabitListError(ApiException  error);

	/**
	 * 获取设备最新场景数据成功
	 * @param Data 设备最新场景数据
	 * @param text 要发送的文字
	 */
	void getMasterSceneSuccess(MasterSceneData Data, String text);

	/**
	 * 发送场景或TTS开场白协议，失败
	 * @param error 发送场景或TTS开场白协议异常
	 */
	void plusSceneOrTTSError(ApiException  error);

	/**
	 * Receives the send status on success, while the error path shares one callback for scene and
	 * TTS.
	 */
	void plusSendTTSSuccess(String status);
}
