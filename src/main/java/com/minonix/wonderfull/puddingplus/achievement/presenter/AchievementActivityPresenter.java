package com.minonix.wonderfull.puddingplus.achievement.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.achievement.ui.view.AchievementActivityView;

/**
 * Description:
 * 成就测评首页Presenter层
 */
public interface AchievementActivityPresenter extends Presenter<AchievementActivityView> {

    /**
     * 获取宝宝成就
     */
    void getBabyAchievement();
}
