/*
 * Declares the account operations a presenter can request: log in, register, send a verification
 * code, reset or change the password, log out, rename, change phone, check registration, upload an
 * avatar image and set it. Every call is asynchronous and returns nothing. It reports through two
 * callbacks: a Listener typed with the payload returned on success, and an ErrorListener that
 * receives a Throwable. Callers therefore update their view from those callbacks, never from a
 * return value.
 */
package com.minonix.wonderfull.puddingplus.account.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.LoginReq;
import com.minonix.wonderfull.puddingplus.bean.RegisterReq;
import com.minonix.wonderfull.puddingplus.bean.ResetDataReq;
import com.minonix.wonderfull.puddingplus.bean.UploadUserAvatarData;
import com.minonix.wonderfull.puddingplus.bean.ValidCodeData;
import com.minonix.wonderfull.puddingplus.bean.ValidCodeReq;

public interface AccountModel extends PlusBaseService {

    /**
     * Login and register both deliver LoginData on success, so one success handler can serve
     * either flow.
     */
    void login(LoginReq req, CommonResponseCallback.Listener<LoginData> listener, CommonResponseCallback.ErrorListener errorListener);

    void register(RegisterReq req, CommonResponseCallback.Listener<LoginData> listener, CommonResponseCallback.ErrorListener errorListener);

    void sendValidCode(ValidCodeReq req, CommonResponseCallback.Listener<ValidCodeData> listener, CommonResponseCallback.ErrorListener errorListener);

    void resetPwd(ResetDataReq req, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    /**
     * Calls that only confirm an outcome use Listener<Object>, so their success payload gives the
     * caller no typed data to read.
     */
    void logout(JuanReqData data, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    void updateUserName(JuanReqData data, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    void updatePwd(JuanReqData data, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    void updatePhone(JuanReqData data, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    void checkRegister(JuanReqData data, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    void uploadUserImage(String file, CommonResponseCallback.Listener<UploadUserAvatarData> listener, CommonResponseCallback.ErrorListener errorListener);

    void updateAvatar(JuanReqData data, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);


}
