/*
 * Declares the model contract for sending a QR-code bind request, which returns a
 * MasterDatailError result or an error through the supplied callbacks.
 */
package com.minonix.wonderfull.puddingplus.capturebind.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.MasterDatailError;
import com.minonix.wonderfull.puddingplus.bean.QRcodeBindReq;

/**
 * Extends PlusBaseService, so implementations also have to meet that base contract.
 */
public interface CaptureBindModel extends PlusBaseService{

    /**
     * QRcode 扫码请求
     * @param request
     * @param listener
     * @param errorListener
     */
    void qrcodeBindReq(QRcodeBindReq request, CommonResponseCallback.Listener<MasterDatailError> listener, CommonResponseCallback.ErrorListener errorListener);
}
