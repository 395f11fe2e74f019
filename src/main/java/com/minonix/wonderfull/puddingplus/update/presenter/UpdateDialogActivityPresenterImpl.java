/*
 * Sends an app update command to the current main unit through MasterInfoModel. The outcome is
 * only logged, and the view is never told whether the command was sent.
 */
package com.minonix.wonderfull.puddingplus.update.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.applogcat.MLog;
import com.minonix.wonderfull.puddingplus.bean.SendMasterUpdate;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModel;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModelImpl;
import com.minonix.wonderfull.puddingplus.update.ui.view.UpgradeDialogActivityView;

public class UpdateDialogActivityPresenterImpl extends BasePresenter<UpgradeDialogActivityView> implements UpdateDialogActivityPresenter {
    private static final String TAG = UpdateDialogActivityPresenterImpl.class.getSimpleName();
    private MasterInfoModel masterInfoModel;
    public UpdateDialogActivityPresenterImpl(Context context) {
        masterInfoModel = new MasterInfoModelImpl(context);
    }

    @Override
    public void toUpdateMaster() {
        // The production value is fixed here, while UpdateMasterPresenterImpl chooses it by main
        // unit type. The target is the current main unit id, and the app update field is sent as
        // null.
        SendMasterUpdate updateBean = new SendMasterUpdate();
        updateBean.setProduction("pudding1s.appupdate");
        updateBean.setMainctl(AccountUtil.getCurrentMasterId());
        updateBean.setAppUpdate(null);
        // The second argument is the command path passed to sendMasterCmd.
        masterInfoModel.sendMasterCmd(
                updateBean,
                "AppUpdater/updateApp",
                new CommonResponseCallback.Listener<Object>() {
                    @Override
                    public void onResponse(BaseResponse<Object> response) {
                        MLog.logi(TAG, "send master update cmd success");

                    }
                },
                new CommonResponseCallback.ErrorListener() {
                    @Override
                    public void onErrorResponse(Throwable error) {
                        MLog.loge(TAG, "send master update cmd fail");
                    }
                }
        );
    }
}
