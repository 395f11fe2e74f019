/*
 * Popup that invites a user by phone number into a member list and gives them a role. confirm
 * checks the phone number and the chosen role, then shows a confirmation dialog; accepting it
 * calls inviteUserPresenter.inviteUser. The presenter answers through inviteUserSuccess or
 * inviteUserError. If the invited number is not yet registered, an SMS invitation is opened and
 * the popup closes. Otherwise registerInvitedUserPresenter registers the user and reports back
 * through RegisterSuccess or error. The country code picked in AreaCodeActivity is kept in
 * countryCode and sent with the invite.
 */
package com.minonix.wonderfull.puddingplus.member.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.area.ui.activity.AreaCodeActivity;
import com.minonix.wonderfull.puddingplus.bean.Registed;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.common.dialog.PopupFragment;
import com.minonix.wonderfull.puddingplus.member.presenter.InviteUserPresenter;
import com.minonix.wonderfull.puddingplus.member.presenter.InviteUserPresenterImpl;
import com.minonix.wonderfull.puddingplus.member.presenter.RegisterInvitedUserPresenter;
import com.minonix.wonderfull.puddingplus.member.presenter.RegisterInvitedUserPresenterImpl;
import com.minonix.wonderfull.puddingplus.member.ui.view.InviteUserView;
import com.minonix.wonderfull.puddingplus.member.ui.view.RegisterInvitedUserView;

public class InviteUserPopupFragment extends PopupFragment implements InviteUserView, RegisterInvitedUserView {


  @Bind(R.id.cancel)
  Button cancel;

  @Bind(R.id.confirm)
  Button confirm;

  @Bind(R.id.phone)
  EditText mPhone;

  @Bind(R.id.rg_role)
  RadioGroup radioGroup;
  /**
   * Set in onCreate by casting the host activity, so this popup must be shown from a
   * MemberManagerActivity, or the cast throws.
   */
  MemberManagerActivity memberActivity;
  InviteUserPresenter inviteUserPresenter;
  private RegisterInvitedUserPresenter registerInvitedUserPresenter;

  private String masterId;

  private CustomDialog customDialog;

  private String role;

  /**
   * 手机号的编号
   **/
  @Bind(R.id.code_name)
  TextView codeName;
  @Bind(R.id.code_show_name)
  TextView codeShowName;
  @Bind(R.id.area_code_layout)
  LinearLayout areaCodeLayout;

  /**
   * Default code used until the user picks another one; confirm only checks number length while it
   * still equals "+82".
   */
  private String countryCode = "+82";
  private String phone;
  private SucListener sucListener;

  @Override
  public int OnCreateTheme() {
    return R.style.AppTheme_Popup_Notification;
  }

  /**
   * Only masterId goes into the arguments, so it is restored with the fragment and read back in
   * onCreate.
   */
  public static InviteUserPopupFragment newInstance(String masterId, MemberManagerActivity activity) {
    Bundle args = new Bundle();
    args.putString("masterId",masterId);
    InviteUserPopupFragment fragment = new InviteUserPopupFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    memberActivity = (MemberManagerActivity) getActivity();
    masterId = getArguments().getString("masterId");
  }

  @Override
  protected int getLayoutResID() {
    return R.layout.dialog_invite_user_layout;
  }

  @Override
  protected void attachPresenter() {
    inviteUserPresenter = new InviteUserPresenterImpl(getActivity());
    inviteUserPresenter.attachView(this);
    // Unlike the invite presenter, this one gets the view through its constructor, so
    // detachPresenter only needs to null it.
    registerInvitedUserPresenter = new RegisterInvitedUserPresenterImpl(getActivity(),this);
  }

  @Override
  protected void detachPresenter() {
    inviteUserPresenter.detachView();
    inviteUserPresenter = null;
    registerInvitedUserPresenter = null;
  }

