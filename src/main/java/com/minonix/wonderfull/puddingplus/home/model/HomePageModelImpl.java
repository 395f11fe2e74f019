/*
 * Implements the home page service as thin delegation: each of the three methods hands the
 * inherited context, the request and both listeners unchanged to the ApiHelper method of the same
 * name.
 */
package com.minonix.wonderfull.puddingplus.home.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.HomePageData;
import com.minonix.wonderfull.puddingplus.bean.HomePageOperateData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class HomePageModelImpl extends AbstractServiceImpl implements HomePageModel {

    public HomePageModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getHomePageData(JuanReqData juanReqData, CommonResponseCallback.Listener<HomePageData> listener, CommonResponseCallback.ErrorListener errorListener) {
        // Nothing happens here beyond the call, so when and how the listeners fire is up to
        // ApiHelper.
        ApiHelper.getInstance().getHomePageData(context, juanReqData, listener, errorListener);
    }

    @Override
    public void getHomePageDataS(JuanReqData juanReqData, CommonResponseCallback.Listener<HomePageData> listener, CommonResponseCallback.ErrorListener errorListener) {
        // Same arguments as getHomePageData, but routed to ApiHelper's separate getHomePageDataS
        // method.
        ApiHelper.getInstance().getHomePageDataS(context, juanReqData, listener, errorListener);
    }

    @Override
    public void getHomeOperateInfo(JuanReqData juanReqData, CommonResponseCallback.Listener<HomePageOperateData> listener, CommonResponseCallback.ErrorListener errorListener) {
        // Success delivers HomePageOperateData instead of HomePageData.
        ApiHelper.getInstance().getHomeOperateInfo(context, juanReqData, listener, errorListener);
    }
}
