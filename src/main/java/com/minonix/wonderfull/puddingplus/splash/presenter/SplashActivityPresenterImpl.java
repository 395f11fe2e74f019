/*
 * Presenter for the splash screen that picks a locally saved splash entry whose display window
 * covers the current time.
 */
package com.minonix.wonderfull.puddingplus.splash.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.wonderfull.puddingplus.bean.SplashScreen;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;
import com.minonix.wonderfull.puddingplus.splash.model.SplashModel;
import com.minonix.wonderfull.puddingplus.splash.model.SplashModelImpl;
import com.minonix.wonderfull.puddingplus.splash.ui.view.SplashActivityView;

import java.util.List;

public class SplashActivityPresenterImpl extends BasePresenter<SplashActivityView> implements SplashActivityPresenter {

    private SplashModel model;

    public SplashActivityPresenterImpl(Context context) {
        model = new SplashModelImpl(context);
    }

    @Override
    public SplashScreen getLocalSplashScreenImage() {
        List<SplashScreen> list = SerialUtil.readSplashScreenFile();
        if(list != null) {
            // Times are compared in whole seconds since the epoch, and both ends of each window
            // are inclusive: start 1000 and end 2000 match at 1000 and at 2000. The first matching
            // entry in file order wins. A null list or no match returns null.
            long current = System.currentTimeMillis() / 1000;
            for(SplashScreen splash : list) {
                if(current >= splash.getStart() && current <= splash.getEnd()) {
                    return splash;
                }
            }
        }
        return null;
    }
}
