/*
 * Android service that initialises the video SDK through the shared PuddingVideoManager on each
 * start command and releases it when destroyed. launch builds the start Intent only while
 * AccountUtil reports a login, passing an action and a master id extra. onStartCommand reads both
 * back and, for the push-incoming action only, asks the manager to check for a passive call with
 * that id. Binding is not offered, as onBind returns null.
 */
package com.minonix.wonderfull.puddingplus.video.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.minonix.applogcat.MLog;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.service.BasicAbstractService;
import com.minonix.wonderfull.puddingplus.video.ui.manager.PuddingVideoManager;

public class PuddingVideoService extends BasicAbstractService
{
    public static final String NORMAL_ACTION = "NORMAL_ACTION";
    
    public static final String PUSH_INCOMING_ACTION = "PUSH_INCOMING_ACTION";
    
    private String tag = PuddingVideoService.class.getSimpleName();
    
    private PuddingVideoManager videoManager;
    
    public static void launch(Context context)
    {
        // Uses the normal action with the current master id, so the service only initialises the
        // SDK and takes no call step.
        launch(context, "NORMAL_ACTION", AccountUtil.getCurrentMasterId());
    }
    
    public static void launch(Context context, String action, String masterId)
    {
        // When not logged in nothing happens: no Intent is built and no service is started.
        if (AccountUtil.isLogin())
        {
            Intent intent = new Intent(context, PuddingVideoService.class);
            intent.setAction(action);
            intent.putExtra("EXTRA_MASTER_ID", masterId);
            context.startService(intent);
        }
    }
    
    public IBinder onBind(Intent intent)
    {
        return null;
    }
    
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        try
        {
            MLog.logi(this.tag, "--->> onStartCommand().");
            // Runs on every start command, not only the first, so initVideoSdk is called again for
            // each launch; the field keeps the instance for onDestroy.
            videoManager = PuddingVideoManager.getInstance();
            videoManager.initVideoSdk();
            if (intent != null)
            {
                String action = intent.getAction();
                String masterId = intent.getStringExtra("EXTRA_MASTER_ID");
                MLog.logi(tag, "--->> onStartCommand() action：" + action + "   masterId:" + masterId);
                // Case-insensitive match on the same literal as PUSH_INCOMING_ACTION; any other
                // action, or null, skips the passive-call check.
                if ("PUSH_INCOMING_ACTION".equalsIgnoreCase(action)) {
                    videoManager.checkPassiveCall(masterId);
                }
            }
            else
            {
                MLog.logi(this.tag, "--->> onStartCommand() action intent = null");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }
    
    public void onCreate()
    {
        super.onCreate();
        MLog.logi(this.tag, "--->> onCreate().");
    }
    
    public void onDestroy()
    {
        super.onDestroy();
        MLog.logi(this.tag, "--->> onDestroy().");
        // Stays null if onStartCommand never assigned it, and release is skipped then.
        if (videoManager != null) {
            videoManager.releaseVideoSdk();
        }
    }
}
