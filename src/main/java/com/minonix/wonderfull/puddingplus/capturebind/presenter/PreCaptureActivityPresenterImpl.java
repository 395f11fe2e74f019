/*
 * Drives the pre-capture bind screen by sending a QR-code bind request through CaptureBindModel
 * and by registering a guardian's phone and role against a device serial through the ApiService
 * from UrlManager. Results go back to the PreCaptureActivityView, and the callbacks check that a
 * view is attached before calling it. When registration fails with status 1000 or an unlisted
 * status, it fetches the serial's guardian list and asks DisconnectUserPresenter to check each
 * guardian. The presenter also acts as that presenter's DisconnectUserView, so disconnect results
 * come back to the last three methods.
 */
package com.minonix.wonderfull.puddingplus.capturebind.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.appcommon.util.Toaster;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.bean.MasterDatailError;
import com.minonix.wonderfull.puddingplus.bean.QRcodeBindReq;
import com.minonix.wonderfull.puddingplus.capturebind.model.CaptureBindModel;
import com.minonix.wonderfull.puddingplus.capturebind.model.CaptureBindModelImpl;
import com.minonix.wonderfull.puddingplus.capturebind.ui.view.PreCaptureActivityView;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.setting.presenter.DisconnectUserPresenter;
import com.minonix.wonderfull.puddingplus.setting.presenter.DisconnectUserPresenterImpl;
import com.minonix.wonderfull.puddingplus.setting.ui.view.DisconnectUserView;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * PreCaptureActivity中presenter
 */

