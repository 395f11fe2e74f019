package com.minonix.wonderfull.puddingplus.achievement.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.achievement.ui.view.AchievementDetailActivityView;

/**
 * Description:
 * 成就测评详情Presenter层
 */
public interface AchievementDetailActivityPresenter extends Presenter<AchievementDetailActivityView> {

    /**
     * 获取宝宝成就详情
     */
    void getBabyAchievementDetail(String type);


    /**
     * 设置页码
     */
    void setPage(int page);

    /**
     * 页码+1
     */
    void increasePage();

    /**
     * 判断数据是否已经加载
     */
    boolean isLoadedDate();

    /**
     * 获取总数
     */
    int getTotalCount();

    /**
     * 无网络
     */
    void networkOffline();
}
