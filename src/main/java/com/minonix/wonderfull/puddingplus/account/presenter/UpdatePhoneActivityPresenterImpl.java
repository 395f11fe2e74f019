/*
 * Runs the phone-change flow against AccountModel. sendValidCode asks for a code with usage
 * "modify-phone". updatePhone then submits the new number, the trimmed code, the transformed
 * password and the prefix under the stored user id. Both requests pick language "zh" for "+86" and
 * "wonderful_ko" for any other prefix. checkRegister shows no loading and reports its errors
 * through sendVCodeError, the same callback that code sending uses.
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
import com.minonix.wonderfull.puddingplus.account.ui.view.UpdatePhoneActivityView;
import com.minonix.wonderfull.puddingplus.bean.CheckRegist;
import com.minonix.wonderfull.puddingplus.bean.UpdatePhoneReq;
import com.minonix.wonderfull.puddingplus.bean.ValidCodeData;
import com.minonix.wonderfull.puddingplus.bean.ValidCodeReq;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.PasswordUtil;
import com.minonix.wonderfull.puddingplus.common.Util;

public class UpdatePhoneActivityPresenterImpl extends BasePresenter<UpdatePhoneActivityView> implements
    UpdatePhoneActivityPresenter {

  AccountModel accountModel;

  public UpdatePhoneActivityPresenterImpl(Context context) {
    this.accountModel = new AccountModelImpl(context);
  }

  @Override
  public void checkRegister(String phone) {
    CheckRegist checkRegist = new CheckRegist();
    checkRegist.setPhone(phone);
    accountModel.checkRegister(checkRegist, new CommonResponseCallback.Listener<Object>() {
      @Override
      public void onResponse(BaseResponse<Object> response) {
        try {
          if (response != null && response.getData() != null
              && getActivityView() != null) {
            getActivityView().checkRegisterSuccess();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }, new CommonResponseCallback.ErrorListener() {
      @Override
      public void onErrorResponse(Throwable t) {
        // Errors share sendVCodeError with sendValidCode, so the view handles both failures in one
        // place.
        if (getActivityView() != null) {
          ApiException exception = ApiUtil.getApiException(t);
          getActivityView().sendVCodeError(exception);
        }
      }
    });
  }

  @Override
  public void sendValidCode(String phone,String pcode) {
    if (getActivityView() != null) {
      getActivityView().showLoading("");
    }

    ValidCodeReq body = new ValidCodeReq();
    // The number goes through Util.getPhone here and in updatePhone, so both requests carry it in
    // the same form.
    body.setPhone(Util.getPhone(phone));
    body.setUsage("modify-phone");
    body.setPcode(pcode);
    // pcode must not be null, since equals is called on it; for example "+82" selects
    // "wonderful_ko".
    if(pcode.equals("+86")){
      body.setLang("zh");
    }else{
      body.setLang("wonderful_ko");
    }
    accountModel.sendValidCode(body, new CommonResponseCallback.Listener<ValidCodeData>() {
      @Override
      public void onResponse(BaseResponse<ValidCodeData> response) {
        try {
          if (getActivityView() != null) {
            getActivityView().hideLoading();
          }
          // Unlike updatePhone, success here also requires non-null data.
          if (response != null && response.getData() != null && getActivityView() != null) {
            getActivityView().sendVCodeSuccess();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }, new CommonResponseCallback.ErrorListener() {
      @Override
      public void onErrorResponse(Throwable t) {
        if (getActivityView() != null) {
          getActivityView().hideLoading();
          ApiException exception = ApiUtil.getApiException(t);
          getActivityView().sendVCodeError(exception);
        }
      }
    });
  }

  @Override
  public void updatePhone(String phone, String code, String password,String pcode) {
    if (getActivityView() != null) {
      getActivityView().showLoading("");
    }
    UpdatePhoneReq body = new UpdatePhoneReq();
    body.setUserId(AccountUtil.getUserId());
    body.setNewPhone(Util.getPhone(phone));
    // Trimming drops spaces typed or pasted around the code; a null code throws before any
    // request.
    body.setValidCode(code.trim());
    // The same transform as on the password screen, so the server can check it against the stored
    // password.
    body.setPassword(PasswordUtil.getJuanPassword(password));
    body.setPcode(pcode);
    if(pcode.equals("+86")){
      body.setLang("zh");
    }else{
      body.setLang("wonderful_ko");
    }
    accountModel.updatePhone(body, new CommonResponseCallback.Listener<Object>() {
      @Override
      public void onResponse(BaseResponse<Object> response) {
        // Any response that reaches this listener counts as success, without checking its data.
        if (getActivityView() != null) {
          getActivityView().hideLoading();
          getActivityView().updatePhoneSucceed();
        }
      }
    }, new CommonResponseCallback.ErrorListener() {
      @Override
      public void onErrorResponse(Throwable t) {
        if (getActivityView() != null) {
          getActivityView().hideLoading();
          ApiException exception = ApiUtil.getApiException(t);
          getActivityView().updatePhoneError(exception);
        }
      }
    });
  }
}
