/*
 * Contract for the update-related server calls: checking the app for updates, checking the main
 * unit for updates, fetching the main unit's latest version, forcing an update, and fetching
 * update feature text. No call returns a value; each reports its result only through the listener
 * or the error listener it is given.
 */
package com.minonix.wonderfull.puddingplus.update.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.CheckMasterReq;
import com.minonix.wonderfull.puddingplus.bean.CheckUpdateReqData;
import com.minonix.wonderfull.puddingplus.bean.CheckUpdateRspData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.MasterMaxData;
import com.minonix.wonderfull.puddingplus.bean.MasterUpdateData;
import com.minonix.wonderfull.puddingplus.bean.PushMessageRspData;

import java.util.List;

public interface UpdateModel extends PlusBaseService {
    /**
     * The response is a list with one entry per module asked about.
     */
    void checkUpdate(CheckUpdateReqData checkUpdateReqData, CommonResponseCallback.Listener<List<CheckUpdateRspData>> listener, CommonResponseCallback.ErrorListener errorListener);

    void checkMasterUpdate(CheckMasterReq masterReq, CommonResponseCallback.Listener<MasterUpdateData> listener, CommonResponseCallback.ErrorListener errorListener);

    void getMasterMaxVersion(JuanReqData juanReqData, CommonResponseCallback.Listener<MasterMaxData> listener, CommonResponseCallback.ErrorListener errorListener);

    /**
     * The success body is typed Object; callers shown here use only the fact that the call
     * succeeded.
     */
    void forceUpdateMaxVersion(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    void getMasterUpdateFeature(JuanReqData reqData, CommonResponseCallback.Listener<PushMessageRspData> response, CommonResponseCallback.ErrorListener errorListener);
}
