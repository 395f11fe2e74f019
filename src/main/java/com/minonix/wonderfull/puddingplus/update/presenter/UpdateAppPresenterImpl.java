/*
 * Checks the installed app against the server by sending one module that describes this package,
 * and passes the result to UpdateAppView. The view is looked up again inside each callback, so a
 * view detached before the reply is not called.
 */
package com.minonix.wonderfull.puddingplus.update.presenter;

import android.content.Context;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.CheckUpdateModule;
import com.minonix.wonderfull.puddingplus.bean.CheckUpdateReqData;
import com.minonix.wonderfull.puddingplus.bean.CheckUpdateRspData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.NetworkUtil;
import com.minonix.wonderfull.puddingplus.update.model.UpdateModel;
import com.minonix.wonderfull.puddingplus.update.model.UpdateModelImpl;
import com.minonix.wonderfull.puddingplus.update.ui.other.UpdateUtil;
import com.minonix.wonderfull.puddingplus.update.ui.view.UpdateAppView;

import java.util.ArrayList;
import java.util.List;

public class UpdateAppPresenterImpl extends BasePresenter<UpdateAppView> implements UpdateAppPresenter {

    private UpdateModel model;

    /**
     * The context only builds the model; the request data is read from BaseApplication.mApp.
     */
    public UpdateAppPresenterImpl(Context context) {
        model = new UpdateModelImpl(context);
    }

    @Override
    public void checkAppVersion() {
        // The request carries the user id, the current network state, and a single module with
        // this app's package name, version name and version code.
        final CheckUpdateReqData req = new CheckUpdateReqData();
        req.setClientId(AccountUtil.getUserId());
        req.setNet(NetworkUtil.getNetState(BaseApplication.mApp));
        CheckUpdateModule module = new CheckUpdateModule();
        module.setName(UpdateUtil.getPackageName(BaseApplication.mApp));
        module.setVname(UpdateUtil.getVersionName(BaseApplication.mApp));
        module.setVcode(UpdateUtil.getVersionCode(BaseApplication.mApp));
        List<CheckUpdateModule> modules = new ArrayList<CheckUpdateModule>();
        modules.add(module);
        req.setModules(modules);
        model.checkUpdate(req, new CommonResponseCallback.Listener<List<CheckUpdateRspData>>() {
            @Override
            public void onResponse(BaseResponse<List<CheckUpdateRspData>> response) {
                // A null response is dropped silently, while a response whose data is null is
                // still passed to the view.
                UpdateAppView view = getActivityView();
                if (view != null && response != null) {
                    view.onCheckAppSuccess(response.getData());
                }

            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable throwable) {
                if (getActivityView() != null) {
                    // The raw throwable is turned into an ApiException before the view sees it.
                    ApiException exception = ApiUtil.getApiException(throwable);
                    getActivityView().onCheckAppError(exception);
                }
            }
        });
    }
}