public class PreCaptureActivityPresenterImpl extends BasePresenter<PreCaptureActivityView>implements
        PreCaptureActivityPresenter, DisconnectUserView{

    private static final String tag = PreCaptureActivityPresenterImpl.class.getSimpleName();

    private CaptureBindModel captureBindModel;
    private ApiService apiService;
    private String guardianTel;
    private String serialNumber;

    private DisconnectUserPresenter disconnectUserPresenter;
    private LoginData loginData;

    public PreCaptureActivityPresenterImpl(Context context) {
        captureBindModel = new CaptureBindModelImpl(context);
        // Passes this presenter as the DisconnectUserView, so results of the checks started in
        // getGuardianInfo arrive in disconnectSuccess, transferPermissionSuccess and error.
        disconnectUserPresenter = new DisconnectUserPresenterImpl(context,this);
        loginData = SerialUtil.readLoginData();
    }

    @Override
    public void qrcodeBindDasom(final String serial, String tel, String role) {
        // The service is fetched again on every call rather than once in the constructor, and
        // getGuardianInfo does the same.
        apiService = UrlManager.getService();
        WLog.d("DevTag:::"+tag,serial+":::"+tel+":::"+role);
        // These values are stored in fields, but the callbacks below use the final parameter
        // serial instead.
        serialNumber = serial;
        this.guardianTel = tel;
        JSONObject obj = new JSONObject();
        // A JSONException here is only printed, so the request is still sent with whatever keys
        // were put before it.
        try {
            obj.put("PUDDING_SERIALNUM",serial);
            obj.put("GUARDIAN_TEL",tel);
            obj.put("GUARDIAN_ROLE",role);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiService.registerDasom(obj.toString()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // If the view has detached, the response is dropped entirely, including the
                    // guardian lookup on error codes.
                    if (getActivityView() != null) {
                        if (response.isSuccessful()) {
                            JSONObject registerObject = new JSONObject(response.body().toString());
                            String statusCode = registerObject.getString("status_code");
                            // A successful HTTP response whose status_code is anything other than
                            // "0" falls through with no toast and no view callback.
                            if ("0".equals(statusCode)) {
                                WLog.d("DevTag:::"+tag, "status_code 0 : ");
                                Toaster.show("연동되었습니다");
                                getActivityView().qrcodeBindDasomSuccess();
                            }
                        } else {
                            // Spaces become underscores before parsing, so the message strings
                            // read below carry underscores in place of spaces.
                            String errorBodyString = response.errorBody().string().replaceAll(" ", "_");
                            JSONObject errorBodyObject = new JSONObject(errorBodyString);
                            Logger.d(errorBodyObject);
                            String statusCode = errorBodyObject.getString("status_code");
                            // Status 1000 shows the server's message and starts the guardian
                            // lookup, but gives the view neither a success nor an error callback.
                            if ("1000".equals(statusCode)) {
                                String message = errorBodyObject.getString("message");
                                WLog.d("DevTag:::"+tag, "status_code 1000 : " + message);
                                getGuardianInfo(serial);
                                Toaster.show(message);
                            } else if ("1007".equals(statusCode)) {
                                String message = errorBodyObject.getString("message");
                                WLog.d("DevTag:::"+tag, "status_code 1007 : " + message);
                                getActivityView().qrcodeBindDasomSuccess();
                            } else {
                                String message = errorBodyObject.getString("message");
                                WLog.d("DevTag:::"+tag, "status_code -1 : " + message);
                                Toaster.show("연동이 되지 않았습니다. 다시 한번 확인해주세요");
                                getGuardianInfo(serial);
                                getActivityView().qrcodeBindDasomError();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure, such as a missing status_code or message key, lands here
                    // and shows a toast but calls neither view callback.
                    e.printStackTrace();
                    Toaster.show("오류가 발생하여 다솜이와 연동이 제대로 되지 않았습니다. 연동해제 후 다시 연동해주세요.");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                WLog.d("DevTag:::"+tag, "onFailure!!");
                // Like onResponse, this checks for a detached view before calling it.
                if (getActivityView() != null) {
                    getActivityView().qrcodeBindDasomError();
                }
            }
        });
    }
    @Override
    public void getGuardianInfo(final String serial){
        // Sends only PUDDING_SERIALNUM, and the reply is never passed to the view; it is used only
        // to start disconnect checks.
        apiService = UrlManager.getService();
        JSONObject obj = new JSONObject();
        WLog.d("DevTag:::"+tag,"serial::"+serial);
        try {
            obj.put("PUDDING_SERIALNUM",serial);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiService.getGuardianInfo(obj.toString()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try{
                    // A null body, such as on an HTTP error, throws NullPointerException, which is
                    // caught by the handler below.
                    JSONObject obj = new JSONObject(response.body().toString());
                    WLog.d("DevTag:::"+tag,obj.toString()+"::disconnectUser");
                    String statusCode = obj.getString("status_code");
                    if("0".equals(statusCode)){
                        JSONArray listArray = obj.getJSONArray("guardian_list");
                        // Each guardian triggers its own check with the same serial, so a list of
                        // two entries gives two disConnectUserCheck calls and an empty list gives
                        // none.
                        for(int i = 0; i < listArray.length();i++) {
                            Log.d("DevTag:::"+tag, "guardian_list :: " + listArray.getJSONObject(i).toString());
                            Log.d("DevTag:::"+tag, "GUARDIAN_TEL :: " + listArray.getJSONObject(i).optString("GUARDIAN_TEL"));
                            // optString yields an empty string when an entry has no GUARDIAN_TEL,
                            // and that empty value is still passed on.
                            disconnectUserPresenter.disConnectUserCheck(serial, listArray.getJSONObject(i).optString("GUARDIAN_TEL"));
                        }
                    } else {
                        // A non-zero status is only logged, so nothing reaches the view or the
                        // user.
                        String message = obj.getString("message");
                        WLog.d("DevTag:::"+tag,"error:: "+message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure shows the same fixed toast as an unlisted bind status and
                // leaves the view alone.
                Toaster.show("연동이 되지 않았습니다. 다시 한번 확인해주세요");
                WLog.d("DevTag:::"+tag,"failed...");
            }
        });
    }

    @Override
    public void qrcodeBindReq(String requestUrl) {
        //loading
        if(getActivityView() != null){
            // Loading is shown here and hidden first in both the success and error callbacks, as
            // long as a view is attached.
            getActivityView().showLoading("");
        }
        QRcodeBindReq request = new QRcodeBindReq();
        // The requestUrl is the only field set on the request object.
        request.setRequestUrl(requestUrl);
        captureBindModel.qrcodeBindReq(request, new CommonResponseCallback.Listener<MasterDatailError>() {
            @Override
            public void onResponse(BaseResponse<MasterDatailError> response) {
                try {
                    if(getActivityView() != null){
                        getActivityView().hideLoading();
                    }
                    // A null response or null data hides the loading indicator but sends nothing
                    // else to the view.
                    if(null!=response && response.getData()!=null){
                        if(getActivityView() != null){
                            getActivityView().qrcodeBindReqSuccess(response.getData());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable throwable) {
                if(getActivityView() != null){
                    getActivityView().hideLoading();
                    // ApiUtil converts the raw throwable into the ApiException that the view's
                    // error callback takes.
                    ApiException exception = ApiUtil.getApiException(throwable);
                    getActivityView().qrcodeBindReqError(exception);
                }
            }
        });
    }

    @Override
    public void disconnectSuccess(boolean b) {
        WLog.d("QR연동 성공");

    }
    @Override
    public void transferPermissionSuccess() {

    }

    @Override
    public void error(String message) {

    }
}
