/*
 * Implements AccountModel by handing each request, unchanged, to the shared ApiHelper instance,
 * together with the Context this object was built with. No method transforms data, checks input or
 * keeps state of its own. The only field used is the context inherited from AbstractServiceImpl,
 * which the constructor passes up. Results and failures reach the caller only through the listener
 * and error listener it supplied, because those go straight to ApiHelper.
 */
package com.minonix.wonderfull.puddingplus.account.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.LoginReq;
import com.minonix.wonderfull.puddingplus.bean.RegisterReq;
import com.minonix.wonderfull.puddingplus.bean.ResetDataReq;
import com.minonix.wonderfull.puddingplus.bean.UploadUserAvatarData;
import com.minonix.wonderfull.puddingplus.bean.ValidCodeData;
import com.minonix.wonderfull.puddingplus.bean.ValidCodeReq;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class AccountModelImpl extends AbstractServiceImpl implements AccountModel {

    /**
     * The superclass stores the context, and every ApiHelper call below receives it. Each
     * instance's requests therefore run with the context it was created with; each presenter shown
     * builds its own instance in its constructor.
     */
    public AccountModelImpl(Context context) {
        super(context);
    }

    @Override
    public void login(LoginReq req, CommonResponseCallback.Listener<LoginData> listener, CommonResponseCallback.ErrorListener errorListener) {
        // ApiHelper.getInstance() is looked up on every call rather than cached, so each method
        // uses whatever instance it returns at that moment.
        ApiHelper.getInstance().login(context, req, listener, errorListener);
    }

    @Override
    public void register(RegisterReq req, CommonResponseCallback.Listener<LoginData> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().register(context, req, listener, errorListener);
    }

    @Override
    public void sendValidCode(ValidCodeReq req, CommonResponseCallback.Listener<ValidCodeData> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().sendValidCode(context, req, listener, errorListener);
    }

    @Override
    public void resetPwd(ResetDataReq req, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().resetPwd(context, req, listener, errorListener);
    }

    @Override
    public void logout(JuanReqData data, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().logout(context, data, listener, errorListener);
    }

    @Override
    public void updateUserName(JuanReqData data, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        // The JuanReqData parameter accepts any subclass, such as the UpdateUserName built for
        // role changes, and that object reaches ApiHelper with its own fields intact.
        ApiHelper.getInstance().updateUserName(context, data, listener, errorListener);
    }

    @Override
    public void updatePwd(JuanReqData data, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().updatePwd(context, data, listener, errorListener);
    }

    @Override
    public void updatePhone(JuanReqData data, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().updatePhone(context, data, listener, errorListener);
    }

    @Override
    public void checkRegister(JuanReqData data, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().checkRegister(context, data, listener, errorListener);
    }

    @Override
    public void uploadUserImage(String file, CommonResponseCallback.Listener<UploadUserAvatarData> listener, CommonResponseCallback.ErrorListener errorListener) {
        // The file string is forwarded exactly as given; nothing here checks that it is non-empty
        // or names an existing file.
        ApiHelper.getInstance().uploadUserImage(context, file, listener, errorListener);
    }

    @Override
    public void updateAvatar(JuanReqData data, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().updateAvatar(context, data, listener, errorListener);
    }


}
