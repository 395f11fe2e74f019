/*
 * Callbacks the home screen receives: home data results, operating-info results, per-index master
 * version results and connection state changes.
 */
package com.minonix.wonderfull.puddingplus.home.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.HomePageData;
import com.minonix.wonderfull.puddingplus.bean.MasterMaxData;

public interface HomePageView extends BaseView {
    //获取HomePage数据成功
    void getHomePageDataSuccess(HomePageData data);

    //获取HomePage数据失败
    void getHomePageDataError(ApiException e);

    /**
     * Reports an error with no detail, unlike the callbacks that carry an ApiException.
     */
    void error();

    /**
     * 获取首页相关信息
     *
     * @param isLogin 是否登录
     */
    void getHomeOperateInfoSuccess(boolean isLogin);

    void getHomeOperateInfoError(ApiException e, String deviceType);

    /**
     * Both version callbacks carry an index, so a success or an error can be tied to a position.
     */
    void getMasterVersionSuccess(MasterMaxData data, int index);

    void getMasterVersionError(ApiException e, int index);

    void connected();

    void notConnected();
}
