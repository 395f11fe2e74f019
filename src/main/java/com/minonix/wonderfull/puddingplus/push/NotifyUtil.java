/*
 * Posts system notifications for push messages and other app events, most of them pairing a shared
 * title string and the message text with a PendingIntent that opens one screen when tapped. Each
 * posting method builds a NotificationCompat.Builder, prepares a target Intent that usually
 * carries extras such as the master id, and posts under a fixed notification id, so a new post
 * with the same id replaces the one already shown. The message-center notifier uses a static
 * on/off flag and a main-thread Handler that turns the flag back on three seconds later. Every
 * posting method catches and prints its own exceptions, so a failed post does not reach the
 * caller.
 */
package com.minonix.wonderfull.puddingplus.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.minonix.appcommon.BaseApplication;
import com.minonix.pudding.model.data.Msg;
import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.ui.activity.LoginActivity;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.dynamics.ui.activity.FamilyDynamicsActivity;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.msgcenter.ui.activity.MsgCenterActivity;
import com.minonix.wonderfull.puddingplus.playlist.ui.activity.PlayListActivity;
import com.minonix.wonderfull.puddingplus.playlist.ui.activity.PlayPageActivity;
import com.minonix.wonderfull.puddingplus.resource.ui.activity.AllResourceActivity;
import com.minonix.wonderfull.puddingplus.setting.ui.activity.SettingNomalActivity;
import com.minonix.wonderfull.puddingplus.video.ui.activity.PuddingVideoActivity;
import com.minonix.wonderfull.puddingplus.web.ui.activity.MinonixH5WebViewActivity;

/**
 * All members are static, so every notifier shares the one manager, the Handler and the throttle
 * flag.
 */
public class NotifyUtil {
    /**
     * Each id serves as a notification id, a PendingIntent request code, or both; notifying again
     * with an id already on screen replaces that notification instead of adding a second one.
     */
    public static final int NOTIFIER_NOMAL_ID = 100; // 提示ID
    public static final int NOTIFIER_REQ_BIND_ID = 102; // 提示ID
    public static final int NOTIFIER_SOS_ID = 103; // 提示ID
    public static final int NOTIFIER_VIDEO_ID = 104; // 音视频通话提示ID
    public static final int NOTIFIER_PROGRESS_ID = 105; // 下载进度条
    public static final int NOTIFIER_FAMILY_DYNAMICS_ID = 106; // 家庭动态
    public static final int NOTIFIER_PLAY_LIST = 107; // 播放列表
    /**
     * NOTIFIER_PLAY, NOTIFIER_ALL_RESOURCE and NOTIFIER_PUDDING_SETTING, like NOTIFIER_PLAY_LIST,
     * are used only as PendingIntent request codes; their notifications are posted under id 0.
     */
    public static final int NOTIFIER_PLAY = 108;
    public static final int NOTIFIER_ALL_RESOURCE = 109;
    public static final int NOTIFIER_PUDDING_SETTING = 110;

    /**
     * Resolved once during class initialisation, so PuddingPlusApplication.mApp must already be
     * set when NotifyUtil is first used; if it is null, the static initializer throws and the
     * class fails to load.
     */
    public static final NotificationManager mNotificationManager =
            (NotificationManager) PuddingPlusApplication.mApp
                    .getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Bound to the main looper, so the re-enable Runnable always runs on the UI thread, whichever
     * thread called the notifier.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Gate for showBaseNotifierToMsgCenter: true lets the next call post, each post sets it to
     * false, and the delayed Runnable sets it back to true.
     */
    private static boolean notifyEnabled = true;

    /**
     * Posts a progress bar under NOTIFIER_PROGRESS_ID and returns the builder, so the caller can
     * call setProgress and notify again with the same id to advance the bar; returns null if
     * building or posting throws. showProgress true gives an auto-cancel, non-ongoing
     * notification, and false gives an ongoing one that is not auto-cancelled.
     */
    public static NotificationCompat.Builder showProgressNotifier(String title, String content, boolean showProgress) {
        NotificationCompat.Builder builder = null;
        try {
            builder = new NotificationCompat.Builder(BaseApplication.mApp);
            builder.setContentTitle(title).setContentText(content)
                    .setWhen(System.currentTimeMillis()).setAutoCancel(showProgress)
                    .setOngoing(showProgress ? false : true).setSmallIcon(getSmallIconRes());
            // Determinate bar with max 100 starting at 0, so later updates pass a value in 0..100;
            // for example, 45 draws the bar 45% full.
            builder.setProgress(100, 0, false);
            Notification notification = builder.build();
            mNotificationManager.notify(NOTIFIER_PROGRESS_ID, notification);
        } catch (Exception e) {
            e.printStackTrace();
            builder = null;
        }
        return builder;
    }

