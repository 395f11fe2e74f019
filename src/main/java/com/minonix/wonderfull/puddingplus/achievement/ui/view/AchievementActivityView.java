/*
 * Callbacks a presenter uses to report the baby achievement list request: the item list on
 * success, the ApiException on failure, or a separate signal when there are no achievements.
 */
package com.minonix.wonderfull.puddingplus.achievement.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.achievement.ui.adapter.AchievementAdapter;

import java.util.List;

public interface AchievementActivityView extends BaseView {
    /**
     * 获取成就列表
     *
     * @param list
     */
    void getBabyAchievementSuccess(List<AchievementAdapter.AchievementItem> list);

    /**
     * 获取成就列表失败
     *
     * @param apiException
     */
    void getBabyAchievementError(ApiException apiException);

    /**
     * 没有成就
     */
    void getBabyAchievementEmpty();
}
