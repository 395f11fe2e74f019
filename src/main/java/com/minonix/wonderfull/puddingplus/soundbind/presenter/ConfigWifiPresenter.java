package com.minonix.wonderfull.puddingplus.soundbind.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.soundbind.ui.view.ConfigWifiActivityView;

/**
 * Drives the sound-wave WiFi pairing flow for the current master device.
 */
public interface ConfigWifiPresenter extends Presenter<ConfigWifiActivityView> {
    public void openMasterSoundWaveMode();
    /**
     * tryCount is not sent with the request; it is only handed back to the view on error.
     */
    public void getWifiConfigResult(int tryCount,String from);
}
