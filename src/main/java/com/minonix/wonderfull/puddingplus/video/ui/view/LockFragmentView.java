/*
 * View callbacks for lock commands and the list they act on. The list arrives as LockData, and
 * lock or unlock results report the affected list entry. A successful lock also passes a status
 * string.
 */
package com.minonix.wonderfull.puddingplus.video.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.tts.LockData;

public interface LockFragmentView extends BaseView{

	/**
	 * 发送上锁指令失败
	 * @param e 发送上锁指令时异常
	 */
	void sendLockOrderError(ApiException e);

	/**
	 * 获取围栏列表数据成功
	 * @param Data 获取围栏列表数据
	 */
	void getWallowListSuccess(LockData Data);

	/**
	 * 获取围栏列表数据失败
	 * @param error 获取围栏列表数据时异常
	 */
	void getWallowListError(ApiException error);

	void sendUnLockOrderSuccess(LockData.ListBean listBean);


	void sendUnLockOrderError(ApiException ex);

	void sendLockOrderSuccess(LockData.ListBean listBean,String lockStatus);
}
