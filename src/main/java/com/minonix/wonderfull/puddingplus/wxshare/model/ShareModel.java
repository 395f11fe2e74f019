/*
 * Declares the data layer for share content: one asynchronous request that takes a request bean
 * and reports either share data or an error through separate callbacks.
 */
package com.minonix.wonderfull.puddingplus.wxshare.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.ShareData;

public interface ShareModel extends PlusBaseService{
    void getShareContent(JuanReqData juanReqData, CommonResponseCallback.Listener<ShareData> successListener,
                         CommonResponseCallback.ErrorListener errorListener);
}
