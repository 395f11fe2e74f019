package com.minonix.wonderfull.puddingplus.video.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;

import java.util.List;

/**
 * @desc	视频播放地址获取成功后的回调接口
 */
public interface PlayListFragmentView extends BaseView{
	
	/**
	 * 老人上一级页面播放列表
	 * @param result	列表元素
	 */
	void onPlayListResult(HomePageCenterData result);
	/**
	 * 按钮隐藏显示标志
	 * @param result	true 可显示  false 不可显示
	 */
	void onMore(boolean result);
	/**
	 * 最大分集
	 * @param total		分集数目
	 */
	void onTotalCount(int total);


	/**
	 * Carries a message string next to the exception for display.
	 */
	void loadResourceDataError(ApiException  error,String msg);

	/**
	 * The total and the count of filtered-out modules come with the list so the caller can work
	 * out whether more pages exist.
	 */
	void getVideoResourceDataSuccess(List<HomePageCenterData> result, int total, int moduleCount);
}
