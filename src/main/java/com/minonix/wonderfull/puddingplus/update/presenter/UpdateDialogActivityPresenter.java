/*
 * Presenter contract for the upgrade dialog, whose single action starts a main unit update.
 */
package com.minonix.wonderfull.puddingplus.update.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.update.ui.view.UpgradeDialogActivityView;

public interface UpdateDialogActivityPresenter extends Presenter<UpgradeDialogActivityView> {
    /***
     * 发送更新cmd到主机
     */
    void toUpdateMaster();
}
