package com.minonix.wonderfull.puddingplus.video.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;

/**
 * @desc	发送打断接口，
 */
public interface TTSVoiceBreakFragmentView extends BaseView{
	/**
	 * 	发送打断指令成功的回调接口
	 *
	 */
	void sendChangeVoiceSuccess();

	/**
	 * 	发送打断指令失败的回调接口
	 * @param error	异常
	 */
	void sendChangeVoiceError(ApiException error);
}
