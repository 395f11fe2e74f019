/*
 * Implements the question-and-answer model as pass-throughs to the ApiHelper singleton, each call
 * adding the context held by AbstractServiceImpl. Nothing is cached or checked here, so the
 * request contents and the callback handling are up to the caller and ApiHelper.
 */
package com.minonix.wonderfull.puddingplus.neartts.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.ResponseList;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class QueAndAnswerModelImpl extends AbstractServiceImpl implements QueAndAnswerModel {

    public QueAndAnswerModelImpl(Context context) {
        super(context);
    }

    @Override
    public void responseList(JuanReqData data,
                             CommonResponseCallback.Listener<ResponseList> callback,
                             CommonResponseCallback.ErrorListener errorListener) {

        ApiHelper.getInstance().responseList(context,data,callback,errorListener);
    }

    @Override
    public void responseDel(JuanReqData data, CommonResponseCallback.Listener<Object> callback, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().responseDel(context,data,callback,errorListener);
    }

    @Override
    public void responseSave(JuanReqData data, CommonResponseCallback.Listener<Object> callback, CommonResponseCallback.ErrorListener errorListener) {
        // Save accepts any JuanReqData subtype; QueAddPresenterImpl passes a ResponseSaveReq
        // carrying the question, the answer and, when editing, the entry id.
        ApiHelper.getInstance().responseSave(context,data,callback,errorListener);
    }
}
