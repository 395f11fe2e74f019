/*
 * Loads device information through the SettingModel and hands it to the attached
 * PuddingInfoActivityView. A non-empty list is cached in AccountUtil under the given serial before
 * the view sees it. An empty or missing list shows a load error, and a failed call reaches the
 * view as an ApiException. Both callbacks first check that a view is attached, so late results are
 * dropped.
 */
package com.minonix.wonderfull.puddingplus.setting.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.InfoItem;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.PuddingInfoData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.setting.model.SettingModel;
import com.minonix.wonderfull.puddingplus.setting.model.SettingModelImpl;
import com.minonix.wonderfull.puddingplus.setting.ui.view.PuddingInfoActivityView;

import java.util.List;

public class PuddingInfoActivityPresenterImpl extends BasePresenter<PuddingInfoActivityView>  implements PuddingInfoActivityPresenter {

    private SettingModel model;
    /**
     * The model is built from the context once and reused for every request.
     */
    public PuddingInfoActivityPresenterImpl(Context context) {
        model =  new SettingModelImpl(context);
    }

    @Override
    public void getPuddingInfo(final String pudding_serialnum) {

        JuanReqData reqData = new JuanReqData();

        model.getPuddingInfo(reqData, new CommonResponseCallback.Listener<PuddingInfoData>() {
            @Override
            public void onResponse(BaseResponse<PuddingInfoData> baseResponse) {
                if (getActivityView() != null) {
                    if (baseResponse != null && baseResponse.getData() != null) {
                        List<InfoItem> list = baseResponse.getData().getList();
                        // Example: a list of three items is cached and shown, while a list of size
                        // 0 is treated like a missing body and calls showLoadError.
                        if(list !=null && list.size() != 0){
                            // The list is cached before the view is notified, so AccountUtil
                            // already holds it for this serial when getPuddingInfoSuccess runs.
                            AccountUtil.setMasterInfo(pudding_serialnum, list);
                            getActivityView().getPuddingInfoSuccess(list);
                        }else{
                            getActivityView().showLoadError();
                        }
                    } else {
                        getActivityView().showLoadError();
                    }
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable e) {
                if (getActivityView() != null) {
                    // ApiUtil converts the raw throwable into the ApiException that the view
                    // receives.
                    ApiException error = ApiUtil.getApiException(e);
                    getActivityView().getPuddingInfoError(error);
                }
            }
        });
    }

}
