/*
 * Drives the resource filter screen through AllResourceModel. getModulesData loads the filter
 * modules and passes their list to setFilterModules without showing loading.
 * getCateOrModulesResourceData builds a paged request from an id, type, page and pagesize and
 * shows loading; both of its callbacks hide loading before reporting data or an error. Each
 * callback looks up the view again and does nothing if it is null.
 */
package com.minonix.wonderfull.puddingplus.resource.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.HomeCatModluesData;
import com.minonix.wonderfull.puddingplus.bean.HomePageModulesSelectRspData;
import com.minonix.wonderfull.puddingplus.bean.HomePageSelectReq;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.resource.model.AllResourceModel;
import com.minonix.wonderfull.puddingplus.resource.model.AllResourceModelImpl;
import com.minonix.wonderfull.puddingplus.resource.ui.view.AllResourceSelectView;

public class AllResourceSelectPresenterImpl extends BasePresenter<AllResourceSelectView> implements AllResourceSelectPresenter {

    private AllResourceModel allResourceModel;

    public AllResourceSelectPresenterImpl(Context context) {
        this.allResourceModel = new AllResourceModelImpl(context);
    }

    @Override
    public void getModulesData(int age) {
        // The request is sent as a fresh JuanReqData with no fields set here.
        JuanReqData juanReqData = new JuanReqData();
        allResourceModel.getModulesData(juanReqData, new CommonResponseCallback.Listener<HomePageModulesSelectRspData>() {
            @Override
            public void onResponse(BaseResponse<HomePageModulesSelectRspData> response) {
                // Only the list inside the response reaches the view; a missing response or
                // missing data is ignored.
                if (getActivityView() != null && response != null && response.getData() != null) {
                    getActivityView().setFilterModules(response.getData().getList());
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable e) {
                if (getActivityView() != null) {
                    ApiException apiException = ApiUtil.getApiException(e);
                    // Module failures go to getModulesError, separate from the resource error
                    // path.
                    getActivityView().getModulesError(apiException);
                }
            }
        });
    }

    @Override
    public void getCateOrModulesResourceData(int id, String type, int page, int pagesize) {
        // Loading is shown here without checking the view, unlike the callbacks below.
        getActivityView().showLoading("");
        HomePageSelectReq homePageSelectReq = new HomePageSelectReq();
        // The numeric id is sent as a string, for example 12 becomes "12".
        homePageSelectReq.setId(id + "");
        homePageSelectReq.setType(type);
        homePageSelectReq.setPage(page);
        homePageSelectReq.setPagesize(pagesize);

        // HomePageSelectReq is passed where a JuanReqData is expected, so it is a JuanReqData
        // subtype.
        allResourceModel.getCateOrModulesResourceData(homePageSelectReq, new CommonResponseCallback.Listener<HomeCatModluesData>() {
            @Override
            public void onResponse(BaseResponse<HomeCatModluesData> response) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    if (response != null && response.getData() != null) {
                        getActivityView().setData(response.getData());
                    }
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable e) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    ApiException apiException = ApiUtil.getApiException(e);
                    // If no ApiException can be derived, loading is hidden and the view is not
                    // told about the error.
                    if (apiException != null) {
                        getActivityView().getResourceError(apiException);
                    }
                }
            }
        });
    }
}
