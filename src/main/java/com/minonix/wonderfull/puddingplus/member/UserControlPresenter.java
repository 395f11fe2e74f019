/*
 * Drives the member screen for the current master device. It builds the fragment, loads the
 * guardian list from the server, and handles the accept, reject and disconnect actions that the
 * fragment reports back. Server calls send JSON bodies through the UrlManager service, and success
 * paths call refreshData, which rebuilds memberList and hands it to the fragment. When the current
 * user leaves, the flow runs a user-count check, then either a manager-transfer dialog or unbind
 * dialogs, then the disconnect presenter, whose disconnectSuccess triggers deleteMaster to clear
 * local data. It also acts as the view for the invite, register and disconnect presenters it
 * creates, so their results arrive through its overridden callbacks.
 */
package com.minonix.wonderfull.puddingplus.member;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.pudding.model.data.User;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.base.CommonFragment;
import com.minonix.wonderfull.puddingplus.base.CommonModel;
import com.minonix.wonderfull.puddingplus.base.CommonPresenter;
import com.minonix.wonderfull.puddingplus.bean.Registed;
import com.minonix.wonderfull.puddingplus.bean.TransManagerReq;
import com.minonix.wonderfull.puddingplus.bean.UnbindPuddingReq;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.IntentUtil;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.common.dialog.UnbindManagerDialog;
import com.minonix.wonderfull.puddingplus.member.model.MemberInfo;
import com.minonix.wonderfull.puddingplus.member.presenter.InviteUserPresenter;
import com.minonix.wonderfull.puddingplus.member.presenter.InviteUserPresenterImpl;
import com.minonix.wonderfull.puddingplus.member.presenter.RegisterInvitedUserPresenter;
import com.minonix.wonderfull.puddingplus.member.presenter.RegisterInvitedUserPresenterImpl;
import com.minonix.wonderfull.puddingplus.member.ui.view.InviteUserView;
import com.minonix.wonderfull.puddingplus.member.ui.view.RegisterInvitedUserView;
import com.minonix.wonderfull.puddingplus.push.NotifyUtil;
import com.minonix.wonderfull.puddingplus.setting.model.SettingModel;
import com.minonix.wonderfull.puddingplus.setting.model.SettingModelImpl;
import com.minonix.wonderfull.puddingplus.setting.presenter.DisconnectUserPresenter;
import com.minonix.wonderfull.puddingplus.setting.presenter.DisconnectUserPresenterImpl;
import com.minonix.wonderfull.puddingplus.setting.ui.view.DisconnectUserView;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;
import com.minonix.wonderfull.puddingplus.utils.reservoir.Reservoir;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment built in asFragCreate is kept in pPFragment and later cast back to UserControlFrag
 * when guardian data arrives.
 */
public class UserControlPresenter  extends CommonPresenter implements InviteUserView,RegisterInvitedUserView ,DisconnectUserView {
  /**
   * Holds the last loaded guardian entries. Only loadGuardians fills it; checkUserCount and
   * showManagerChooser read it.
   */
  private ArrayList<CommonModel> memberList = new ArrayList<>();
  private UserControlActivity.ICallbackToAct callback;
  private InviteUserPresenter inviteUserPresenter;
  private RegisterInvitedUserPresenter registerInvitedUserPresenter;
  private SettingModel settingModel;
  /**
   * Read once when the presenter is built and never reassigned in this class. The unbind dialogs,
   * the manager transfer and disconnectSuccess all use this copy.
   */
  private MasterDetail master = AccountUtil.getCurrentMaster();
  private DisconnectUserPresenter disconnectUserPresenter;
  /**
   * Each helper presenter receives pCon and this presenter as its view. The invite presenter gets
   * the view through attachView, the other two through their constructors.
   */
  public UserControlPresenter(Context con, UserControlActivity.ICallbackToAct callback) {
    super(con);
    this.callback = callback;

    inviteUserPresenter = new InviteUserPresenterImpl(pCon);
    inviteUserPresenter.attachView(this);
      registerInvitedUserPresenter = new RegisterInvitedUserPresenterImpl(pCon, this);
    settingModel = new SettingModelImpl(pCon);
    disconnectUserPresenter=new DisconnectUserPresenterImpl(pCon,this);
  }

  @Override public void abCallback() {

  }

