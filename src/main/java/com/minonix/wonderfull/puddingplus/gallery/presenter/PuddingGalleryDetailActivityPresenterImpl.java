/*
 * Turns detail-screen actions on one image into network requests and reports their outcome to the
 * attached view. Each action shows a loading indicator, builds a request object carrying the
 * entity's id, and hands it to FamilyDynamicsModel with a success callback and an error callback.
 * Both callbacks hide the loading indicator. Adding reports only through toasts. Both delete paths
 * call the same view methods, deleteFamilyDynamicsSuccess or deleteFamilyDynamicsError, so the
 * view gets no signal of which delete finished.
 */
package com.minonix.wonderfull.puddingplus.gallery.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsAddReq;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsDeleteReq;
import com.minonix.wonderfull.puddingplus.bean.PuddingImageDeleteReq;
import com.minonix.wonderfull.puddingplus.bean.MinonixImageEntity;
import com.minonix.wonderfull.puddingplus.dynamics.model.FamilyDynamicsModel;
import com.minonix.wonderfull.puddingplus.dynamics.model.FamilyDynamicsModelImpl;
import com.minonix.wonderfull.puddingplus.gallery.model.GalleryModel;
import com.minonix.wonderfull.puddingplus.gallery.model.GalleryModelImpl;
import com.minonix.wonderfull.puddingplus.gallery.ui.view.PuddingGalleryDetailActivityView;

import java.util.ArrayList;
import java.util.List;

public class PuddingGalleryDetailActivityPresenterImpl extends BasePresenter<PuddingGalleryDetailActivityView>
        implements PuddingGalleryDetailActivityPresenter {

    private GalleryModel galleryModel;

    /**
     * Serves all three actions, including the cloud gallery delete.
     */
    private FamilyDynamicsModel familyDynamicsModel;

    /**
     * The constructor only builds the two models from the given Context. Each action calls
     * getActivityView().showLoading before its request, so a view must be attached when an action
     * is invoked.
     */
    public PuddingGalleryDetailActivityPresenterImpl(Context context) {
        galleryModel = new GalleryModelImpl(context);
        familyDynamicsModel = new FamilyDynamicsModelImpl(context);
    }

    @Override
    public void addFamilyDynamics(final MinonixImageEntity historyImageEntity) {
        // A null entity is ignored entirely: no loading indicator is shown and no request is sent.
        if (historyImageEntity != null) {
            getActivityView().showLoading("");
            // The add request takes a list of ids, here holding just this entity's id; for
            // example, id 42 gives [42].
            final List<Integer> ids = new ArrayList<>();
            ids.add(historyImageEntity.getId());
            FamilyDynamicsAddReq familyDynamicsAddReq = new FamilyDynamicsAddReq();
            familyDynamicsAddReq.setIds(ids);
            familyDynamicsModel.addFamilyDynamics(familyDynamicsAddReq, new CommonResponseCallback.Listener<Object>() {
                @Override
                public void onResponse(BaseResponse<Object> response) {
                    // The callback may run after the view has gone, so the view is touched only
                    // when getActivityView() still returns one; otherwise the result is dropped.
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                        // Success is reported only as a toast, and the view is not told which
                        // entity was added.
                        Toaster.show(R.string.dynamic_info_add_success);
                    }
                }
            }, new CommonResponseCallback.ErrorListener() {
                @Override
                public void onErrorResponse(Throwable error) {
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                        Toaster.show(R.string.dynamic_info_add_failed);
                    }
                }
            });
        }
    }

    @Override
    public void deleteFamilyDynamics(final MinonixImageEntity historyImageEntity) {
        getActivityView().showLoading("");
        FamilyDynamicsDeleteReq familyDynamicsDeleteReq = new FamilyDynamicsDeleteReq();
        // Unlike the add and cloud delete requests, this one takes the id as a string, so id 42 is
        // sent as "42".
        familyDynamicsDeleteReq.setIds(historyImageEntity.getId() + "");
        familyDynamicsModel.deleteFamilyDynamics(familyDynamicsDeleteReq, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    // Passes the same entity back so the view can locate the deleted item.
                    getActivityView().deleteFamilyDynamicsSuccess(historyImageEntity);
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    // The raw Throwable is converted through ApiUtil into an ApiException before
                    // the view sees it, so the view receives errors in one form.
                    final ApiException apiException = ApiUtil.getApiException(error);
                    getActivityView().deleteFamilyDynamicsError(apiException);
                }
            }
        });
    }

    @Override
    public void deleteCloudGallery(final MinonixImageEntity historyImageEntity) {
        getActivityView().showLoading("");
        // Like the add request, the cloud delete request carries a list of Integer ids, here with
        // one element.
        List<Integer> ids = new ArrayList<Integer>();
        ids.add(historyImageEntity.getId());
        PuddingImageDeleteReq puddingImageDeleteReq = new PuddingImageDeleteReq();
        puddingImageDeleteReq.setIds(ids);
        // Goes through FamilyDynamicsModel rather than GalleryModel, even though it targets the
        // cloud gallery.
        familyDynamicsModel.deletePuddingCloudGallery(puddingImageDeleteReq, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    // Reports through the same success and error methods as deleteFamilyDynamics,
                    // so the view handles a cloud delete exactly like a dynamics delete.
                    getActivityView().deleteFamilyDynamicsSuccess(historyImageEntity);
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    final ApiException apiException = ApiUtil.getApiException(error);
                    getActivityView().deleteFamilyDynamicsError(apiException);
                }
            }
        });
    }
}
