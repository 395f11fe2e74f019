/*
 * Reports an info update as success, or as failure with an error message.
 */
package com.minonix.wonderfull.puddingplus.account.ui.view;

public interface UpdateInfoView {

    void updateSuccess();

    void updateFail(String errorMsg);
}
