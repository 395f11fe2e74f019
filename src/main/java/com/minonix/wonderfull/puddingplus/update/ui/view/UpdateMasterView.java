/*
 * View contract for the master update flow: a failure to load info, the update marker, a dialog
 * listing features, forced-update results, and an updating state.
 */
package com.minonix.wonderfull.puddingplus.update.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;

public interface UpdateMasterView extends BaseView {

    void getMasterInfoFail(ApiException e);

    void updateMasterUpdateMask(boolean hasUpdate);

    void showMasterUpdateDialog(String features);

    void onForceUpdateMasterSuccess();

    void onForceUpdateMasterFailed(ApiException exception);

    void setMasterIsUpdatingUi();
}
