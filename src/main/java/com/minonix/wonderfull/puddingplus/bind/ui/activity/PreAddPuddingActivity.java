/*
 * Binds a master device to the logged-in account by scanning a QR code, offers logout, and polls
 * the master list in the meantime. onResume starts polling while AccountUtil reports no masters,
 * and onPause stops it. A successful fetch that finds a master opens HomePageActivity. The connect
 * button opens CaptureActivity. Codes containing pudding_id go to askDasomPermission, and any
 * other code goes to qrcodeBindReq. qrcodeBindReqSuccess then calls qrcodeBindDasom, and
 * qrcodeBindDasomSuccess opens AddAdminActivity. The presenters are created in attachPresenter and
 * report back through the view methods here. returnMode, read from the launch extra, changes how
 * back behaves.
 */
package com.minonix.wonderfull.puddingplus.bind.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.MLog;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.pudding.model.data.User;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.account.presenter.MyAccountActivityPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.MyAccountActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.ui.activity.AddAdminActivity;
import com.minonix.wonderfull.puddingplus.account.ui.activity.LoginActivity;
import com.minonix.wonderfull.puddingplus.account.ui.view.MyAccountActivityView;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.MasterDatailError;
import com.minonix.wonderfull.puddingplus.bind.presenter.AskDasomPermissionPresenter;
import com.minonix.wonderfull.puddingplus.bind.presenter.AskDasomPermissonPresenterImpl;
import com.minonix.wonderfull.puddingplus.capturebind.presenter.PreCaptureActivityPresenter;
import com.minonix.wonderfull.puddingplus.capturebind.presenter.PreCaptureActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.capturebind.ui.activity.CaptureActivity;
import com.minonix.wonderfull.puddingplus.capturebind.ui.view.PreCaptureActivityView;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.DialogUtil;
import com.minonix.wonderfull.puddingplus.common.IntentUtil;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.home.presenter.MasterInfoPresenter;
import com.minonix.wonderfull.puddingplus.home.presenter.MasterInfoPresenterImpl;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.home.ui.view.MasterInfoView;
import com.minonix.wonderfull.puddingplus.polling.ExecuteListener;
import com.minonix.wonderfull.puddingplus.polling.MasterListQueryTask;
import com.minonix.wonderfull.puddingplus.polling.PollingQueryBroadCastReceiver;
import com.minonix.wonderfull.puddingplus.setting.presenter.SettingPresenter;
import com.minonix.wonderfull.puddingplus.setting.presenter.SettingPresenterImpl;
import com.minonix.wonderfull.puddingplus.setting.ui.view.SettingView;
import com.minonix.wonderfull.puddingplus.utils.CVLibrary;
import com.minonix.wonderfull.puddingplus.utils.GoBackListener;
import com.minonix.wonderfull.puddingplus.utils.PlusUtil;

import java.util.ArrayList;

public class PreAddPuddingActivity extends PlusBaseActivity implements MyAccountActivityView, PreCaptureActivityView, MasterInfoView, SettingView {

    public static final int FIRST_STEP = 1;//第一步
    //请求扫码
    public static final int REQUEST_CODE_SCAN_QR = 0x64;
    public static final String TAG = PreAddPuddingActivity.class.getSimpleName();
    //是否退出本界面
    private boolean returnMode;
    //获取主控列表Presenter
    private MasterInfoPresenter masterInfoPresenter;
    //注销相关Presenter
    private MyAccountActivityPresenter accountPresenter;
    //验证QR码Presenter
    private PreCaptureActivityPresenter preCapturePresenter;
    //大舜账号连接Presenter
    private AskDasomPermissionPresenter askPermissionPresenter;
    //删除设备Presenter
    private SettingPresenter settingPresenter;
    //主控列表查询器
    private MasterListQueryTask masterListQueryTask;

    private MasterDetail currentMaster;

    @Bind(R.id.btn_connect)
    Button btn_connect;//连接布丁按钮

    /**
     * Holds the most recent notice dialog so onDestroy can dismiss it. Each new dialog replaces
     * this reference.
     */
    private CustomDialog dialog;

    /**
     * Read once in bindViews. Its phone number is sent with the bind confirmation in
     * qrcodeBindReqSuccess.
     */
    private LoginData loginData;

    /**
     * Counts the master-list requests in the current polling run. onResume resets it to 0 before
     * each new run.
     */
    private int retryCount = 0;

