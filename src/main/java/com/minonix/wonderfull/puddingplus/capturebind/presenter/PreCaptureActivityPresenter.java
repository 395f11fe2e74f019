/*
 * Declares the presenter actions for the pre-capture screen: fetching the guardians of a serial,
 * sending a QR-code bind request, and registering a guardian against a serial.
 */
package com.minonix.wonderfull.puddingplus.capturebind.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.capturebind.ui.view.PreCaptureActivityView;

/**
 * PreCaptureActivity中presenter
 */

public interface PreCaptureActivityPresenter extends Presenter<PreCaptureActivityView>{

    void getGuardianInfo(String serial);
    void qrcodeBindReq(String requestUrl);
    void qrcodeBindDasom(String serial,String guardianTel,String guardianRole);

}
