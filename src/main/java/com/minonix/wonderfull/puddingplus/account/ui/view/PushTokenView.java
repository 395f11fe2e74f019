/*
 * Reports the outcome of a push token upload only as success or failure.
 */
package com.minonix.wonderfull.puddingplus.account.ui.view;

public interface PushTokenView {
    void uploadSuccess();

    void uploadFail();
}
