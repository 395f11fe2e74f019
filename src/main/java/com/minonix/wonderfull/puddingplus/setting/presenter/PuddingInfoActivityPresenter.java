/*
 * Presenter contract, bound to a PuddingInfoActivityView, for requesting device information by
 * serial number.
 */
package com.minonix.wonderfull.puddingplus.setting.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.setting.ui.view.PuddingInfoActivityView;

public interface PuddingInfoActivityPresenter extends Presenter<PuddingInfoActivityView> {
    public void getPuddingInfo(String pudding_serialnum);
}
