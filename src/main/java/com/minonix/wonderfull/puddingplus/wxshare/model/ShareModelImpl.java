/*
 * Implements the share model by handing each request straight to the shared API helper singleton,
 * with the context kept by its base class.
 */
package com.minonix.wonderfull.puddingplus.wxshare.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.ShareData;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class ShareModelImpl extends AbstractServiceImpl implements ShareModel {

    /**
     * The context goes to the base class, which supplies the inherited field the request reads.
     */
    public ShareModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getShareContent(JuanReqData juanReqData, CommonResponseCallback.Listener<ShareData> successListener,
                                CommonResponseCallback.ErrorListener errorListener) {
        // No work is done here, and both listeners pass through unchanged, so callers receive the
        // helper's callbacks directly.
        ApiHelper.getInstance().getShareContent(context, juanReqData, successListener, errorListener);
    }
}
