/*
 * Drives the member management screen. Each action shows loading, builds a request bean from the
 * User and MasterDetail passed in, and sends it through MemberManagerModel, or through
 * SettingModel for the manager transfer. On reply, every callback checks that the view is still
 * attached, hides loading and calls the matching success or error method. Success handlers echo
 * back the caller's own arguments rather than data from the response. The one exception is the
 * manager transfer, which also changes the cached MasterDetail through AccountUtil.
 */
package com.minonix.wonderfull.puddingplus.member.presenter;

import android.content.Context;
import android.util.Log;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.pudding.model.data.User;
import com.minonix.wonderfull.puddingplus.bean.DelUser;
import com.minonix.wonderfull.puddingplus.bean.InviteUser;
import com.minonix.wonderfull.puddingplus.bean.Registed;
import com.minonix.wonderfull.puddingplus.bean.TransManagerReq;
import com.minonix.wonderfull.puddingplus.bean.UpdateUserName;
import com.minonix.wonderfull.puddingplus.bean.UpdateUserRemark;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.member.model.MemberManagerModel;
import com.minonix.wonderfull.puddingplus.member.model.MemberManagerModelImpl;
import com.minonix.wonderfull.puddingplus.member.ui.view.MemberManagerView;
import com.minonix.wonderfull.puddingplus.setting.model.SettingModel;
import com.minonix.wonderfull.puddingplus.setting.model.SettingModelImpl;

public class MemberManagerPresenterImpl extends BasePresenter<MemberManagerView> implements MemberManagerPresenter {
    private MemberManagerModel memberManagerModel;

    /**
     * Used only by transManager; the other actions go through memberManagerModel.
     */
    private SettingModel settingModel;

    private static final String logTag = MemberManagerPresenterImpl.class.getSimpleName();

    public MemberManagerPresenterImpl(Context context) {
        memberManagerModel = new MemberManagerModelImpl(context);
        settingModel = new SettingModelImpl(context);
    }


    @Override
    public void inviteUser(final String phone, String othernetId) {
        getActivityView().showLoading("");
        InviteUser inviteUser = new InviteUser();
        inviteUser.setMainctl(othernetId);
        inviteUser.setPhone(Util.getPhone(phone));
        memberManagerModel.inviteUser(inviteUser, new CommonResponseCallback.Listener<Registed>() {
            @Override
            public void onResponse(BaseResponse<Registed> baseResponse) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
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
                    getActivityView().inviteUserError(e);
                }
            }
        });
    }

    @Override
    public void deleteUser(final User user, MasterDetail masterDetail) {
        // The request names the controller by masterDetail's id and the member by user id. The
        // same User object is returned on success and on error so the view can find that member's
        // row.
        getActivityView().showLoading("");
        DelUser delUser = new DelUser();
        delUser.setMainctl(masterDetail.getId());
        delUser.setUserId(user.getUserId());
        memberManagerModel.deleteUser(delUser, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> baseResponse) {
                // Any exception thrown by the view's success handlers is printed and swallowed, so
                // a failing UI update does not escape the network callback.
                try{
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                        getActivityView().deleteUserSuccess(user);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable throwable) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    ApiException e = ApiUtil.getApiException(throwable);
                    getActivityView().deleteUserError(e, user);
                }
            }
        });
    }

    @Override
    public void updateUserRemark(final User user, final String newName, MasterDetail masterDetail) {
        getActivityView().showLoading("");
        UpdateUserRemark userRemark = new UpdateUserRemark();
        userRemark.setMainctl(masterDetail.getId());
        userRemark.setUserId(user.getUserId());
        userRemark.setNewName(newName);
        memberManagerModel.updateUserRemark(userRemark, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> baseResponse) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().updateUserRemarkSuccess(user, newName);
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable throwable) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    ApiException e = ApiUtil.getApiException(throwable);
                    getActivityView().updateUserRemarkError(e);
                }
            }
        });
    }

    @Override
    public void updateUserName(final User user, final String newName) {
        getActivityView().showLoading("");
        UpdateUserName userName = new UpdateUserName();
        userName.setName(newName);
        memberManagerModel.updateUserName(userName, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> baseResponse) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().updateUserNameSuccess(user, newName);
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable throwable) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    ApiException e = ApiUtil.getApiException(throwable);
                    getActivityView().updateUserNameError(e);
                }
            }
        });
    }


    @Override
    public void transManager(final User newManager, final MasterDetail detail) {
        getActivityView().showLoading("");
        TransManagerReq req = new TransManagerReq();
        req.setOtherid(newManager.getUserId());
        Log.d("JaneDoe:::"+logTag,"otherUserId : "+newManager.getUserId());
        settingModel.transManager(req, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> baseResponse) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    // Updates the local member list instead of fetching it again. The signed-in
                    // account's entry loses the manager flag, the new manager's entry gains it,
                    // and every other entry is left as is. Example: users A (signed in), B and C
                    // with B as target gives A=false, B=true, C unchanged. The signed-in check
                    // runs first, so if the target is the signed-in account, that entry ends up
                    // false.
                    for(User user : detail.getUsers()){
                        Log.d("JaneDoe:::"+logTag,"masterDetail : "+user.getUserId());
                        Log.d("JaneDoe:::"+logTag,"AccountUtil.getUserId() : "+AccountUtil.getUserId());
                        if(AccountUtil.getUserId().equals(user.getUserId())){
                            user.setManager(false);
                        }else {
                            if(newManager.getUserId().equals(user.getUserId())){
                                user.setManager(true);
                            }
                        }
                    }
                    // Stores the changed detail before notifying the view, so code that reads
                    // AccountUtil from transManagerSuccess already sees the new manager.
                    AccountUtil.setMasterDetail(detail);
                    getActivityView().transManagerSuccess();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable throwable) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    ApiException e = ApiUtil.getApiException(throwable);
                    // Passes the intended new manager back so the view can tell which transfer
                    // failed.
                    getActivityView().transManagerError(e,newManager);
                }
            }
        });
    }
}
