/*
 * Callbacks for the achievement detail request, delivering the loaded module or an ApiException,
 * plus a query on whether the swipe view is loading.
 */
package com.minonix.wonderfull.puddingplus.achievement.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.BabyAchievementModule;

public interface AchievementDetailActivityView extends BaseView {
    /**
     * 获取成就详情
     *
     * @param module
     */
    void getBabyAchievementDetailSuccess(BabyAchievementModule module);

    /**
     * 获取详情失败
     */
    void getBabyAchievementDetailError(ApiException apiException);

    boolean isSwipeViewLoading();
}
