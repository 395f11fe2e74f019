/*
 * Presenter contract for main unit updates: forcing one, and fetching the latest version info with
 * an optional dialog.
 */
package com.minonix.wonderfull.puddingplus.update.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.update.ui.view.UpdateMasterView;

public interface UpdateMasterPresenter extends Presenter<UpdateMasterView> {
    void forceUpdateMaxVersion();

    void getVersionInfo(boolean showUpdateDialog);
}
