/*
 * Submits user feedback through SuggestModel and reports the result to SuggestView. The request
 * pairs the description and contract text with a fixed title from string resources and type 0.
 * Callbacks check that the view is still attached before they hide loading and call
 * addSuggestSuccess or addSuggestError.
 */
package com.minonix.wonderfull.puddingplus.setting.presenter;

import android.content.Context;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.SuggestReqData;
import com.minonix.wonderfull.puddingplus.setting.model.SuggestModel;
import com.minonix.wonderfull.puddingplus.setting.model.SuggestModelImpl;
import com.minonix.wonderfull.puddingplus.setting.ui.view.SuggestView;

public class SuggestPresenterImpl extends BasePresenter<SuggestView> implements SuggestPresenter{
    private SuggestModel suggestModel;

    public SuggestPresenterImpl(Context context) {
        this.suggestModel = new SuggestModelImpl(context);
    }

    @Override
    public void addSuggestInfo(String description,String contract) {
        // Loading is shown without a view check, so a view must already be attached when this is
        // called.
        getActivityView().showLoading("");
        SuggestReqData suggestReqData=new SuggestReqData();
        suggestReqData.setContract(contract);
        // The title comes from the application resources via BaseApplication.mApp, not from the
        // Context given to the constructor, which only reaches the model.
        suggestReqData.setTitle(BaseApplication.mApp.getResources().getString(R.string.title_opinion));
        suggestReqData.setDescription(description);
        // Type is fixed at 0 for every submission from this presenter.
        suggestReqData.setType(0);
        suggestModel.addSuggestInfo(suggestReqData, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                if(getActivityView()!=null){
                    getActivityView().hideLoading();
                    getActivityView().addSuggestSuccess();
                }

            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if(getActivityView()!=null) {
                    getActivityView().hideLoading();
                    ApiException apiException=ApiUtil.getApiException(error);
                    getActivityView().addSuggestError(apiException);
                }

            }
        });
    }
}
