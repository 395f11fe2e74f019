/*
 * Drives login. login builds a LoginReq from the phone, the transformed password, a timestamp, the
 * MAC, the calling code, the language and the push id, then passes it to AccountModelImpl. When
 * data comes back, the result is stored through AccountUtil and SharedPreferencesUtil, push is
 * started and a register check begins. The view is then sent to the home page or to the pre-add
 * screen, depending on whether any master exists. The presenter is also the CheckRegisterView
 * given to its own CheckRegisterPresenterImpl, so the check reports back into checkedHave,
 * checkedNotHave and noName here.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.appcommon.util.StringUtils;
import com.minonix.appcommon.util.Toaster;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.account.model.AccountModel;
import com.minonix.wonderfull.puddingplus.account.model.AccountModelImpl;
import com.minonix.wonderfull.puddingplus.account.ui.activity.SettingUserActivity;
import com.minonix.wonderfull.puddingplus.account.ui.view.CheckRegisterView;
import com.minonix.wonderfull.puddingplus.account.ui.view.LoginActivityView;
import com.minonix.wonderfull.puddingplus.bean.LoginReq;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.NetworkUtil;
import com.minonix.wonderfull.puddingplus.common.PasswordUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.push.PuddingPushConstant;
import com.minonix.wonderfull.puddingplus.push.helper.PuddingPushHelper;

/**
 * Function     : Logic for LoginActivity
 */
public class LoginActivityPresenterImpl
    extends BasePresenter<LoginActivityView>
    implements LoginActivityPresenter, CheckRegisterView {
  private static final String tag = LoginActivityPresenterImpl.class.getSimpleName();
  Context context;
  private AccountModel accountModel;
  private CheckRegisterPresenter checkRegisterPresenter;

  public LoginActivityPresenterImpl(Context context) {
    this.context = context;
    accountModel = new AccountModelImpl(context);
    // Passing this makes the presenter receive the register check's results; one checker is built
    // per presenter.
    checkRegisterPresenter = new CheckRegisterPresenterImpl(context,this);
  }

  static String getTag(){
    return tag;
  }

  @Override
  public void login(final String phone, String passwd,String pcode) {
    if (getActivityView() != null) {
      getActivityView().showLoading("");
    }
    final LoginReq req = new LoginReq();
    req.setPhone(phone);
    // Only the value returned by PasswordUtil.getJuanPassword goes into the request; the raw
    // passwd is not stored by this method.
    req.setPasswd(PasswordUtil.getJuanPassword(passwd));
    // tm is the current epoch time in milliseconds, written as a decimal string.
    req.setTm(String.valueOf(System.currentTimeMillis()));
    req.setWifimac(StringUtils.fillMac(NetworkUtil.getMac(PuddingPlusApplication.mApp)));
    req.setPcode(pcode);
    // Same language rule as the password-reset flow: "+86" gives "zh" and anything else gives
    // "wonderful_ko". pcode must be non-null.
    if(pcode.equals("+86")){
      req.setLang("zh");
    }else{
      req.setLang("wonderful_ko");
    }
    // A missing push channel is sent as an empty string, so the request never carries a null push
    // id.
    if (PuddingPushConstant.getuiChanel != null){
      req.setPushid(PuddingPushConstant.getuiChanel);
    }else {
      req.setPushid("");
    }

    accountModel
        .login(req, new CommonResponseCallback.Listener<LoginData>() {
          @Override
          public void onResponse(BaseResponse<LoginData> response) {
            try {
              if (getActivityView() != null) {
                getActivityView().hideLoading();
              }
              if (response != null && response.getData() != null) {
                LoginData data = response.getData();
                // The request's phone is used when it is non-empty; otherwise the phone parameter
                // is used.
                if(!TextUtils.isEmpty(req.getPhone())){
                  data.setPhone(req.getPhone());
                }else{
                  data.setPhone(phone);
                }
                // The stored password is the transformed value taken from the request, the same
                // value that was sent in the login call.
                data.setPasswd(req.getPasswd());
                PuddingPushHelper.getInstance().startPush();
                AccountUtil.setLoginData(data);
                SharedPreferencesUtil.setUserPhone(phone);

                // The token is read from the "preToken" preferences under "Token". When none is
                // saved, an empty string goes to checkRegister.
                SharedPreferences sharedPreferences = context.getSharedPreferences("preToken",Context.MODE_PRIVATE);
                String userToken = sharedPreferences.getString("Token","");
                Log.d("DevUser:::"+getTag(),":::userId : "+data.getUserId());
                checkRegisterPresenter.checkRegister(userToken,phone,data.getUserId());

                //  진입 전에 등록한 master 있는지 확인
                if (data.getMasters() != null && !data.getMasters().isEmpty()) {
                  // Only the first master becomes current.
                  AccountUtil.setCurrentMasterId(data.getMasters().get(0).getId());
                  if (getActivityView() != null) {
                    getActivityView().showHomePageActivity();
                  }
                } else {
                  if (getActivityView() != null) {
                    getActivityView().showPreAddPuddingActivity();
                  }
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }, new CommonResponseCallback.ErrorListener() {
          // Errors are dropped entirely when the view is detached. Otherwise the entered phone is
          // passed to the view together with the converted ApiException.
          @Override
          public void onErrorResponse(Throwable throwable) {
            if (getActivityView() != null) {
              getActivityView().hideLoading();
              ApiException error = ApiUtil.getApiException(throwable);
              getActivityView().showLoginError(error, phone);
            }
          }
        });
  }


  /**
   * checkedHave and checkedNotHave only log; neither one changes stored state or navigation.
   */
  @Override
  public void checkedHave() {
    Log.d(tag,"have Token");
  }

  @Override
  public void checkedNotHave() {
    Log.d(tag,"do not have Token");
  }

  @Override
  public void noName() {
    Log.d(tag,AccountUtil.getMasterCount()+"::master Count");
    // The settings screen opens only when a master exists and the view is still attached.
    if (getActivityView() != null && AccountUtil.getMasterCount()>0){
      SettingUserActivity.launch(context);
      Toaster.show("본인 정보를 입력 해주세요");
    }
  }
}
