/*
 * Declares three asynchronous server calls for lock control: fetching wallow list data, sending a
 * lock order and sending an unlock order. Each call takes a request object, a success listener
 * typed to its reply, and an error listener. Results arrive only through the listeners, since
 * every method returns nothing.
 */
package com.minonix.wonderfull.puddingplus.video.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.tts.LockData;
import com.minonix.wonderfull.puddingplus.bean.tts.PlusSendLockReq;
import com.minonix.wonderfull.puddingplus.bean.tts.PlusSendUnLockReq;

public interface LockModel extends PlusBaseService {

    public void getWallowListData(JuanReqData req, final CommonResponseCallback.Listener<LockData> listener, CommonResponseCallback.ErrorListener errorListener);

    public void sendLockOrder(PlusSendLockReq req, final CommonResponseCallback.Listener<String> listener, CommonResponseCallback.ErrorListener errorListener);

    public void sendUnLockOrder(PlusSendUnLockReq req, final CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

}
