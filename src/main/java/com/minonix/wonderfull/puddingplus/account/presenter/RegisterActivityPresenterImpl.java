/*
 * Drives account sign-up for a RegisterActivityView in two steps. sendValidCode asks the
 * AccountModel to send a verification code, and register submits the phone, the transformed
 * password and that code. Both steps show a loading indicator, build a request bean, pick the
 * language from the dial prefix, and hand the model a success listener and an error listener. Each
 * listener hides the loading indicator first, and each view call is preceded by a null check on
 * getActivityView().
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.account.model.AccountModel;
import com.minonix.wonderfull.puddingplus.account.model.AccountModelImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.RegisterActivityView;
import com.minonix.wonderfull.puddingplus.bean.RegisterReq;
import com.minonix.wonderfull.puddingplus.bean.ValidCodeData;
import com.minonix.wonderfull.puddingplus.bean.ValidCodeReq;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.PasswordUtil;
import com.minonix.wonderfull.puddingplus.push.helper.PuddingPushHelper;

public class RegisterActivityPresenterImpl extends BasePresenter<RegisterActivityView> implements RegisterActivityPresenter {
    Context context;
    private AccountModel accountModel;

    public RegisterActivityPresenterImpl(Context context) {
        // The model is built from the same context and performs the network calls. This presenter
        // only shapes the requests and handles the replies.
        accountModel = new AccountModelImpl(context);

        this.context = context;
    }

    @Override
    public void register(String phone, String passwd, String validCode,String pcode) {
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        RegisterReq rr = new RegisterReq();
        rr.setPhone(phone);
        // The phone number doubles as the account name, and both are later copied into the stored
        // login data.
        rr.setName(phone);
        // Only the value returned by PasswordUtil goes into the request, and that same value is
        // later saved with the login data.
        String md5pass = PasswordUtil.getJuanPassword(passwd);
        rr.setPasswd(md5pass);
        rr.setValidCode(validCode);
        // The current epoch time in milliseconds, sent as decimal text.
        rr.setTm(String.valueOf(System.currentTimeMillis()));
        rr.setPcode(pcode);
        //Todo language
        if(pcode.equals("+86")){
            rr.setLang("zh");
        }else{
            rr.setLang("wonderful_ko");
        }
        // The push id is sent empty; push is started only after a successful registration, below.
        rr.setPushid("");
        accountModel.register(rr, new CommonResponseCallback.Listener<LoginData>() {
            @Override
            public void onResponse(BaseResponse<LoginData> obj) {
                try {
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                    }
                    // A reply with no data only hides the loading indicator; neither success nor
                    // error reaches the view.
                    if (obj != null && obj.getData() != null) {
                        LoginData data = obj.getData();
                        // The server's login data is completed with the phone, transformed
                        // password and name from the request before it is saved.
                        data.setPhone(rr.getPhone());
                        data.setPasswd(rr.getPasswd());
                        data.setName(rr.getName());
                        // The first master in the returned list becomes the current one. With an
                        // empty or missing list, the current master id is not changed here.
                        if (data.getMasters() != null && !data.getMasters().isEmpty()) {
                            AccountUtil.setCurrentMasterId(data.getMasters().get(0).getId());
                        }
                        // Order: save the login data, then start push, then open the success
                        // screen.
                        AccountUtil.setLoginData(data);
                        PuddingPushHelper.getInstance().startPush();
                        if (getActivityView() != null) {
                            getActivityView().showRegisterSuccessActivity();
                        }
                    }
                } catch (Exception e) {
                    // Any exception from storing, push start or the view is printed and swallowed,
                    // so the loading indicator may be hidden with no further view call.
                    e.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    // ApiUtil converts the raw Throwable into the ApiException passed to the view.
                    ApiException apiException = ApiUtil.getApiException(error);
                    getActivityView().registerError(apiException);
                }
            }
        });
    }

    @Override
    public void sendValidCode(String phone, String pcode) {
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        WLog.d(pcode);
        ValidCodeReq vr = new ValidCodeReq();
        vr.setPhone(phone);
        // A fixed usage value for this flow, sent together with the phone and prefix.
        vr.setUsage("regist-phone");
        vr.setPcode(pcode);
        //Todo language
        if(pcode.equals("+86")){
            vr.setLang("zh");
        }else{
            vr.setLang("wonderful_ko");
        }
        accountModel.sendValidCode(vr, new CommonResponseCallback.Listener<ValidCodeData>() {

            @Override
            public void onResponse(BaseResponse<ValidCodeData> obj) {
                try {
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                    }
                    // Success is signalled only when the reply carries data; an empty reply just
                    // ends the loading state.
                    if (obj != null && obj.getData() != null) {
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
                    ApiException apiException = ApiUtil.getApiException(error);
                    getActivityView().sendVCodeError(apiException);
                }
            }
        });
    }
}
