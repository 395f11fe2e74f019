/*
 * Callbacks through which a presenter reports to the pre-capture screen: success and error pairs
 * for the Dasom QR bind, the bind request (which yields a MasterDetail) and the ask step.
 */
package com.minonix.wonderfull.puddingplus.capturebind.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.pudding.model.data.MasterDetail;

public interface PreCaptureActivityView extends BaseView {

    void qrcodeBindDasomSuccess();

    void qrcodeBindDasomError();

    void qrcodeBindReqSuccess(MasterDetail masterDetail);

    void qrcodeBindReqError(ApiException e);

    void askFail(String msg);

    void askSuccess();
}
