/*
 * Implements the home page command service by forwarding the request and both listeners to the
 * shared ApiHelper instance.
 */
package com.minonix.wonderfull.puddingplus.home.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.JuanReqMasterCmdData;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class HomePageCommandModelImpl extends AbstractServiceImpl implements HomePageCommandModel {

    public HomePageCommandModelImpl(Context context) {
        super(context);
    }

    @Override
    public void sendHomePageCommand(JuanReqMasterCmdData juanReq, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        // Uses the inherited context field; the method returns nothing, so results reach the
        // caller only through the listeners.
        ApiHelper.getInstance().sendHomePageCommand(context, juanReq, listener, errorListener);
    }
}
