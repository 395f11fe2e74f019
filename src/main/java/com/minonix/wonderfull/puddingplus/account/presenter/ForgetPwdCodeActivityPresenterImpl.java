/*
 * Drives a forgotten-password flow in two calls through AccountModel. sendValidCode asks the
 * server to send a verification code with usage "password", and resetPwd submits that code
 * together with a hashed new password. Both calls pick the message language from the country code,
 * show loading before the request, hide it in either callback, and reach the view only while
 * getActivityView() is non-null. Failures are turned into an ApiException for the view's error
 * methods.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.appcommon.util.MD5Util;
import com.minonix.wonderfull.puddingplus.account.model.AccountModel;
import com.minonix.wonderfull.puddingplus.account.model.AccountModelImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.ForgetPwdCodeActivityView;
import com.minonix.wonderfull.puddingplus.bean.ResetDataReq;
import com.minonix.wonderfull.puddingplus.bean.ValidCodeData;
import com.minonix.wonderfull.puddingplus.bean.ValidCodeReq;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.utils.Log;

public class ForgetPwdCodeActivityPresenterImpl extends BasePresenter<ForgetPwdCodeActivityView> implements ForgetPwdCodeActivityPresenter {

    private AccountModel accountModel;

    public ForgetPwdCodeActivityPresenterImpl(Context context) {
        accountModel = new AccountModelImpl(context);
    }

    @Override
    public void sendValidCode(String phone, String pcode) {

        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }

        ValidCodeReq reqData = new ValidCodeReq();
        reqData.setPhone(phone);
        // The usage is fixed to "password" here. The phone is sent exactly as given, whereas
        // resetPwd first passes it through Util.getPhone.
        reqData.setUsage("password");
        reqData.setPcode(pcode);
        // equals is called on pcode itself, so a null pcode throws before any request is sent.
        // Only the exact string "+86" selects "zh"; every other code, such as "+82", gets
        // "wonderful_ko".
        if (pcode.equals("+86")) {
            reqData.setLang("zh");
        } else {
            //其他国家码使用韩文
            reqData.setLang("wonderful_ko");
        }

        Log.d("q1q1", reqData.toString() + "::ForgetPwdCodeActivityPresenterImpl");

        accountModel.sendValidCode(reqData, new CommonResponseCallback.Listener<ValidCodeData>() {
            @Override
            public void onResponse(BaseResponse<ValidCodeData> response) {
                try {
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                    }

                    // sendVCodeSuccess is called only when the response carries data. A response
                    // with null data hides loading but triggers neither success nor error on the
                    // view.
                    if (response != null && response.getData() != null) {
                        if (getActivityView() != null) {
                            getActivityView().sendVCodeSuccess();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    ApiException ex = ApiUtil.getApiException(error);
                    getActivityView().sendVCodeError(ex);
                }
            }
        });
    }

    @Override
    public void resetPwd(String phone, String validCode, String newPwd, String pcode) {

        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        ResetDataReq reqData = new ResetDataReq();
        // The phone is passed through Util.getPhone here, while sendValidCode sends the same
        // argument unchanged.
        reqData.setPhone(Util.getPhone(phone));
        reqData.setValidcode(validCode);
        reqData.setPcode(pcode);

        if (pcode.equals("+86")) {
            reqData.setLang("zh");
        } else {
            //其他国家码使用韩文
            reqData.setLang("wonderful_ko");
        }

        // The new password is sent only as the MD5 of a fixed prefix joined to the typed text,
        // never as plain text. Changing the prefix changes every resulting hash.
        reqData.setNewpasswd(MD5Util.md5("PASSWORD_SALT_PLACEHOLDER" + newPwd));
        accountModel.resetPwd(reqData, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                try {

                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                        // Success is reported whatever the response contains, unlike
                        // sendValidCode, which also requires non-null data.
                        getActivityView().resetPwdSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    ApiException ex = ApiUtil.getApiException(error);
                    getActivityView().resetPwdError(ex);
                }
            }
        });
    }
}
