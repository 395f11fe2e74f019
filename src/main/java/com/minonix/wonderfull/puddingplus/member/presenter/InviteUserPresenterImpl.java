/*
 * Invites a phone number from the invite screen. It builds an InviteUser request from the phone,
 * controller id and calling code, and picks the language tag from the calling code. The request
 * goes through MemberManagerModel. Each callback first checks that the view is still attached,
 * then hides the loading indicator and reports success with the returned Registed data, or failure
 * with an ApiException.
 */
package com.minonix.wonderfull.puddingplus.member.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.InviteUser;
import com.minonix.wonderfull.puddingplus.bean.Registed;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.member.model.MemberManagerModel;
import com.minonix.wonderfull.puddingplus.member.model.MemberManagerModelImpl;
import com.minonix.wonderfull.puddingplus.member.ui.view.InviteUserView;
import com.minonix.wonderfull.puddingplus.setting.model.SettingModel;
import com.minonix.wonderfull.puddingplus.setting.model.SettingModelImpl;

/**
 * InviteUserPresenterImpl
 */
public class InviteUserPresenterImpl extends BasePresenter<InviteUserView> implements InviteUserPresenter {
    private MemberManagerModel memberManagerModel;
    private SettingModel settingModel;

    public InviteUserPresenterImpl(Context context) {
        memberManagerModel = new MemberManagerModelImpl(context);
        settingModel = new SettingModelImpl(context);
    }

    @Override
    public void inviteUser(final String phone,String mainctl, String pcode) {
        // The view is read here without a null check, unlike in the callbacks, so a view must be
        // attached when inviteUser is called.
        getActivityView().showLoading("");
        InviteUser inviteUser = new InviteUser();
        inviteUser.setMainctl(mainctl);
        inviteUser.setPhone(Util.getPhone(phone));
        inviteUser.setPcode(pcode);
        // The calling code picks the language: "+86" sends "zh", and any other code (for example
        // "+82") sends the other tag. A null pcode throws here, after loading is already shown.
        if (pcode.equals("+86") ){
            inviteUser.setLang("zh");
        }else {
            inviteUser.setLang("wonderful_ko");
        }
        memberManagerModel.inviteUser(inviteUser, new CommonResponseCallback.Listener<Registed>() {
            @Override
            public void onResponse(BaseResponse<Registed> baseResponse) {
                // The reply can arrive after the view has gone. When the view is null, nothing
                // runs, not even hideLoading.
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    // A reply with no data only hides loading; neither the success nor the error
                    // callback is called.
                    if (baseResponse != null && baseResponse.getData() != null) {
                        getActivityView().inviteUserSuccess(baseResponse.getData(), phone);
                    }
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable throwable) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    ApiException e = ApiUtil.getApiException(throwable);
                    // The invited phone number is attached to the exception so the error handler
                    // knows which number failed.
                    e.setString(phone);
                    getActivityView().inviteUserError(e);
                }
            }
        });
    }
}
