/*
 * Shows a wake-up popup for a pushed event. launch passes the raw message, a notification text and
 * a mode as extras. onCreate turns the screen on and parses the message, as "{key=value, ...}"
 * text when mode is "fcm" or as JSON otherwise. It then stores the idx and branches on
 * action_info. Depending on the value, it posts a notification, shows the shared dialog, hands off
 * to the call or video screens, or starts removing the master, and then closes. finish releases
 * the alarm sound, and setMasterAndName fills seniorName, which prefixes the dialog texts.
 */
package com.minonix.wonderfull.puddingplus.popup;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.WindowManager;

import com.minonix.appcommon.util.Toaster;
import com.minonix.appstatistics.EventAgent;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.CallFinish;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.chat.presenter.AskVideoCallPresenter;
import com.minonix.wonderfull.puddingplus.chat.presenter.AskVideoCallPresenterImpl;
import com.minonix.wonderfull.puddingplus.chat.ui.activity.ChatActivity;
import com.minonix.wonderfull.puddingplus.chat.ui.view.AskVideoCallView;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.member.UserControlActivity;
import com.minonix.wonderfull.puddingplus.member.UserControlPresenter;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;
import com.minonix.wonderfull.puddingplus.video.ui.activity.AskCallActivity;
import com.minonix.wonderfull.puddingplus.video.ui.activity.PuddingVideoActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupActivity extends Activity implements CallFinish, AskVideoCallView {
    private static String TAG = PopupActivity.class.getSimpleName();
    /**
     * Created only in the sos branch; finish releases it and sets it to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set only in the sos branch, so both dialog buttons check it before cancelling.
     */
    private Vibrator vibrator;
    private String seniorName;
    /**
     * Filled from the parsed message in onCreate. A missing key leaves the field null in the fcm
     * branch and empty in the JSON branch.
     */
    private String action, writer, actionInfo;
    private String phoneNum, message;
    private CustomDialog dialog;
    private String guardianTel, idx, pudingSerialNum;
    private String notificationMessage;
    private AskVideoCallPresenter videoCallPresenter;

    public static void launch(Context context, String msg, String nofication, String mode) {
        Intent intent = new Intent(context, PopupActivity.class);
        // NEW_TASK lets a non-Activity context start the popup, CLEAR_TOP clears activities above
        // an existing popup in the task, and NO_ANIMATION matches the zero transition set in
        // finish.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("MESSAGE", msg);
        intent.putExtra("NOTIFICATION", nofication);
        intent.putExtra("MODE", mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WLog.d(TAG, "popup act onCreate");
        // Window features must be requested before the setContentView call further down.
        requestWindowFeature(1);
        // These flags let the popup appear over the lock screen and keep the screen on while it is
        // shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at once. The lock is a local with no release
        // call, so the acquire timeout alone ends it.
        PowerManager.WakeLock mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP,
            "wake");
        mWakeLock.acquire(3000); // release after 3sec

        setContentView(R.layout.activity_popup);

        // Touches outside the window do not close the popup.
        setFinishOnTouchOutside(false);

        // Used only by the video_call branch, to answer a call meant for another guardian number.
        videoCallPresenter = new AskVideoCallPresenterImpl(this, this);

        String msg = getIntent().getStringExtra("MESSAGE");
        String mode = getIntent().getStringExtra("MODE");
        notificationMessage = getIntent().getStringExtra("NOTIFICATION");

        WLog.d(TAG, msg + "::: mode - " + mode + " ::: notification message ::" + notificationMessage);

        if (mode.equals("fcm")) {

            // Expects text like "{a=1, b=2}". The outer braces are dropped and it is split on
            // commas, so a value that contains ',' or '=' is cut short, and a pair without a
            // value gets an empty value.
            String substring = msg.substring(1, msg.length() - 1);
            // Example: "{action_info=sos, idx=7}" becomes "action_info=sos, idx=7", then the parts
            // "action_info=sos" and " idx=7", giving action_info to sos and idx to 7 after
            // trimming.
            String[] split = substring.split(",");

            Map<String, String> pairs = new HashMap<String, String>();
            for (String str : split) {

                String[] keyValue = str.split("=");

                // For a repeated key the later pair wins, because put replaces the earlier value.
                pairs.put(keyValue[0].trim(), keyValue.length > 1 ? keyValue[1].trim() : "");

            }

            // A missing action_info leaves actionInfo null, which closes the popup at the end of
            // onCreate.
            actionInfo = pairs.get("action_info");
            writer = pairs.get("writer");
            pudingSerialNum = pairs.get("pudding_serialnum");
            action = pairs.get("action");
            // Concatenating with "" turns a missing key into the text "null", so these fields are
            // never null. A missing idx stays null.
            guardianTel = "" + pairs.get("guardian_tel");
            idx = pairs.get("idx");
            message = "" + pairs.get("message");
            WLog.d(TAG, substring);

        } else {

            try {
                JSONObject json = new JSONObject(msg);

                // optString gives "" for a missing key, so none of these is null in this branch. A
                // missing action_info therefore reaches the switch as "" instead of closing the
                // popup.
                actionInfo = json.optString("action_info");
                pudingSerialNum = json.optString("pudding_serialnum");
                action = json.optString("action");
                writer = json.optString("writer");
                // optString returns "" when the phone number is missing. A missing idx stays null;
                // optInt returns 0 when it is not a number. message is not set in this branch and
                // stays null.
                guardianTel = json.optString("guardian_tel");
                // Example: an idx of 12 or "12" gives "12".
                idx = json.has("idx") ? "" + json.optInt("idx") : null;

            } catch (JSONException e) {
                // If parsing fails, the popup closes.
                e.printStackTrace();
                finish();
                return;
            }

        }

        // phoneNumNull is true when the stored number is the text "none". Every branch that checks
        // it skips its dialog, sound or call hand-off.
        phoneNum = SharedPrefManager.getInstance(getApplicationContext()).getPhoneNum();
        WLog.d(TAG, guardianTel + " ::: " + phoneNum);
        // guardianTel cannot be null here: the fcm branch concatenates it with "" and the JSON
        // branch uses optString.
        boolean myGuardianTel = guardianTel.equals(phoneNum);
        boolean phoneNumNull = phoneNum.equals("none");

        // False only when the message has no idx.
        if (null != idx) {

            // Stored so the video_call branch can read it back through getIdx, including for later
            // messages without an idx.
            SharedPrefManager.getInstance(this).setIdx(idx);
        }

        // One dialog serves reject, voice_mail and the sos or monitoring dialog; each branch sets
        // its own message and buttons before show.
        dialog = new CustomDialog(this);
        dialog.setCannotClose(true);

        if (null != actionInfo) {

            switch (actionInfo) {

                // In the fcm branch, message comes from the "message" key; the JSON branch never
                // sets it, so the notification text is null there. The popup closes at once, and
                // the notification later leads to AskCallActivity with MODE asking.
                case "emergency":
                    if (!TextUtils.isEmpty(pudingSerialNum)) {
                        setMasterAndName(pudingSerialNum);
                    }
                    showNotification("이벤트 발생", message, action, "asking");
                    finish();
                    break;

                case "noResponse":
                    if (!TextUtils.isEmpty(pudingSerialNum)) {
                        setMasterAndName(pudingSerialNum);
                    }
                    // Uses the separate notification text passed to launch, not a field of the
                    // parsed message.
                    showNotification("어르신 안위 확인", notificationMessage, action, "asking");
                    finish();
                    break;

                case "sos":

                    if (!phoneNumNull) {

                        setMasterAndName(pudingSerialNum);

                        // The sound loops until a dialog button stops it or finish releases it.
                        // The vibration runs for 10000 ms, that is 10 s, unless it is cancelled
                        // earlier.
                        mediaPlayer = MediaPlayer.create(this, R.raw.emergency_sound);
                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();

                        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

                        // VibrationEffect exists from API 26; older devices use the plain duration
                        // overload.
                        if (Build.VERSION.SDK_INT >= 26) {
                            vibrator.vibrate(VibrationEffect.createOneShot(10000, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            vibrator.vibrate(10000);
                        }

                        setMonitorDialog(getResources().getString(R.string.sos));

                    } else {
                        finish();
                    }

                    break;

                case "monitoring":
                    if (!phoneNumNull) {

                        setMasterAndName(pudingSerialNum);
                        setMonitorDialog(getResources().getString(R.string.check_monitor));

                    } else {
                        finish();
                    }

                    break;

                // Calls answered() on the AskCallActivity held in its static context field, then
                // shows the timeout toast and closes.
                case "timeout":
                    ((AskCallActivity) AskCallActivity.context).answered();
                    Toaster.show(R.string.timeout_no_answer);
                    finish();
                    break;

                case "video_call":
                    // myGuardianTel is true when the guardian number from the message equals this
                    // device's stored number. In that case the call screen opens in calling mode;
                    // otherwise the call is answered through the presenter with the stored idx.
                    // Either way the popup closes.
                    if (myGuardianTel) {
                        setMasterAndName(pudingSerialNum);
                        AskCallActivity.launch(this, "calling");
                    } else {
                        videoCallPresenter.answerVideoCall("mobile", guardianTel, "logout", pudingSerialNum, SharedPrefManager.getInstance(this).getIdx());
                    }

                    finish();

                    break;

                case "accept":
                    // "invite" only closes the popup. Any other action, including a null one,
                    // calls answered() and opens the video screen.
                    if (!"invite".equals(action)) {

                        ((AskCallActivity) AskCallActivity.context).answered();
                        PuddingVideoActivity.launch(this, "videocall");
                        EventAgent.onEvent("12");
                        finish();
                    } else {
                        finish();
                    }

                    break;

                case "reject":
                    // The dialog is shown only when action is not "invite" and a phone number is
                    // stored.
                    if (!"invite".equals(action) && !phoneNumNull) {
                        ((AskCallActivity) AskCallActivity.context).answered();
                        // The name comes from the current master id, not from the message, since
                        // this branch does not read pudingSerialNum.
                        setMasterAndName(AccountUtil.getCurrentMasterId());

                        dialog.setMessage(seniorName + getResources().getString(R.string.wanna_call_back));

                        dialog.setConfirm(R.string.btn_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // ACTION_DIAL without a data URI opens the dialer with no number
                                // filled in.
                                Intent intent = new Intent(Intent.ACTION_DIAL);

                                startActivity(intent);

                                dialog.dismiss();

                                finish();

                            }
                        });

                        dialog.setCancel(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                                finish();
                            }
                        });

                        dialog.show();

                    } else {
                        finish();
                    }
                    break;

                case "cancel":
                    // With no stored phone number, only the popup closes and AskCallActivity is
                    // not told.
                    if (!phoneNumNull) {
                        ((AskCallActivity) AskCallActivity.context).canceled();
                    }
                    finish();

                    break;

                case "voice_mail":
                    // The writer key serves as the master id, so the dialog names the sender.
                    setMasterAndName(writer);
                    if ("image".equals(action)) {
                        dialog.setMessage(seniorName + getResources().getString(R.string.check_photo));
                    } else {
                        dialog.setMessage(seniorName + getResources().getString(R.string.check_voice));
                    }

                    dialog.setConfirm(R.string.butn_finish, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            ChatActivity.launch(PopupActivity.this);

                            dialog.dismiss();

                            finish();

                        }
                    });

                    dialog.setCancel(R.string.later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            finish();
                        }
                    });

                    // The buttons are attached before this check, but without a stored number the
                    // dialog is never shown.
                    if (!phoneNumNull) {
                        dialog.show();
                    } else {
                        finish();
                    }

                    break;

                case "disconnect":

                    // Set before getCurrentMaster is read, so the master from the message is made
                    // current first.
                    if (null != pudingSerialNum) {
                        setMasterAndName(pudingSerialNum);
                    }

                    MasterDetail target = AccountUtil.getCurrentMaster();
                    // The popup stays open until the presenter calls finishAct, which closes it
                    // and shows the toast.
                    UserControlPresenter presenter = new UserControlPresenter(this, new UserControlActivity.ICallbackToAct() {
                        @Override
                        public void finishAct() {
                            finish();
                            Toaster.show("관리자에 의해 다솜이와 연동이 해제되었습니다.");
                        }
                    });
                    presenter.deleteMaster(target, false);

                    break;
                // Any other value, including "" from the JSON branch, does nothing and leaves the
                // popup open.
                default:
                    break;

            }
        } else {
            finish();
        }
    }

    @TargetApi(26)
    public void showNotification(String title, String message, String action, String mode) {
        NotificationManager notifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel id is the fixed "103". Creating a channel that already exists does not reset
        // the user's settings for it.
        String CHANNEL_ID = 103 + "";

        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "dasom",
                NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("channel description");
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 100, 200});
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notifyManager.createNotificationChannel(channel);
        }

        Intent resultIntent;
        // For "monitoring" the tap intent names no activity. Any other action opens
        // AskCallActivity, reused if it is already on top because of SINGLE_TOP.
        if ("monitoring".equals(action)) {
            resultIntent = new Intent();
        } else {
            resultIntent = new Intent(this, AskCallActivity.class);
        }

        resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Bundle bundle = new Bundle();
        bundle.putString("MODE", mode);
        resultIntent.putExtras(bundle);

        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent resultPendingIntent =
            PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT);

        Uri notiSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder noti = new NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.dasom_app_icon)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(notiSound)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))// 상세 메세지
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(resultPendingIntent);
        // The fixed id 0 makes each new notification replace the previous one posted by this
        // method.
        notifyManager.notify(0, noti.build());
    }


    /**
     * Confirm opens the video screen and cancel does not; both stop any sos sound and vibration
     * and close the popup.
     */
    public void setMonitorDialog(String message) {

        dialog.setMessage(message);

        dialog.setConfirm(R.string.butn_finish, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                PuddingVideoActivity.launch(PopupActivity.this);
                EventAgent.onEvent("12");

                // sound and vibration are only started for "sos"
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }

                if (vibrator != null && vibrator.hasVibrator()) {
                    vibrator.cancel();
                }

                finish();

            }
        });
        dialog.setCancel(R.string.butn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                PopupActivity.this.dialog.onDismiss(3);
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }

                if (vibrator != null && vibrator.hasVibrator()) {
                    vibrator.cancel();
                }

                finish();
            }
        });

        dialog.show();

    }

    /**
     * Makes masterId current, then takes seniorName from the first stored senior for it. When none
     * is stored it falls back to the generic senior string. Dialog messages start with this name.
     */
    public void setMasterAndName(String masterId) {
        WLog.d(TAG, masterId);
        AccountUtil.setCurrentMasterId(masterId);
        List<SeniorInfo> seniorList = SharedPrefManager.getInstance(this).getSeniorList(masterId);
        if (seniorList != null && seniorList.size() > 0) {
            seniorName = SharedPrefManager.getInstance(this).getSeniorList(masterId).get(0).getName();
        } else {
            seniorName = getResources().getString(R.string.senior);
        }
    }

    @Override
    public void finish() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.finish();
        WLog.d(TAG, "popup act finishing");
        overridePendingTransition(0, 0);
    }

    @Override
    public void CallFinish() {
        WLog.d(TAG, "finish!!");
        finish();
    }

    @Override
    public void askSuccess(String sequence) {

    }

    @Override
    public void answerSuccess() {
        WLog.d(TAG, "answer Success");
    }

    @Override
    public void error(String msg) {

    }

    public interface ICallbackToAct {
        void finishAct();
    }
}
