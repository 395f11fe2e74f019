/*
 * Callbacks for the sample-story screen. One delivers the fetched InteractiveSampleStoryData, and
 * the other receives the ApiException when the request fails.
 */
package com.minonix.wonderfull.puddingplus.interactivestory.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.InteractiveSampleStoryData;

public interface SampleStoryActivityView extends BaseView {
    void getInteractiveSampleStorysSuccess(InteractiveSampleStoryData interactiveSampleStoryEntity);

    void getInteractiveSampleStorysError(ApiException e);
}
