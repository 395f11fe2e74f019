package com.minonix.wonderfull.puddingplus.home.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqMasterCmdData;
import com.minonix.wonderfull.puddingplus.bean.MainctrlListData;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;
import com.minonix.wonderfull.puddingplus.bean.MasterStatusData;
import com.minonix.wonderfull.puddingplus.bean.tts.PlusSendTTSReq;

/**
 * Requests about the master device: detail, status, list, commands, TTS and scene.
 */
public interface MasterInfoModel extends PlusBaseService {
    /**
     * 获取 master 信息
     *
     * @param req
     * @param listener
     * @param errorListener
     */
    void getMasterDetail(JuanReqData req
            , CommonResponseCallback.Listener<MasterDetail> listener, CommonResponseCallback.ErrorListener errorListener);

    /**
     * 获取主控状态
     * @param req
     * @param listener
     * @param errorListener
     */
    void getMasterStatus(JuanReqData req, CommonResponseCallback.Listener<MasterStatusData> listener, CommonResponseCallback.ErrorListener errorListener);

    /**
     * 获取主控列表
     * @param juanReqData
     * @param listener
     * @param errorListener
     */
    void getMainCtrlList(JuanReqData juanReqData, CommonResponseCallback.Listener<MainctrlListData> listener, CommonResponseCallback.ErrorListener errorListener);

    /**
     * 发送主控命令
     * @param req
     * @param listener
     * @param errorListener
     */
    void sendMasterCmd(JuanReqMasterCmdData req, String sn, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    /**
     * 发送TTS
     * @param juanReqData
     * @param listener
     * @param errorListener
     */
    void plusSendTTS(PlusSendTTSReq juanReqData, CommonResponseCallback.Listener<String> listener, CommonResponseCallback.ErrorListener errorListener);

    /**
     * 获取主控的场景信息
     * @param juanReqData
     * @param listener
     * @param errorListener
     */
    void getMasterScene(JuanReqData juanReqData, CommonResponseCallback.Listener<MasterSceneData> listener, CommonResponseCallback.ErrorListener errorListener);
}