  /**
   * The fragment's init event triggers the first guardian load, so the list appears without an
   * explicit call from the activity.
   */
  @Override public CommonFragment asFragCreate() {
    pPFragment = UserControlFrag.with(new UserControlFrag.ICallbackEvent() {
      @Override public void init() {
        loadGuardians(AccountUtil.getCurrentMasterId());
      }

      @Override public void accept(int role, String invitedUserId) {
        acceptUser(role, invitedUserId);
      }

      @Override public void reject(String invitedUserId) {
        rejectUser(invitedUserId,false);
      }

      // isSelf means the current user is leaving, which goes through the count check and dialogs
      // rather than a direct server call for another member.
      @Override public void disconnect(String invitedUserId, boolean isSelf) {
        if (isSelf){
          checkUserCount();
        } else {
          disconnectUser(invitedUserId);
        }
      }


    });
    return pPFragment;
  }

  /**
   * Uses whichever master is current when called, not the master field.
   */
  protected void refreshData() {
    loadGuardians(AccountUtil.getCurrentMasterId());
  }

  /**
   * Counts the loaded entries of the connected-user view type and compares that count with the one
   * AccountUtil holds. For example, three connected entries against a stored count of two lead to
   * the restart prompt instead of any unbind step.
   */
  private void checkUserCount() {
    int userCount =0;
    for (CommonModel model : memberList) {
      if (model.viewType == CommonModel.VIEW_TYPE_CONNETED_USERS) {
        userCount++;
      }
    }
    WLog.d("q1q1",master.getId()+ AccountUtil.isManager()+ AccountUtil.getUserNum()+"===Connected User:"+userCount);
    if (userCount != AccountUtil.getUserNum()) {
      WLog.d("q1q1",AccountUtil.getUserNum()+"===Connected User:"+userCount);
      CustomDialog dialog = new CustomDialog(pCon);
      dialog.setMessage("다솔이와의 연동해제를 위해 먼저 앱을 다시 실행하셔야합니다. 앱을 다시 시작하시겠습니까?");
      dialog.setCancel(R.string.butn_cancel, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface di, int which) {
          di.dismiss();
        }
      });

