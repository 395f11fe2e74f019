/*
 * Changes the logged-in user's password. Both the old and new password go through
 * PasswordUtil.getJuanPassword, and the request is sent with the stored user id through
 * AccountModel. After a response, the view hides loading and is told of success, or gets an
 * ApiException on failure.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.account.model.AccountModel;
import com.minonix.wonderfull.puddingplus.account.model.AccountModelImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.UpdatePasswordActivityView;
import com.minonix.wonderfull.puddingplus.bean.UpdatePasswordReq;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.PasswordUtil;

public class UpdatePasswordActivityPresenterImpl extends BasePresenter<UpdatePasswordActivityView>
        implements UpdatePasswordActivityPresenter {

    private AccountModel accountModel;

    public UpdatePasswordActivityPresenterImpl(Context context) {
        this.accountModel = new AccountModelImpl(context);
    }

    @Override
    public void updatePwd(String oldPwd, String newPwd) {
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        UpdatePasswordReq body = new UpdatePasswordReq();
        // The user id comes from AccountUtil, not from the caller, so the request always targets
        // the currently stored account.
        body.setUserId(AccountUtil.getUserId());
        // Both passwords get the same transform, so the server compares values in the same form it
        // stored them.
        body.setOldPasswd(PasswordUtil.getJuanPassword(oldPwd));
        body.setNewPasswd(PasswordUtil.getJuanPassword(newPwd));
        accountModel.updatePwd(body, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().updatePwdSucceed();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable t) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    // Failures become an ApiException so the view can show a server or network
                    // error the same way.
                    ApiException exception = ApiUtil.getApiException(t);
                    getActivityView().updatePwdError(exception);
                }
            }
        });
    }
}
