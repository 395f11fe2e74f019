/*
 * Groups account-wide actions: logging out, tracking whether the current master is updating,
 * fetching that update's feature notes and showing the user's avatar. logout clears notifications
 * and either tears down the session at once or first asks the server to log out, then runs
 * logoutDirect on success and failure alike. The updating check reads a start time kept by
 * SharedPreferencesUtil, which resetMasterUpdating clears.
 */
package com.minonix.wonderfull.puddingplus.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.appstatistics.EventAgent;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.model.AccountModel;
import com.minonix.wonderfull.puddingplus.account.model.AccountModelImpl;
import com.minonix.wonderfull.puddingplus.account.ui.activity.LoginActivity;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.PushMessageReq;
import com.minonix.wonderfull.puddingplus.bean.PushMessageResMudle;
import com.minonix.wonderfull.puddingplus.bean.PushMessageRspData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.IntentUtil;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.ProgressView;
import com.minonix.wonderfull.puddingplus.push.NotifyUtil;
import com.minonix.wonderfull.puddingplus.update.model.UpdateModelImpl;
import com.minonix.wonderfull.puddingplus.video.ui.manager.PuddingVideoManager;

import java.util.List;

/**
 * 一些影响范围较大的方法聚合到此
 */
public class PlusUtil {

    /**
     * 是否立即登出
     */
    public static void logout(final Activity activity, boolean logoutdirect) {
        NotifyUtil.clearAllNotify();
        if (logoutdirect) {
            logoutDirect(activity);
        } else {
            // Server logout is asynchronous; the progress view stays up until one of the two
            // callbacks runs.
            AccountModel accountModel = new AccountModelImpl(activity);
            final ProgressView progressView = new ProgressView(activity, R.string.loggouting);
            progressView.show();
            accountModel.logout(new JuanReqData(), new CommonResponseCallback.Listener<Object>() {

                @Override
                public void onResponse(BaseResponse<Object> response) {
                   try {
                       progressView.hide();
                       // Handler() binds to the calling thread's Looper, so logoutDirect runs on
                       // the thread that delivered the callback, 200 ms after the progress view is
                       // hidden. Both the success and error paths end in logoutDirect, so a failed
                       // server call still clears the local session.
                       new Handler().postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               logoutDirect(activity);
                           }
                       }, 200);
                   } catch (Exception e) {
                       e.printStackTrace();
                   }

                }
            }, new CommonResponseCallback.ErrorListener() {

                @Override
                public void onErrorResponse(Throwable error) {
                    progressView.hide();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            logoutDirect(activity);
                        }
                    }, 200);
                }
            });
        }
    }

    /**
     * Local teardown in order: release the video SDK, clear cached account data, open
     * LoginActivity, broadcast the showLogin action, set the statistics master ID to the literal
     * string "null" and switch push off in shared preferences.
     */
    public static void logoutDirect(Activity activity) {
        PuddingVideoManager.getInstance().releaseVideoSdk();
        AccountUtil.clearCache();
        LoginActivity.launch(activity, true);
        BaseApplication.mApp.sendBroadcast(new Intent("com.minonix.wonderfull.puddingplus.action.showLogin"));
        EventAgent.setMasterID("null");
        SharedPrefManager.getInstance(activity.getApplicationContext()).setPushOnOff(false);
    }

    /**
     * 是否正在升级布丁
     */
    public static boolean isMasterUpdateing() {
        // Returns true only when a current master exists, it reports isPuddingS, a start time
        // other than -1 is stored and under 3000 * 1000 ms (50 minutes) have passed; a start 10
        // minutes ago gives 600000 ms and true, 60 minutes ago gives false.
        MasterDetail masterDetail = AccountUtil.getCurrentMaster();
        if (masterDetail != null) {
            if (masterDetail.isPuddingS()) {
                long upingTime = SharedPreferencesUtil.getMasterUpdingStartTime();
                if (upingTime != -1) {
                    long upTime = System.currentTimeMillis() - upingTime;
                    // A stored start time later than the current clock gives a negative elapsed
                    // time and also counts as updating.
                    if (upTime < 3000 * 1000) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * 重置布丁升级状态
     */
    public static void resetMasterUpdating() {
        SharedPreferencesUtil.resetMasterUpdateingTime();
    }


    /**
     * 获取布丁升级的升级Feature
     */
    public static void getMasterUpdateFeature(final Context context) {
        PushMessageReq req = new PushMessageReq();
        // Asks the server for the feature notes of the "pudding1s.appupdate" production; errors
        // are ignored, and a response with null data or null modules broadcasts nothing.
        req.setProduction("pudding1s.appupdate");
        UpdateModelImpl updateModel = new UpdateModelImpl(context);
        updateModel.getMasterUpdateFeature(req, new CommonResponseCallback.Listener<PushMessageRspData>() {
            @Override
            public void onResponse(BaseResponse<PushMessageRspData> response) {
                if (response != null) {
                    if (response.getData() != null) {
                        List<PushMessageResMudle> modules = response.getData().getModules();
                        if (modules != null) {
                            StringBuilder stringBuilder = new StringBuilder();
                            int i = 0;
                            // Joins non-empty features with CRLF, but the separator test uses the
                            // position among all modules, so ["A", "", "B"] gives "A\r\nB" while
                            // ["A", "B", ""] ends with a CRLF. An empty module list broadcasts an
                            // empty string.
                            for (PushMessageResMudle module : modules) {
                                if (!TextUtils.isEmpty(module.getFeature())) {
                                    stringBuilder.append(module.getFeature());
                                    if (i != modules.size() - 1) {
                                        stringBuilder.append("\r\n");
                                    }
                                }
                                i++;
                            }
                            IntentUtil.sendMasterUpdateSuccessBroadCast(context, stringBuilder.toString());
                            return;
                        }
                    }
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {

            }
        });
    }


    /**
     * 展示用户头像
     */
    public static void showUserHeadImage(ImageView imageView) {
        // Prefers the stored avatar file path and falls back to getAvatar(); with no login data,
        // or both values empty, the ImageView is left as it was, otherwise ImageLoadUtil is called
        // with R.drawable.avatar_default.
        LoginData loginData = SerialUtil.readLoginData();
        // 登录用户信息
        if (loginData != null) {
            String avatarFilePath = loginData.getAvatarFilePath();
            if (TextUtils.isEmpty(avatarFilePath)) {
                avatarFilePath = loginData.getAvatar();
            }
            if (!TextUtils.isEmpty(avatarFilePath)) {
                ImageLoadUtil.showImage(avatarFilePath, imageView, R.drawable.avatar_default);
            }
        }
    }
}
