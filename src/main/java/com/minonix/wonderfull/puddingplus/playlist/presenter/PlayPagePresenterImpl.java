/*
 * Handles play page actions by building request beans, sending them through two models, and
 * reporting results to the PlayPageView. Volume changes and master scene lookups go through
 * MasterInfoModel. Collection add and delete go through PlayListModel, using the same bean and
 * callback pattern as the play-list presenter. Every callback returns early when getActivityView()
 * is null, and errors are converted with ApiUtil.getApiException before they reach the view.
 */
package com.minonix.wonderfull.puddingplus.playlist.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.ChangeVolumeData;
import com.minonix.wonderfull.puddingplus.bean.CollectionAdd;
import com.minonix.wonderfull.puddingplus.bean.CollectionDeleteReq;
import com.minonix.wonderfull.puddingplus.bean.CollectionPlayAddRspData;
import com.minonix.wonderfull.puddingplus.bean.CollectionResourceReq;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModel;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModelImpl;
import com.minonix.wonderfull.puddingplus.playlist.model.PlayListModel;
import com.minonix.wonderfull.puddingplus.playlist.model.PlayListModelImpl;
import com.minonix.wonderfull.puddingplus.playlist.ui.view.PlayPageView;

import java.util.ArrayList;

public class PlayPagePresenterImpl extends BasePresenter<PlayPageView> implements
        PlayPagePresenter {
    /**
     * TAG evaluates to the simple class name, "PlayPagePresenterImpl".
     */
    public static final String TAG = PlayPagePresenterImpl.class.getSimpleName();


    /**
     * Both models are created from the same context at construction; mPlayListModel is public and
     * can be replaced from outside, masterInfoModel is private.
     */
    public PlayPagePresenterImpl(Context context) {
        this.masterInfoModel = new MasterInfoModelImpl(context);
        this.mPlayListModel = new PlayListModelImpl(context);
    }

    private MasterInfoModel masterInfoModel;
    public PlayListModel mPlayListModel;

    @Override
    public void changePuddingVolume(final double volume) {
        ChangeVolumeData changeVolumeReq = new ChangeVolumeData();
        // The target is the account's current master id, read at call time from AccountUtil rather
        // than passed in by the caller.
        changeVolumeReq.setMainctl(AccountUtil.getCurrentMasterId());
        changeVolumeReq.setVolume(volume);

        // Volume is sent as a generic master command, with the endpoint path given as a string;
        // the response body is not read.
        masterInfoModel.sendMasterCmd(changeVolumeReq, "VoiceServer/changeMasterVolume", new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                if (getActivityView() == null) {
                    return;
                }

                // Reports the requested volume captured from the argument, not a value read from
                // the response, so the view shows what was asked for.
                getActivityView().changePuddingVolumeSuccess(volume);
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() == null) {
                    return;
                }
                // The view gets only the converted exception, not the volume that failed.
                ApiException ex = ApiUtil.getApiException(error);
                getActivityView().changePuddingVolumeError(ex);
            }
        });

    }

    @Override
    public void collectionAdd(final ArrayList<CollectionResourceReq> resIds) {

        // Same flow as PlayListPresenterImpl.collectionAdd: the ids go into a CollectionAdd, and
        // the same list is echoed to both view callbacks.
        CollectionAdd collectionId = new CollectionAdd();
        collectionId.setIds(resIds);

        mPlayListModel.addCollection(collectionId,
                new CommonResponseCallback.Listener<CollectionPlayAddRspData>() {
                    @Override
                    public void onResponse(BaseResponse<CollectionPlayAddRspData> response) {
                        if (getActivityView() == null || response == null) {
                            return;
                        }
                        CollectionPlayAddRspData data = response.getData();
                        getActivityView().collectionAddSuccess(resIds, data);
                    }
                }, new CommonResponseCallback.ErrorListener() {
                    @Override
                    public void onErrorResponse(Throwable error) {
                        if (getActivityView() == null) {
                            return;
                        }
                        ApiException ex = ApiUtil.getApiException(error);
                        getActivityView().collectionAddError(resIds, ex);
                    }
                });
    }

    @Override
    public void deleteCollection(final ArrayList<Integer> ids) {
        // Only ids are sent; the success path does not read the response and does not reject a
        // null one.
        CollectionDeleteReq collectionDeleteReq = new CollectionDeleteReq();
        collectionDeleteReq.setIds(ids);
        mPlayListModel.collectionDelete(collectionDeleteReq,
                new CommonResponseCallback.Listener<Object>() {
                    @Override
                    public void onResponse(BaseResponse<Object> response) {
                        if (getActivityView() == null) {
                            return;
                        }
                        getActivityView().collectionDeleteSuccess(ids);
                    }
                }, new CommonResponseCallback.ErrorListener() {
                    @Override
                    public void onErrorResponse(Throwable error) {
                        if (getActivityView() == null) {
                            return;
                        }
                        ApiException ex = ApiUtil.getApiException(error);
                        getActivityView().collectionDeleteError(ids, ex);
                    }
                });
    }
    @Override
    public void getMasterScene(final HomePageCenterData homePageResource, final int type){
        // When no view is attached, nothing is sent and no callback is registered, so the call has
        // no effect.
        if (getActivityView() != null) {
            // Shows loading with an empty message; both callbacks hide it again before reporting.
            getActivityView().showLoading("");
            // The scene request is an empty JuanReqData; homePageResource and type are not sent
            // but are captured and returned to the view with the result.
            JuanReqData reqData = new JuanReqData();
            masterInfoModel.getMasterScene(reqData, new CommonResponseCallback.Listener<MasterSceneData>() {
                @Override
                public void onResponse(BaseResponse<MasterSceneData> response) {
                    if (getActivityView() == null) {
                        return;
                    }
                    getActivityView().hideLoading();
                    // Hides loading first, then passes the scene data together with the captured
                    // resource and type.
                    getActivityView().getMasterSceneSuccess(response.getData(),homePageResource,type);
                }
            }, new CommonResponseCallback.ErrorListener() {
                @Override
                public void onErrorResponse(Throwable error) {
                    if (getActivityView() == null) {
                        return;
                    }
                    getActivityView().hideLoading();
                    ApiException ex = ApiUtil.getApiException(error);
                    getActivityView().getMasterSceneError(ex);
                }
            });
        }
    }


}
