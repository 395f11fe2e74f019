/*
 * Sends the SMS verification code for the first step of a password reset. sendValidCode shows
 * loading, builds a ValidCodeReq whose language is picked from the calling code, and hands it to
 * AccountModelImpl. The model answers through one of two callbacks, and each one checks that a
 * view is still attached before it hides loading and reports success or an ApiException.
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
import com.minonix.wonderfull.puddingplus.account.ui.view.ForgetPwdPhoneActivityView;
import com.minonix.wonderfull.puddingplus.bean.ValidCodeData;
import com.minonix.wonderfull.puddingplus.bean.ValidCodeReq;
import com.minonix.wonderfull.puddingplus.utils.Log;

/**
 * Function     : 忘记密码第一步发短信验证
 */
public class ForgetPwdPhoneActivityPresenterImpl
    extends BasePresenter<ForgetPwdPhoneActivityView>
    implements ForgetPwdPhoneActivityPresenter {
  private AccountModel accountModel;

  public ForgetPwdPhoneActivityPresenterImpl(Context context) {
    accountModel = new AccountModelImpl(context);
  }

  @Override
  public void sendValidCode(String phone, String pcode) {
    if (getActivityView() != null) {
      getActivityView().showLoading("");
    }
    final ValidCodeReq req = new ValidCodeReq();
    req.setPhone(phone);
    // Usage is always "password" in this flow; the phone and calling code are passed through
    // exactly as the caller gave them.
    req.setUsage("password");
    req.setPcode(pcode);
    // Language follows the calling code: exactly "+86" gives "zh", and any other value, such as
    // "+82" or an empty string, gives "wonderful_ko". pcode must be non-null because equals is
    // called on it.
    if (pcode.equals("+86")) {
      req.setLang("zh");
    } else {
      req.setLang("wonderful_ko");
    }
    Log.d("q1q1",req.getPcode()+":"+req.getPhone()+":"+req.getUsage()+":"+req.getLang()+"::ForgetPwdPhoneActivityPresenterImpl");
    accountModel.sendValidCode(req, new CommonResponseCallback.Listener<ValidCodeData>() {
      @Override
      public void onResponse(BaseResponse<ValidCodeData> response) {
        try {
          if (getActivityView() != null) {
            getActivityView().hideLoading();
          }
          // A response with null data hides loading but calls neither sendVCodeSuccess nor
          // sendVCodeError, so the view gets no result for it.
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
      public void onErrorResponse(Throwable throwable) {
        // When the view has detached, the throwable is dropped without being converted; otherwise
        // it is turned into an ApiException for the view.
        if (getActivityView() != null) {
          getActivityView().hideLoading();
          ApiException error = ApiUtil.getApiException(throwable);
          getActivityView().sendVCodeError(error);
        }
      }
    });
  }
}
