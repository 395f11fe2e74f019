/*
 * Logs the user out. logout first clears every notification and the stored phone number. It then
 * either tells the view to leave at once or sends a logout request through AccountModelImpl and
 * reports the result.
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
import com.minonix.wonderfull.puddingplus.account.ui.view.MyAccountActivityView;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.push.NotifyUtil;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;

/**
 * Function     : Logic for MyAccountActivity
 */

public class MyAccountActivityPresenterImpl
    extends BasePresenter<MyAccountActivityView>
    implements MyAccountActivityPresenter {
    private Context context;
  private AccountModel accountModel;

  public MyAccountActivityPresenterImpl(Context context) {
    accountModel = new AccountModelImpl(context);
    this.context = context;
  }

  @Override
  public void logout(boolean skipCheck) {
  //클라이언트 통지 모두 삭제
    NotifyUtil.clearAllNotify();
    //저장된 전화번호 지우기
    SharedPrefManager.getInstance(context).deletePhoneNum();
    // The local clearing above runs in both branches and before any server call, so notifications
    // and the saved phone are already gone even when the server logout fails.
    if (skipCheck) {
      if (getActivityView() != null) {
        getActivityView().logoutDirect();
      }
    } else {
      if (getActivityView() != null) {
        getActivityView().showLoading("");
      }
      // The request is an empty JuanReqData; no fields are set on it here.
      JuanReqData data = new JuanReqData();
      accountModel.logout(data, new CommonResponseCallback.Listener<Object>() {
        @Override
        public void onResponse(BaseResponse<Object> response) {
          try {
            if (getActivityView() != null) {
              getActivityView().hideLoading();
              getActivityView().logoutSuccess();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }, new CommonResponseCallback.ErrorListener() {
        @Override
        public void onErrorResponse(Throwable throwable) {
          if (getActivityView() != null) {
            getActivityView().hideLoading();
            ApiException error = ApiUtil.getApiException(throwable);
            getActivityView().logoutError(error);
          }
        }
      });
    }
  }
}
