/*
 * Single action for the sample story screen: fetch the sample interactive story list for its view.
 */
package com.minonix.wonderfull.puddingplus.interactivestory.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.interactivestory.ui.view.SampleStoryActivityView;

public interface SampleStoryActivityPresenter extends Presenter<SampleStoryActivityView> {
    void getInteractiveSampleStoryList();
}
