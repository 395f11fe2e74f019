package com.minonix.wonderfull.puddingplus.video.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;

/**
 * Every callback here also carries the text that was sent.
 */
public interface VideoFragmentContainerView extends BaseView{

    void sendMasterCmdSuccess(String text);
    void sendMasterCmdError(ApiException  error,String text);
    /**
     * 获取布丁设备上的场景数据成功
     * @param sceneData 场景数据
     */
    void getMasterSceneSuccess(MasterSceneData sceneData, String text);

    void plusSceneOrTTSError(ApiException  error,String text);

    void plusSendTTSSuccess(String text,String result);
}
