/*
 * Declares the three remote operations on the user's question-and-answer entries: listing,
 * deleting and saving. Each takes a JuanReqData request and reports through a success listener and
 * an error listener; only the list call has a typed reply, and the other two yield Object.
 */
package com.minonix.wonderfull.puddingplus.neartts.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.ResponseList;

public interface QueAndAnswerModel extends PlusBaseService {
    /**获取我的问答列表*/
    void responseList(JuanReqData data,
                      CommonResponseCallback.Listener<ResponseList> callback,
                      CommonResponseCallback.ErrorListener errorListener);

    /**删除我的问答*/
    void responseDel(JuanReqData data,
                     CommonResponseCallback.Listener<Object> callback,
                     CommonResponseCallback.ErrorListener errorListener);

    /**保存我的问答*/
    void responseSave(JuanReqData data, CommonResponseCallback.Listener<Object> callback,
                      CommonResponseCallback.ErrorListener errorListener);
}
