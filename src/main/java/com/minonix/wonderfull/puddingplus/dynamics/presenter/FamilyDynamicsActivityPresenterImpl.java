/*
 * Keeps the dynamics list shown by the activity as one flat list in which each kept message comes
 * after a header entity of category -1 the first time its date key appears. The list is filled
 * from the Reservoir cache of the current master by loadDataFromLoc, or from network pages through
 * setShowData. lastEntity serves as the paging cursor for the next load-more request. Only a
 * refresh response is written to the cache. Deletions are applied to the shown list first and then
 * to the cache. Network results are handled only while a view is attached.
 */
package com.minonix.wonderfull.puddingplus.dynamics.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.AppConfig;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsData;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsDeleteReq;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsEntity;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsListReq;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.DateUtil;
import com.minonix.wonderfull.puddingplus.dynamics.model.FamilyDynamicsModel;
import com.minonix.wonderfull.puddingplus.dynamics.model.FamilyDynamicsModelImpl;
import com.minonix.wonderfull.puddingplus.dynamics.ui.activity.FamilyDynamicsActivity;
import com.minonix.wonderfull.puddingplus.dynamics.ui.view.FamilyDynamicsActivityView;
import com.minonix.wonderfull.puddingplus.utils.reservoir.Reservoir;
import com.minonix.wonderfull.puddingplus.utils.reservoir.ReservoirCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FamilyDynamicsActivityPresenterImpl extends BasePresenter<FamilyDynamicsActivityView>
        implements FamilyDynamicsActivityPresenter {

    public static final String TAG = FamilyDynamicsActivityPresenterImpl.class.getSimpleName();

    /**
     * Cache key prefix; the current master id is appended, so each master has its own cached list.
     */
    private static final String FAMILY_DYNAMICS_DATA_CACHE = "FamilyDynamics:";

    private FamilyDynamicsModel model;

    /**
     * Last message kept by setShowData; its id becomes maxid for the next load-more request, and a
     * refresh resets it to null.
     */
    private FamilyDynamicsEntity lastEntity;

    private ArrayList<FamilyDynamicsEntity> showData;//列表显示数据

    /**
     * Date keys that already have a header row in showData, kept in insertion order and cleared on
     * refresh together with showData.
     */
    private ArrayList<String> dateKeys;

    public FamilyDynamicsActivityPresenterImpl(Context context) {
        model = new FamilyDynamicsModelImpl(context);
    }

    @Override
    public ArrayList<FamilyDynamicsEntity> loadDataFromLoc() {
        if (showData == null) {
            showData = new ArrayList<FamilyDynamicsEntity>();
        }
        // Clears the list before reading, so a missing key or a failed read returns an empty list
        // rather than stale rows; it is the same instance that getShowData returns.
        showData.clear();
        try {
            // The lookup and the read both use the key of the current master; any exception here
            // is swallowed, and the list is returned as far as it was filled.
            if (Reservoir.contains(FAMILY_DYNAMICS_DATA_CACHE + AccountUtil.getCurrentMasterId())) {
                Type fliendItemType = new TypeToken<ArrayList<FamilyDynamicsEntity>>() {
                }.getType();
                List<FamilyDynamicsEntity> list = Reservoir.get(FAMILY_DYNAMICS_DATA_CACHE + AccountUtil.getCurrentMasterId(), fliendItemType);
                if (list != null) {
                    // Cached entries go through the same grouping as a refresh, which also resets
                    // lastEntity and the date keys.
                    setShowData(false, list);
                }
            }
        } catch (Exception ex) {
        }
        return showData;
    }

    @Override
    public void loadDataFromNet(final boolean isLoadMore) {

        FamilyDynamicsListReq req = new FamilyDynamicsListReq();
        // Load-more sends the id of the last kept message as maxid; a refresh, or load-more before
        // anything was kept, sends no maxid and gets the first page.
        if (isLoadMore && lastEntity != null) {
            req.setMaxid(lastEntity.getId());
        }
        req.setMainctl(AccountUtil.getCurrentMasterId());
        req.getApp().setCver(AppConfig.CLIENT_VERSION_CODE + "");

        model.getFamilyDynamicsList(req, new CommonResponseCallback.Listener<FamilyDynamicsData>() {
            @Override
            public void onResponse(BaseResponse<FamilyDynamicsData> baseResponse) {
                try {
                    // Nothing happens unless the response carries data and a view is still
                    // attached.
                    if (baseResponse != null && baseResponse.getData() != null && getActivityView() != null) {
                        getActivityView().getFamilyDynamicsListSuccess(baseResponse.getData(), isLoadMore);
                        if (!isLoadMore) {//刷新列表缓存数据
                            // Only refresh pages replace the cache, so the cache holds the newest
                            // page; the write runs after the view callback, so an exception thrown
                            // there skips it.
                            Reservoir.putAsync(FAMILY_DYNAMICS_DATA_CACHE + AccountUtil.getCurrentMasterId(), baseResponse.getData().getMessages(), null);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable throwable) {
                if (getActivityView() != null) {
                    // Errors reach the view converted to an ApiException, and only while a view is
                    // attached.
                    ApiException apiException = ApiUtil.getApiException(throwable);
                    getActivityView().getFamilyDynamicsListError(apiException);
                }
            }
        });
    }

    @Override
    public ArrayList<FamilyDynamicsEntity> getShowData() {
        // Creates the list on first use, so the view never receives null, even before any load.
        if (showData == null) {
            showData = new ArrayList<FamilyDynamicsEntity>();
        }
        return showData;
    }

    @Override
    public void setShowData(boolean isLoadMore, List<FamilyDynamicsEntity> onlyNetData) {
        if (dateKeys == null) {
            dateKeys = new ArrayList<String>();
        }
        if (showData == null) {
            showData = new ArrayList<FamilyDynamicsEntity>();
        }
        // A refresh starts over by dropping the cursor, the date keys and the rows; load-more
        // appends to the rows already there.
        if (!isLoadMore) {
            lastEntity = null;
            if (dateKeys != null && !dateKeys.isEmpty()) {
                dateKeys.clear();
            }
            if (showData != null && !showData.isEmpty()) {
                showData.clear();
            }
        }
        // onlyNetData must not be null.
        int size = onlyNetData.size();
        for (int i = 0; i < size; i++) {
            FamilyDynamicsEntity entity = onlyNetData.get(i);
            // Category -1 is the header marker used below, so entries already carrying it are
            // never passed through.
            if (entity.getCategory() == -1) {
                continue;
            }
            // The category is overwritten in place according to kind: text becomes -4, voice -3,
            // video or picture -2; any other kind is dropped.
            if (entity.isText()) {
                entity.setCategory(-4);
            } else if (entity.isVoice()) {
                entity.setCategory(-3);
            } else if (entity.isVideo() || entity.isPic()) {
                entity.setCategory(-2);
            } else {
                continue;
            }

            // The cursor moves even when the date key below turns out empty and the entry is not
            // shown.
            lastEntity = entity;
            FamilyDynamicsEntity dateEntity = null;
            // Example: entries with keys A, A, B give [header A, e1, e2, header B, e3]; each
            // header copies the time of the first entry with its key.
            String key = DateUtil.formatDate2(entity.getTime());
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // Keys are checked against all earlier keys, not only the last one, so an entry whose
            // key was seen before is added at the end without a new header.
            if (!dateKeys.contains(key)) {
                if (!dateKeys.isEmpty()) {
                    dateEntity = showData.get(showData.size() - 1);
                }
                dateKeys.add(key);
                dateEntity = new FamilyDynamicsEntity();
                dateEntity.setCategory(-1);
                dateEntity.setTime(entity.getTime());
                showData.add(dateEntity);
                showData.add(entity);
            } else {
                showData.add(entity);
            }
        }
    }

    @Override
    public void delMsg(final List<FamilyDynamicsEntity> deleteData) {
        if (deleteData.size() > FamilyDynamicsActivity.MAX_DELETE)
            deleteData.subList(0, FamilyDynamicsActivity.MAX_DELETE);
        // Ids are joined with commas; for example, ids 5, 9 and 12 become "5,9,12".
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < deleteData.size(); i++) {
            buffer.append(deleteData.get(i).getId());
            if (i < deleteData.size() - 1) {
                buffer.append(",");
            }
        }
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        FamilyDynamicsDeleteReq deleteReq = new FamilyDynamicsDeleteReq();
        deleteReq.setIds(buffer.toString());

        model.deleteFamilyDynamics(deleteReq, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> baseResponse) {
                try {
                    // The shown list and the cache change only when the server reports success and
                    // a view is attached.
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();

                        for (FamilyDynamicsEntity entity : deleteData) {
                            // Entities are found by equals; those missing from showData are
                            // skipped here but are still passed to removeFromCache.
                            if (showData.contains(entity)) {
                                int index = showData.indexOf(entity);
                                showData.remove(index);

                                // After a removal, the row now at the same index (or the last row
                                // if the end was removed) is checked; if it is a header, the row
                                // before it, or the row itself when it is first, is removed when
                                // that row is a header too. Example: [H1, a, H2, b] minus a gives
                                // [H1, H2, b], so H1 goes; [H1, a] minus a leaves [H1], which is
                                // removed as well.
                                if (showData.size() > 0) {
                                    if (index >= showData.size()) {
                                        index = showData.size() - 1;
                                    }
                                    FamilyDynamicsEntity dateEntity = showData.get(index);
                                    if (dateEntity.getCategory() == -1) {
                                        if (index > 0) {
                                            index -= 1;
                                            dateEntity = showData.get(index);
                                        }

                                        if (dateEntity.getCategory() == -1) {
                                            showData.remove(index);
                                        }
                                    }
                                }
                            }
                        }
                        // An emptied list clears the whole cache entry; otherwise only the deleted
                        // ids are taken out of it.
                        removeFromCache(showData.isEmpty(), deleteData);

                        getActivityView().deleteFamilyDynamicsSuccess();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable throwable) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    ApiException apiException = ApiUtil.getApiException(throwable);
                    getActivityView().deleteFamilyDynamicsError(apiException);
                }
            }
        });
    }

    /**
     * When isEmptyDelete is true, the cached entry is overwritten with null; otherwise the cached
     * list is read asynchronously, matching entries are removed, and the list is written back.
     */
    private void removeFromCache(boolean isEmptyDelete, final List<FamilyDynamicsEntity> deleteData) {
        if (isEmptyDelete) {
            try {
                Reservoir.put(FAMILY_DYNAMICS_DATA_CACHE + AccountUtil.getCurrentMasterId(), null);
            } catch (Exception ex) {
            }
        } else {
            // A snapshot of deleteData is matched later in the async callback, so changes to the
            // caller's list after this call do not affect which ids are removed.
            final List<FamilyDynamicsEntity> copy = new ArrayList<FamilyDynamicsEntity>();
            copy.addAll(deleteData);
            final Type fliendItemType = new TypeToken<ArrayList<FamilyDynamicsEntity>>() {
            }.getType();
            Reservoir.getAsync(FAMILY_DYNAMICS_DATA_CACHE + AccountUtil.getCurrentMasterId(), fliendItemType, new ReservoirCallback<ArrayList<FamilyDynamicsEntity>>() {
                @Override
                public void onSuccess(ArrayList<FamilyDynamicsEntity> cacheData) {
                    if (cacheData != null && cacheData.size() > 0 && copy.size() > 0) {
                        ArrayList<FamilyDynamicsEntity> delete = new ArrayList<FamilyDynamicsEntity>();
                        for (FamilyDynamicsEntity item : cacheData) {
                            for (FamilyDynamicsEntity deleteItem : copy) {
                                // Entries are matched by getId() compared with ==, and the break
                                // adds each cached entry at most once.
                                if (item.getId() == deleteItem.getId()) {
                                    delete.add(item);
                                    break;
                                }
                            }
                        }
                        // The cache is written back only when at least one entry matched; a failed
                        // read leaves it unchanged.
                        if (delete.size() > 0) {
                            cacheData.removeAll(delete);
                            Reservoir.putAsync(FAMILY_DYNAMICS_DATA_CACHE + AccountUtil.getCurrentMasterId(), cacheData, null);
                        }
                    }
                }

                @Override
                public void onFailure(Exception e) {

                }
            });
        }
    }

}
