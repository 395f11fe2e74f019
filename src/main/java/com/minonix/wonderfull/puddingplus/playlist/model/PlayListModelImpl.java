/*
 * Implements PlayListModel by forwarding each call unchanged to the shared ApiHelper instance,
 * adding only the context inherited from AbstractServiceImpl. No request is built, checked or
 * altered here, and no callback is wrapped. Whatever ApiHelper reports, success or failure,
 * therefore reaches the presenter's listeners directly.
 */
package com.minonix.wonderfull.puddingplus.playlist.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.CollectionPlayAddRspData;
import com.minonix.wonderfull.puddingplus.bean.HomeCatModluesData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.PlayResourceData;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class PlayListModelImpl extends AbstractServiceImpl implements PlayListModel {


    /**
     * The context goes to the base class; each forwarding method later reads it back as the
     * inherited context field and passes it as ApiHelper's first argument.
     */
    public PlayListModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getPlayList(JuanReqData data, CommonResponseCallback.Listener<PlayResourceData> callback, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().getPlayList(context, data, callback, errorListener);
    }

    @Override
    public void getClsPlayList(JuanReqData data, CommonResponseCallback.Listener<PlayResourceData> callback, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().getClsPlayList(context, data, callback, errorListener);
    }

    @Override
    public void getCateOrModulesResourceData(JuanReqData data,
                                                                        CommonResponseCallback.Listener<HomeCatModluesData> callback,
                                                                        CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().getCateOrModulesResourceData(context, data, callback, errorListener);
    }

    @Override
    public void addCollection(JuanReqData juanReqData, CommonResponseCallback.Listener<CollectionPlayAddRspData> callback, CommonResponseCallback.ErrorListener errorListener) {
        // The interface name addCollection maps to ApiHelper.collectionAdd; the presenters pass a
        // CollectionAdd bean here.
        ApiHelper.getInstance().collectionAdd(context, juanReqData, callback, errorListener);
    }

    @Override
    public void collectionDelete(JuanReqData juanReqData, CommonResponseCallback.Listener<Object> callback, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().collectionDelete(context, juanReqData, callback, errorListener);
    }
}