    /**
     * A run stops once retryCount passes this value, so one run sends at most 11 requests
     * (retryCount 0 through 10).
     */
    private int maxRetryCount = 10;

    /**
     * 启动预添加主控设备第一步界面
     *
     * @param context
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, PreAddPuddingActivity.class));
    }

    /**
     * 启动预添加主控设备第一步界面
     *
     * @param context
     * @param isReturn
     */
    public static void launch(Context context, boolean isReturn) {
        Intent intent = new Intent(context, PreAddPuddingActivity.class);
        intent.putExtra("EXTRA_PREADD_ISRETURN", isReturn);
        // In return mode these flags clear the existing task, so this screen becomes its only
        // activity. Back then leads to the exit dialog in handleBack instead of an earlier screen.
        if (isReturn) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Defaults to false when the screen is started through launch(Context), which sets no
        // extra.
        returnMode = intent.getBooleanExtra("EXTRA_PREADD_ISRETURN", false);
        bindViews();
        // The go-back listener routes to handleBack, the same path onBackPressed uses.
        setGoBackListener(new GoBackListener() {
            @Override
            public void goBack() {
                handleBack();
            }
        });
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_pre_add_pudding;
    }

    @Override
    protected void attachPresenter() {
        masterInfoPresenter = new MasterInfoPresenterImpl(this);
        masterInfoPresenter.attachView(this);
        preCapturePresenter = new PreCaptureActivityPresenterImpl(this);
        preCapturePresenter.attachView(this);
        accountPresenter = new MyAccountActivityPresenterImpl(this);
        accountPresenter.attachView(this);
        // detachPresenter leaves settingPresenter and accountPresenter in place.
        settingPresenter = new SettingPresenterImpl(this);
        settingPresenter.attachView(this);

        // This presenter is built with this context and view but is not attached, and
        // detachPresenter only clears its reference.
        askPermissionPresenter = new AskDasomPermissonPresenterImpl(this, this);

    }

