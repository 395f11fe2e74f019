/*
 * Splash screen view contract, adding nothing to BaseView.
 */
package com.minonix.wonderfull.puddingplus.splash.ui.view;

import com.minonix.appcommon.base.BaseView;

public interface SplashActivityView extends BaseView {
}
