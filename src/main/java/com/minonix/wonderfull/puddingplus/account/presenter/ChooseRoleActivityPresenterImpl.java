/*
 * Saves a chosen role by sending it as the account's user name through
 * AccountModel.updateUserName, with a loading indicator shown while the call is in flight. On
 * success it writes the same string into the locally stored LoginData and then tells the view. On
 * failure it converts the Throwable into an ApiException for the view. Every view call is guarded
 * by getActivityView() != null, so a reply that arrives after the view has detached does nothing.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.wonderfull.puddingplus.account.model.AccountModel;
import com.minonix.wonderfull.puddingplus.account.model.AccountModelImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.ChooseRoleActivityView;
import com.minonix.wonderfull.puddingplus.bean.UpdateUserName;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;

public class ChooseRoleActivityPresenterImpl extends BasePresenter<ChooseRoleActivityView> implements ChooseRoleActivityPresenter {

    private AccountModel accountModel;

    public ChooseRoleActivityPresenterImpl(Context context) {
        accountModel = new AccountModelImpl(context);
    }

    @Override
    public void uploadRole(String role) {

        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }

        UpdateUserName req = new UpdateUserName();
        req.setName(role);
        accountModel.updateUserName(req, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    // The name is saved before uploadRoleSuccess, so the view's handler already
                    // sees the new name in the stored LoginData. Because the save sits inside the
                    // view check, it is skipped when no view is attached.
                    saveLoginName(role);
                    getActivityView().uploadRoleSuccess(role);

                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    ApiException ex = ApiUtil.getApiException(error);
                    getActivityView().uploadRoleError(ex);
                }
            }
        });
    }

    /**
     * 保存登录名到登录数据
     *
     * @param name
     */
    private void saveLoginName(String name) {
        // If no LoginData has been stored, nothing is saved locally and the new name exists only
        // on the server.
        LoginData loginData = SerialUtil.readLoginData();
        if (loginData != null) {
            loginData.setName(name);
            AccountUtil.setLoginData(loginData);
        }
    }
}
