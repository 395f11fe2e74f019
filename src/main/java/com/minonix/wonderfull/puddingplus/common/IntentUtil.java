/*
 * Launches the camera and the gallery picker for a result, and sends the app's internal
 * broadcasts. The request codes let a caller's onActivityResult tell which launch answered. Each
 * broadcast helper wraps one action string plus optional extras and sends it through the
 * application instance or a Context the caller passes in. A receiver has to use the same action
 * and extra keys to pick these up.
 */
package com.minonix.wonderfull.puddingplus.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.BuildConfig;

import java.io.File;

public class IntentUtil {
    /**
     * These request codes go to startActivityForResult and must stay distinct from the caller's
     * other request codes.
     */
    public static final int INTENT_IMAGE_CAMERA = 200;
    public static final int INTENT_IMAGE_MEDIA = 201;
    public static final int INTENT_IMAGE_CROPED = 202;
    public static final String TAG = IntentUtil.class.getSimpleName();

    /**
     * 跳入相机页面拍摄照片
     *
     * @param activity 当前的Activity对象
     * @param file 需要保存相片的文件对象
     */
    public static void startToCameraActivity(Activity activity, File file) {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            Log.d(TAG, activity.getPackageName() + "---");
            uri = FileProvider.getUriForFile(activity.getApplicationContext(),
                    BuildConfig.APPLICATION_ID + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // With EXTRA_OUTPUT set, the camera writes the full image to this file; the caller reads
        // the file, because the result intent may carry no image.
        i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(i, INTENT_IMAGE_CAMERA);
    }

    /**
     * 跳入相册选择图片
     *
     * @param activity 当前的Activity实例
     */
    public static void startToMediaActivity(Activity activity) {
        try {
            // Picks from the external store images, where the user's photos are kept.
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Intent picIntent = new Intent(Intent.ACTION_PICK, uri);
            activity.startActivityForResult(picIntent, INTENT_IMAGE_MEDIA);
        } catch (Exception e) {
            // If no gallery app can handle the pick, or the launch fails, a toast is shown instead
            // of a crash.
            Toaster.show(R.string.open_photo_album_error);
        }
    }

    public static void sendRefreshGalleryBroadcast(String imagePath) {
        try {
            // Asks the media scanner to index the file so it shows up in gallery apps; a bad path
            // fails at new File or Uri.fromFile and is only printed.
            Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(new File(imagePath));
            intentBc.setData(contentUri);
            BaseApplication.mApp.sendBroadcast(intentBc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送更改当前用户绑定的主控设备广播
     */
    public static void sendReceiverChangeCurrentMaster() {
        Intent intent = new Intent("com.minonix.wonderfull.puddingplus.action.ChangeCurrentMaster");
        // Sending through the application instance means these helpers need no Activity.
        BaseApplication.mApp.sendBroadcast(intent);
    }

    /**
     * 发送更改主控设备命名的广播
     */
    public static void sendReceiverChangeMasterName() {
        Intent intent = new Intent("com.minonix.wonderfull.puddingplus.action.ChangeMasterName");
        BaseApplication.mApp.sendBroadcast(intent);
    }

    /**
     * 发送更新主页数据的广播
     */
    public static void sendReceiverUpdateHomeData() {
        Intent intent = new Intent("com.minonix.wonderfull.puddingplus.action.receiver.updatehome");
        BaseApplication.mApp.sendBroadcast(intent);
    }

    /**
     * 发送网络发生变化的广播
     */
    public static void sendReceiverNetChanged() {
        Intent intent = new Intent("com.minonix.wonderfull.puddingplus.action.receiver.netChanged");
        BaseApplication.mApp.sendBroadcast(intent);
    }

    /**
     * 刷新设备推送
     */
    public static void sendReceiverUpdateMasterStatus(int pushId) {
        Intent intent = new Intent("com.minonix.wonderfull.puddingplus.action.receiver_state_change_push_incoming");
        // The receiver reads the push id from EXTRA_PUSH_ID.
        intent.putExtra("EXTRA_PUSH_ID", pushId);
        BaseApplication.mApp.sendBroadcast(intent);
    }

    /**
     * token过期广播消息
     */
    public static void sendReceiverTokenInvalid() {
        Intent intent = new Intent("com.minonix.wonderfull.puddingplus.action.token.timeout");
        // Both token broadcasts set EXTRA_LOGOUT to true, so only the action string tells a
        // timeout apart from a login elsewhere.
        intent.putExtra("EXTRA_LOGOUT", true);
        BaseApplication.mApp.sendBroadcast(intent);
    }

    /**
     * token过期广播消息(其他用户登录)
     */
    public static void sendReceiverTokenInvalidWithHasOtherLogin() {
        Intent intent = new Intent("com.minonix.wonderfull.puddingplus.action.token.has_other_login");
        intent.putExtra("EXTRA_LOGOUT", true);
        BaseApplication.mApp.sendBroadcast(intent);
    }

    /**
     * mac地址未绑定的错误信息广播消息
     */
    public static void sendReceiverMasterNotBind() {
        Intent intent = new Intent("com.minonix.wonderfull.puddingplus.action.receiver.macNotBind");
        BaseApplication.mApp.sendBroadcast(intent);
    }

    /**
     * 发送切换主控设备后更新数据的广播
     */
    public static void sendReceiverSwitchMaster(String masterId) {
        Intent intent = new Intent("com.minonix.wonderfull.puddingplus.action.receiver.switchMaster");
        // The receiver gets the id of the newly selected master under EXTRA_MASTER_ID.
        intent.putExtra("EXTRA_MASTER_ID", masterId);
        BaseApplication.mApp.sendBroadcast(intent);
    }

    /**
     * 发送通知主控更新成功的广播
     */
    public static void sendMasterUpdateSuccessBroadCast(Context context, String feature) {
        Intent intent = new Intent("com.minonix.wonderfull.puddingplus.action.receiver.master.force_update_success");
        intent.putExtra("EXTRA_MASTER_UPDATE_FEATURE", feature);
        // These update, removal and invitation helpers send through the Context the caller passes
        // in, not the application instance.
        context.sendBroadcast(intent);
    }

    /**
     * 发送通知主控更新失败的广播
     */
    public static void sendMasterUpdateFailedBroadCast(Context context) {
        Intent intent = new Intent("com.minonix.wonderfull.puddingplus.action.receiver.master.force_update_failed");
        context.sendBroadcast(intent);
    }

    /**
     * 利用广播通知移除的人员
     */
    public static void sendRemoveMemberSuccessBroadCast(Context context, String content) {
        Intent intent = new Intent("com.minonix.wonderfull.puddingplus.action.receiver.removeMember");
        intent.putExtra("EXTRA_PUSH_MSG_CONTENT", content);
        context.sendBroadcast(intent);
    }

    /**
     * 利用广播通知邀请的人员
     */
    public static void sendInvateMemberSuccessBroadCast(Context context, String content) {
        Intent intent = new Intent("com.minonix.wonderfull.puddingplus.action.receiver.inviteMember");
        intent.putExtra("EXTRA_PUSH_MSG_CONTENT", content);
        context.sendBroadcast(intent);
    }

    public static void sendGetMasterListBroadCast(Context context, String content) {
        Intent intent = new Intent("com.minonix.wonderfull.puddingplus.action.receiver.inviteMember");
        intent.putExtra("EXTRA_PUSH_MSG_CONTENT", content);
        context.sendBroadcast(intent);
    }

    /**
     * 家庭动态的广播
     */
    public static void sendReceiveFamilyDynamicBroadCast(int id, String masterId) {
        Intent intent = new Intent("com.minonix.wonderfull.puddingplus.action.receiver.familydynamics");
        // Both the item id and the master id travel as extras.
        intent.putExtra("EXTRA_ID", id);
        intent.putExtra("EXTRA_MASTER_ID", masterId);
        BaseApplication.mApp.sendBroadcast(intent);
    }

    /**
     * 更新Nonplus的广播
     */
    public static void sendRotateNonplusBroadcast() {
        Intent intent = new Intent("com.minonix.wonderfull.puddingplus.action.receiver.rotatePlus");
        BaseApplication.mApp.sendBroadcast(intent);
    }
}
