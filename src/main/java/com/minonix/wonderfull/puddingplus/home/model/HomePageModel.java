/*
 * Service contract for the device home page: each method takes a JuanReqData request and reports
 * through a success or an error listener, two of them yielding HomePageData and one yielding
 * HomePageOperateData.
 */
package com.minonix.wonderfull.puddingplus.home.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.HomePageData;
import com.minonix.wonderfull.puddingplus.bean.HomePageOperateData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;

public interface HomePageModel extends PlusBaseService {
    /**
     * 获取设备首页的数据
     * @param juanReqData
     * @param listener
     * @param errorListener
     */
    void getHomePageData( JuanReqData juanReqData
            , CommonResponseCallback.Listener<HomePageData> listener, CommonResponseCallback.ErrorListener errorListener);

    /**
     * Takes the same request and listener types as getHomePageData.
     */
    void getHomePageDataS( JuanReqData juanReqData
            , CommonResponseCallback.Listener<HomePageData> listener, CommonResponseCallback.ErrorListener errorListener);

    void getHomeOperateInfo( JuanReqData juanReqData
            , CommonResponseCallback.Listener<HomePageOperateData> listener, CommonResponseCallback.ErrorListener errorListener);
}
