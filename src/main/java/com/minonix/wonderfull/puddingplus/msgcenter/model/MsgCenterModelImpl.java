/*
 * Message-center data access that holds no state of its own. Each method passes its request and
 * both listeners unchanged to the ApiHelper singleton, together with the context inherited from
 * AbstractServiceImpl. Results and failures come back only through those listeners, on whatever
 * path ApiHelper delivers them.
 */
package com.minonix.wonderfull.puddingplus.msgcenter.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.MsgOrderTimeRspData;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class MsgCenterModelImpl extends AbstractServiceImpl implements MsgCenterModel {

    public MsgCenterModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getMsgsByTime(JuanReqData data, CommonResponseCallback.Listener<MsgOrderTimeRspData> successListener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().getMsgsByTime(context, data, successListener, errorListener);
    }

    @Override
    public void deleteMsgs(JuanReqData data, CommonResponseCallback.Listener<Object> successListener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().deleteMsgs(context, data, successListener, errorListener);
    }
}
