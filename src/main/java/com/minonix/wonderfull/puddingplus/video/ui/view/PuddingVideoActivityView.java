package com.minonix.wonderfull.puddingplus.video.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.MasterMaxData;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;

/**
 * Callbacks for the video screen: head rotation, firmware version and scene data.
 */
public interface PuddingVideoActivityView extends BaseView{

	/**
	 * 滚动的频率
	 */
	void rotateFreq();

	/**
	 * 旋转头部的请求成功
	 */
	void handleRotateSuccess();

	/**
	 *旋转头部的请求失败
	 * @param error 旋转头部异常
	 */
	void handleRotateError(ApiException error);

	/**
	 * 获取固件最新版本号成功
	 * @param result 固件最新版本号封装类
	 */
	void getMasterVersionSuccess(MasterMaxData result);

	/**
	 * 获取固件最新版本号失败
	 * @param error 固件最新版本号异常
	 */
	void getMasterVersionError(ApiException error);

	/**
	 * 获取设备最新场景数据成功
	 * @param sceneData 设备最新场景数据
	 */
	void getMasterSceneSuccess(MasterSceneData sceneData);

	/**
	 * 获取设备最新场景数据失败
	 * @param error 获取设备最新场景数据异常
	 */
	void getMasterSceneError(ApiException error);
}
