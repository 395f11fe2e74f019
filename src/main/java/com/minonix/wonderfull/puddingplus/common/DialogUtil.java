/*
 * Builds and shows the app's modal dialogs, mostly CustomDialog instances set up with a title, a
 * message and confirm or cancel buttons drawn from string resources, plus the caller's click
 * listeners. Each method creates its dialog, configures it and calls show() itself, so a returned
 * dialog is already on screen and a void method gives the caller no handle at all. Most methods
 * wrap setup and show() in a try/catch that only prints the stack trace. showClearAppCacheDialog,
 * showLogoutDialog and showGuideDialog have no such guard and let exceptions reach the caller. No
 * state is kept between calls, so every call builds a fresh dialog.
 */
package com.minonix.wonderfull.puddingplus.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.support.annotation.StringRes;

import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.common.dialog.ChoiceWifiDialog;
import com.minonix.wonderfull.puddingplus.common.dialog.ConfigWifiFailedDialog;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.common.dialog.GuideDialog;
import com.minonix.wonderfull.puddingplus.common.dialog.IKnowDialog;

import java.util.List;

public class DialogUtil {
    /**
     * 显示重启主设备的弹框
     */
    public static CustomDialog showRestartMasterDialog(Activity activity, DialogInterface.OnClickListener listener,
            String masterName) {
        // The dialog is created before the try, so it is still returned when a setter or show()
        // throws.
        CustomDialog dialog = new CustomDialog(activity);
        try {
            dialog.setTitle(R.string.restart_master_device);
            // masterName fills the format argument of restart_master_content, so the message names
            // the device to restart.
            dialog.setMessage(activity.getResources().getString(R.string.restart_master_content, masterName));
            dialog.setConfirm(R.string.butn_confirm, listener);
            // Only the confirm button reports back to the caller; the cancel button is given no
            // listener.
            dialog.setCancel(R.string.butn_cancel, null);
            dialog.show();
        } catch (Exception e) {
            // The error is only printed, and the dialog below is returned whether or not it
            // reached the screen.
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 显示通知的弹框
     *
     * @param activity 上下文实例
     * @param listener 确定按钮的点击事件
     * @return 显示好的弹框
     */
    public static CustomDialog showSceneHintDialog(Activity activity, DialogInterface.OnClickListener listener,
            Object... messageParts) {
        // The varargs are passed on and buildNotifyDialog joins them into the message text.
        return buildNotifyDialog(activity, listener, null, messageParts);
    }

    /**
     * 显示视频通话相关的通知弹框
     *
     * @param activity 上下文实例
     * @param configListener 确定按钮的点击事件
     * @param cancelListener 取消按钮的点击事件
     * @return 显示好的弹框
     */
    public static CustomDialog showSceneVideoHintDialog(Activity activity,
            DialogInterface.OnClickListener configListener, DialogInterface.OnClickListener cancelListener,
            String sceneName) {
        // This text is packed into the varargs with sceneName, which buildNotifyDialog
        // joins into the message.
        String videoCallText = activity.getResources().getString(R.string.dialog_video_call);
        // The scene name and the video text are joined with no separator: a scene "Bedroom" and a
        // text "T" give the message "BedroomT". Unlike showSceneHintDialog, the cancel button here
        // gets the caller's listener.
        return buildNotifyDialog(activity, configListener, cancelListener, sceneName, videoCallText);
    }

    /**
     * Shared builder for notify dialogs: fixed title and confirm/cancel labels. The extra varargs
     * are joined in order into the message body.
     */
    private static CustomDialog buildNotifyDialog(Activity activity, DialogInterface.OnClickListener listener,
            DialogInterface.OnClickListener cancelListener, Object... messageParts) {
        // Created outside the try so the method can always return it, even if setup fails.
        CustomDialog dialog = new CustomDialog(activity);
        try {
            dialog.setTitle(R.string.title_notify);
            StringBuilder message = new StringBuilder();
            // Guards against a caller passing an explicit null array; null elements are skipped
            // one by one below.
            if (messageParts != null) {
                for (Object part : messageParts) {
                    if (part != null) {
                        // append(Object) uses each part's toString(), so non-strings work too: the
                        // parts ("Bedroom", null, 3) give "Bedroom3".
                        message.append(part);
                    }
                }
            }
            // If every part was null, or none was given, setMessage is never called.
            if (message.length() > 0) {
                dialog.setMessage(message.toString());
            }
            dialog.setConfirm(R.string.butn_confirm, listener);
            // A cancel button is always added; it has a null listener when reached from
            // showSceneHintDialog.
            dialog.setCancel(R.string.butn_cancel, cancelListener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * This overload uses the notify title and the confirm label, and resId is the message
     * resource; the dialog has a single confirm button and no cancel button.
     */
    public static CustomDialog showConfirmDialog(Activity activity, DialogInterface.OnClickListener listener, int resId) {
        return showConfirmDialog(activity, listener, R.string.title_notify, R.string.butn_confirm, resId);
    }

    /**
     * All three int arguments are string resource ids, and only the confirm button is added.
     */
    public static CustomDialog showConfirmDialog(Activity activity, DialogInterface.OnClickListener listener,
            int titleResId, int buttonTextId, int resId) {
        CustomDialog dialog = new CustomDialog(activity);
        try {
            dialog.setTitle(titleResId);
            dialog.setMessage(resId);
            dialog.setConfirm(buttonTextId, listener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * A two-button dialog in which the caller picks both labels and both listeners. Every int
     * argument is a string resource id, and isCannotClose is applied before show().
     */
    public static CustomDialog showConfirmCancelDialog(Activity activity, int titleResId, int buttonTextId,
            DialogInterface.OnClickListener listener, int cancelResId, DialogInterface.OnClickListener cancelListener,
            int resId, boolean isCannotClose) {
        CustomDialog dialog = new CustomDialog(activity);
        try {
            dialog.setTitle(titleResId);
            dialog.setMessage(resId);
            dialog.setConfirm(buttonTextId, listener);
            dialog.setCancel(cancelResId, cancelListener);
            dialog.setCannotClose(isCannotClose);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static CustomDialog showVideoDialog(Activity activity, DialogInterface.OnClickListener gotoListener,
            DialogInterface.OnClickListener cancelListener) {
        // A fixed video-call prompt that passes true for isCannotClose; gotoListener handles the
        // gono_call button.
        return showConfirmCancelDialog(activity, R.string.title_notify, R.string.gono_call, gotoListener,
                R.string.butn_cancel, cancelListener, R.string.update_video_call, true);
    }

    /**
     * 显示wifi列表弹框
     */
    public static ChoiceWifiDialog showConfigWifiDialog(Activity activity, DialogInterface.OnClickListener listener,
            List<ScanResult> wifiList, String currentSsid) {
        // The scan results and the current SSID go into the dialog's constructor; only the confirm
        // callback is set here.
        ChoiceWifiDialog dialog = new ChoiceWifiDialog(activity, wifiList, currentSsid);
        try {
            dialog.setConfirm(listener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 配网失败弹出框
     */
    public static ConfigWifiFailedDialog showConfigWifiFailedDialog(Activity activity, DialogInterface.OnClickListener cancelListener,
            DialogInterface.OnClickListener retryListener, DialogInterface.OnClickListener useBlueToothListener) {
        ConfigWifiFailedDialog dialog = new ConfigWifiFailedDialog(activity);
        try {
            // setCancelable(false) stops the back key and outside taps from dismissing the dialog,
            // so the user has to pick one of its three buttons.
            dialog.setCancelable(false);
            // The mapping differs from the parameter order: retry goes to the confirm button,
            // cancel to the cancel button, and the bluetooth option to the skip button.
            dialog.setConfirm(retryListener);
            dialog.setCancel(cancelListener);
            dialog.setSkip(useBlueToothListener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 显示移除成员之后的弹框
     *
     * @param activity 上下文实例
     * @param message 内容信息
     * @param dismissListener 弹框消失回调接口
     */
    public static void showRemoveMemberDialog(Activity activity, String message,
            DialogInterface.OnDismissListener dismissListener) {
        try {
            // The dialog is built inside the try and nothing is returned, so the caller learns
            // that it closed only through dismissListener.
            CustomDialog dialog = new CustomDialog(activity);
            dialog.setDismissIsCancel(true);
            dialog.setTitle(R.string.title_notify_t);
            dialog.setMessage(message);
            String string = activity.getString(R.string.butn_confirm);
            // The confirm button gets a null click listener; closing is reported through the
            // dismiss listener set next.
            dialog.setConfirm(string, null);
            dialog.setOnDismissListener(dismissListener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示我知道的弹框和自定义内容
     *
     * @param activity 上下文实例
     * @param title 标题
     * @param message 消息
     * @param btnText 按钮的文字
     * @param dismissListener 弹框消失后执行
     */
    public static void showIKnowDialog(Activity activity, String title, String message, String btnText,
            Runnable dismissListener) {
        try {
            final IKnowDialog dialog = new IKnowDialog(activity);
            dialog.setTitle(title);
            dialog.setMessage(message);
            // The button's click dismisses the dialog explicitly, and that dismissal fires the
            // dismiss listener set below.
            dialog.setCancel(btnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog1, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            // This listener is set after show(), yet it still fires on any later dismiss. The null
            // check lets callers pass no Runnable.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) { dismissListener.run(); }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示wifi密码为空的弹框
     */
    public static Dialog showWifiPwdIsNullDialog(Activity activity, DialogInterface.OnClickListener listener) {
        CustomDialog dialog = new CustomDialog(activity);
        try {
            dialog.setTitle(R.string.title_notify);
            dialog.setMessage(R.string.wifi_name_not_null_tips);
            dialog.setConfirm(R.string.butn_confirm, listener);
            dialog.setCancel(R.string.butn_cancel, null);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 显示重新发送失败弹框
     */
    public static Dialog showResendFailDialog(Activity activity, DialogInterface.OnClickListener listener,
            DialogInterface.OnClickListener cancelListener) {
        CustomDialog dialog = new CustomDialog(activity);
        try {
            dialog.setTitle(R.string.config_wifi_sound_tips);
            dialog.setMessage(R.string.config_wifi_sound_content);
            dialog.setConfirm(R.string.config_wifi_sound_confirm, listener);
            dialog.setCancel(R.string.config_wifi_sound_cancel, cancelListener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 显示清理App缓存Dialog
     */
    public static void showClearAppCacheDialog(Activity activity, final DialogInterface.OnClickListener listener) {
        // The cache size is checked first; a result of zero or less shows a toast and returns
        // without building a dialog.
        long total = DataCleanManager.getAppCacheSize();
        if (total <= 0) {
            Toaster.show(R.string.clear_app_cache_not_need);
            return;
        }
        // This method has no try/catch, so any exception from building or showing the dialog
        // reaches the caller.
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageLeftGravity();
        dialog.setTitle(R.string.clear_app_cache_title);
        dialog.setMessage(R.string.clear_app_cache_content);
        // The wrapper lets callers pass a null listener without a crash on click.
        dialog.setConfirm(R.string.clear_app_cache, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) { listener.onClick(dialog, which); }
            }
        });
        dialog.setCancel(R.string.butn_cancel, null);
        dialog.show();
    }

    public static void showLogoutDialog(Activity activity, final DialogInterface.OnClickListener listener) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitle(R.string.logout_title);
        dialog.setMessage(R.string.logout_content);
        // The same null-tolerant wrapper as in showClearAppCacheDialog, so a null listener only
        // closes the dialog with no extra action.
        dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) { listener.onClick(dialog, which); }
            }
        });
        dialog.setCancel(R.string.butn_cancel, null);
        dialog.show();
    }

    public static Dialog showGuideUpdateAppDialog(Activity activity, DialogInterface.OnClickListener listener,
            DialogInterface.OnClickListener cancelListener) {
        CustomDialog dialog = new CustomDialog(activity);
        try {
            // The title, message and both button labels all come from the update_app_* resources,
            // and both buttons report to the caller.
            dialog.setTitle(R.string.update_app_tips);
            dialog.setMessage(R.string.update_app_content);
            dialog.setConfirm(R.string.update_app_confirm, listener);
            dialog.setCancel(R.string.update_app_cancel, cancelListener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * cancelable and the message id go straight to the GuideDialog constructor; show() is
     * unguarded, so any failure propagates.
     */
    public static Dialog showGuideDialog(Activity activity, boolean cancelable, @StringRes int messegeId) {
        GuideDialog dialog = new GuideDialog(activity, cancelable, messegeId);
        dialog.show();
        return dialog;
    }
}
