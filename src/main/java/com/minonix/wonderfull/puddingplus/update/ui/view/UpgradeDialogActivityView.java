/*
 * Marker view interface for the upgrade dialog activity, adding nothing to BaseView.
 */
package com.minonix.wonderfull.puddingplus.update.ui.view;

import com.minonix.appcommon.base.BaseView;

public interface UpgradeDialogActivityView extends BaseView {
}
