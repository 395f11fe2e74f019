/*
 * Runs the add-baby screen's three server calls through a BindModel and reports each outcome to
 * the attached view. Each method builds its request and hands it to the model with a success
 * listener and an error listener, then returns at once. Results arrive later through those
 * listeners. Each listener looks up the view again and skips it when getActivityView() returns
 * null. Errors are turned into ApiException by ApiUtil before they reach the view, while
 * exceptions thrown inside a success listener are caught and only printed.
 */
package com.minonix.wonderfull.puddingplus.bind.presenter;

import android.content.Context;
import android.util.Log;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.pudding.configwifi.data.BabyInfoData;
import com.minonix.wonderfull.puddingplus.bean.AddBabyInfoReq;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.UploadBabyAvatarData;
import com.minonix.wonderfull.puddingplus.bind.model.BindModel;
import com.minonix.wonderfull.puddingplus.bind.model.BindModelImpl;
import com.minonix.wonderfull.puddingplus.bind.ui.view.AddBabyInfoActivityView;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import java.util.List;

public class AddBabyInfoActivityPresenterImpl extends BasePresenter<AddBabyInfoActivityView>
                                                      implements AddBabyInfoActivityPresenter {
  /**
   * Created once in the constructor from the given Context and used by all three requests.
   */
  private BindModel bindModel;

  public AddBabyInfoActivityPresenterImpl(Context context) {
    bindModel = new BindModelImpl(context);
  }

  @Override public void addBabyInfo(final String babyName, final String babyBirthdayArray,
      final String babyGender) {
    // The caller's values go into the request unchanged; the birthday string is not parsed or
    // checked here.
    AddBabyInfoReq addBabyInfoReq = new AddBabyInfoReq();
    addBabyInfoReq.setNickname(babyName);
    addBabyInfoReq.setBirthday(babyBirthdayArray);
    addBabyInfoReq.setSex(babyGender);
    // The master id comes from the current account, not from the caller.
    addBabyInfoReq.setMainctl(AccountUtil.getCurrentMasterId());
    bindModel.addBabyInfo(addBabyInfoReq, new CommonResponseCallback.Listener<Object>() {
      @Override public void onResponse(BaseResponse<Object> response) {
        try {
          if (getActivityView() != null) {
            // The response body is ignored; the view gets back the same three values it passed in.
            getActivityView().addBabyInfoSuccess(babyName, babyBirthdayArray, babyGender);
          }
        } catch (Exception e) {
          // A failure inside the view callback is logged here so it does not escape into the
          // network listener.
          Log.d("onResponse", "Exception");
          e.printStackTrace();
        }
      }
    }, new CommonResponseCallback.ErrorListener() {
      @Override public void onErrorResponse(Throwable e) {
        if (getActivityView() != null) {
          ApiException apiException = ApiUtil.getApiException(e);
          getActivityView().addBabyInfoError(apiException);
        }
      }
    });
  }

  @Override public void getBabyInfo() {
    // Sent with no fields set.
    JuanReqData juanReqData = new JuanReqData();
    bindModel.getBabyInfo(juanReqData, new CommonResponseCallback.Listener<List<BabyInfoData>>() {
      @Override public void onResponse(BaseResponse<List<BabyInfoData>> response) {
        try {
          // A null response or a null data list reaches neither the success nor the error
          // callback, so the view hears nothing.
          if (response != null && response.getData() != null) {
            if (getActivityView() != null) {
              getActivityView().getBabyInfoSuccess(response.getData());
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }, new CommonResponseCallback.ErrorListener() {
      @Override public void onErrorResponse(Throwable e) {
        if (getActivityView() != null) {
          ApiException apiException = ApiUtil.getApiException(e);
          getActivityView().getBabyInfoError(apiException);
        }
      }
    });
  }

  @Override public void uploadBabyImage(final String imagePath) {
    if (getActivityView() != null) {
      getActivityView().showLoading("");
    }
    bindModel.uploadBabyImage(imagePath, new CommonResponseCallback.Listener<UploadBabyAvatarData>() {
      @Override public void onResponse(BaseResponse<UploadBabyAvatarData> response) {
        try {
          if (getActivityView() != null) {
            // Loading is hidden before the data check, so the spinner closes even when the reply
            // carries no data.
            getActivityView().hideLoading();
          }
          if (response != null && response.getData() != null) {
            if (getActivityView() != null) {
              getActivityView().uploadBabyImageSuccess(response.getData(), imagePath);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }, new CommonResponseCallback.ErrorListener() {
      @Override public void onErrorResponse(Throwable e) {
        // If the view is gone, neither hideLoading nor the error callback runs.
        if (getActivityView() != null) {
          getActivityView().hideLoading();
          ApiException apiException = ApiUtil.getApiException(e);
          getActivityView().uploadBabyImageError(apiException);
        }
      }
    });
  }
}
