/*
 * Home page presenter contract for a HomePageView: it loads page data by age, queries a max
 * version, loads operate info for a MasterDetail, and reports whether the page data and baby info
 * call for a refresh.
 */
package com.minonix.wonderfull.puddingplus.home.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.pudding.configwifi.data.BabyInfoData;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.bean.HomePageData;
import com.minonix.wonderfull.puddingplus.home.ui.view.HomePageView;

public interface HomePagePresenter extends Presenter<HomePageView> {
    void getHomePageData(int age);

    void getHomePageDataS(int age);

    void getMasterMaxVersion(int from);

    boolean isRefreshBabyInfo(HomePageData data, BabyInfoData babyinfo);

    void getHomeOperateInfo(MasterDetail masterDetail, boolean isNew);
}
