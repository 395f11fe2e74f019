package com.minonix.wonderfull.puddingplus.video.ui.view;

import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;
import com.minonix.wonderfull.puddingplus.bean.tts.ExpressionTodo;

public interface ExpressionFragmentView extends BaseVideoFragmentView{

	/**
	 * 获取布丁设备上的场景数据成功
	 * @param sceneData 场景数据
	 * @param ExpressionBean 表情bean
	 */
	void getMasterSceneSuccess(MasterSceneData sceneData,ExpressionTodo ExpressionBean);


	/**
	 * Shared failure callback for both the scene request and the TTS request.
	 */
	void plusSceneOrTTSError(ApiException  error);

	/**
	 * Receives the status of the TTS send.
	 */
	void sendTTSSuccess(String status);
}