    @Override
    protected void detachPresenter() {
        // masterInfoPresenter becomes null here, and the polling callback checks for that before
        // each request.
        masterInfoPresenter.detachView();
        masterInfoPresenter = null;
        preCapturePresenter.detachView();
        preCapturePresenter = null;
        askPermissionPresenter = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling runs only while the account has no master. Each resume starts a fresh run with
        // retryCount at 0, and onPause stops it.
        if (AccountUtil.getMasterCount() == 0) {
            //发现没有主控的而时候开启一个定时任务起起扫描主控
            retryCount = 0;
            startPolling();
        }

        currentMaster = AccountUtil.getCurrentMaster();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPolling();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_CODE_SCAN_QR that carries data is handled, so a
        // cancelled scan is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SCAN_QR && data != null) {
            try {
                String qrInfo = data.getStringExtra("EXTRA_RESULT");
                MLog.logi(TAG, "get qr info:" + qrInfo);

                if (!TextUtils.isEmpty(qrInfo)) {

                    //验证大舜的QRcode
                    if (qrInfo.contains("pudding_id")) {
                        // The last 16 characters are taken as the id. A string shorter than 16
                        // throws and ends up in the catch below, which only prints the stack
                        // trace.
                        String id = qrInfo.substring(qrInfo.length() - 16, qrInfo.length());
                        Logger.d(id);
                        // Codes containing pudding_id go down the permission-request path with the
                        // logged-in phone and "0". Every other non-empty code is sent to
                        // qrcodeBindReq.
                        askPermissionPresenter.askDasomPermission(AccountUtil.getLoginData().getPhone(), id, "0");
                    } else {
                        preCapturePresenter.qrcodeBindReq(qrInfo);
                    }
                } else {
                    //无此QROCDE
                    MLog.loge(TAG, "from CaptureActivity get serial failed,result is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void qrcodeBindDasomSuccess() {

        //绑定大舜成功
        WLog.d("연동 성성성성공");
       //与大舜绑定成功后创建使用大舜账号组播对象
        new CVLibrary(this).makeCVAccount(AccountUtil.getCurrentMasterId(),true);
        // The admin screen opens on top, and this activity is not finished here.
        AddAdminActivity.launch(this);

    }

    @Override
    public void qrcodeBindDasomError() {
        //绑定大舜失败
        WLog.d("연동 실패~~~");
        // Deletes the master that AccountUtil currently holds, then opens a new instance of this
        // screen through the static launch.
        settingPresenter.deleteMaster(AccountUtil.getCurrentMaster(), true);
        PreAddPuddingActivity.this.launch(PreAddPuddingActivity.this);

    }

    @Override
    public void askSuccess() {

        // Confirming this notice closes the screen.
        dialog = new CustomDialog(this);
        dialog.setTitle(R.string.title_notify);
        dialog.setMessage("관리자에게 다솜이 사용허가 요청을 보냈습니다. 관리자가 승인을 하면 다솜이를 제어할 수 있습니다.");
        dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void askFail(String errorCode) {

        String errorMsg = "";

        // "1000" and "1001" each get their own message. Any other code, null included, gets the
        // generic one, and in every case confirming closes the screen.
        if ("1000".equals(errorCode)) {
            errorMsg = "이미 요청을 했거나 기기에 등록된 회원입니다.";
        } else if ("1001".equals(errorCode)) {
            errorMsg = "기기에 등록하려는 회원 또는 기기정보가 올바르지 않습니다.";
        } else {
            errorMsg = "오류가 발생했습니다. 다시 시도 해주세요.";
        }
        dialog = new CustomDialog(this);
        dialog.setTitle(R.string.title_notify);
        dialog.setMessage(errorMsg);
        dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        dialog.show();

    }

    private void bindViews() {
        setTitleThemeWhite();
        setActionBarTitle(R.string.add_pudding);
        if (returnMode) {
            // In return mode the up arrow is hidden, which leaves the back key and handleBack as
            // the way out.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        loginData = SerialUtil.readLoginData();
    }


    private void startPolling() {
        // Each polling tick sends one master-list request until retryCount goes past
        // maxRetryCount, and then the task unregisters itself. Ticks after detachPresenter send
        // nothing, because masterInfoPresenter is null by then.
        masterListQueryTask = new MasterListQueryTask(new ExecuteListener() {
            @Override
            public void execute() {
                if (masterInfoPresenter != null) {
                    if (retryCount <= maxRetryCount) {
                        retryCount++;
                        masterInfoPresenter.getMainCtrlListFromNet();
                    } else {
                        stopPolling();
                    }
                }
            }
        });
        PollingQueryBroadCastReceiver.registerPollingQueryTask(this, masterListQueryTask);
    }

    private void stopPolling() {
        // The task reference is kept after unregistering, and onResume replaces it with a new task
        // when polling restarts.
        if (masterListQueryTask != null) {
            PollingQueryBroadCastReceiver.unRegisterPollingQueryTask(this, masterListQueryTask);
        }
    }

    private void handleBack() {
        // In return mode back always asks first. Choosing exit clears the account cache and
        // finishes, and the other button has no listener.
        if (returnMode) {
            CustomDialog exitDialog = new CustomDialog(this);
            exitDialog.setTitle(R.string.title_exit);
            exitDialog.setMessage(R.string.is_exit);
            exitDialog.setCancel(R.string.exit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    AccountUtil.clearCache();
                    finish();
                }
            });
            exitDialog.setConfirm(R.string.not_exit, null);
            exitDialog.show();
        } else {
            // 没有主控时清除缓存并退出到登录界面
            if (returnMode || AccountUtil.getMasterCount() > 0) {
                finish();
            } else {
                // With no master bound, the cache is cleared and LoginActivity starts in a new,
                // cleared task, which also removes this screen.
                AccountUtil.clearCache();
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }

    private void logout() {
        // The "Game" preferences are cleared before the dialog appears, whatever the user picks
        // next. The server logout runs only from the listener passed to showLogoutDialog.
        SharedPreferences sp = getSharedPreferences("Game", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
        Log.d("로그아웃", "로그아웃");
        DialogUtil.showLogoutDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                accountPresenter.logout(false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @OnClick({R.id.btn_connect, R.id.ll_login_out})
    public void onViewClick(View view) {
        // The scan result comes back to onActivityResult under REQUEST_CODE_SCAN_QR.
        switch (view.getId()) {
            case R.id.ll_login_out:
                logout();
                break;
            case R.id.btn_connect://主动发起连接布丁设备
                CaptureActivity.launch4Result(this, REQUEST_CODE_SCAN_QR);
                break;
        }
    }

    @Override
    public void getMasterInfoSuccess(int from) {
        // Once a fetch shows a master exists, HomePageActivity opens on top and onPause then stops
        // the polling.
        if (AccountUtil.getMasterCount() > 0) {
            //登录发现绑定到了设备
            HomePageActivity.launch(this);
        }
    }

    @Override
    public void getMasterInfoError(ApiException e) {

    }

    @Override
    public void qrcodeBindReqSuccess(MasterDetail masterDetail) {
        // Each manager in the list is checked. If the manager is the logged-in user, the master is
        // stored, made current and broadcast as the switched master, and the bind is confirmed
        // through qrcodeBindDasom with "1". A manager who is someone else brings up the
        // already-bound notice with that manager's name. With no users, or no manager among them,
        // nothing happens.
        ArrayList<User> users = masterDetail.getUsers();
        if (users != null && users.size() > 0) {
            for (User user : users) {
                if (user.isManager()) {
                    if (user.getUserId().equals(AccountUtil.getUserId())) {
                        AccountUtil.setMasterDetail(masterDetail);
                        AccountUtil.setCurrentMasterId(masterDetail.getId());
                        //更新当前布丁ID
                        IntentUtil.sendReceiverSwitchMaster(masterDetail.getId());

                        //绑定主控成功
                        WLog.d("연동성공 : " + AccountUtil.getCurrentMasterId());
                        preCapturePresenter.qrcodeBindDasom(AccountUtil.getCurrentMasterId(), loginData.getPhone(), "1");
                    } else {
                        dialog = new CustomDialog(this);
                        dialog.setTitle(R.string.title_notify);
                        dialog.setMessage(R.string.msg_master_binded, user.getName());
                        dialog.setConfirm(R.string.butn_iknow, null);
                        dialog.show();
                    }
                }
            }
        }
    }

    @Override
    public void qrcodeBindReqError(ApiException e) {
        if (e == null) {
            Toaster.show(R.string.capture_binded_error);
            return;
        }
        // -2 shows capture_binded_past. -316 shows the notice dialog only when its data is a
        // MasterDatailError with isBinded true, and otherwise shows nothing. Any other code shows
        // ErrorCodeData's message, or the generic error when there is none.
        if (e.getErrorCode() == -2) {
            Toaster.show(R.string.capture_binded_past);
        } else if (e.getErrorCode() == -316) {
            MasterDatailError masterDatailError = (MasterDatailError) e.getData();
            if (masterDatailError != null && masterDatailError.isBinded()) {
                dialog = new CustomDialog(this);
                dialog.setTitle(R.string.title_notify);
                dialog.setMessage("사용자 권한을 요청하시려면 메인메뉴에 있는 QR코드를 이용하세요.");
                dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
                dialog.show();
            }
        } else {
            String errorMsg = ErrorCodeData.getErrorMsg(e.getErrorCode());
            if (!TextUtils.isEmpty(errorMsg)) {
                Toaster.show(errorMsg);
            } else {
                Toaster.show(R.string.capture_binded_error);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps its window from leaking after the
        // activity is destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void logoutSuccess() {
        // Server logout success and failure both end in PlusUtil.logoutDirect, so the local logout
        // happens either way.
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

    // SettingView: only deleteMaster is used here, for a bind the care server refused; the screen
    // is opened again without waiting for its result.
    @Override
    public void restartMasterSuccess() {
    }

    @Override
    public void restartMasterError(ApiException apiException) {
    }

    @Override
    public void deleteMasterSuccess() {
    }

    @Override
    public void deleteMasterError(ApiException apiException) {
    }

    @Override
    public void sendUserEnterRemindSuccess(int remindType, MasterDetail masterDetail) {
    }

    @Override
    public void sendUserEnterRemindError(int remindType, ApiException apiException) {
    }

    @Override
    public void updateMasterNameError(ApiException apiException) {
    }

    @Override
    public void updateMasterNameSuccess(MasterDetail masterDetail) {
    }

    @Override
    public void transManagerError(ApiException apiException, User managerNew) {
    }

    @Override
    public void transManagerSuccess() {
    }

    @Override
    public void getAlarmInfoSuccess(String useState, String alarmTime) {
    }

    @Override
    public void sendMoveDetectionSuccess(int movementType, MasterDetail masterDetail) {
    }

    @Override
    public void sendMoveDetectionError(int movementType, ApiException apiException) {
    }
}
