/*
 * Presenter contract for the growth plan screen, with one call that starts loading its data.
 */
package com.minonix.wonderfull.puddingplus.growthplan.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.growthplan.ui.view.GrowthPlanView;

public interface GrowthPlanPresenter extends Presenter<GrowthPlanView> {
    void getGrowthPlanData();
}
