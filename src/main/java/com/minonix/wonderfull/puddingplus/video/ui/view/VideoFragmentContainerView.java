package com.minonix.wonderfull.puddingplus.video.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;

/**
 * Every callback here carries an extra dialog result or message string for the container to show.
 */
public interface VideoFragmentContainerView extends BaseView{

    void sendMasterCmdSuccess(String resultDialog);
    void sendMasterCmdError(ApiException  error,String message);
    /**
     * 获取布丁设备上的场景数据成功
     * @param sceneData 场景数据
     */
    void getMasterSceneSuccess(MasterSceneData sceneData, String resultDialog);

    void plusSceneOrTTSError(ApiException  error,String message);

    void plusSendTTSSuccess(String contents,String resultDialog);
}
