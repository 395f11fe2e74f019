/*
 * Presents the play-history screen: it fetches history pages from the server through
 * CollectionModel, deletes entries, mirrors the list into a local database cache and toggles each
 * entry's collection state. Network results come back through listener pairs and reach the view
 * only while getActivityView() is non-null. Two lists track collection requests still in flight:
 * entries being removed sit in favoriteHistories and entries being added sit in
 * pendingFavoriteHistories, so a second tap on the same entry is ignored until its request
 * finishes. saveDatas rebuilds the cache from a whole list and loadLocalData reads it back, both
 * through the field-by-field mappers near the end.
 */
package com.minonix.wonderfull.puddingplus.collection.presenter;

import android.content.Context;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.CollectionAddReq;
import com.minonix.wonderfull.puddingplus.bean.CollectionDeleteReq;
import com.minonix.wonderfull.puddingplus.bean.CollectionPlayAddRspData;
import com.minonix.wonderfull.puddingplus.bean.CollectionResourceReq;
import com.minonix.wonderfull.puddingplus.bean.PuddingHistory;
import com.minonix.wonderfull.puddingplus.bean.PuddingHistoryData;
import com.minonix.wonderfull.puddingplus.bean.PuddingHistoryDeleteReq;
import com.minonix.wonderfull.puddingplus.bean.PuddingHistoryReq;
import com.minonix.wonderfull.puddingplus.collection.model.CollectionModel;
import com.minonix.wonderfull.puddingplus.collection.model.CollectionModelImpl;
import com.minonix.wonderfull.puddingplus.collection.model.historydao.PuddingHistoryCache;
import com.minonix.wonderfull.puddingplus.collection.model.historydao.PuddingHistoryCacheDao;
import com.minonix.wonderfull.puddingplus.collection.model.historydao.PuddingHistoryCacheManager;
import com.minonix.wonderfull.puddingplus.collection.ui.view.PuddingHistoryActivityView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PuddingHistoryActivityPresenterImpl extends BasePresenter<PuddingHistoryActivityView> implements PuddingHistoryActivityPresenter {

    private CollectionModel collectionModel;
    /**
     * Histories whose removal from the collection has been sent but not answered. An entry leaves
     * this list on success, or on an error that maps to an ApiException while the view is
     * attached, and it is found again by its fid.
     */
    private List<PuddingHistory> favoriteHistories = new ArrayList<>();
    /**
     * Histories whose add-to-collection request is in flight. They have no fid yet, so a reply is
     * matched back to one of them by album id and resource id.
     */
    private List<PuddingHistory> pendingFavoriteHistories = new ArrayList<>();
    private PuddingHistoryCacheDao historyCacheDao;

    public PuddingHistoryActivityPresenterImpl(Context context) {
        collectionModel = new CollectionModelImpl(context);
        // The cache DAO comes from a manager built on the application object, not on the Context
        // passed in.
        historyCacheDao = PuddingHistoryCacheManager.getInstance(BaseApplication.mApp).getPuddingHistoryCacheDao();
    }

    @Override
    public void getPuddingHistory(long timestamp) {
        PuddingHistoryReq req = new PuddingHistoryReq();
        // The timestamp goes into the request's from field unchanged.
        req.setFrom(timestamp);
        collectionModel.getPuddingHistory(req, new CommonResponseCallback.Listener<PuddingHistoryData>() {
            @Override
            public void onResponse(BaseResponse<PuddingHistoryData> response) {
                // Exceptions thrown while the view handles the data are caught and printed, so
                // they do not escape the network callback.
                try {
                    if (response != null && response.getData() != null && getActivityView() != null) {
                        getActivityView().onGetPuddingHistorySuccess(response.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable e) {
                if (getActivityView() != null) {
                    // The view hears of a failure only when ApiUtil can turn the throwable into an
                    // ApiException; otherwise the error is dropped silently.
                    ApiException exception = ApiUtil.getApiException(e);
                    if (exception != null) {
                        getActivityView().onGetPuddingHistoryError(exception);
                    }
                }
            }
        });
    }

    @Override
    public void deletePuddingHistory(final PuddingHistory history) {
        PuddingHistoryDeleteReq req = new PuddingHistoryDeleteReq();
        List<Integer> ids = new ArrayList<>();
        // A null history still sends a request, carrying a single id of 0, and on success the view
        // gets null back.
        if (history == null) {
            ids.add(0);
        } else {
            // getId is cast to int because the request takes a list of Integer.
            ids.add((int) history.getId());
        }
        req.setIds(ids);
        collectionModel.deletePuddingHistory(req, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                try {
                    if (response != null && getActivityView() != null) {
                        // Success needs only a non-null response; the body is not read. The same
                        // history object is handed back so the view can drop it.
                        getActivityView().onDeletePuddingHistorySuccess(history);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable e) {
                if (getActivityView() != null) {
                    ApiException exception = ApiUtil.getApiException(e);
                    if (exception != null) {
                        getActivityView().onDeletePuddingHistoryError(exception);
                    }
                }
            }
        });
    }

    @Override
    public void saveDatas(List<PuddingHistory> histories) {
        // The cache is emptied first, so afterwards it holds exactly the given list; a null list
        // leaves it empty.
        clearCache();
        if (histories != null) {
            PuddingHistoryCache cache;
            for (PuddingHistory history : histories) {
                cache = toCacheEntity(history);
                insertCache(cache);
            }
        }
    }

    @Override
    public List<PuddingHistory> loadLocalData() {
        // Rows come back in the DAO's loadAll order, and each becomes a new PuddingHistory.
        List<PuddingHistoryCache> datas = loadAllCache();
        List<PuddingHistory> histories = new ArrayList<>();
        PuddingHistory history;
        for (PuddingHistoryCache data : datas) {
            history = toHistory(data);
            histories.add(history);
        }
        return histories;
    }

    @Override
    public void deleteByHistoryId(long id) {
        // Only positive ids reach the database; 0 or a negative id does nothing. The delete names
        // the cache table and column as raw strings, so these must match the entity's schema.
        if (id > 0) {
            historyCacheDao.getDatabase().delete("PUDDING_HISTORY_CACHE",
                    "HISTRORY_ID = ?", new String[]{String.valueOf(id)});
        }
    }

    @Override
    public void dealCollection(PuddingHistory history) {
        // isFavoride picks the direction: a collected entry is removed and an uncollected one is
        // added. The contains checks stop a second request for an entry whose first request has
        // not returned.
        if (history.isFavoride()) {
            if (!favoriteHistories.contains(history)) {
                favoriteHistories.add(history);
                removeFromCollection(history);
            }
        } else {
            if (!pendingFavoriteHistories.contains(history)) {
                pendingFavoriteHistories.add(history);
                addToCollection(history);
            }
        }
    }

    private void addToCollection(PuddingHistory history) {
        // The list is final because both callbacks use it to find the pending history again when
        // the reply arrives.
        final ArrayList<CollectionResourceReq> ids = new ArrayList<>();
        ids.add(new CollectionResourceReq(history.getAlbumId(), history.getResId(), history.getResDb()));
        CollectionAddReq collectionAddReq = new CollectionAddReq();
        collectionAddReq.setIds(ids);
        collectionModel.collectionAdd(collectionAddReq, new CommonResponseCallback.Listener<CollectionPlayAddRspData>() {
            @Override
            public void onResponse(BaseResponse<CollectionPlayAddRspData> response) {
                try {
                    if (response != null && response.getData() != null && getActivityView() != null) {
                        // The reply is matched to its history by album and resource id. The fid
                        // from the response is then stored so that a later removal can name the
                        // collection entry.
                        PuddingHistory pendingHistory = takePendingFavorite(ids);
                        if (pendingHistory != null) {
                            pendingFavoriteHistories.remove(pendingHistory);
                            // Example: a resId of 42 and a reply whose first map is {"42": 7} give
                            // a fid of 7; if the key is absent, the fid becomes 0.
                            pendingHistory.setFid(getCollectionFromAddCollectionRsp(
                                    pendingHistory.getResId(), response.getData()));
                            getActivityView().onAddCollectionSuccess();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable e) {
                if (getActivityView() != null) {
                    ApiException exception = ApiUtil.getApiException(e);
                    if (exception != null) {
                        // On an error the history is only dropped from the pending list. Its state
                        // stays the same, and a new tap can retry.
                        takePendingFavorite(ids);
                    }
                }
            }
        });
    }

    private void removeFromCollection(PuddingHistory history) {
        final List<Integer> ids = new ArrayList<>();
        // The collection entry is addressed by the history's fid, as set when it was loaded or
        // added.
        ids.add(history.getFid());
        CollectionDeleteReq deleteReq = new CollectionDeleteReq();
        deleteReq.setIds(ids);
        collectionModel.collectionDelete(deleteReq, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                try {
                    if (response != null && getActivityView() != null) {
                        // Matching is by fid. After success the history's fid is reset to 0, since
                        // the collection entry no longer exists.
                        PuddingHistory pendingHistory = takeFavoriteByFid(ids);
                        if (pendingHistory != null) {
                            favoriteHistories.remove(pendingHistory);
                            pendingHistory.setFid(0);
                            getActivityView().onDeleteCollectionSuccess();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable e) {
                if (getActivityView() != null) {
                    ApiException exception = ApiUtil.getApiException(e);
                    if (exception != null) {
                        // On an error the history only leaves the in-flight list, so its fid is
                        // kept and a new tap can retry.
                        takeFavoriteByFid(ids);
                    }
                }
            }
        });
    }

    private void clearCache() {
        historyCacheDao.deleteAll();
    }

    private void insertCache(PuddingHistoryCache cache) {
        historyCacheDao.insert(cache);
    }

    /**
     * Finds the in-flight add for this request, removes it from the pending list and returns it,
     * or returns null when nothing matches.
     */
    private PuddingHistory takePendingFavorite(List<CollectionResourceReq> tag) {
        PuddingHistory tartget = findPendingFavorite(tag);
        if (tartget != null) {
            pendingFavoriteHistories.remove(tartget);
        }
        return tartget;
    }

    private PuddingHistory takeFavoriteByFid(List<Integer> fids) {
        PuddingHistory tartget = findFavoriteByFid(fids);
        if (tartget != null) {
            favoriteHistories.remove(tartget);
        }
        return tartget;
    }

    private PuddingHistory findPendingFavorite(List<CollectionResourceReq> cids) {
        // Only the first request entry is compared, which fits the single-entry lists that
        // addToCollection builds.
        if (cids.size() > 0) {
            CollectionResourceReq target = cids.get(0);
            for (PuddingHistory history : pendingFavoriteHistories) {
                if (target.getCid() == history.getAlbumId() && target.getRid() == history.getResId()) {
                    return history;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first in-flight removal whose fid equals the first id in the list, or null for
     * an empty list or no match.
     */
    private PuddingHistory findFavoriteByFid(List<Integer> fids) {
        if (fids.size() > 0) {
            int target = fids.get(0);
            for (PuddingHistory history : favoriteHistories) {
                if (history.getFid() == target) {
                    return history;
                }
            }
        }
        return null;
    }

    /**
     * Reads the first map of the reply list and looks up the resource id as a string key. Null
     * data, an empty list or a missing key gives 0.
     */
    public static int getCollectionFromAddCollectionRsp(int rid, CollectionPlayAddRspData data) {
        if (data != null) {
            List<Map<String, Integer>> list = data.getList();
            if (list != null && !list.isEmpty()) {
                Map<String, Integer> map = list.get(0);
                String strRid = String.valueOf(rid);
                if (map.containsKey(strRid)) {
                    return map.get(strRid);
                }
            }
        }

        return 0;
    }

    /**
     * Copies every field the cache keeps. toHistory mirrors this method, so a field added to one
     * must be added to the other, or it is lost on a save-and-load round trip.
     */
    private PuddingHistoryCache toCacheEntity(PuddingHistory history) {
        PuddingHistoryCache cache = new PuddingHistoryCache();
        cache.setHistroryId(history.getId());
        cache.setName(history.getName());
        cache.setResdb(history.getResDb());
        cache.setTime(history.getTime());
        cache.setCurrentLength(history.getCurerntLength());
        cache.setLength(history.getLength());
        cache.setResId(history.getResId());
        cache.setAlbumId(history.getAlbumId());
        cache.setAlbumImg(history.getAlbumImage());
        cache.setFavoriteId(history.getFid());
        cache.setAvailable(history.getAvailable());
        cache.setFavable(history.isFavAble());
        return cache;
    }

    private PuddingHistory toHistory(PuddingHistoryCache cacheEntity) {
        PuddingHistory history = new PuddingHistory();
        history.setId(cacheEntity.getHistroryId());
        history.setName(cacheEntity.getName());
        history.setResDb(cacheEntity.getResdb());
        history.setTime(cacheEntity.getTime());
        history.setCurerntLength(cacheEntity.getCurrentLength());
        history.setLength(cacheEntity.getLength());
        history.setResId(cacheEntity.getResId());
        history.setAlbumId(cacheEntity.getAlbumId());
        history.setAlbumImage(cacheEntity.getAlbumImg());
        history.setFid(cacheEntity.getFavoriteId());
        history.setAvailable(cacheEntity.getAvailable());
        history.setFavAble(cacheEntity.getFavable());
        return history;
    }

    private List<PuddingHistoryCache> loadAllCache() {
        return historyCacheDao.loadAll();
    }

}
