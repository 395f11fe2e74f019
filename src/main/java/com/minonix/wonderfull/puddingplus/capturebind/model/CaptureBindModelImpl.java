/*
 * Implements the QR-code bind model by passing each request, together with the Context given at
 * construction, straight to the shared ApiHelper instance.
 */
package com.minonix.wonderfull.puddingplus.capturebind.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.MasterDatailError;
import com.minonix.wonderfull.puddingplus.bean.QRcodeBindReq;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class CaptureBindModelImpl extends AbstractServiceImpl implements CaptureBindModel {
    public CaptureBindModelImpl(Context context) {
        // Hands the Context to AbstractServiceImpl, and qrcodeBindReq passes that inherited
        // context field on to ApiHelper.
        super(context);
    }

    @Override
    public void qrcodeBindReq(QRcodeBindReq request, CommonResponseCallback.Listener<MasterDatailError> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().qrcodeBindReq(context,request,listener,errorListener);
    }
}
