/*
 * Keeps one process-wide list of live activities and gives each activity its own broadcast
 * receivers. Those receivers react to app broadcasts by finishing pages, showing token-expiry,
 * other-login, member and binding dialogs, or forwarding network and master-switch events. The
 * token dialogs appear only in the activity that was added to the list most recently, so an
 * activity must call addRunningActivity for its receiver to show them. onResume and onPause share
 * two preference values to add up foreground time and report a usage session after a gap of more
 * than 30 seconds.
 */
package com.minonix.wonderfull.puddingplus.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.applogcat.MLog;
import com.minonix.appstatistics.EventAgent;
import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.ui.activity.ChooseRoleActivity;
import com.minonix.wonderfull.puddingplus.account.ui.activity.LoginActivity;
import com.minonix.wonderfull.puddingplus.account.ui.activity.RegisterInputVCodeActivity;
import com.minonix.wonderfull.puddingplus.account.ui.activity.UploadHeadActivity;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.DialogUtil;
import com.minonix.wonderfull.puddingplus.common.NetworkUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.home.ui.fragment.HomePageLeftFragment;
import com.minonix.wonderfull.puddingplus.utils.PlusUtil;
import com.minonix.wonderfull.puddingplus.video.ui.manager.PuddingVideoManager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class PlusBaseActivityHelper {
    private final static String TAG = "PlusBaseActivityHelper";

    /**
     * Static, so every helper instance shares one list kept in insertion order. It stays null
     * until the first addRunningActivity call, so checkRunningActivity needs that call to have
     * happened.
     */
    private static LinkedList<Activity> runningActivities;
    /**
     * Set by registerBaseReceiver; isNoNetWork and the other-login handler take their context from
     * it.
     */
    private Activity currentActivity;
    private BaseReceiver baseReceiver;
    private BaseReceiver dialogReceiver;
    private InvitedReceiver invitedReceiver;

    /**
     * Kept in fields so a repeated broadcast finds the open dialog instead of stacking a second
     * one, and so dismissAllDialog can close it; each is set back to null when it is dismissed.
     */
    public CustomDialog mTokenHasOtherLoginDialog;
    public CustomDialog mTokenTimeoutDialog;

    public LinkedList<Activity> getRunningActivities() {
        return runningActivities;
    }

    /**
     * Precondition: addRunningActivity has run at least once, otherwise the list is still null.
     */
    public boolean checkRunningActivity(Activity activity) {
        return runningActivities.contains(activity);
    }

    /**
     * 插入本地栈
     * @param activity
     */
    public void addRunningActivity(Activity activity) {
        // Created lazily on the first add.
        if (runningActivities == null) {
            runningActivities = new LinkedList<Activity>();
        }
        // Removing first moves an activity that is already listed to the end instead of adding it
        // twice, so the last element is the most recently added activity.
        removeRunningActivity(activity);
        runningActivities.add(activity);
    }

    public void removeRunningActivity(Activity activity) {
        // Null-safe, so it may run before any activity was added.
        if (runningActivities != null && runningActivities.contains(activity)) {
            runningActivities.remove(activity);
        }
    }

    /**
     * 对话框消失
     */
    public void dismissAllDialog() {
        if (mTokenHasOtherLoginDialog != null && mTokenHasOtherLoginDialog.isShowing()) {
            mTokenHasOtherLoginDialog.dismiss();
        }
        if (mTokenTimeoutDialog != null && mTokenTimeoutDialog.isShowing()) {
            mTokenTimeoutDialog.dismiss();
        }
    }

    /**
     * 注册普通广播[参数为activity]
     */
    public void registerBaseReceiver(Activity activity) {
        // Recorded before registering, so later reads of currentActivity use this activity.
        currentActivity = activity;
        // Unregistering any previous receiver first means a repeated call replaces the receiver
        // instead of adding another.
        unRegisterBaseReceiver(activity);
        baseReceiver = new BaseReceiver(activity);
        // Navigation, network, master-switch and video-log actions; the dialog actions belong to
        // registerDialogReceiver instead.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.minonix.wonderfull.puddingplus.action.showHome");
        filter.addAction("com.minonix.wonderfull.puddingplus.action.showLogin");
        filter.addAction("com.minonix.wonderfull.puddingplus.action.receiver.netChanged");
        filter.addAction("com.minonix.wonderfull.puddingplus.action.receiver.switchMaster");
        filter.addAction("com.minonix.wonderfull.puddingplus.action.send.videolog");
        registerAppReceiver(activity, baseReceiver, filter);
    }

    /**
     * From Android 13 (TIRAMISU) on, a receiver registered at runtime must declare whether it is
     * exported. RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, such as those
     * from sendBaseBroadcast; older versions take no flag.
     */
    private static void registerAppReceiver(Activity activity, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
    }

    public void unRegisterBaseReceiver(Activity activity) {
        if (baseReceiver != null) {
            // Must be passed the activity that registered the receiver, because a receiver is
            // bound to the context it was registered on. Setting the field to null makes a second
            // call a no-op.
            activity.unregisterReceiver(baseReceiver);
            baseReceiver = null;
        }
    }

    /**
     * 注册对话框广播[参数为activity]
     */
    public void registerDialogReceiver(Activity activity) {
        // Same replace-then-register pattern as registerBaseReceiver. A separate receiver lets an
        // activity take dialog broadcasts independently of the navigation ones.
        unregisterDialogReceiver(activity);
        dialogReceiver = new BaseReceiver(activity);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.minonix.wonderfull.puddingplus.action.token.timeout");
        filter.addAction("com.minonix.wonderfull.puddingplus.action.token.has_other_login");
        filter.addAction("com.minonix.wonderfull.puddingplus.action.receiver.removeMember");
        filter.addAction("com.minonix.wonderfull.puddingplus.action.receiver.inviteMember");
        filter.addAction("com.minonix.wonderfull.puddingplus.action.receiver.macNotBind");
        registerAppReceiver(activity, dialogReceiver, filter);
    }

    public void unregisterDialogReceiver(Activity activity) {
        if (dialogReceiver != null) {
            activity.unregisterReceiver(dialogReceiver);
            dialogReceiver = null;
        }
    }

    /**
     * 注册添加好友的广播[参数为activity]
     */
    public void registInvatedReceiver(Activity activity) {
        // Replace-then-register, as with the other receivers.
        unRegistInvatedReceiver(activity);
        invitedReceiver = new InvitedReceiver(activity);
        IntentFilter filter = new IntentFilter();
        registerAppReceiver(activity, invitedReceiver, filter);
    }

    public void unRegistInvatedReceiver(Activity activity) {
        if (invitedReceiver != null) {
            activity.unregisterReceiver(invitedReceiver);
            invitedReceiver = null;
        }
    }

    /**
     * 网络状态变化处理
     *
     * @param activity act
     */
    public void handleNetWorkChange(Activity activity) {
        // The int state only decides whether the extra offline callback runs; networkChanged
        // receives the separate getNetState value. A state of 2 is the one treated as offline here
        // and in isNoNetWork.
        int netType = NetworkUtil.getNetworkState(activity);
        // PlusBaseActivity and HomePageActivity each get the same two calls; any other activity
        // type is ignored.
        if (activity instanceof PlusBaseActivity) {
            final PlusBaseActivity pageActivity = (PlusBaseActivity) activity;
            pageActivity.networkChanged(NetworkUtil.getNetState(pageActivity));
            if (netType == 2) {
                pageActivity.networkOffline();
            }
        } else if (activity instanceof HomePageActivity) {
            HomePageActivity pageActivity = (HomePageActivity) activity;
            pageActivity.networkChanged(NetworkUtil.getNetState(pageActivity));
            if (netType == 2) {
                pageActivity.networkOffline();
            }
        }
    }

    /**
     * 网络状态
     */
    public boolean isNoNetWork() {
        // Reads the activity from the last registerBaseReceiver call.
        return NetworkUtil.getNetworkState(currentActivity) == 2;
    }

    /**
     * 发送广播
     *
     * @param broadcast 广播类型
     */
    public void sendBaseBroadcast(String broadcast) {
        // Sent from the application context with only an action, so it reaches every registered
        // receiver whose filter holds that action, in each activity that registered one.
        PuddingPlusApplication.mApp.sendBroadcast(new Intent(broadcast));
    }

    /**
     * 处理页面通用广播的接收器
     */
    class BaseReceiver extends BroadcastReceiver {
        /**
         * The activity this receiver was registered for; every handler acts on it rather than on
         * the Context passed to onReceive.
         */
        private Activity activity;

        public BaseReceiver(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // One catch around all branches keeps an exception in any handler from escaping
            // onReceive; it is only printed.
            try {
                MLog.logi(TAG, "BaseReceiver onReceive action:" + intent.getAction());
                if ("com.minonix.wonderfull.puddingplus.action.receiver.netChanged".equals(intent.getAction())) {
                    handleNetWorkChange(activity);
                } else if ("com.minonix.wonderfull.puddingplus.action.showLogin".equals(intent.getAction())) {
                    // The list is static, so this finishes every listed activity in the app except
                    // LoginActivity instances, not just pages related to this receiver.
                    if (runningActivities != null && !runningActivities.isEmpty()) {
                        for (Activity act : runningActivities) {
                            if (!(act instanceof LoginActivity)) {
                                // Each finish has its own catch, so one failure does not stop the
                                // remaining activities from being finished.
                                try {
                                    act.finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else if ("com.minonix.wonderfull.puddingplus.action.showHome".equals(intent.getAction())) {
                    // Mirror of showLogin: HomePageActivity instances stay and all other listed
                    // activities are finished.
                    if (runningActivities != null && !runningActivities.isEmpty()) {
                        for (Activity act : runningActivities) {
                            if (!(act instanceof HomePageActivity)) {
                                try {
                                    act.finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else if ("com.minonix.wonderfull.puddingplus.action.token.timeout".equals(intent.getAction())) {
                    // A missing EXTRA_LOGOUT extra counts as false, and then no dialog is shown.
                    boolean isTimeout = intent.getBooleanExtra("EXTRA_LOGOUT", false);
                    // Every activity with a dialog receiver gets this broadcast, but only the last
                    // one in the list passes this check, and login and code-entry pages never do.
                    // Example: with the list [Home, Detail], Detail has index 1 == size - 1 and
                    // proceeds, while Home has index 0 and does nothing.
                    if (isTimeout
                            && runningActivities
                            .indexOf(activity) >= 0
                            && (runningActivities.indexOf(activity) == runningActivities
                            .size() - 1)
                            && !(activity instanceof LoginActivity)
                            && !(activity instanceof RegisterInputVCodeActivity)) {
                        // A dialog that is still showing blocks a duplicate; one that exists but
                        // is no longer showing is cancelled and replaced.
                        if (mTokenTimeoutDialog == null
                                || !mTokenTimeoutDialog.isShowing()) {
                            if (mTokenTimeoutDialog != null) {
                                mTokenTimeoutDialog.cancel();
                                mTokenTimeoutDialog = null;
                            }
                            mTokenTimeoutDialog = new CustomDialog(activity);
                            mTokenTimeoutDialog.setTitle(R.string.title_notify);
                            mTokenTimeoutDialog.setMessage(R.string.token_timeout);
                            mTokenTimeoutDialog.setConfirm(activity.getString(R.string.butn_confirm),
                                    null);
                            // Logout is tied to dismissal rather than to the confirm button, and
                            // the field is cleared first so a later broadcast builds a new dialog.
                            mTokenTimeoutDialog
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface arg0) {
                                            mTokenTimeoutDialog = null;
                                            PlusUtil.logout(activity, true);
                                        }
                                    });
                            mTokenTimeoutDialog.show();
                            // The video SDK is released as soon as the dialog appears, before the
                            // user responds.
                            PuddingVideoManager.getInstance().releaseVideoSdk();
                        }
                    }
                } else if ("com.minonix.wonderfull.puddingplus.action.token.has_other_login"
                        .equals(intent.getAction())) {
                    // Same gating as the timeout branch, using the same EXTRA_LOGOUT extra.
                    boolean isTimeout = intent.getBooleanExtra("EXTRA_LOGOUT", false);
                    if (isTimeout
                            && runningActivities
                            .indexOf(activity) >= 0
                            && (runningActivities.indexOf(activity) == runningActivities
                            .size() - 1)
                            && !(activity instanceof LoginActivity)
                            && !(activity instanceof RegisterInputVCodeActivity)) {
                        if (mTokenHasOtherLoginDialog == null
                                || !mTokenHasOtherLoginDialog.isShowing()) {
                            if (mTokenHasOtherLoginDialog != null) {
                                mTokenHasOtherLoginDialog.cancel();
                                mTokenHasOtherLoginDialog = null;
                            }
                            mTokenHasOtherLoginDialog = new CustomDialog(activity);
                            mTokenHasOtherLoginDialog.setTitle(R.string.title_notify);
                            mTokenHasOtherLoginDialog.setMessage(R.string.token_has_other_login);
                            mTokenHasOtherLoginDialog.setConfirm(activity.getString(R.string.butn_confirm),
                                    null);
                            // Empties the private "Game" preferences file through currentActivity,
                            // which is the last activity passed to registerBaseReceiver and can
                            // differ from this receiver's activity. commit writes synchronously
                            // before the dialog is shown.
                            SharedPreferences sp =
                                    currentActivity.getSharedPreferences("Game", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.clear();
                            editor.commit();

                            mTokenHasOtherLoginDialog
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface arg0) {
                                            mTokenHasOtherLoginDialog = null;
                                            PlusUtil.logout(activity, true);
                                        }
                                    });
                            mTokenHasOtherLoginDialog.show();
                            PuddingVideoManager.getInstance().releaseVideoSdk();
                        }
                    }
                } else if ("com.minonix.wonderfull.puddingplus.action.receiver.macNotBind"
                        .equals(intent.getAction())) {
                    // Shows the remove-member dialog with the message for error code -312. On
                    // dismiss, a master count of zero launches PreAddPuddingActivity; otherwise
                    // home is reopened through launchRefresh.
                    DialogUtil.showRemoveMemberDialog(activity,
                            ErrorCodeData.getErrorMsg(-312), new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (AccountUtil.getMasterCount() == 0) {
                                        //走添加小布stb界面
                                        PreAddPuddingActivity.launch(activity);
                                    } else {
                                        //home
                                        HomePageActivity.launchRefresh(activity, true);
                                    }
                                }
                            });
                } else if ("com.minonix.wonderfull.puddingplus.action.receiver.inviteMember"
                        .equals(intent.getAction())) {
                    // Skipped on ChooseRoleActivity and UploadHeadActivity. There is no
                    // top-of-list check here, so each other activity that gets the broadcast shows
                    // its own dialog.
                    if (!(activity instanceof ChooseRoleActivity) && !(activity instanceof UploadHeadActivity)) {
                        String content = intent
                                .getStringExtra("EXTRA_PUSH_MSG_CONTENT");
                        // A local dialog with no field, so dismissAllDialog does not close it.
                        CustomDialog mInvitedMemberDialog = new CustomDialog(activity);
                        mInvitedMemberDialog.setTitle(R.string.title_notify);
                        mInvitedMemberDialog.setMessage(content);
                        // When confirmed, the inviteMember action string is passed to
                        // HomePageActivity.launch.
                        mInvitedMemberDialog.setConfirm(R.string.butn_iknow,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0,
                                                        int arg1) {
                                        //go to home. and refresh
                                        HomePageActivity.launch(activity, "com.minonix.wonderfull.puddingplus.action.receiver.inviteMember");
                                    }
                                });
                        mInvitedMemberDialog.show();
                    }
                } else if ("com.minonix.wonderfull.puddingplus.action.receiver.removeMember".equals(intent
                        .getAction())) {
                    String contnet = intent
                            .getStringExtra("EXTRA_PUSH_MSG_CONTENT");
                    // Shows the pushed message text. After dismissal the routing matches
                    // macNotBind, except that home is opened through launch with the inviteMember
                    // action.
                    DialogUtil.showRemoveMemberDialog(activity, contnet, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (AccountUtil.getMasterCount() == 0) {
                                //走添加小布stb界面
                                PreAddPuddingActivity.launch(activity);
                            } else {
                                //home
                                HomePageActivity.launch(activity, "com.minonix.wonderfull.puddingplus.action.receiver.inviteMember");
                            }
                        }
                    });


                } else if ("com.minonix.wonderfull.puddingplus.action.receiver.switchMaster"
                        .equals(intent.getAction())) {
                    // Only a HomePageActivity forwards the new master id, to its left fragment
                    // looked up by tag; other pages ignore the action, and a missing fragment is
                    // skipped.
                    if (activity instanceof HomePageActivity) {
                        HomePageLeftFragment leftFragment = (HomePageLeftFragment) ((HomePageActivity) activity)
                                .getSupportFragmentManager().findFragmentByTag("HomePageLeftFragment");
                        if (leftFragment != null) {
                            leftFragment.refreshHomeReceiver(intent
                                    .getStringExtra("EXTRA_MASTER_ID"));
                        }
                    }
                } else if ("com.minonix.wonderfull.puddingplus.action.send.videolog".equals(intent
                        .getAction())) {
                    // Commits the video log under the current user's id.
                    EventAgent.commitVideoLog(AccountUtil.getUserId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * A static nested class, so unlike BaseReceiver it holds no reference to the helper; its
     * onReceive does nothing.
     */
    static final class InvitedReceiver extends BroadcastReceiver {
        private Activity activity;

        public InvitedReceiver(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * If more than 30000 ms have passed since the time stored at the last resume or pause, reports
     * the previous session as event "3", from (stored time minus accumulated foreground time) to
     * the stored time, then resets the total. Example: stored 60000 with total 60000, resumed at
     * 100000: the gap of 40000 is reported as start 0 and end 60000. Resuming at 80000 instead
     * gives a gap of 20000, so nothing is reported and the session continues.
     */
    public void onResume() {
        long currentTime = System.currentTimeMillis();
        // Defaulting to the current time makes the gap 0 when nothing is stored yet, so a first
        // launch reports nothing.
        long lastEnterAppTime = SharedPreferencesUtil.getLongValue("SP_KEY_LAST_ENTER_APP_TIME", currentTime);
        MLog.logi(TAG, "onResume currentTime:" + currentTime + "  lastEnterAppTime:" + lastEnterAppTime);
        if (currentTime - lastEnterAppTime > 30000L) {
            long totalAppDuration = SharedPreferencesUtil.getLongValue("SP_KEY_TOTAL_APP_DURATION", 0L);
            long startTime = lastEnterAppTime - totalAppDuration;
            long endTime = lastEnterAppTime;
            MLog.logi(TAG, "onResume totalAppDuration:" + totalAppDuration
                    + "  startTime:" + startTime + "  endTime:" + endTime);
            Map<String, String> map = new HashMap<String, String>();
            map.put("start", "" + startTime);
            map.put("end", "" + endTime);
            EventAgent.onEvent("3", map);
            SharedPreferencesUtil.setLongValue("SP_KEY_TOTAL_APP_DURATION", 0L);
        }
        // Stored on every resume so that the next onPause measures foreground time from this
        // point.
        SharedPreferencesUtil.setLongValue("SP_KEY_LAST_ENTER_APP_TIME", currentTime);
    }

    /**
     * Adds the time since the stored resume time to the running total, then stores now so the next
     * onResume can measure the time spent away. Example: resumed at 20000 and paused at 50000 adds
     * 30000.
     */
    public void onPause() {
        long currentTime = System.currentTimeMillis();
        // With no stored time the default makes duration 0, so the total is unchanged.
        long lastEnterAppTime = SharedPreferencesUtil.getLongValue("SP_KEY_LAST_ENTER_APP_TIME", currentTime);
        //计算此次App使用的时长
        long duration = currentTime - lastEnterAppTime;
        long lastTotalAppDuration = SharedPreferencesUtil.getLongValue("SP_KEY_TOTAL_APP_DURATION", 0L);
        long totalAppDuration = lastTotalAppDuration + duration;
        SharedPreferencesUtil.setLongValue("SP_KEY_TOTAL_APP_DURATION", totalAppDuration);
        MLog.logi(TAG, "onPause duration:" + duration + "  lastTotalAppDuration:" + lastTotalAppDuration
                + " totalAppDuration:" + totalAppDuration);
        SharedPreferencesUtil.setLongValue("SP_KEY_LAST_ENTER_APP_TIME", currentTime);
    }

}
