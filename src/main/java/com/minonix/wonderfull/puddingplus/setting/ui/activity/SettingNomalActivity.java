/*
 * Settings screen for the current master: it shows the master's name, switch states and date-mode
 * time. It sends rename, restart, detection, reminder, date-mode, manager-transfer and unbind
 * requests through five presenters, whose results come back through the view callbacks below.
 * onCreate first draws from the cached master, then asks the network for fresh details, loads the
 * connected users into connectedMembers, queries date mode and registers a receiver for update
 * results. masterDetail is replaced by each refresh and by several success callbacks. dateModeOn,
 * dateModeHour and dateModeMinute are shared between the switch, the time picker and the alarm
 * callback.
 */
package com.minonix.wonderfull.puddingplus.setting.ui.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.AppCommonUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.appstatistics.EventAgent;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.pudding.model.data.User;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WActionBar;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.account.presenter.MyAccountActivityPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.MyAccountActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.MyAccountActivityView;
import com.minonix.wonderfull.puddingplus.base.CommonModel;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.AddBabyInfoActivity;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.DialogUtil;
import com.minonix.wonderfull.puddingplus.common.IntentUtil;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.common.dialog.UnbindManagerDialog;
import com.minonix.wonderfull.puddingplus.common.dialog.UpdateMasterDialog;
import com.minonix.wonderfull.puddingplus.home.presenter.MasterInfoPresenter;
import com.minonix.wonderfull.puddingplus.home.presenter.MasterInfoPresenterImpl;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.home.ui.view.MasterInfoView;
import com.minonix.wonderfull.puddingplus.member.UserControlActivity;
import com.minonix.wonderfull.puddingplus.member.model.MemberInfo;
import com.minonix.wonderfull.puddingplus.member.ui.dialog.InputDialog;
import com.minonix.wonderfull.puddingplus.setting.presenter.DisconnectUserPresenter;
import com.minonix.wonderfull.puddingplus.setting.presenter.DisconnectUserPresenterImpl;
import com.minonix.wonderfull.puddingplus.setting.presenter.SettingPresenter;
import com.minonix.wonderfull.puddingplus.setting.presenter.SettingPresenterImpl;
import com.minonix.wonderfull.puddingplus.setting.ui.view.DisconnectUserView;
import com.minonix.wonderfull.puddingplus.setting.ui.view.SettingView;
import com.minonix.wonderfull.puddingplus.update.presenter.UpdateMasterPresenter;
import com.minonix.wonderfull.puddingplus.update.presenter.UpdateMasterPresenterImpl;
import com.minonix.wonderfull.puddingplus.update.ui.view.UpdateMasterView;
import com.minonix.wonderfull.puddingplus.utils.CVLibrary;
import com.minonix.wonderfull.puddingplus.utils.PlusUtil;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingNomalActivity extends PlusBaseActivity implements MyAccountActivityView, MasterInfoView, DisconnectUserView, SettingView, UpdateMasterView {

    /**
     * Read once when the instance is created. It therefore belongs to whichever master was current
     * before onCreate applies EXTRA_CURRENT_MCID.
     */
    final String cvToken = SharedPrefManager.getInstance(this).getCVToken(AccountUtil.getCurrentMasterId());
    private static String logTag = SettingNomalActivity.class.getSimpleName();
    /**
     * The action bar object comes from getInstance and may be shared with other screens.
     * initTitleBar repoints its title and left-button views at this layout.
     */
    WActionBar actionBar = WActionBar.getInstance();
    @Bind(R.id.master_name)
    TextView mMasterName;
    @Bind(R.id.icon_skip)
    ImageView mIconSkip;
    @Bind(R.id.layout_master_name)
    LinearLayout layoutMasterName;
    @Bind(R.id.baby_name)
    TextView mBabyName;
    @Bind(R.id.layout_baby)
    LinearLayout layoutBaby;
    @Bind(R.id.dynamic_monitoring)
    TextView dynamicMonitoring;
    @Bind(R.id.switch_move_dete)
    ImageView mSwitchMoveDete;
    @Bind(R.id.voice_notify)
    TextView voiceNotify;
    @Bind(R.id.switch_user_enter_remind)
    ImageView mSwitchUserEnterRemind;
    @Bind(R.id.layout_master_info)
    RelativeLayout layoutMasterInfo;
    @Bind(R.id.layout_master_restart)
    RelativeLayout layoutMasterRestart;
    @Bind(R.id.layout_master_unbind)
    LinearLayout layoutMasterUnbind;
    @Bind(R.id.root_container)
    LinearLayout rootContainer;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.root_view)
    LinearLayout rootView;
    @Bind(R.id.layout_user_control)
    RelativeLayout layoutUserControl;
    @Bind(R.id.switch_date_mode)
    ImageView mSwitchDateMode;
    @Bind(R.id.date_mode_time)
    TextView date_mode_time;
    /**
     * This view is hidden when the master is a PLUS model (see refreshMasterInfo).
     */
    @Bind(R.id.view_net_config)
    List<View> viewPlusVisible;
    /**
     * Filled by loadGuardianInfo with MemberInfo entries only. showManagerTransferDialog relies on
     * that when it casts each element, and handleUnbindMaster counts the entries.
     */
    private ArrayList<CommonModel> connectedMembers = new ArrayList<>();
    /**
     * Message code for download progress, posted by the polling thread in downloadManual.
     */
    private static final int MSG_AUTO_UPDATE_DOWN_TIME = 5020;
    private UpdateMasterDialog updateMasterDialog;
    private MasterInfoPresenter masterInfoPresenter;
    private DisconnectUserPresenter disconnectUserPresenter;
    private SettingPresenter settingPresenter;
    private UpdateMasterPresenter updateMasterPresenter;
    private MyAccountActivityPresenter myAccountPresenter;
    private MasterDetail masterDetail;
    /**
     * When the launcher extra is non-null, back() opens the home page before finishing.
     */
    private String launcherFrom;
    private String currentMasterIdExtra;
    private UpdateReceiver updateReceiver;
    /**
     * Listens for the success and failure broadcasts of a forced master update. Either one clears
     * the updating flag and asks for version info again, which can lead to showMasterUpdateDialog.
     */
    class UpdateReceiver extends BroadcastReceiver {

        private UpdateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception is caught and printed, so a failing presenter call cannot crash the
            // receiver.
            try {
                if ("com.minonix.wonderfull.puddingplus.action.receiver.master.force_update_success".equals(intent.getAction())
                        || "com.minonix.wonderfull.puddingplus.action.receiver.master.force_update_failed".equals(intent.getAction())) {
                    PlusUtil.resetMasterUpdating();
                    updateMasterPresenter.getVersionInfo(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the screen with no extras, so launcherFrom stays null and the current master is not
     * changed.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingNomalActivity.class));
    }
    final Calendar calendar = Calendar.getInstance();
    /**
     * These are the starting values of the time picker. Only the picker's set button updates them;
     * getAlarmInfoSuccess does not.
     */
    int dateModeHour = 9;
    int dateModeMinute = 0;
    /**
     * True while date mode is on as far as this screen knows. It is set by getAlarmInfoSuccess,
     * the switch and the picker buttons.
     */
    boolean dateModeOn;
    final int flagOn = 1;
    final int flagOff = 0;
    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Only ever set to true, in refreshMasterInfo.
     */
    boolean isCurrentUserMember = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        launcherFrom = intent.getStringExtra("EXTRA_LAUNCHER_FROM");
        currentMasterIdExtra = intent.getStringExtra("EXTRA_CURRENT_MCID");
        // The extra, when present, becomes the current master before any later call reads
        // AccountUtil.getCurrentMasterId.
        if (currentMasterIdExtra != null) {
            AccountUtil.setCurrentMasterId(currentMasterIdExtra);
        }

        // The user-control row is shown only to the manager.
        if (AccountUtil.isManager()) {
            layoutUserControl.setVisibility(View.VISIBLE);
        } else {
            layoutUserControl.setVisibility(View.GONE);
        }

        // Draws from the cached master first so the screen is filled before the network reply.
        // getMasterInfoSuccess then redraws it.
        refreshMasterInfo();
        masterInfoPresenter.getMasterDetailFromNet();

        // load the users connected to the current master
        loadGuardianInfo(AccountUtil.getCurrentMasterId());

        // For PuddingS models, version info is fetched. For all other models, the three switches
        // get the toggle background instead.
        if (masterDetail != null && masterDetail.isPuddingS()) {
            updateMasterPresenter.getVersionInfo(false);
        } else {
            mSwitchMoveDete.setBackgroundResource(R.drawable.sel_butn_toggle);
            mSwitchUserEnterRemind.setBackgroundResource(R.drawable.sel_butn_toggle);
            mSwitchDateMode.setBackgroundResource(R.drawable.sel_butn_toggle);
        }

        // The reply arrives in getAlarmInfoSuccess, which sets the date-mode switch and time text.
        settingPresenter.getDateMode(AccountUtil.getCurrentMasterId());

        registerUpdateReceiver();

        initTitleBar();
    }

    public void back() {
        // Opens the home page first, but only when the screen was launched with the launcher
        // extra.
        if (launcherFrom != null) {
            HomePageActivity.launch(this);
        }
        finish();
    }

    /**
     * Counts the entries of connected-user type. It compares this count with
     * AccountUtil.getUserNum to detect a stale local count, and asks for a re-login when they
     * differ. The list starts empty, so tapping before loadGuardianInfo returns gives a count of
     * 0. That count mismatches any nonzero user number and leads to the re-login prompt.
     */
    private void handleUnbindMaster() {
        int connectUserNum = 0;
        for (CommonModel memberInfo : connectedMembers) {
            if (memberInfo.viewType == CommonModel.VIEW_TYPE_CONNETED_USERS)
                connectUserNum++;
        }
        WLog.d("q1q1", masterDetail.getId() + AccountUtil.isManager() + AccountUtil.getUserNum() + "===Connected User:" + connectUserNum);

        if (connectUserNum != AccountUtil.getUserNum()) {
            CustomDialog dialog = new CustomDialog(SettingNomalActivity.this);
            dialog.setMessage("다손이와의 연동해제를 위해 재로그인이 필요합니다. 재로그인 하시겠습니까?");
            dialog.setCancel(R.string.butn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.setConfirm("재실행", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toaster.show("로그아웃 합니다.");
                    // logout(false) ends in logoutSuccess or logoutError, and both call
                    // logoutDirect.
                    myAccountPresenter.logout(false);
                }
            });
            dialog.show();
            return;
        }
        // Example: a manager with 3 users sees the transfer dialog. A lone manager gets
        // showDisconnectConfirm(true, false), a two-step confirmation. A non-manager gets the
        // one-step delete confirmation.
        if (AccountUtil.isManager() && AccountUtil.getUserNum() > 1) {
            showManagerTransferDialog();
        } else {
            showDisconnectConfirm(AccountUtil.isManager(), false);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_setting_nomal;
    }

    /**
     * attach the presenters used by this screen
     */
    @Override
    protected void attachPresenter() {
        masterInfoPresenter = new MasterInfoPresenterImpl(this);
        masterInfoPresenter.attachView(this);

        // This presenter takes the view in its constructor and has no attachView call. For that
        // reason detachPresenter only clears its reference.
        disconnectUserPresenter = new DisconnectUserPresenterImpl(this, this);

        settingPresenter = new SettingPresenterImpl(this);
        settingPresenter.attachView(this);

        updateMasterPresenter = new UpdateMasterPresenterImpl(this);
        updateMasterPresenter.attachView(this);

        myAccountPresenter = new MyAccountActivityPresenterImpl(this);
        myAccountPresenter.attachView(this);
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first. back() then may open the home page and calls finish.
        super.onBackPressed();
        back();
    }

    /**
     * detach the presenters
     */
    @Override
    protected void detachPresenter() {
        masterInfoPresenter.detachView();
        masterInfoPresenter = null;

        settingPresenter.detachView();
        settingPresenter = null;

        disconnectUserPresenter = null;

        updateMasterPresenter.detachView();
        updateMasterPresenter = null;
    }

    private void initTitleBar() {
        // The title bar's left button calls finish only. Unlike back(), it never opens the home
        // page, even when launcherFrom is set.
        actionBar.tv = (TextView) findViewById(R.id.title);
        actionBar.iv = (ImageView) findViewById(R.id.butn_left);
        actionBar.setTitleText(R.string.title_setting_nomal);
        actionBar.setTitleLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("DevLog:::" + getTag(), "back click");
                SettingNomalActivity.this.finish();
            }
        });
    }

    /**
     * Notes whether the logged-in user appears in the master's user list, then shows the master's
     * name, switch states and visibility.
     */
    private void refreshMasterInfo() {
        // Reads the cached current master, replacing whatever masterDetail held before.
        masterDetail = AccountUtil.getCurrentMaster();

        if (masterDetail.getUsers() != null) {
            for (User user : masterDetail.getUsers()) {
                // Compares the ids of the master's users with the logged-in user's id and stops at
                // the first match.
                if (user.getUserId().equals(AccountUtil.getLoginData().getUserId())) {
                    isCurrentUserMember = true;
                    break;
                }
            }
        }

        final ButterKnife.Setter<View, Boolean> visibilitySetter = new ButterKnife.Setter<View, Boolean>() {
            @Override public void set(View view, Boolean value, int index) {
                // The setter receives isPuddingPLUS, so true maps to GONE. On a PLUS model the
                // net-config view is hidden; on any other model it is shown.
                int visibility = value ? View.GONE : View.VISIBLE;
                view.setVisibility(visibility);
            }
        };
        ButterKnife.apply(viewPlusVisible,visibilitySetter,masterDetail.isPuddingPLUS());
        mMasterName.setText(masterDetail.getName());
        // Only the value 1 means on; any other value shows the switch as off.
        if (masterDetail.getMoveDetection() == 1) {
            mSwitchMoveDete.setSelected(true);
        } else {
            mSwitchMoveDete.setSelected(false);
        }
        if (masterDetail.getUserEnterRemind() == 1) {
            mSwitchUserEnterRemind.setSelected(true);
        } else {
            mSwitchUserEnterRemind.setSelected(false);
        }

        mIconSkip.setVisibility(View.VISIBLE);
        mSwitchUserEnterRemind.setVisibility(View.VISIBLE);
    }

    private void showManagerTransferDialog() {
        final UnbindManagerDialog unbindDialog = new UnbindManagerDialog(this);
        unbindDialog.setTitle(R.string.title_choose_manager);
        unbindDialog.setCancel(R.string.butn_cancel, null);
        // Confirm requires a chosen user; without one, a toast is shown and the dialog stays open.
        unbindDialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                User transUser = unbindDialog.getTranUser();
                if (transUser == null) {
                    Toaster.show(R.string.must_choose_manager);
                    return;
                }

                // Copies the phone number from the matching connected member, because the
                // disconnect request below needs the new manager's phone.
                for (CommonModel commonModel : connectedMembers) {
                    MemberInfo memberInfo = (MemberInfo) commonModel;
                    if (transUser.getUserId().equals(memberInfo.userId)) {
                        transUser.setPhone(memberInfo.tel);
                    }
                }

                // The dialog is hidden rather than dismissed before the two requests are sent.
                unbindDialog.hide();
                transferManager(transUser);
                // Transfers management and disconnects the current user in one step. The results
                // come back through transManagerSuccess or transManagerError and through
                // disconnectSuccess or error.
                disconnectUserPresenter.disConnectUserChangePermission(AccountUtil.getCurrentMasterId(),
                        SerialUtil.readLoginData().getPhone(),
                        transUser.getPhone());
            }
        });
        unbindDialog.show();

    }

    private void transferManager(User transUser) {
        settingPresenter.transManager(transUser, masterDetail);
    }

    /**
     * Drops a user from the cached master and stores the detail back. It is called when the server
     * reports that the user is not bound. Any exception is only printed.
     */
    private void removeUserFromMaster(User removeUser) {
        try {
            ArrayList<User> users = masterDetail.getUsers();
            users.remove(removeUser);
            masterDetail.setUsers(users);
            AccountUtil.setMasterDetail(masterDetail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When okToUnbindDevice is true, this first shows a notice about cleared messages. Both its
     * buttons reopen this method with okToUnbindDevice false, which shows the delete confirmation.
     * Confirming that second dialog sends the disconnect request.
     */
    private void showDisconnectConfirm(final boolean okToUnbindDevice, final boolean hasConfirmed) {
        final CustomDialog dialog = new CustomDialog(this);
        try {
            dialog.setTitle(!okToUnbindDevice ? R.string.del_master_title : R.string.clear_message_title);
            // The first step picks a PLUS-specific message when the master is a PLUS model. The
            // second step inserts the quoted master name.
            dialog.setMessage(!okToUnbindDevice ? getResources().getString(R.string.del_master_content, "\"" +
                    masterDetail.getName() + "\"") :
                    getResources().getString(masterDetail.isPuddingPLUS() ? R.string.clear_message_content_puls : R.string.clear_message_content));
            dialog.setConfirm(!okToUnbindDevice ? R.string.butn_confirm : R.string.next, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (okToUnbindDevice) {
                        showDisconnectConfirm(false, true);
                    } else {
                        // The last remaining user sends the last-user disconnect, while others
                        // send the default one. Both end in disconnectSuccess or error.
                        if (AccountUtil.getUserNum() == 1) {
                            disconnectUserPresenter.disConnectUserLast(AccountUtil.getCurrentMasterId(), AccountUtil.getLoginData().getPhone());
                        } else {
                            disconnectUserPresenter.disConnectUserDefalut(AccountUtil.getCurrentMasterId(), AccountUtil.getLoginData().getPhone());

                        }
                    }
                }
            });
            dialog.setCancel(R.string.butn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (okToUnbindDevice) {
                        showDisconnectConfirm(false, false);
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteMaster(boolean reset) {
        // The reset flag is passed through from disconnectSuccess, and the result arrives in
        // deleteMasterSuccess or deleteMasterError.
        settingPresenter.deleteMaster(masterDetail, reset);
    }

    private void updateMasterName(String newName) {
        // An empty name is ignored without any message.
        if (!TextUtils.isEmpty(newName)) {
            settingPresenter.updateMasterName(masterDetail, newName);
        }
    }

    private void showRenameDialog() {
        // The name is captured from the text view so the confirm handler can tell whether it
        // changed.
        final String masterName = mMasterName.getText().toString();
        final InputDialog inputDialog = new InputDialog(SettingNomalActivity.this);
        try {
            inputDialog.setTitle(R.string.user_name_dialog_title);
            inputDialog.setHint(R.string.user_name_dialog_hint);
            // When the shown name equals this literal, a rename to the replacement literal is sent
            // at once, before the user confirms anything. The input is prefilled with the
            // replacement.
            if (masterName.equals("布丁")) {
                settingPresenter.updateMasterName(AccountUtil.getCurrentMaster(), "다손이");
                inputDialog.setInput("다손이");
            } else {
                inputDialog.setInput(masterName);
            }
            inputDialog.setConfirm(R.string.butn_save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String newName = inputDialog.getInputText();
                    // A name that is empty or only whitespace is rejected with a toast. Otherwise
                    // it is trimmed and sent only if it differs, so "  abc " when the name is
                    // "abc" sends nothing.
                    if (TextUtils.isEmpty(newName) || TextUtils.isEmpty(newName.trim())) {
                        Toaster.show(R.string.name_can_not_null);
                        return;
                    }
                    newName = newName.trim();
                    if (!TextUtils.equals(masterName, newName)) {
                        updateMasterName(newName);
                    }
                }
            });
            inputDialog.setCancel(R.string.butn_cancel, null);
            inputDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRestartDialog() {
        DialogUtil.showRestartMasterDialog(SettingNomalActivity.this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The result arrives in restartMasterSuccess or restartMasterError.
                settingPresenter.restartMaster(masterDetail);
            }
        }, masterDetail.getName());
    }

    private void setDateModeTime(String dateTime) {
        // Expects a time string of the form HH:mm:ss, as built in showDateModeTimeDialog.
        settingPresenter.setDateMode(AccountUtil.getCurrentMasterId(), dateTime);
    }

    private void useDateMode(boolean isUseDateMode) {
        settingPresenter.useDateMode(AccountUtil.getCurrentMasterId(), isUseDateMode);
    }

    private void sendMoveDetection() {
        settingPresenter.sendMoveDetection(masterDetail);
    }

    private void sendUserEnterRemind() {
        settingPresenter.sendUserEnterRemind(masterDetail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterUpdateReceiver();
    }

    private void registerUpdateReceiver() {
        // Unregisters any earlier receiver first, so calling this twice never leaves two receivers
        // registered.
        unregisterUpdateReceiver();

        updateReceiver = new UpdateReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.minonix.wonderfull.puddingplus.action.receiver.master.force_update_success");
        mFilter.addAction("com.minonix.wonderfull.puddingplus.action.receiver.master.force_update_failed");
        registerReceiver(updateReceiver, mFilter);
    }

    private void unregisterUpdateReceiver() {
        // Exceptions are ignored, for example when the receiver was never registered.
        try {
            if (updateReceiver != null) {
                unregisterReceiver(updateReceiver);
                updateReceiver = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void getMasterInfoSuccess(int from) {
        // Redraws from the cached master through refreshMasterInfo rather than from a passed
        // value.
        refreshMasterInfo();
    }

    @Override
    public void getMasterInfoError(ApiException apiException) {
    }

    @Override
    public void getMasterInfoFail(ApiException apiException) {
    }

    public void setDisconnectData() {
        WLog.d("DevLog:::" + logTag, "setDisconnectData");
        // The device list check runs only when a non-empty token was read when the instance was
        // created.
        if (!TextUtils.isEmpty(cvToken)) {
            CVLibrary library = new CVLibrary(this);
            library.checkCVList(cvToken);
        }
    }


    @Override
    public void disconnectSuccess(boolean reset) {
        WLog.d("DevLog:::" + logTag, "removed user info in server");
        // After the server removes the user, the master is deleted and the device list check runs.
        deleteMaster(reset);
        setDisconnectData();
    }

    @Override
    public void error(String error) {
        Log.d(logTag, error + "::remove failed..");
    }

    @Override
    public void transferPermissionSuccess() {
        WLog.d(logTag, "transferPermissionSuccess in server");
    }

    @Override
    public void logoutSuccess() {
        logoutDirect();
    }

    @Override
    public void logoutDirect() {
        PlusUtil.logoutDirect(this);
    }

    @Override
    public void logoutError(ApiException e) {
        logoutDirect();
    }

    @Override
    public void transManagerSuccess() {
        Toaster.show(R.string.trans_succussed);
    }

    @Override
    public void transManagerError(ApiException e, User user) {
        // A code with a known message shows the server's description. Otherwise, the not-bound
        // code shows its own toast and drops the user from the cached master. Any other code shows
        // the generic failure.
        if (!TextUtils.isEmpty(ErrorCodeData.getErrorMsg(e.getErrorCode()))) {
            Toaster.show(e.getErrorDesc());
        } else {
            if (e != null && ErrorCodeData.USER_NOT_BIND_WITH_MC_CODE == e.getErrorCode()) {
                Toaster.show(R.string.trans_failed_for_not_bind);
                removeUserFromMaster(user);
            } else {
                Toaster.show(R.string.trans_failed);
            }
        }
    }

    @Override
    public void deleteMasterSuccess() {
        // When no masters remain, the add-device screen is opened. 500 ms later, the finish
        // broadcast is sent locally and back() runs. Otherwise, home data is refreshed and the
        // screen closes at once.
        if (AccountUtil.getMasterCount() == 0) {
            PreAddPuddingActivity.launch(SettingNomalActivity.this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.minonix.wonderfull.puddingplus.action.receiver.finishActivity"));
                    back();
                }
            }, 500);
        } else {
            IntentUtil.sendReceiverUpdateHomeData();
            back();
        }

    }

    @Override
    public void deleteMasterError(ApiException e) {
        if (!TextUtils.isEmpty(ErrorCodeData.getErrorMsg(e.getErrorCode()))) {
            Toaster.show(e.getErrorDesc());
        } else {
            Toaster.show(R.string.del_master_failed);
        }
    }

    @Override
    public void updateMasterNameSuccess(MasterDetail masterDetail) {
        // The master returned by the presenter replaces the local copy, and its name is shown.
        this.masterDetail = masterDetail;
        mMasterName.setText(this.masterDetail.getName());
    }

    @Override
    public void updateMasterNameError(ApiException e) {
        if (e != null) {
            int errCode = e.getErrorCode();
            // A short name, a server error and a network failure each have their own toast. Any
            // other code or a null exception shows the generic failure.
            if (ErrorCodeData.LEAST_TWO_CHAR_CODE == errCode) {
                Toaster.show(R.string.update_failed_for_short_two_char);
            } else if (ErrorCodeData.SERVER_WENT_WRONG_CODE == errCode) {
                Toaster.show(R.string.update_error);
            } else if (ErrorCodeData.NET_BAD_CODE == errCode) {
                Toaster.show(R.string.network_disable);
            } else {
                Toaster.show(R.string.update_failed);
            }
        } else {
            Toaster.show(R.string.update_failed);
        }
    }

    @Override
    public void restartMasterSuccess() {
        Toaster.show(R.string.restart_master_sended);
    }

    @Override
    public void restartMasterError(ApiException e) {
        if (e != null) {
            // Network failure is checked first, then any known message for the code, then the
            // generic restart failure.
            if (ErrorCodeData.NET_BAD_CODE == e.getErrorCode()) {
                Toaster.show(R.string.network_disable);
            } else {
                String errorMsg = ErrorCodeData.getErrorMsg(e.getErrorCode());
                if (!TextUtils.isEmpty(errorMsg)) {
                    Toaster.show(errorMsg);
                } else {
                    Toaster.show(R.string.restart_master_failed);
                }
            }
        } else {
            Toaster.show(R.string.restart_master_failed);
        }
    }

    @Override
    public void sendMoveDetectionSuccess(int flag, MasterDetail masterDetail) {
        // The returned master replaces the local copy. A flag of 1 selects the switch, and any
        // other value deselects it.
        this.masterDetail = masterDetail;
        if (flag == 1) {
            mSwitchMoveDete.setSelected(true);
        } else {
            mSwitchMoveDete.setSelected(false);
        }
        Toaster.show(R.string.send_success);
    }

    @Override
    public void sendMoveDetectionError(int flag, ApiException e) {
        if (e != null) {
            // Same order as for restart errors. The fallback toast depends on whether the switch
            // was being turned on (flag 1) or off.
            if (ErrorCodeData.NET_BAD_CODE == e.getErrorCode()) {
                Toaster.show(R.string.network_disable);
            } else {
                String errorMsg = ErrorCodeData.getErrorMsg(e.getErrorCode());
                if (!TextUtils.isEmpty(errorMsg)) {
                    Toaster.show(errorMsg);
                } else {
                    if (flag == 1) {
                        Toaster.show(R.string.move_dete_on_failed);
                    } else {
                        Toaster.show(R.string.move_dete_off_failed);
                    }
                }
            }
        } else {
            if (flag == 1) {
                Toaster.show(R.string.move_dete_on_failed);
            } else {
                Toaster.show(R.string.move_dete_off_failed);
            }
        }
    }

    @Override
    public void sendUserEnterRemindSuccess(int flag, MasterDetail masterDetail) {
        // Unlike move detection, success here shows no toast.
        this.masterDetail = masterDetail;
        if (flag == 1) {
            mSwitchUserEnterRemind.setSelected(true);
        } else {
            mSwitchUserEnterRemind.setSelected(false);
        }
    }

    @Override
    public void sendUserEnterRemindError(int flag, ApiException e) {
        // Same fallback order as sendMoveDetectionError, but with the reminder's own failure
        // texts.
        if (e != null) {
            if (ErrorCodeData.NET_BAD_CODE == e.getErrorCode()) {
                Toaster.show(R.string.network_disable);
            } else {
                String errorMsg = ErrorCodeData.getErrorMsg(e.getErrorCode());
                if (!TextUtils.isEmpty(errorMsg)) {
                    Toaster.show(errorMsg);
                } else {
                    if (flag == 1) {
                        Toaster.show(R.string.user_enter_remind_on_failed);
                    } else {
                        Toaster.show(R.string.user_enter_remind_off_failed);
                    }
                }
            }
        } else {
            if (flag == 1) {
                Toaster.show(R.string.user_enter_remind_on_failed);
            } else {
                Toaster.show(R.string.user_enter_remind_off_failed);
            }
        }
    }

    @Override
    public void getAlarmInfoSuccess(String state, String dateAlarm) {
        // Any state other than "on" counts as off. When on, the first five characters of the alarm
        // are shown, so "07:30:00" becomes "07:30"; this needs at least five characters. The
        // picker's hour and minute are not updated here.
        if (state.equals("on")) {
            dateModeOn = true;
            mSwitchDateMode.setSelected(true);
            date_mode_time.setText(dateAlarm.substring(0, 5));
        } else {
            dateModeOn = false;
            mSwitchDateMode.setSelected(false);
            date_mode_time.setText("");
        }
    }


    @Override
    public void updateMasterUpdateMask(boolean isCheckActive) {

    }

    @Override
    public void setMasterIsUpdatingUi() {

    }

    @Override
    public void showMasterUpdateDialog(String features) {
        // A new dialog is built only when none is showing. An old dialog that is no longer showing
        // is cancelled first, and an empty features text falls back to the default message.
        if (updateMasterDialog == null || !updateMasterDialog.isShowing()) {
            if (updateMasterDialog != null) {
                updateMasterDialog.cancel();
                updateMasterDialog = null;
            }

            String msg = TextUtils.isEmpty(features) ? getString(R.string.update_default_info) : features;
            updateMasterDialog = new UpdateMasterDialog(SettingNomalActivity.this);
            updateMasterDialog.setMessageGravity(Gravity.LEFT);
            updateMasterDialog.setTitle(R.string.update_pudding_title);
            updateMasterDialog.setMessage(msg);
            updateMasterDialog.setCancel(R.string.butn_cancel, null);
            updateMasterDialog.setConfirm(R.string.btn_now_update, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Asks the presenter to update the master to its highest version. The outcome
                    // is reported by onForceUpdateMasterSuccess and onForceUpdateMasterFailed.
                    updateMasterPresenter.forceUpdateMaxVersion();
                }
            });
            updateMasterDialog.show();
        }
    }

    @Override
    public void onForceUpdateMasterSuccess() {
        Toaster.show(R.string.send_master_update_success);
    }

    @Override
    public void onForceUpdateMasterFailed(ApiException e) {
        Toaster.show(R.string.send_master_update_fail);
    }

    private void downloadManual(String url) {
        long downloadId;
        // The file is queued with the system DownloadManager into the root of external storage,
        // with a notification shown when it completes. A background thread then polls that
        // download's row.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle("다손이 메뉴얼");
        request.setDescription("다운로드 중...");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(false);

        request.setDestinationUri(Uri.parse("file://" + Environment.getExternalStorageDirectory().toString() + "/dasomManual.pdf"));

        downloadId = downloadManager.enqueue(request);
        // Created on the calling thread, the UI thread when reached from onViewClick. Progress
        // toasts are therefore shown from the polling thread's messages on that thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // show download progress reported by the polling thread
                if (msg.what == MSG_AUTO_UPDATE_DOWN_TIME) {
                    double mb_total_size = msg.arg2;
                    int mb_current_size = msg.arg1;

                    // The current size is divided by 1024 as an integer first. For example,
                    // 3,500,000 bytes gives 3417, then "3.34 MB". The total, 3,500,000 / 1024.0 /
                    // 1024.0, also prints "3.34 MB".
                    String mbCurrent = String.format("%.2f MB", mb_current_size / 1024 / 1024.0);
                    String mbTotal = String.format("%.2f MB", mb_total_size / 1024.0 / 1024.0);
                    String dualProgress = mbCurrent + " / " + mbTotal;
                    // The two formatted strings are compared, so sizes that are equal to two
                    // decimals count as finished.
                    String msgs = mbTotal.equals(mbCurrent) ? "다운로드를 완료했습니다. 알림창에서 파일을 확인해주세요." : dualProgress;
                    Toaster.show(msgs);
                }
                super.handleMessage(msg);
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isDownloading = true;
                // Queries the download repeatedly and posts one progress message, and so one
                // toast, per query.
                while (isDownloading) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = downloadManager.query(query);
                    // If the download's row is gone, the loop ends without a final message.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        break;
                    }
                    int total_size = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int current_size = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int state = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // Success or failure ends the loop after this iteration, but the final sizes
                    // are still posted.
                    if (state == DownloadManager.STATUS_SUCCESSFUL || state == DownloadManager.STATUS_FAILED) {
                        isDownloading = false;
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_AUTO_UPDATE_DOWN_TIME;
                    msg.arg1 = current_size;
                    msg.arg2 = total_size;

                    handler.sendMessage(msg);

                    cursor.close();
                }
            }
        }).start();
    }

    static String getTag() {
        return logTag;
    }

    @OnClick({R.id.layout_master_name, R.id.layout_baby, R.id.switch_move_dete, R.id.switch_user_enter_remind, R.id.layout_user_control, R.id.layout_master_info, R.id.layout_master_restart, R.id.layout_master_unbind, R.id.layout_download_manual, R.id.switch_date_mode, R.id.layout_date_mode_time})
    public void onViewClick(View view) {
        // Most branches also record a usage event with a fixed id after acting.
        switch (view.getId()) {
            case R.id.layout_master_name:
                this.showRenameDialog();
                EventAgent.onEvent("49");
                break;
            case R.id.layout_baby:
                AddBabyInfoActivity.startAddBabyInfoActivity(this, 2);
                EventAgent.onEvent("226");
                break;
            case R.id.switch_date_mode:
                // Turning the switch off sends the change and clears the time at once. Turning it
                // on only sets the flag; the server is told when a time is picked.
                if (dateModeOn) {
                    dateModeOn = false;
                    useDateMode(dateModeOn);
                    date_mode_time.setText("");
                } else {
                    dateModeOn = true;
                }
                mSwitchDateMode.setSelected(dateModeOn);
                // falls through: switching the mode on opens the time picker
            case R.id.layout_date_mode_time:
                // Tapping the time row opens the picker only while date mode is on.
                if (dateModeOn) {
                    showDateModeTimeDialog();
                }
                break;
            case R.id.switch_move_dete:
                this.sendMoveDetection();
                break;
            case R.id.switch_user_enter_remind:
                this.sendUserEnterRemind();
                EventAgent.onEvent("231");
                break;
            case R.id.layout_user_control:
                UserControlActivity.launch(this);
                break;
            case R.id.layout_master_info:
                PuddingInfoActivity.launch(this);
                break;
            case R.id.layout_master_restart:
                this.showRestartDialog();
                break;
            case R.id.layout_master_unbind:
                handleUnbindMaster();
                break;
            case R.id.layout_download_manual:
                downloadManual(AppCommonUtil.localUrl("http://downloads.example/manual/device_detail.pdf"));
                break;
        }
    }

    Dialog dateModeDialog;

    public void showDateModeTimeDialog() {
        dateModeDialog = new Dialog(SettingNomalActivity.this);
        dateModeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dateModeDialog.setContentView(R.layout.dialog_daily_timepicker);


        Button timeSetBtn = (Button) dateModeDialog.findViewById(R.id.btn_timeSet);
        Button timeCancelBtn = (Button) dateModeDialog.findViewById(R.id.btn_timeCancel);
        dateModeDialog.getWindow().setBackgroundDrawableResource(R.color.translate);

        final NumberPicker numberPicker1 = (NumberPicker) dateModeDialog.findViewById(R.id.numberPicker1);
        final NumberPicker numberPicker2 = (NumberPicker) dateModeDialog.findViewById(R.id.numberPicker2);
        List<String> hourText = new ArrayList<>();
        List<String> minuteText = new ArrayList<>();

        // Hours run from 1 to 24 with labels "01" to "24". NumberPicker needs exactly max - min +
        // 1 labels, so 24 labels here and 60 for the minutes.
        numberPicker1.setMaxValue(24);
        numberPicker1.setMinValue(1);
        numberPicker1.setWrapSelectorWheel(false);
        for (int i = 1; i <= 24; i++) {
            hourText.add(String.format("%02d", i));
        }

        numberPicker1.setValue(dateModeHour);
        numberPicker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker1.setDisplayedValues(hourText.toArray(new String[0]));


        numberPicker2.setMaxValue(59);
        numberPicker2.setMinValue(0);
        numberPicker2.setWrapSelectorWheel(false);
        numberPicker2.setValue(dateModeMinute);
        for (int i = 0; i <= 59; i++) {
            minuteText.add(String.format("%02d", i));
        }
        numberPicker2.setDisplayedValues(minuteText.toArray(new String[0]));
        numberPicker2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // For example, picks of 7 and 5 send "07:05:00", show "07:05", store 7 and 5 for the next
        // opening, and mark the mode on.
        timeSetBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("DevLog:::" + getTag(), numberPicker1.getValue() + " : " + numberPicker2.getValue());
                String h = String.format("%02d", numberPicker1.getValue());
                String m = String.format("%02d", numberPicker2.getValue());

                setDateModeTime(h + ":" + m + ":00");
                dateModeHour = Integer.valueOf(h);
                dateModeMinute = Integer.valueOf(m);
                date_mode_time.setText(h + ":" + m);
                dateModeOn = true;
                dateModeDialog.dismiss();
            }
        });
        // Cancel turns date mode off, clears the time and sends useDateMode(false). This also
        // applies when the picker was opened from the time row while the mode was already on.
        timeCancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dateModeOn = false;
                mSwitchDateMode.setSelected(dateModeOn);
                date_mode_time.setText("");
                if (!mSwitchDateMode.isSelected()) {
                    useDateMode(dateModeOn);
                }
                dateModeDialog.dismiss();
            }
        });
        dateModeDialog.show();

    }


    /**
     * 获取当前连接用户信息
     *
     * @param masterID
     */
    private void loadGuardianInfo(String masterID) {
        // Sends the master's serial number as a JSON body. Retrofit delivers the reply on the main
        // thread, where connectedMembers is rebuilt.
        JSONObject json = new JSONObject();
        try {
            json.put("PUDDING_SERIALNUM", masterID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UrlManager.getService().getGuardianInfo(json.toString()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.d(response.raw());
                try {
                    // A null body leaves the previous list untouched.
                    if (response.body() == null) {
                        return;
                    }
                    connectedMembers.clear();
                    JSONObject json = new JSONObject(response.body().toString());
                    Logger.d(json);
                    // Only a status of "0" fills the list; any other status leaves it empty after
                    // the clear. Missing keys become empty strings through optString.
                    if ("0".equals(json.getString("status_code"))) {
                        JSONArray array = json.getJSONArray("guardian_list");
                        for (int i = 0; i < array.length(); i++) {
                            connectedMembers.add(new MemberInfo(
                                    array.optJSONObject(i).optString("GUARDIAN_NAME"),
                                    array.optJSONObject(i).optString("GUARDIAN_TEL"),
                                    array.optJSONObject(i).optString("PUDDING_USERID"),
                                    array.optJSONObject(i).optString("DEVICE_SORT"),
                                    array.optJSONObject(i).optString("GUARDIAN_ROLE"),
                                    array.optJSONObject(i).optString("GUARDIAN_IMG")
                            ));
                        }

                    }
                } catch (JSONException e) {
                    // A parse error stops filling, so the list can hold only the members read
                    // before the error.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure is only logged, and connectedMembers keeps its previous
                // contents.
                WLog.d(getTag(), "on failure........");
            }
        });
    }


}
