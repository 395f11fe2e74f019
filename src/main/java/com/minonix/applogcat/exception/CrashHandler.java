/*
 * Catches uncaught exceptions process-wide, writes a crash report with device and memory details
 * under files/crash, zips that folder and hands it on for upload before exiting. init must run
 * first: it keeps the previous default handler, registers this one and ensures the folder. On a
 * crash, uncaughtException calls handleException, whose collector thread writes the report, runs
 * the CrashFileHelper dumps and zips, then opens the zipped latch; the crashing thread waits on
 * it, passes the zip path to CrashUploadService.startUploadCrashLog and exits with status 1. The
 * zip path is built identically in uncaughtException and zipCrashFolder, so both must stay in
 * step.
 */
package com.minonix.applogcat.exception;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.Log;

import com.minonix.applogcat.LogcatConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * This CrashHandler saves the crash information to
 * files/crash/crash_report and zips the crash folder for upload.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";

    //system default UncaughtExceptionHandler.
    private Thread.UncaughtExceptionHandler defaultHandler;

    // CrashHandler instance
    private static CrashHandler instance = null;
    // program entry of context
    private Context context;
    // a variable holding device info.
    private Properties deviceInfo = new Properties();

    // whether copy zip file to /sdcard or not.
    private boolean copyToSdcard;

    /**
     * Found once at construction; stays null if no running process matched our pid.
     */
    private String processName;

    /**
     * Folder handed to the sdcard copy; null until init sets it.
     */
    private String sdcardFolder;

    /** Opens once the collector thread has zipped the crash folder for the upload. */
    private final CountDownLatch zipped = new CountDownLatch(1);

    /** CrashHandler constructor. */
    public CrashHandler(Context context) {
        // The process name is looked up here by matching our pid, since collectCrashDeviceInfo
        // needs it after a crash.
        this.context = context;

        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                processName = processInfo.processName;
                break;
            }
        }
    }

    /**
     * obtain a CrashHandler singleton instance.
     * NOTES:
     * Using initialize before start to use, such as application onCreate()
     */
    public static CrashHandler getInstance(Context context) {
        // Only the first context is used; later calls get the existing instance whatever context
        // they pass.
        synchronized (CrashHandler.class) {
            if (instance == null) {
                instance = new CrashHandler(context);
            }
        }
        return instance;
    }

    /** initialize job. */
    public void init(boolean copyToSdcard, String sdcardFolder) {
        // Kept so uncaughtException can forward to it when handleException returns false.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // The local crash folder is always files/crash.
        String crashfolder = "crash";
        File crashFoldFile = getOrCreateFolder(crashfolder);
        // A failed folder creation is only logged; the handler stays installed.
        if (null == crashFoldFile) {
            if (LogcatConstant.DEBUG) Log.e(TAG, "create crash folder failed.");
        }
        this.copyToSdcard = copyToSdcard;
        this.sdcardFolder = sdcardFolder;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns true on each path shown, so the else branch runs: wait, upload,
        // exit.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Waits for the collector thread (not joined: its looper runs on) to write the
                // zip, 30 s at most; if it is still running then, System.exit ends it.
                zipped.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                if (LogcatConstant.DEBUG) Log.e(TAG, "Error : ", e);
            }
            // Must match the path zipCrashFolder writes: files/dump/f2u.tmp when the dump folder
            // is made sure of, otherwise files/dump.cache.
            String dumpCache;
            File dumpFolder = context.getFileStreamPath("dump");
            if (CrashFileHelper.makeSurePathExists(dumpFolder)) {
                dumpCache = joinPath(dumpFolder.getAbsolutePath(), "f2u.tmp");
            } else {
                dumpCache = context.getFileStreamPath("dump.cache").getAbsolutePath();
            }
            CrashUploadService.startUploadCrashLog(context, dumpCache);
            System.exit(1);
        }

    }

    /**
     * A null throwable starts no collector, so the latch never opens and uncaughtException waits
     * the full 30 seconds.
     */
    private boolean handleException(final Throwable throwable) {

        if (throwable == null) {
            if (LogcatConstant.DEBUG) Log.i(TAG, "No exception");
            return true;
        }

        /** threading for crashloger. */
        new Thread() {
            @Override
            public void run() {
                // Gives this thread a message queue; Looper.loop at the end then blocks it for
                // good.
                Looper.prepare();

                // collecting device info.
                try {
                    // Device info must be gathered first because saveCrashInfoToFile writes
                    // deviceInfo at the top of the report; sharing one try, a failure in
                    // collection skips the report too.
                    collectCrashDeviceInfo(context);
                    saveCrashInfoToFile(throwable);
                } catch (Throwable e) {
                    Log.e(TAG, e.toString());
                }

                // dumping log.
                try {
                    // Each dump has its own try so one failure does not stop the later dumps or
                    // the zip.
                    CrashFileHelper.getLog(context.getFilesDir());
                } catch (Throwable e) {
                    if (LogcatConstant.DEBUG) Log.e(TAG, e.toString());
                }

                // dumping props.
                try {
                    CrashFileHelper.getProp(context.getFilesDir());
                } catch (Throwable e) {
                    if (LogcatConstant.DEBUG) Log.e(TAG, e.toString());
                }

                // dumping file hierarchy.
                try {
                    CrashFileHelper.getFileHierarchy(context.getFilesDir());
                } catch (Throwable e) {
                    if (LogcatConstant.DEBUG) Log.e(TAG, e.toString());
                }

                // dumping processes list.
                try {
                    CrashFileHelper.getPsFile(context.getFilesDir());
                } catch (Throwable e) {
                    if (LogcatConstant.DEBUG) Log.e(TAG, e.toString());
                }

                // zip the crash folder.
                zipCrashFolder(copyToSdcard);
                // Opened even if zipping failed, since zipCrashFolder catches its own errors, so
                // the crashing thread moves on without the full timeout.
                zipped.countDown();

                Looper.loop();
            }
        }.start();

        return true;
    }

    /**
     * Zips a folder into the given zip file; entry names are
     * relative to the folder's parent.
     *
     * @param fromFolderPath the folder to zip
     * @param saveZipPath the zip file to write
     */
    public static void ZipFolder(String fromFolderPath, String saveZipPath) throws Exception {
        File zipFile = new File(saveZipPath);
        if (zipFile.exists()) {
            zipFile.delete();
        }

        zipFile.createNewFile();

        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(saveZipPath));
        try {
            File folder = new File(fromFolderPath);
            // For /x/files/crash the base is /x/files/ and entries are named like
            // crash/crash_report.
            String baseFolder = folder.getParent() + File.separator;
            String folderName = folder.getName();
            addToZip(baseFolder, folderName, zos);
            zos.finish();
        } finally {
            zos.close();
        }
    }

    /**
     * Recurses through the tree: a file is copied in 4096-byte chunks, an empty folder gets an
     * entry ending in the separator so it still appears, and an unlistable folder is skipped.
     */
    private static void addToZip(final String baseFolder, final String currentFolder, final ZipOutputStream zos)
            throws Exception {
        if (zos == null) {
            return;
        }

        File f = new File(baseFolder + currentFolder);
        if (f.isFile()) {
            ZipEntry zEntry = new ZipEntry(currentFolder);
            FileInputStream fis = new FileInputStream(f);
            zos.putNextEntry(zEntry);
            try {
                byte[] buf = new byte[4096];
                int readBytes = -1;
                while ((readBytes = fis.read(buf)) != -1) {
                    zos.write(buf, 0, readBytes);
                }
                zos.closeEntry();
            } finally {
                fis.close();
            }
        } else {
            String[] subFolders = f.list();
            if (subFolders != null) {
                if (subFolders.length <= 0) {
                    zos.putNextEntry(new ZipEntry(currentFolder + File.separator));
                    zos.closeEntry();
                }
                for (int i = 0; i < subFolders.length; ++i) {
                    addToZip(baseFolder, currentFolder + File.separator + subFolders[i], zos);
                }
            }
        }
    }

    /**
     * zip the crash folder into the dump file
     *
     * @param zipToSDCard
     * whether copy submit file to SDcard or not;
     *
     */
    protected void zipCrashFolder(boolean zipToSDCard) {
        // Writes the zip of files/crash; errors are logged only in debug and never thrown.
        String dumpCache;
        File dumpFolder = context.getFileStreamPath("dump");
        if (CrashFileHelper.makeSurePathExists(dumpFolder)) {
            dumpCache = joinPath(dumpFolder.getAbsolutePath(), "f2u.tmp");
        } else {
            dumpCache = context.getFileStreamPath("dump.cache").getAbsolutePath();
        }
        File tmp = new File(dumpCache);
        FileOutputStream outputStream = null;
        try {
            if (LogcatConstant.DEBUG) Log.i(TAG, dumpCache);
            tmp.delete();
            // getFolder gives null when the files directory is missing; the resulting exception
            // lands in the catch and nothing is zipped.
            ZipFolder(getFolder("crash").getAbsolutePath(), dumpCache);
            if (zipToSDCard) {
                // The copy uses the zip just written and the folder given to init.
                CrashFileHelper.copyFileToSdcardFolder(tmp, sdcardFolder);
            }
        } catch (Exception e) {
            if (LogcatConstant.DEBUG) Log.e(TAG, e.toString());
        } finally {
            try {
                if (null != outputStream) {
                    outputStream.close();
                }
            } catch (Exception e) {
                if (LogcatConstant.DEBUG) Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Null parts become empty, and a separator is added only when missing: ("/a/dump", "f2u.tmp")
     * gives "/a/dump/f2u.tmp", ("/a/", "x") gives "/a/x".
     */
    private String joinPath(String root, String child) {
        if (root == null) {
            root = "";
        }
        if (child == null) {
            child = "";
        }

        StringBuffer sb = new StringBuffer(root);
        if (!root.endsWith(File.separator)) {
            sb.append(File.separator);
        }
        sb.append(child);
        return sb.toString();
    }

    /**
     * save device info and stack trace information to
     * [files/crash/crash_report]
     *
     * @param ex throwable message of crash.
     */
    protected void saveCrashInfoToFile(Throwable ex) {

        // stack trace messages.
        Log.e(TAG, "Crash Log BEGIN");
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        // Each cause is then printed again as a full trace of its own.
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String result = info.toString();
        printWriter.close();

        result = "STACK_TRACE=" + result;
        Log.e(TAG, result);

        FileOutputStream trace = null;

        try {
            File dir = new File(context.getFilesDir(), "crash");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File crashLog = new File(dir, "crash_report");
            // Overwritten on each crash, not appended.
            trace = new FileOutputStream(crashLog);

            // The properties go first, then the STACK_TRACE text in the platform default charset.
            deviceInfo.store(trace, null);
            trace.write(result.getBytes());
            trace.flush();

        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing report file...", e);
        } finally {
            try {
                trace.close();
            } catch (Exception e) {
                Log.e(TAG, "an error occured while writing report file-close...", e);
            }
        }
        Log.i(TAG, "Crash Log END");
    }

    /**
     * collect and save important debug message such as package version, processid to deviceInfo variable
     * NOTES:
     *
     * @note  package information
     * @note  process information
     * @note  heap memory information
     */
    protected void collectCrashDeviceInfo(Context ctx) {

        // package information.
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                deviceInfo.put("versionName", pi.versionName == null ? "not set" : pi.versionName);
                deviceInfo.put("versionCode", String.valueOf(pi.versionCode));

                int flags = pi.applicationInfo.flags;
                boolean isSystem = (flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
                deviceInfo.put("isSystem", String.valueOf(isSystem));

            }
        } catch (Exception e) {
            Log.e(TAG, "Error while collect package info", e);
        }

        // process information.
        int pid = android.os.Process.myPid();
        deviceInfo.put("processId", String.valueOf(pid));
        // Properties rejects null values, so a null processName makes this put throw, which the
        // collector thread catches before the report is written.
        deviceInfo.put("processName", processName);

        // heap memory information.
        long total = Runtime.getRuntime().totalMemory();
        deviceInfo.put("processTotalMemory", Formatter.formatFileSize(ctx, total));

        long free = Runtime.getRuntime().freeMemory();
        deviceInfo.put("processFreeMemory", Formatter.formatFileSize(ctx, free));

        int[] pids = new int[]{pid};
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] mis = am.getProcessMemoryInfo(pids);
        if (mis.length > 0) {
            Debug.MemoryInfo mi = mis[0];

            // MemoryInfo reports kilobytes, so each figure is scaled by 1024 first: 2048 becomes
            // 2097152 bytes, shown as about 2 MB.
            deviceInfo.put("dalvikPss", Formatter.formatFileSize(ctx, mi.dalvikPss * 1024));
            deviceInfo.put("dalvikPrivateDirty", Formatter.formatFileSize(ctx, mi.dalvikPrivateDirty * 1024));
            deviceInfo.put("dalvikSharedDirty", Formatter.formatFileSize(ctx, mi.dalvikSharedDirty * 1024));

            deviceInfo.put("nativePss", Formatter.formatFileSize(ctx, mi.nativePss * 1024));
            deviceInfo.put("nativePrivateDirty", Formatter.formatFileSize(ctx, mi.nativePrivateDirty * 1024));
            deviceInfo.put("nativeSharedDirty", Formatter.formatFileSize(ctx, mi.nativeSharedDirty * 1024));

            deviceInfo.put("otherPss", Formatter.formatFileSize(ctx, mi.otherPss * 1024));
            deviceInfo.put("otherPrivateDirty", Formatter.formatFileSize(ctx, mi.otherPrivateDirty * 1024));
            deviceInfo.put("otherSharedDirty", Formatter.formatFileSize(ctx, mi.otherSharedDirty * 1024));
        }
    }

    /**
     * Only "crash" and "native_crash" are accepted; any other name or a missing files directory
     * gives null. The mkdirs result is not checked, so the folder returned may not exist.
     */
    private File getOrCreateFolder(String folderName) {
        if (folderName != null && (folderName.equals("crash") || folderName.equals("native_crash"))) {
            File files = context.getFilesDir();
            File folder = null;
            if (files != null && files.exists()) {
                folder = new File(files, folderName);
                if (folder != null && !folder.exists()) {
                    folder.mkdirs();
                }
            } else {
                if (LogcatConstant.DEBUG) Log.e(TAG, "Can not get files PATH");
            }
            return folder;
        }
        return null;
    }

    private File getFolder(String folderName) {
        return getOrCreateFolder(folderName);
    }
}
