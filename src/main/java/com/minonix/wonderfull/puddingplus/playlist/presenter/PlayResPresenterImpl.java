/*
 * Sends play and stop commands for a single resource through PlayModel and reports success or
 * failure to the PlayResView. playResource copies fields from a HomePageCenterData into a
 * PlayResourceReq, while stopResource needs only mainctl and resId. Both success callbacks drop
 * the result when getActivityView() or the response is null. Both error callbacks hide loading
 * before passing on the converted ApiException.
 */
package com.minonix.wonderfull.puddingplus.playlist.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.bean.PlayResourceReq;
import com.minonix.wonderfull.puddingplus.bean.StopResourceReq;
import com.minonix.wonderfull.puddingplus.playlist.model.PlayListModel;
import com.minonix.wonderfull.puddingplus.playlist.model.PlayListModelImpl;
import com.minonix.wonderfull.puddingplus.playlist.model.PlayModel;
import com.minonix.wonderfull.puddingplus.playlist.model.PlayModelImpl;
import com.minonix.wonderfull.puddingplus.playlist.ui.view.PlayResView;

public class PlayResPresenterImpl extends BasePresenter<PlayResView> implements PlayResPresenter {
    public static final String TAG = PlayResPresenterImpl.class.getSimpleName();

    /**
     * Builds a PlayModelImpl for the play and stop calls and a PlayListModelImpl held in the
     * public mPlayModel field.
     */
    public PlayResPresenterImpl(Context context) {
        this.playModel = new PlayModelImpl(context);
        this.mPlayModel = new PlayListModelImpl(context);
    }

    private PlayModel playModel;
    public PlayListModel mPlayModel;


    @Override
    public void playResource( String mainctl,HomePageCenterData homePageResource,int type,boolean isVideo) {
        PlayResourceReq playResourceReq = new PlayResourceReq();
        playResourceReq.setMainctl(mainctl);
        // The resource's pid becomes the category id and its id the resource id; homePageResource
        // must not be null, since its getters are called directly.
        playResourceReq.setCategoryId(homePageResource.getPid());
        playResourceReq.setResId(homePageResource.getId());
        // type is sent unchanged as the act value.
        playResourceReq.setAct(type);
        // src is set only when non-empty, so a null or empty src leaves the request's default in
        // place.
        if (!TextUtils.isEmpty(homePageResource.getSrc())) {
            playResourceReq.setSrc(homePageResource.getSrc());
        }
        // For video playback the request is flagged with setVideoType; otherwise that flag is not
        // set at all.
        if (isVideo) {
            playResourceReq.setVideoType();
        }
        playModel.playResource(playResourceReq, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                // A null response produces no view call at all, neither success nor error.
                if (getActivityView() == null || response == null) {
                    return;
                }
                getActivityView().playResourceSuccess();
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().hideLoading();
                ApiException ex = ApiUtil.getApiException(error);
                getActivityView().playResourceError(ex);
            }
        });
    }

    @Override
    public void stopResource(String mainctl, int resId) {
        // Stopping identifies the resource by resId alone, with no category or src.
        StopResourceReq stopResourceReq = new StopResourceReq();
        stopResourceReq.setMainctl(mainctl);
        stopResourceReq.setResId(resId);
        playModel.stopResource(stopResourceReq, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                if (getActivityView() == null || response == null) {
                    return;
                }
                getActivityView().stopResourceSuccess();

            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().hideLoading();
                ApiException ex = ApiUtil.getApiException(error);
                getActivityView().stopResourceError(ex);
            }
        });
    }




}
