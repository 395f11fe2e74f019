/*
 * Login screen callbacks. A failure reports the ApiException together with a name, and a success
 * leads to either the home page or the add-pudding screen.
 */
package com.minonix.wonderfull.puddingplus.account.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;

public interface LoginActivityView extends BaseView {

    /**
     * 显示登录失败Toast
     *
     * @param e
     */
    void showLoginError(ApiException e, String name);

    /**
     * 跳转到首页
     */
    void showHomePageActivity();

    /**
     * 跳转到添加布丁界面
     */
    void showPreAddPuddingActivity();
}