  @OnClick({R.id.cancel, R.id.confirm,R.id.area_code_layout})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.cancel:
        cancel();
        break;
      case R.id.confirm:
        confirm();
        break;
      case R.id.area_code_layout:
        Intent i = new Intent(memberActivity, AreaCodeActivity.class);
        // Request code 100 is the one onActivityResult checks for.
        startActivityForResult(i,100);
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Applies the pick only when both "code" and "show" extras are present. The "show" text
    // becomes countryCode, and "name" may still be null.
    if(requestCode == 100 && memberActivity.RESULT_OK == resultCode && data.getStringExtra("code") != null && data.getStringExtra("show") != null){
      String show = data.getStringExtra("show");
      String name = data.getStringExtra("name");
      codeShowName .setText(show);
      codeName.setText(name);
      countryCode = show;
    }
  }

  /**
   * 取消
   */
  public void cancel() {
    dismissAllowingStateLoss();
  }

  /**
   * 确定
   */
  public void confirm() {
    phone = mPhone.getText().toString();
    if (TextUtils.isEmpty(phone)) {
      Toaster.show(R.string.empty_phone);
      return;
    } else {
      // For "+82" the value Util.getPhone returns must be exactly 11 characters. Other country
      // codes are not length-checked.
      if(countryCode.equals("+82") && 11 != Util.getPhone(phone).length()){
        Toaster.show(R.string.phone_len_error);
        return;
      }
    }
    // Maps the checked radio button to the role string later sent on registration. With no button
    // checked, the user is prompted and nothing is sent.
    switch (radioGroup.getCheckedRadioButtonId()) {
      case R.id.rb_03:
        role = "3";
        break;
      case R.id.rb_04:
        role = "4";
        break;
      default:
        Toaster.show(R.string.set_role);
        return;
    }
    // Hides any earlier confirmation before a new one replaces the reference.
    if (customDialog != null && customDialog.isShowing()) {
      customDialog.hide();
    }
    customDialog = new CustomDialog(memberActivity);
    customDialog.setTitle(R.string.title_notify);
    customDialog.setMessage(memberActivity.getString(R.string.invite_mem_sure, phone));
    customDialog.setCancel(R.string.butn_cancel, null);
    customDialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Uses the phone field captured above, not a fresh read of the EditText.
        inviteUser(phone);
      }
    });
    customDialog.show();
  }

  public void setPhoneNum(String phone) {
    mPhone.setText(phone);
  }

  private void inviteUser(String phone) {
    // Skips the invite when the presenter has already been detached.
    if (customDialog != null && customDialog.isShowing()) {
      customDialog.hide();
    }
    if (inviteUserPresenter != null) {
      inviteUserPresenter.inviteUser(phone, masterId,countryCode);
    }
  }

  @Override
  public void showLoading(String message) {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void showError(String msg) {
    Toaster.show(msg);
  }

  @Override
  public void showEmpty(String emptyTip) {

  }

  public void setSucListener(SucListener listener){
    sucListener = listener;
  }

  @Override
  public void RegisterSuccess() {
    Log.d("InviteUserDialog","successfully registered");
    // sucListener must have been set via setSucListener before registration finishes.
    sucListener.success(phone);
  }

  @Override
  public void error(String message) {
    Log.d("InviteUserDialog",message + "::error");
    Toaster.show(R.string.not_saved);
  }

  /**
   * A non-null result whose user is not registered leads to an SMS invite. A null result or an
   * already registered user falls through to registration with role.
   */
  @Override
  public void inviteUserSuccess(Registed registed,String phone) {
    if(registed != null && !registed.isRegisted()){
      //提示用户发送短信给被邀者
      Toaster.show(R.string.invite_send_sms_tip);
      Util.openSms(Util.getPhone(phone),R.string.invite_content,getActivity());
      dismissAllowingStateLoss();
    }else{
      // Registration uses AccountUtil's current master id and not the masterId argument.
      registerInvitedUserPresenter.registerInvitedUser(AccountUtil.getCurrentMasterId(),phone,role);
    }
  }

  @Override
  public void inviteUserError(ApiException e) {
    // Uses the error code's mapped message if there is one, and otherwise the generic invite
    // failure text.
    if (e == null) {
      Toaster.show(R.string.invite_user_failed);
    } else {
      String errorMsg = ErrorCodeData.getErrorMsg(e.getErrorCode());
      if (!TextUtils.isEmpty(errorMsg)) {
        Toaster.show(errorMsg);
      } else {
        Toaster.show(R.string.invite_user_failed);
      }
    }
  }

  public interface SucListener{
    void success(String phone);
  }
}
