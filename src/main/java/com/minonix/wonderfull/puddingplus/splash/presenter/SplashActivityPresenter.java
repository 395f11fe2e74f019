/*
 * Presenter contract for the splash view that adds a lookup of the locally stored splash screen to
 * show now.
 */
package com.minonix.wonderfull.puddingplus.splash.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.bean.SplashScreen;
import com.minonix.wonderfull.puddingplus.splash.ui.view.SplashActivityView;

public interface SplashActivityPresenter  extends Presenter<SplashActivityView> {

      SplashScreen getLocalSplashScreenImage ();
}
