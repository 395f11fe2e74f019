/*
 * Implements the collection and history operations by forwarding each call unchanged to the shared
 * ApiHelper singleton, adding the context field that the methods use but do not declare. No
 * request is checked, copied or transformed here, and no state is kept between calls. Success and
 * failure reach the caller only through the listener pair it passed in.
 */
package com.minonix.wonderfull.puddingplus.collection.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.CollectionPlayAddRspData;
import com.minonix.wonderfull.puddingplus.bean.CollectionReponseData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.PuddingHistoryData;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class CollectionModelImpl extends AbstractServiceImpl implements CollectionModel {
    /**
     * This constructor only passes its argument to the base class; the context field read in every
     * method below is not declared in this class.
     */
    public CollectionModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getCollectionList(JuanReqData req, CommonResponseCallback.Listener<CollectionReponseData> listener, CommonResponseCallback.ErrorListener errorListener) {
        // ApiHelper.getInstance() is looked up on every call rather than cached, so each request
        // goes to whatever instance the helper returns at that moment.
        ApiHelper.getInstance().getCollectionList(context, req, listener, errorListener);
    }

    @Override
    public void collectionAdd(JuanReqData req, CommonResponseCallback.Listener<CollectionPlayAddRspData> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().collectionAdd(context, req, listener, errorListener);
    }

    @Override
    public void collectionDelete(JuanReqData req, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().collectionDelete(context, req, listener, errorListener);
    }

    @Override
    public void getPuddingHistory(JuanReqData req, CommonResponseCallback.Listener<PuddingHistoryData> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().getPuddingHistory(context, req, listener, errorListener);
    }

    @Override
    public void deletePuddingHistory(JuanReqData req, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().deletePuddingHistory(context, req, listener, errorListener);
    }
}