    /**
     * @param content 通知内容
     */
    public static void showBaseNotifier(Msg content, boolean addPuddingStatus) {
        Intent intent = null;
        // Target choice: logged out goes to LoginActivity; logged in with addPuddingStatus false
        // and a master count of 0 or less goes to PreAddPuddingActivity; any other logged-in case
        // goes to HomePageActivity.
        if (!AccountUtil.isLogin()) {
            intent = new Intent(PuddingPlusApplication.mApp, LoginActivity.class);
        } else {
            // addPuddingStatus true skips the add-pudding screen even with no masters and falls
            // through to the home page.
            if (!addPuddingStatus && AccountUtil.getMasterCount() <= 0) {
                // 布丁数量为0时直接跳转到 添加布丁界面
                intent = new Intent(PuddingPlusApplication.mApp, PreAddPuddingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            } else {
                intent = new Intent(PuddingPlusApplication.mApp, HomePageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ACTIVITY_FORM_SERVICE",
                        "com.minonix.wonderfull.puddingplus.action.receiver.inviteMember");
            }
        }

    }

    /**
     * @param msg 通知内容
     */
    public static void showBaseNotifier(Msg msg) {
        try {
            Intent intent1;
            // With zero masters the tap opens the add-pudding screen; setFlags replaces all flags
            // with CLEAR_TOP alone, so if that activity is already in the task, the activities
            // above it are closed.
            if (AccountUtil.getMasterCount() == 0) {
                intent1 = new Intent(PuddingPlusApplication.mApp, PreAddPuddingActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                intent1 = new Intent(PuddingPlusApplication.mApp, HomePageActivity.class);
            }
            // Both targets receive the master id and a refresh flag.
            intent1.putExtra("EXTRA_MASTER_ID", msg.getMasterId());
            intent1.putExtra("EXTRA_NEED_REFRESH", true);
            // With request code NOTIFIER_NOMAL_ID and FLAG_UPDATE_CURRENT, a later call whose
            // Intent matches (same target; extras are ignored when matching) reuses this
            // PendingIntent and overwrites its extras, so the notification on screen opens with
            // the newest master id.
            PendingIntent contentIntent1 = PendingIntent.getActivity(PuddingPlusApplication.mApp,
                    NOTIFIER_NOMAL_ID, intent1, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(PuddingPlusApplication.mApp);
            builder.setContentTitle(PuddingPlusApplication.mApp.getString(R.string.title_notify_t))
                    .setContentText(msg.getContent()).setWhen(System.currentTimeMillis())
                    .setContentIntent(contentIntent1).setAutoCancel(false).setDefaults(
                    Notification.DEFAULT_ALL).setSmallIcon(getSmallIconRes());
            Notification notification = builder.build();
            // Assigning flags replaces every flag the builder set and leaves only
            // FLAG_AUTO_CANCEL, so a tap dismisses the notification even though
            // setAutoCancel(false) was called above.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // Shares id NOTIFIER_NOMAL_ID with showBaseNotifier(Msg, Intent), so each replaces the
            // other's notification.
            mNotificationManager.notify(NOTIFIER_NOMAL_ID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * @param msg 通知内容
     */
    public static void showBaseNotifierToMsgCenter(Msg msg) {
        try {
            // Throttle: a call made while notifyEnabled is false is dropped, not queued. For
            // example, a call at 0 s posts, a call at 1 s is dropped, and a call at 3.5 s posts
            // again.
            if (notifyEnabled) {
                Intent intent2 = new Intent(PuddingPlusApplication.mApp, MsgCenterActivity.class);
                intent2.putExtra("EXTRA_NOTIFY_TO_MSGCENTER", true);
                intent2.putExtra("EXTRA_MASTER_ID", msg.getMasterId());
                // showOnlyNotifier also notifies under NOTIFIER_SOS_ID, so its plain notification
                // and this one replace each other.
                PendingIntent contentIntent = PendingIntent.getActivity(PuddingPlusApplication.mApp,
                        NOTIFIER_SOS_ID, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder =
                        new NotificationCompat.Builder(PuddingPlusApplication.mApp);
                builder.setContentTitle(
                        PuddingPlusApplication.mApp.getString(R.string.title_notify_t))
                        .setContentText(msg.getContent()).setWhen(System.currentTimeMillis())
                        .setContentIntent(contentIntent).setAutoCancel(true)
                        .setOngoing(false).setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(getSmallIconRes());
                Notification notification = builder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                mNotificationManager.notify(NOTIFIER_SOS_ID, notification);
                // 3秒内不再重复提示
                notifyEnabled = false;
                // The flag is cleared before scheduling, so only this Runnable, run 3000 ms later
                // on the main thread, reopens the gate.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyEnabled = true;
                    }
                }, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 跳转 进入家庭动态
     *
     * @param msg Msg
     */
    public static void showBaseNotifierToFalimyDynamics(Msg msg) {
        try {
            Intent intent2 =
                    new Intent(PuddingPlusApplication.mApp, FamilyDynamicsActivity.class);
            intent2.putExtra("EXTRA_NOTIFY_TO_FAMILY_DYNAMICS", true);
            intent2.putExtra("EXTRA_MASTER_ID", msg.getMasterId());
            // There is no throttle here, so every call re-posts under NOTIFIER_FAMILY_DYNAMICS_ID
            // with DEFAULT_ALL sound and vibration and replaces the previous notification.
            PendingIntent contentIntent = PendingIntent.getActivity(PuddingPlusApplication.mApp,
                    NOTIFIER_FAMILY_DYNAMICS_ID, intent2,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(PuddingPlusApplication.mApp);
            builder.setContentTitle(
                    PuddingPlusApplication.mApp.getString(R.string.title_notify_t))
                    .setContentText(msg.getContent()).setWhen(System.currentTimeMillis())
                    .setContentIntent(contentIntent).setAutoCancel(true)
                    .setOngoing(false).setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(getSmallIconRes());
            Notification notification = builder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(NOTIFIER_FAMILY_DYNAMICS_ID, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 视频通知栏：点击后进入PuddingVideoActivity
     *
     * @param msg Msg
     */
    public static void showBaseNotifierToVideo(Msg msg) {
        try {
            Intent intent2 = new Intent(PuddingPlusApplication.mApp, PuddingVideoActivity.class);
            intent2.putExtra("EXTRA_NOTIFY_TO_VIDEO", true);
            intent2.putExtra("EXTRA_MASTER_ID", msg.getMasterId());
            // NOTIFIER_VIDEO_ID is both the request code and the notify id, and no other method
            // posts under it, so a video notification replaces only an earlier video notification.
            PendingIntent contentIntent = PendingIntent.getActivity(PuddingPlusApplication.mApp,
                    NOTIFIER_VIDEO_ID, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(PuddingPlusApplication.mApp);
            builder.setContentTitle(
                    PuddingPlusApplication.mApp.getString(R.string.title_notify_t))
                    .setContentText(msg.getContent()).setWhen(System.currentTimeMillis())
                    .setContentIntent(contentIntent).setAutoCancel(true)
                    .setOngoing(false).setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(getSmallIconRes());
            Notification notification = builder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(NOTIFIER_VIDEO_ID, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * @param msg Msg
     */
    public static void showBaseNotifier(Msg msg, Intent intent) {
        try {
            // A null intent falls back to the same target choice as showBaseNotifier(Msg); a
            // non-null intent is used as given.
            if (intent == null) {
                Intent intent1;
                if (AccountUtil.getMasterCount() == 0) {
                    intent1 = new Intent(PuddingPlusApplication.mApp, PreAddPuddingActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    intent1 = new Intent(PuddingPlusApplication.mApp, HomePageActivity.class);
                }
                intent = intent1;
            }


            // The extras are written into the caller's Intent object itself, so it still carries
            // EXTRA_MASTER_ID and EXTRA_NEED_REFRESH after this returns.
            intent.putExtra("EXTRA_MASTER_ID", msg.getMasterId());
            intent.putExtra("EXTRA_NEED_REFRESH", true);
            PendingIntent contentIntent = PendingIntent.getActivity(PuddingPlusApplication.mApp,
                    NOTIFIER_NOMAL_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(PuddingPlusApplication.mApp);
            builder.setContentTitle(PuddingPlusApplication.mApp.getString(R.string.title_notify_t))
                    .setContentText(msg.getContent()).setWhen(System.currentTimeMillis())
                    .setContentIntent(contentIntent).setAutoCancel(false)
                    .setDefaults(Notification.DEFAULT_ALL).setSmallIcon(getSmallIconRes());
            Notification notification = builder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(NOTIFIER_NOMAL_ID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 只显示一次 点击之后自己消失
     *
     * @param content 消息内容
     */
    public static void showOnlyNotifier(String content) {
        try {
            // No content intent is set, so a tap only dismisses the notification. It is posted
            // under NOTIFIER_SOS_ID, so it replaces a message-center notification still on screen,
            // and it leaves the notifyEnabled throttle untouched.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    PuddingPlusApplication.mApp);
            builder.setContentTitle(
                    PuddingPlusApplication.mApp.getString(R.string.title_notify_t))
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true).setOngoing(false)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(getSmallIconRes());
            Notification notification = builder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(NOTIFIER_SOS_ID, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 在线课程
     *
     * @param msg msg
     */
    public static void showBaseNotifierToPlayList(Msg msg) {
        try {
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(PuddingPlusApplication.mApp);
            builder.setContentTitle(PuddingPlusApplication.mApp.getString(R.string.title_notify_t))
                    .setContentText(msg.getContent()).setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_ALL).setSmallIcon(getSmallIconRes());
            Intent intent = new Intent(PuddingPlusApplication.mApp, PlayListActivity.class);

            //启动的数据
            HomePageCenterData data = new HomePageCenterData();
            // The message's did becomes the item id with act "tag", and the title and image come
            // from the message.
            data.setId(msg.getDid());
            data.setAct("tag");
            data.setTitle(msg.getTitle());
            data.setUrl(msg.getImg());

            // The current master id is added only when present, so PlayListActivity can receive no
            // EXTRA_CURRENT_MCID.
            if (msg.getMasterId() != null) {
                intent.putExtra("EXTRA_CURRENT_MCID", msg.getMasterId());
            }
            intent.putExtra("EXTRA_PLAY_DATA", data);
            intent.putExtra("key_from",
                    "key_from_show_outurl");

            PendingIntent contentIntent = PendingIntent.getActivity(PuddingPlusApplication.mApp,
                    NOTIFIER_PLAY_LIST, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(contentIntent);
            Notification notification = builder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // A manager is fetched here in place of the static one; both reach the same system
            // notification service.
            NotificationManager nm =
                    (NotificationManager) PuddingPlusApplication.mApp
                            .getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 0 is shared by the play-list, H5, all-resource, play and setting notifiers, so
            // whichever posts last replaces the earlier one.
            nm.notify(0, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示h5 页面
     *
     * @param pushMsgModel msg
     */
    public static void showBaseNotifierToH5(Msg pushMsgModel) {
        try {
            Log.d("NotifyUtil",
                    "showBaseNotifierToH5: " + pushMsgModel.getData() + " url " + pushMsgModel
                            .getUrl());
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(PuddingPlusApplication.mApp);
            builder.setContentTitle(PuddingPlusApplication.mApp.getString(R.string.title_notify_t))
                    .setContentText(pushMsgModel.getContent()).setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_ALL).setSmallIcon(getSmallIconRes());
            Intent intent = new Intent(PuddingPlusApplication.mApp, MinonixH5WebViewActivity.class);
            intent.putExtra("key_out_url", pushMsgModel.getUrl());
            intent.putExtra("EXTRA_NOTIFY_TO_MSGCENTER", true);
            intent.putExtra("key_from",
                    "key_from_show_outurl");

            // The back stack is built from MinonixH5WebViewActivity's declared parent chain, so Back
            // from the page returns into the app rather than leaving it.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(PuddingPlusApplication.mApp);
            stackBuilder.addParentStack(MinonixH5WebViewActivity.class);
            stackBuilder.addNextIntent(intent);

            // With request code 0 and FLAG_UPDATE_CURRENT, a later H5 push reuses this
            // PendingIntent and overwrites key_out_url, so the older tap target is not kept.
            PendingIntent contentIntent =
                    stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(contentIntent);
            Notification notification = builder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            NotificationManager nm =
                    (NotificationManager) PuddingPlusApplication.mApp
                            .getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(0, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param msg msg
     */
    public static void showBaseNotifierToAllResource(Msg msg) {
        try {
            NotificationCompat.Builder
                    builder = new NotificationCompat.Builder(PuddingPlusApplication.mApp);
            builder.setContentTitle(PuddingPlusApplication.mApp.getString(R.string.title_notify_t))
                    .setContentText(msg.getContent()).setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_ALL).setSmallIcon(getSmallIconRes());
            Intent intent = new Intent(PuddingPlusApplication.mApp, AllResourceActivity.class);
            intent.putExtra("key_from",
                    "key_from_show_outurl");


            // As in the play-list notifier, the master id is optional, so AllResourceActivity can
            // receive no EXTRA_CURRENT_MCID.
            if (msg.getMasterId() != null) {
                intent.putExtra("EXTRA_CURRENT_MCID", msg.getMasterId());
            }


            PendingIntent contentIntent = PendingIntent.getActivity(PuddingPlusApplication.mApp,
                    NotifyUtil.NOTIFIER_ALL_RESOURCE, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(contentIntent);
            Notification notification = builder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            NotificationManager nm =
                    (NotificationManager) PuddingPlusApplication.mApp
                            .getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(0, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param msg msg
     */
    public static void showBaseNotifierToPlay(Msg msg) {
        try {
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(PuddingPlusApplication.mApp);
            builder.setContentTitle(PuddingPlusApplication.mApp.getString(R.string.title_notify_t))
                    .setContentText(msg.getContent()).setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_ALL).setSmallIcon(getSmallIconRes());
            Intent intent = new Intent(PuddingPlusApplication.mApp, PlayPageActivity.class);
            HomePageCenterData data = new HomePageCenterData();
            // The data uses act "res", pid from getFid and the title from getName, unlike the
            // play-list data, which uses act "tag" and getTitle.
            data.setId(msg.getDid());
            data.setPid(msg.getFid());
            data.setAct("res");
            data.setTitle(msg.getName());
            data.setUrl(msg.getImg());

            if (msg.getMasterId() != null) {
                intent.putExtra("EXTRA_CURRENT_MCID", msg.getMasterId());
            }
            intent.putExtra("EXTRA_PLAY_DATA", data);
            intent.putExtra("key_from",
                    "key_from_show_outurl");


            PendingIntent
                    contentIntent = PendingIntent.getActivity(PuddingPlusApplication.mApp,
                    NotifyUtil.NOTIFIER_PLAY, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(contentIntent);
            Notification notification = builder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            NotificationManager nm =
                    (NotificationManager) PuddingPlusApplication.mApp
                            .getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(0, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param msg msg
     */
    public static void showBaseNotifierToPuddingSetting(Msg msg) {
        try {
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(PuddingPlusApplication.mApp);
            builder.setContentTitle(PuddingPlusApplication.mApp.getString(R.string.title_notify_t))
                    .setContentText(msg.getContent()).setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_ALL).setSmallIcon(getSmallIconRes());
            Intent intent = new Intent(PuddingPlusApplication.mApp, SettingNomalActivity.class);
            HomePageCenterData data = new HomePageCenterData();
            data.setId(msg.getDid());
            data.setAct("tag");
            data.setTitle(msg.getTitle());
            data.setUrl(msg.getImg());

            if (msg.getMasterId() != null) {
                intent.putExtra("EXTRA_CURRENT_MCID", msg.getMasterId());
            }

            // EXTRA_LAUNCHER_FROM "push" is the only launch marker here; unlike the other id-0
            // notifiers, no key_from extra is set.
            intent.putExtra("EXTRA_LAUNCHER_FROM",
                    "push");

            PendingIntent
                    contentIntent = PendingIntent.getActivity(PuddingPlusApplication.mApp,
                    NotifyUtil.NOTIFIER_PUDDING_SETTING, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(contentIntent);
            Notification notification = builder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            NotificationManager nm =
                    (NotificationManager) PuddingPlusApplication.mApp
                            .getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(0, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Supplies the small icon for every builder in this class.
     */
    private static int getSmallIconRes() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.drawable.ic_launcher_small;
        } else {
            return R.drawable.ic_launcher_small;
        }
    }

    public static void clearAllNotify() {
        // Cancels every notification this app has posted, under any id, including an ongoing
        // progress notification.
        mNotificationManager.cancelAll();
    }
}
