/*
 * Declares the asynchronous operations on a user's music collection and play history. Each method
 * takes a JuanReqData request, a success listener typed to its response bean and a separate error
 * listener, so results arrive only through callbacks. The two delete operations type their success
 * listener as Object, so their callers get no typed payload on success.
 */
package com.minonix.wonderfull.puddingplus.collection.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.CollectionPlayAddRspData;
import com.minonix.wonderfull.puddingplus.bean.CollectionReponseData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.PuddingHistoryData;

public interface CollectionModel extends PlusBaseService {
    void getCollectionList(JuanReqData req, CommonResponseCallback.Listener<CollectionReponseData> listener, CommonResponseCallback.ErrorListener errorListener);

    void collectionAdd(JuanReqData req, CommonResponseCallback.Listener<CollectionPlayAddRspData> listener, CommonResponseCallback.ErrorListener errorListener);

    /**
     * Success here carries no typed result; the callback firing is itself the outcome.
     */
    void collectionDelete(JuanReqData req, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    void getPuddingHistory(JuanReqData req, CommonResponseCallback.Listener<PuddingHistoryData> listener, CommonResponseCallback.ErrorListener errorListener);

    void deletePuddingHistory(JuanReqData req, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

}