      dialog.setConfirm("재실행", new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface di, int which) {
          Toaster.show("앱을 재실행합니다.");
          // CLEAR_TASK only takes effect together with NEW_TASK; combined, they drop the existing
          // task and start the launch activity fresh.
          Intent launchIntent = pCon.getPackageManager().getLaunchIntentForPackage(pCon.getPackageName());
          launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
          launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          pCon.startActivity(launchIntent);
        }
      });
      dialog.show();
    } else {
      // Only a manager who shares the device with other users must hand over the role first. A
      // sole user or a non-manager goes straight to the unbind dialogs.
      if (AccountUtil.isManager() && AccountUtil.getUserNum() > 1) {
        showManagerChooser();
      } else {
        showUnbindDialog(AccountUtil.isManager(),false);
      }
    }
  }

  /**
   * Asks the server to remove another member from the current master. The body carries the serial
   * and the member id, and the caller's phone goes in the userTel header. Network failure is only
   * logged, with no toast.
   */
  private void disconnectUser(String userId) {
    JSONObject data=new JSONObject();
    try {
      data.put("PUDDING_SERIALNUM", AccountUtil.getCurrentMasterId());
      data.put("INVITED_USER", userId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HashMap<String,String> headers=new HashMap<>();
    headers.put("Content-Type","application/json;charset=utf8");
    headers.put("userTel",AccountUtil.getLoginData().getPhone());
    Logger.d(data);
    UrlManager.getService().askDisconnect(headers,data.toString()).enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        Logger.d(response.raw());
        try {
          // response.body() is null for non-2xx responses, so that case is reported as a failure
          // before parsing.
          if (response.body() == null) {
            Toaster.show("연동해제에 실패 했습니다.");
            return;
          }
          // The Gson body is turned into an org.json object through its string form. A missing
          // status_code throws, and the exception lands in the catch below.
          JSONObject res=new JSONObject(response.body().toString());
          Logger.d(res);
          // Only status_code "0" counts as success; any other code shows the failure toast.
          if("0".equals(res.getString("status_code"))){
            refreshData();
          }else {
            Toaster.show("연동해제에 실패 했습니다.");
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        WLog.d(TAG, "on failure........");
      }
    });
  }

  /**
   * Fetches the guardian list for masterId and rebuilds memberList from it. Each guardian_list
   * element becomes a MemberInfo built from six string fields, and optString yields empty strings
   * for missing keys.
   */
  private void loadGuardians(String masterId) {
    JSONObject data=new JSONObject();
      try {
          data.put("PUDDING_SERIALNUM", masterId);
      } catch (JSONException e) {
          e.printStackTrace();
      }
    UrlManager.getService().getGuardianInfo(data.toString()).enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        Logger.d(response.raw());
        try {
            // A null body returns before the clear, so the fragment keeps showing its previous
            // list.
            if (response.body() == null) {
              return;
            }
            // Clearing happens before the status check, so a non-"0" status_code still hands the
            // fragment an empty list.
            memberList.clear();
            JSONObject res=new JSONObject(response.body().toString());
            Logger.d(res);
            if("0".equals(res.getString("status_code"))){
              JSONArray jsonArray=res.getJSONArray("guardian_list");
              for (int i = 0; i < jsonArray.length(); i++) {
                  memberList.add(new MemberInfo(
                          jsonArray.optJSONObject(i).optString("GUARDIAN_NAME"),
                          jsonArray.optJSONObject(i).optString("GUARDIAN_TEL"),
                          jsonArray.optJSONObject(i).optString("PUDDING_USERID"),
                          jsonArray.optJSONObject(i).optString("DEVICE_SORT"),
                          jsonArray.optJSONObject(i).optString("GUARDIAN_ROLE"),
                          jsonArray.optJSONObject(i).optString("GUARDIAN_IMG")
                  ));
              }
            }
            ((UserControlFrag) pPFragment).initDB(memberList);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        WLog.d(TAG, "on failure........");
      }
    });
  }


  /**
   * Grants an invited user access with the given role. On status_code "0" it also calls inviteUser
   * for the same id with "+82"; that result arrives in inviteUserSuccess or inviteUserError. The
   * list is then reloaded. Code "1000" gets a toast saying only the user who first registered the
   * device may grant access; other codes get the not-saved toast.
   */
  private void acceptUser(int role, final String invitedUserId) {
    JSONObject data=new JSONObject();
      try {
          data.put("INVITED_USER",invitedUserId);
          data.put("PUDDING_SERIALNUM", AccountUtil.getCurrentMasterId());
          data.put("GUARDIAN_ROLE",role);
      } catch (JSONException e) {
          e.printStackTrace();
      }
      HashMap<String,String> headers=new HashMap<>();
      headers.put("Content-Type","application/json;charset=utf8");
      headers.put("userTel",AccountUtil.getLoginData().getPhone());
      Logger.d(data);
      UrlManager.getService().acceptUser(headers,data.toString()).enqueue(new Callback<JsonObject>() {
          @Override
          public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
              try {
                  // isSuccessful covers HTTP 2xx only; the server's own status_code inside the
                  // body is checked separately.
                  if (response.isSuccessful()) {
                      JSONObject res=new JSONObject(response.body().toString());
                      Logger.d(res);
                      if("0".equals(res.getString("status_code"))) {
                          Toaster.show("성공적으로 다솔이 이용권한을 부여 했습니다.");
                          if (inviteUserPresenter != null) {
                            inviteUserPresenter.inviteUser(invitedUserId, AccountUtil.getCurrentMasterId(), "+82");
                          }
                          refreshData();
                      }else {
                          if("1000".equals(res.getString("status_code"))){
                              Toaster.show("다솔이를 처음 등록한 유저만 요청자에게 다솔이 권한을 줄 수 있습니다.");
                          } else
                          {
                              Toaster.show(R.string.not_saved);
                          }
                      }
                      WLog.d(TAG, res.getString("message"));
                  } else {
                      // Reading the error body can throw IOException, handled by the second catch.
                      Logger.d(response.errorBody().string());
                      // HTTP 500 shows a toast asking the requester to log out and back in; any
                      // other error code gets the not-saved toast.
                      if(500 == response.code()){
                          Toaster.show("문제가 발생했습니다. 요청자가 다솔이앱을 로그아웃 후 다시 로그인 하셔야 진행이 가능합니다.");
                      }else
                          Toaster.show(R.string.not_saved);
                      
                  }
              } catch (JSONException e) {
                  e.printStackTrace();
              } catch (IOException e) {
                  e.printStackTrace();
              }
          }

          @Override
          public void onFailure(Call<JsonObject> call, Throwable t) {
              WLog.d("failed...");
          }
      });

  }

  /**
   * Rejects an invited user for the current master. With registerAfter true, a successful
   * rejection is followed by registerInvitedUser with "0" as its last argument, and
   * RegisterSuccess then reloads the list. With false, the list is reloaded directly. The
   * fragment's reject event passes false; inviteUserError passes true.
   */
  private void rejectUser(final String invitedUserId, final boolean registerAfter) {
    JSONObject data=new JSONObject();
    try {
        data.put("INVITED_USER",invitedUserId);
        data.put("PUDDING_SERIALNUM", AccountUtil.getCurrentMasterId());
    } catch (JSONException e) {
        e.printStackTrace();
    }
    HashMap<String,String> headers=new HashMap<>();
    headers.put("Content-Type","application/json;charset=utf8");
    headers.put("userTel",AccountUtil.getLoginData().getPhone());
    Logger.d(data);
    UrlManager.getService().rejectUser(headers,data.toString()).enqueue(new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            try {
                if (response.isSuccessful()) {
                    JSONObject res=new JSONObject(response.body().toString());
                    Logger.d(res);
                    if("0".equals(res.getString("status_code"))) {
                        if (registerAfter)
                              registerInvitedUserPresenter.registerInvitedUser(AccountUtil.getCurrentMasterId(), invitedUserId, "0");
                          else
                            refreshData();
                    }else {
                        Toaster.show(R.string.not_saved);
                    }
                } else {
                    // Spaces in the error body become underscores before parsing. Its status field
                    // is compared as a string: "500" and "1000" get specific toasts, anything else
                    // the generic one.
                    String error=response.errorBody().string().replaceAll(" ","_");
                    JSONObject res=new JSONObject(error);
                    Logger.d(res);
                    if("500".equals(res.getString("status"))){
                        Toaster.show("문제가 발생했습니다. 요청자가 다솔이앱을 로그아웃 후 다시 로그인 하셔야 진행이 가능합니다.");
                    }else if("1000".equals(res.getString("status"))){
                        Toaster.show("다솔이를 처음 등록한 유저만이 요청을 처리 할 수 있습니다.");
                    } else {
                        Toaster.show(R.string.not_saved);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            WLog.d("failed...");
        }
    });

  }


  /**
   * Hands the manager role to newManager through settingModel. On success, the local master copy
   * is updated and saved, deleteMaster unbinds the current user with clearMessage false, and
   * transManagerSuccess reloads the list. Errors go to transManagerError together with the chosen
   * user.
   */
  public void transManager(final User newManager, final MasterDetail master) {
    TransManagerReq req = new TransManagerReq();
    req.setOtherid(newManager.getUserId());
    settingModel.transManager(req, new CommonResponseCallback.Listener<Object>() {
      @Override public void onResponse(BaseResponse<Object> response) {
        // 权限转移成功
        for (User user : master.getUsers()) {
          if (AccountUtil.getUserId().equals(user.getUserId())) {
            user.setManager(false);
          } else if (newManager.getUserId().equals(user.getUserId())) {
            user.setManager(true);
          }
        }
        AccountUtil.setMasterDetail(master);
        deleteMaster(master, false);
        transManagerSuccess();
      }
    }, new CommonResponseCallback.ErrorListener() {
      @Override public void onErrorResponse(Throwable error) {
        ApiException ex = ApiUtil.getApiException(error);
          transManagerError(ex, newManager);
      }
    });
  }

  /**
   * Unbinds the given master on the server, then clears local data for it before
   * deleteMasterSuccess decides where to navigate. With clearMessage true, the request asks for
   * message clearing only when the current user is manager, and the cached FamilyDynamics entry is
   * also removed.
   */
  public void deleteMaster(final MasterDetail masterDetail, final boolean clearMessage) {
    WLog.d("연동해제 시작");
    UnbindPuddingReq req = new UnbindPuddingReq();
    req.setMainctl(masterDetail.getId());
    if (clearMessage) {
      // When clearMessage is false this setter is never called, so the request keeps its default
      // value.
      req.setClearMessage(AccountUtil.isManager());
    }
    Logger.d(req.getMainctl() + "::" + req.getAppid() + "::" + req.getApp() + "::" + req.getMyid() + "::" + req.getProduction());
    settingModel.deleteMaster(req, new CommonResponseCallback.Listener<Object>() {
      @Override public void onResponse(BaseResponse<Object> response) {
        if (clearMessage) {
          try {
            // The cache key uses the current master id at response time. Any exception from the
            // lookup or delete is swallowed so the unbind still completes.
            if (Reservoir.contains("FamilyDynamics:" + AccountUtil.getCurrentMasterId())) {
              Reservoir.deleteAsync("FamilyDynamics:" + AccountUtil.getCurrentMasterId(), null);
              WLog.d("연동해제 시작 2");
            }
          } catch (Exception e) {
          }
        }
        // Local clearing runs only after the server confirms the unbind; on error no local data is
        // touched.
        SharedPreferencesUtil.setStringValue("homepage_sp_"+masterDetail.getId(), null);
        AccountUtil.setCurrentBabyInfoData(masterDetail.getId(), null);

        AccountUtil.deleteMaster(masterDetail);
        // The homepage cache key below is built from AccountUtil's current master id, read after
        // the deletion above, not from masterDetail.
        IntentUtil.sendReceiverChangeCurrentMaster();
        NotifyUtil.clearAllNotify();
          WLog.d("연동해제 시작 3");
          try {
                Reservoir.delete("homepage_"+ AccountUtil.getCurrentMasterId());
                WLog.d("연동해제 시작 4");
          } catch (IOException e) {
          }
        deleteMasterSuccess();
      }
    }, new CommonResponseCallback.ErrorListener() {
      @Override public void onErrorResponse(Throwable error) {
          ApiException ex = ApiUtil.getApiException(error);
        deleteMasterError(ex);
          WLog.d("연동해제 에러");
      }
    });
  }

  /**
   * Called through the invite presenter after the inviteUser call in acceptUser succeeds; the
   * toast names the user id.
   */
  @Override public void inviteUserSuccess(Registed body, String userId) {
    Toaster.show(userId + "님은 이제 다솔이를 제어하실 수 있습니다.");
  }

  /**
   * A null exception shows the generic failure. For any error code other than -314, the invited
   * user is rejected and then re-registered through rejectUser with registerAfter true. The error
   * message is shown either way.
   */
  @Override public void inviteUserError(ApiException ex) {
      if (ex==null){
          Toaster.show(R.string.invite_user_failed);
      }else{
          Logger.d(Integer.valueOf(ex.getErrorCode()));
          if (ErrorCodeData.ALEADY_BIND_MAINCTRL_CODE != ex.getErrorCode()) {
              // The exception's string value is used as the id of the user to reject.
              rejectUser(ex.getString(),true);
          }
          // If the error-code table has no text for this code, the generic invite failure text is
          // shown instead.
          String msg= ErrorCodeData.getErrorMsg(ex.getErrorCode());
          if (!TextUtils.isEmpty(msg)){
              Toaster.show(msg);
          }else{
                Toaster.show(R.string.invite_user_failed);
          }
      }
  }



  /**
   * Shows the unbind confirmation in up to two steps. For a manager, the first dialog explains
   * message clearing, and either button opens the non-manager dialog: Next passes true, Cancel
   * passes false. The non-manager dialog's confirm calls disConnectUserLast when this is the only
   * user and disConnectUserDefalut otherwise.
   */
  private void showUnbindDialog(final boolean manager, final boolean next) {
    final CustomDialog customDialog = new CustomDialog(pCon);
      try {
          customDialog.setTitle(manager ? R.string.clear_message_title : R.string.del_master_title);
          // The manager text depends on isPuddingPLUS; the non-manager text inserts the master's
          // name in quotes.
          customDialog.setMessage(manager ? pCon.getResources().getString(master.isPuddingPLUS() ? R.string.clear_message_content_puls : R.string.clear_message_content) : pCon.getResources().getString(R.string.del_master_content, "\"" + master.getName() + "\""));
          customDialog.setConfirm(manager ? R.string.next : R.string.butn_confirm, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {

                  if (manager) {
                  showUnbindDialog(false, true);
                  } else {
                  if (AccountUtil.getUserNum() == 1)
                      disconnectUserPresenter.disConnectUserLast(AccountUtil.getCurrentMasterId(),AccountUtil.getLoginData().getPhone());
                  else
                      disconnectUserPresenter.disConnectUserDefalut(AccountUtil.getCurrentMasterId(), AccountUtil.getLoginData().getPhone());
                  }
              }
          });
          customDialog.setCancel(R.string.butn_cancel, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
              if (manager) {
                  showUnbindDialog(false, false);
              }
              }
          });
          customDialog.show();
      } catch (Exception e) {
         e.printStackTrace();
      }
  }

  /**
   * Lets a manager pick the user who will take over before leaving. Confirming with no choice
   * shows a toast and leaves the dialog open.
   */
  private void showManagerChooser() {
    final UnbindManagerDialog managerDialog = new UnbindManagerDialog(pCon);
    managerDialog.setTitle(R.string.title_choose_manager);
    managerDialog.setCancel(R.string.butn_cancel, null);
    managerDialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        User user = managerDialog.getTranUser();
        if (user == null) {
          Toaster.show(R.string.must_choose_manager);
        } else {
          // Each entry is cast to MemberInfo so its userId can be matched. The matching phone is
          // copied onto the picked user so it can be passed to disConnectUserChangePermission.
          for (CommonModel model : memberList) {
            MemberInfo info = (MemberInfo) model;
            if (user.getUserId().equals(info.userId)) {
                user.setPhone(info.tel);
            }
          }

            // Both calls start here without waiting for each other. transManager reports through
            // its own listeners; the disconnect presenter reports through
            // transferPermissionSuccess or error.
            transManager(user,master);
            disconnectUserPresenter.disConnectUserChangePermission(AccountUtil.getCurrentMasterId(), SerialUtil.readLoginData().getPhone(),user.getPhone());
          managerDialog.hide();
        }
      }
    });
    managerDialog.show();
  }

  /**
   * The helper presenters' loading, error and empty callbacks have no effect on this screen.
   */
  @Override
  public void showLoading(String tag) {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void showError(String msg) {

  }

  @Override
  public void showEmpty(String msg) {

  }

  /**
   * Reached after the registerInvitedUser call in rejectUser succeeds.
   */
  @Override
  public void RegisterSuccess() {
    refreshData();
  }


  /**
   * With no master left, it opens the add-device screen. After 500 ms it sends a local finish
   * broadcast and finishes the host activity. Otherwise it broadcasts a home-data refresh and
   * finishes the activity at once.
   */
  public void deleteMasterSuccess() {
    if (AccountUtil.getMasterCount() == 0) {
      PreAddPuddingActivity.launch(pCon);
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          LocalBroadcastManager.getInstance(pCon).sendBroadcast(new Intent("com.minonix.wonderfull.puddingplus.action.receiver.finishActivity"));
          if (callback != null) {
            callback.finishAct();
          }
        }
      }, 500);
    } else {
      IntentUtil.sendReceiverUpdateHomeData();
      if (callback!=null)
          callback.finishAct();
    }
  }

  /**
   * A code with table text shows the exception's own description; a code with empty table text
   * shows the generic delete failure.
   */
  public void deleteMasterError(ApiException ex) {
      String msg= ErrorCodeData.getErrorMsg(ex.getErrorCode());
      if (!TextUtils.isEmpty(msg)){
          Toaster.show(ex.getErrorDesc());
      }else{
        Toaster.show(R.string.del_master_failed);
      }
  }

  /**
   * Reached after the disconnect presenter removes the user on the server. isOldMode becomes
   * deleteMaster's clearMessage flag, and the list reload starts without waiting for deleteMaster.
   */
  @Override
  public void disconnectSuccess(boolean isOldMode) {
    WLog.d(TAG, "removed user info in server");
    deleteMaster(master, isOldMode);
    refreshData();
  }

  @Override
  public void error(String msg) {
    Logger.d(msg);
    Toaster.show("연동하고 싶은 유저는 다시 QR코드를 찍어서 요청하시길 바랍니다.");
  }

  @Override
  public void transferPermissionSuccess() {
    WLog.d(TAG, "한국 서버 권한 이양 성공..");
  }


  public void transManagerSuccess() {
      Toaster.show(R.string.trans_succussed);
      refreshData();
  }

  /**
   * A code with table text shows its description first. Only when that text is empty is the
   * not-bound code checked, and that case also removes the user from the local master. Anything
   * else shows the generic transfer failure.
   */
  public void transManagerError(ApiException ex, User user) {
      String msg= ErrorCodeData.getErrorMsg(ex.getErrorCode());
      if (!TextUtils.isEmpty(msg)){
          Toaster.show(ex.getErrorDesc());
      }else if (ex != null && ErrorCodeData.USER_NOT_BIND_WITH_MC_CODE == ex.getErrorCode()) {
          Toaster.show(R.string.trans_failed_for_not_bind);
          removeUserFromMaster(user);
      } else {
          Toaster.show(R.string.trans_failed);
      }
  }

  /**
   * 从当前账号中把用户移除
   */
  private void removeUserFromMaster(User user) {
    // List.remove relies on User.equals, so the passed object must match an entry for anything to
    // be removed; the updated list is then saved through AccountUtil.
    try {
        ArrayList<User> users= master.getUsers();
        users.remove(user);
      master.setUsers(users);
      AccountUtil.setMasterDetail(master);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
