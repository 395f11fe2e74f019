/*
 * Callbacks through which disconnect, error and permission-transfer outcomes reach the UI.
 */
package com.minonix.wonderfull.puddingplus.setting.ui.view;

public interface DisconnectUserView {
    public void disconnectSuccess(boolean isTransfer);

    public void error(String info);

    public void transferPermissionSuccess();
}
