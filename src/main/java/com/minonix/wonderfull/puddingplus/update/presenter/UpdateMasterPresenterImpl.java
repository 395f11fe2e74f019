/*
 * Drives the main unit update screen. getVersionInfo fetches the latest version and hands it to
 * showVersionInfo, which saves the version and chooses one of three states: updating, update
 * available, or up to date. forceUpdateMaxVersion starts an update and records its start time in
 * shared preferences. The view is checked for null in the callbacks before being used.
 */
package com.minonix.wonderfull.puddingplus.update.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.appcommon.util.Toaster;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.ForceUpdateMasterVersionReq;
import com.minonix.wonderfull.puddingplus.bean.GetMasterMaxVersionReq;
import com.minonix.wonderfull.puddingplus.bean.MasterMaxData;
import com.minonix.wonderfull.puddingplus.bean.UpdateModules;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.update.model.UpdateModel;
import com.minonix.wonderfull.puddingplus.update.model.UpdateModelImpl;
import com.minonix.wonderfull.puddingplus.update.ui.view.UpdateMasterView;
import com.minonix.wonderfull.puddingplus.utils.PlusUtil;

import java.util.List;

public class UpdateMasterPresenterImpl extends BasePresenter<UpdateMasterView> implements UpdateMasterPresenter{
    private UpdateModel model;

    public UpdateMasterPresenterImpl(Context context) {
        this.model = new UpdateModelImpl(context);
    }

    @Override
    public void forceUpdateMaxVersion() {
        ForceUpdateMasterVersionReq data = new ForceUpdateMasterVersionReq();
        // The request is sent empty. On success the start time is saved before the view check, so
        // it is recorded even when no view is attached.
        model.forceUpdateMaxVersion(data, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                SharedPreferencesUtil.setMasterUpdingStartTime(System.currentTimeMillis());
                UpdateMasterView view = getActivityView();
                if (view != null) {
                    getActivityView().onForceUpdateMasterSuccess();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                UpdateMasterView view = getActivityView();
                if (view != null) {
                    ApiException exception = ApiUtil.getApiException(error);
                    getActivityView().onForceUpdateMasterFailed(exception);
                }
            }
        });
    }

    @Override
    public void getVersionInfo(final boolean showUpdateDialog) {
        if (showUpdateDialog)
            getActivityView().showLoading("");
        GetMasterMaxVersionReq req = new GetMasterMaxVersionReq();
        // The production value depends on whether the current main unit is a pudding S model. With
        // no current main unit, the request goes out without a client id or production.
        MasterDetail master = AccountUtil.getCurrentMaster();
        if (master != null) {
            req.setClientId(master.getId());
            String production = master.isPuddingS()?"pudding1s.appupdate":"pudding-plus.appupdate";
            req.setProduction(production);
        }
        model.getMasterMaxVersion(req, new CommonResponseCallback.Listener<MasterMaxData>() {

            @Override
            public void onResponse(BaseResponse<MasterMaxData> response) {
                UpdateMasterView view = getActivityView();
                if (view != null) {
                    view.hideLoading();
                    // A reply without data is reported as a failure with a null exception, so the
                    // view must accept null.
                    if (null != response && null != response.getData()) {
                        showVersionInfo(response.getData(), showUpdateDialog);
                    } else {
                        view.getMasterInfoFail(null);
                    }
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                UpdateMasterView view = getActivityView();
                if (view != null) {
                    view.hideLoading();
                    ApiException exception = ApiUtil.getApiException(error);
                    view.getMasterInfoFail(exception);
                }
            }
        });
    }

    /**
     * A non-empty module list means an update is available. A null or empty list clears the
     * updating flag, hides the mask, and shows a toast only when the dialog was requested.
     */
    private void showVersionInfo(MasterMaxData data, boolean showDialog) {
        String version = data.getVersion();
        if (!TextUtils.isEmpty(version)) {
            SharedPreferencesUtil.setMasterVersion(version);
        }
        List<UpdateModules> modules = data.getModules();
        if (modules != null && modules.size() > 0) {
            // While an update is already under way, neither the dialog nor the mask is shown.
            boolean isMasterUpdating = PlusUtil.isMasterUpdateing();
            // 正在更新主机中
            if (isMasterUpdating) {
                getActivityView().setMasterIsUpdatingUi();
            }
            // 没有正在更新
            else {
                // 用于提示框弹框的信息
                if (showDialog) {
                    StringBuilder infoBuilder = new StringBuilder();
                    // The index counts every module, including those without feature text, so a
                    // separator is added after any feature that is not last in the full list.
                    // Example: features "A", "" and "B" give "A\r\nB".
                    int i = 0;
                    for (UpdateModules updateInfo : modules) {
                        if (!TextUtils.isEmpty(updateInfo.getFeature())) {
                            infoBuilder.append(updateInfo.getFeature());
                            if (i != modules.size() - 1) {
                                infoBuilder.append("\r\n");
                            }
                        }
                        i++;
                    }
                    getActivityView().showMasterUpdateDialog(infoBuilder.toString());
                }

                // The mask is turned on whether or not the dialog was shown.
                getActivityView().updateMasterUpdateMask(true);
            }
        } else {
            PlusUtil.resetMasterUpdating();
            getActivityView().updateMasterUpdateMask(false);
            if (showDialog) {
                Toaster.show(R.string.master_need_not_update);
            }
        }
    }
}
