/*
 * Contract for the wake-up and sleep presenter: fetch settings from the server by type, or build
 * morning and night step lists locally.
 */
package com.minonix.wonderfull.puddingplus.morningnight.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.bean.MorningCall;
import com.minonix.wonderfull.puddingplus.morningnight.ui.view.MorningCallActivityView;

public interface MorningCallActivityPresenter extends Presenter<MorningCallActivityView> {
    void getMorningCall(int type);

    MorningCall getMorLocalBufferData();

    MorningCall getNigLocalBufferData();

}
