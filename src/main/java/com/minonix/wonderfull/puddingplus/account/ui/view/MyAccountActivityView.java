/*
 * Logout callbacks: success, failure with an ApiException, and a separate direct logout without an
 * exception.
 */
package com.minonix.wonderfull.puddingplus.account.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;

/**
 * 我的账号界面接口
 */
public interface MyAccountActivityView extends BaseView {

    void logoutSuccess();

    void logoutError(ApiException e);

    void logoutDirect();
}
