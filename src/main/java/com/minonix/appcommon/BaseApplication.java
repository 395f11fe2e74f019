/*
 * Keeps a static reference to the running Application, so code that has no component of its own
 * can still reach a Context through mApp.
 */
package com.minonix.appcommon;

import android.app.Application;
import android.content.Context;

/**
 * Application base of every app built on appcommon. It publishes the running instance in mApp,
 * which the common libraries use wherever they need a Context outside of a component.
 */
public class BaseApplication extends Application {

    /**
     * The running application; set as soon as the base context is attached.
     */
    public static BaseApplication mApp;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here, before onCreate, so ContentProviders, which the platform creates between these
        // two calls, already find mApp filled in.
        mApp = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigning again leaves the same instance in place.
        mApp = this;
    }
}
