/*
 * Data access for the message center. It fetches a time-ordered page of messages and deletes
 * messages by request, and returns results through the success and error listeners.
 */
package com.minonix.wonderfull.puddingplus.msgcenter.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.MsgOrderTimeRspData;

public interface MsgCenterModel extends PlusBaseService {
    void getMsgsByTime(JuanReqData data, CommonResponseCallback.Listener<MsgOrderTimeRspData> successListener, CommonResponseCallback.ErrorListener errorListener);

    void deleteMsgs(JuanReqData data, CommonResponseCallback.Listener<Object> successListener, CommonResponseCallback.ErrorListener errorListener);
}
