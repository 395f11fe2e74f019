/*
 * Uploads a crash log to a server and ends the process once the service is destroyed. Callers use
 * the two static starters: a Java crash passes the path of a log file already on disk, while a
 * native crash passes the log text, which onStartCommand writes to a private file before
 * uploading. The upload goes through ApiLogHelper with callbacks that only log the outcome.
 * Because onDestroy calls System.exit(1), stopping this service also ends its process.
 */
package com.minonix.applogcat.exception;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.applogcat.LogcatConstant;
import com.minonix.applogcat.bean.UploadFile;
import com.minonix.applogcat.network.ApiLogHelper;
import com.minonix.applogcat.util.SysUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CrashUploadService extends Service
{
    /**
     * Values for the crash-type extra; an intent without that extra is read as CRASH_TYPE_JAVA.
     */
    public static final int CRASH_TYPE_JAVA = 1;
    public static final int CRASH_TYPE_NATIVE = 2;

    /**
     * Leaves the crash-type extra unset, so the service treats the file as a Java crash. The
     * current process name goes under the process-name key, but onStartCommand only uses that
     * value as log text for native crashes.
     */
    public static void startUploadCrashLog(Context context, String logPath)
    {
        // Any exception from building or starting the intent is printed and dropped, so the caller
        // never sees it.
        try
        {
            Intent intent = new Intent(context, CrashUploadService.class);
            intent.putExtra("intent_extra_file_path", logPath);
            intent.putExtra("intent_extra_process_name", SysUtil.getCurProcessName(context));
            context.startService(intent);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sets crash type CRASH_TYPE_NATIVE and puts the crash log text under the process-name extra
     * key.
     */
    public static void startUploadNativeCrash(Context context, String crashLog)
    {
        try
        {
            Intent intent = new Intent(context, CrashUploadService.class);
            intent.putExtra("intent_extra_crash_type", CRASH_TYPE_NATIVE);
            intent.putExtra("intent_extra_process_name", crashLog);
            context.startService(intent);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The service is only started, never bound; returning null refuses binding.
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        if(LogcatConstant.DEBUG)
        {
            Log.i("CrashUploadService", "CrashUploadService oncreate");
        }
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if(LogcatConstant.DEBUG)
        {
            Log.i("CrashUploadService", "CrashUploadService onStartCommand");
        }
        if(intent == null)
        {
            return super.onStartCommand(intent, flags, startId);
        }
        // The crash type defaults to CRASH_TYPE_JAVA; a native crash carries its log text under the
        // process-name key.
        int crashType = intent.getIntExtra("intent_extra_crash_type", CRASH_TYPE_JAVA);
        String crashLog = intent.getStringExtra("intent_extra_process_name");
        // The IMEI is only logged when LogcatConstant.DEBUG is true; it is not passed to the
        // upload.
        String imei = SysUtil.getIMEI(this);
        if(LogcatConstant.DEBUG)
        {
            Log.i("CrashUploadService", "CrashUploadService upload imei:" + imei);
        }
        if(LogcatConstant.DEBUG)
        {
            Log.d("CrashUploadService", "begin upload java crash!");
        }
        // startUploadNativeCrash sets no file path: its log text is written to
        // files/native_crash/native_crash_report, which is uploaded instead.
        String crashFilePath = intent.getStringExtra("intent_extra_file_path");
        if(crashType == CRASH_TYPE_NATIVE)
        {
            // getFileStreamPath gives a path under the app's private files directory. The stream
            // is not opened in append mode, so each native crash overwrites the previous report.
            File nativeCrash = new File(getFileStreamPath("native_crash"), "native_crash_report");
            try
            {
                nativeCrash.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(nativeCrash);
                // getBytes uses the platform default charset. If writing throws, crashFilePath
                // keeps the missing file-path extra, which is null for a native crash, so nothing
                // is uploaded.
                out.write(crashLog.getBytes());
                out.close();
                crashFilePath = nativeCrash.getAbsolutePath();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
        if(LogcatConstant.DEBUG)
        {
            Log.i("CrashUploadService", "CrashUploadService onHandleIntent:" + crashFilePath);
        }
        // A Java crash started without a path, or a failed native write, leaves this null and
        // skips the upload.
        if(crashFilePath != null)
        {
            // The callbacks only log the result; nothing here calls stopSelf after the upload.
            ApiLogHelper.getInstance(this).uploadCrash(crashFilePath, new UploadFile(), new CommonResponseCallback.Listener<Object>()
            {
                @Override
                public void onResponse(BaseResponse<Object> response)
                {
                    Log.i("CrashUploadService", "java crash uploaded");
                }
            }, new CommonResponseCallback.ErrorListener()
            {
                @Override
                public void onErrorResponse(Throwable throwable)
                {
                    Log.e("CrashUploadService", "java crash upload failed", throwable);
                }
            });
        }
        // A redelivered or restarted command could pass a null intent, which returns early above.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(LogcatConstant.DEBUG)
        {
            Log.i("CrashUploadService", "CrashUploadService onDestroy");
        }
        // Ends the whole process with exit status 1 after the service is destroyed.
        System.exit(1);
    }
}
