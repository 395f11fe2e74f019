/*
 * Measures and deletes this app's on-disk data and formats byte counts as megabyte strings. The
 * size methods recursively sum file lengths under the internal cache, files and external cache
 * directories. getAppCacheSizeStr runs that total through getFormatSize. clearAppCache and the
 * clean* methods delete files under the same kinds of directories, plus databases, shared
 * preferences and caller-given paths. Most methods catch and print their own exceptions instead of
 * throwing, so callers get 0, null or a partly cleared directory rather than an error.
 */
package com.minonix.wonderfull.puddingplus.common;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.applogcat.MLog;

import java.io.File;
import java.math.BigDecimal;

/**
 * 本应用数据清除管理器
 */
public class DataCleanManager {
    /**
     * Walks the directories now through getAppCacheSize, then formats the byte total in MB.
     */
    public static String getAppCacheSizeStr() {
        long totalCacheSize = getAppCacheSize();
        return getAppCacheSizeStr(totalCacheSize);
    }

    /**
     * Returns null if formatting throws; the logged and returned value is otherwise something like
     * "5.00MB".
     */
    public static String getAppCacheSizeStr(long totalCacheSize) {
        String totalCacheSizeStr = null;
        try {
            totalCacheSizeStr = getFormatSize(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MLog.logi("DataCleanManager", "totalCacheSizeStr:" + totalCacheSizeStr);
        return totalCacheSizeStr;
    }

    /**
     * The total is internal cache plus files directory plus external cache, in bytes. For example,
     * 1,048,576 + 524,288 + 0 gives 1,572,864, which getFormatSize shows as "1.50MB".
     */
    public static long getAppCacheSize() {

        long totalCacheSize = 0;
        long extraCacheSize = 0;
        long dataCacheSize = 0;
        long fileDirSize = 0;

        try {
            dataCacheSize = getFolderSize(BaseApplication.mApp.getCacheDir());

            fileDirSize = getFolderSize(BaseApplication.mApp.getFilesDir());

            // The external cache is counted when external storage is mounted, or when it is not
            // removable even if the state is not reported as mounted.
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                extraCacheSize = getFolderSize(BaseApplication.mApp
                        .getExternalCacheDir());
            }
            // 计算总缓存大小
            totalCacheSize = dataCacheSize + extraCacheSize + fileDirSize;

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception resets the reported total to 0, though the per-directory values
            // already measured are still logged below.
            totalCacheSize = 0;
            extraCacheSize = 0;
        }

        MLog.logi("DataCleanManager", "dataCacheSize:" + dataCacheSize
                + "   extraCacheSize:" + extraCacheSize + "  fileDirSize:" + fileDirSize);
        MLog.logi("DataCleanManager", "totalCacheSize:" + totalCacheSize);

        return totalCacheSize;
    }

    /**
     * 清除本应用缓存(包括：data/data/com.xxx.xxx/cache、data/data/com.xxx.xxx/files 及外部缓存目录)
     */
    public static void clearAppCache() {
        // Deletes the cache and files trees and clears the stored TTS response JSON, then handles
        // the external cache under the same storage condition used in getAppCacheSize. An
        // exception part way through skips the remaining steps.
        try {
            deleteDirectoryTree(BaseApplication.mApp.getCacheDir());
            deleteDirectoryTree(BaseApplication.mApp.getFilesDir());
            SharedPreferencesUtil.setTtsNewResponseJson(null);// 清除数据时，增量响应值数据也清除
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                // 清除外部应用存储空间下
                deleteDirectoryTree(BaseApplication.mApp.getExternalCacheDir());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The directory is first renamed to its own path with the current milliseconds appended, and
     * only that renamed copy is emptied. If the rename fails, deleteDir does not exist,
     * isDirectory is false, and nothing is deleted.
     */
    private static void deleteDirectoryTree(File dir) {
        // firstly rename the path and then delete it
        File deleteDir = new File(dir.getAbsolutePath()
                + System.currentTimeMillis());
        dir.renameTo(deleteDir);

        if (deleteDir.isDirectory()) {
            String[] children = deleteDir.list();
            for (int i = 0; i < children.length; i++) {
                File file = new File(deleteDir, children[i]);
                if (file.isDirectory()) {
                    // Subdirectories go through the same rename-then-delete path.
                    deleteDirectoryTree(file);
                } else {
                    if (!file.delete()) {
                        MLog.logd("deleteSDCardFolder", "DELETE FAIL");
                    }
                }
            }
            // Removes the renamed directory itself; if any child could not be deleted it stays,
            // because File.delete does not remove a non-empty directory.
            deleteDir.delete();
        }
    }

    /**
     * 清除内部缓存
     */
    public static void cleanInternalCache(Context context) {
        clearDirectoryFiles(context.getCacheDir());
    }

    /**
     * 清除数据库
     */
    public static void cleanDatabases(Context context) {
        // Builds the databases path from the package name under a fixed /data/data prefix instead
        // of asking the Context for it.
        clearDirectoryFiles(new File("/data/data/" + context.getPackageName()
                + "/databases"));
    }

    /**
     * 清除SharedPreference
     */
    public static void cleanSharedPreference(Context context) {
        clearDirectoryFiles(new File("/data/data/" + context.getPackageName()
                + "/shared_prefs"));
    }

    /**
     * Delegates to Context.deleteDatabase, which removes the named database of this context.
     */
    public static void cleanDatabaseByName(Context context, String dbName) {
        context.deleteDatabase(dbName);
    }

    /**
     * 清除内部文件
     */
    public static void cleanFiles(Context context) {
        clearDirectoryFiles(context.getFilesDir());
    }

    /**
     * 清除外部缓存
     */
    public static void cleanExternalCache(Context context) {
        // Unlike clearAppCache, this checks only for mounted storage and does not also accept
        // non-removable storage.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            clearDirectoryFiles(context.getExternalCacheDir());
        }
    }

    /**
     * 清除自定义路径下的文件
     */
    public static void cleanCustomCache(String filePath) {
        clearDirectoryFiles(new File(filePath));
    }

    /**
     * Runs the built-in cleaners in a fixed order and then clears each extra path. A null varargs
     * array is skipped.
     */
    public static void cleanApplicationData(Context context, String... filePath) {
        cleanInternalCache(context);
        cleanExternalCache(context);
        cleanDatabases(context);
        cleanSharedPreference(context);
        cleanFiles(context);
        if (null != filePath) {
            for (String file : filePath) {
                cleanCustomCache(file);
            }
        }
    }

    /**
     * 清除文件夹下的文件
     */
    private static void clearDirectoryFiles(File directory) {
        // Deletes only the direct children. A non-empty subdirectory stays, because File.delete
        // does not remove it, and files inside subdirectories are never reached.
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] children = directory.listFiles();
            for (File child : children) {
                child.delete();
            }
        }
    }

    /**
     * 计算文件夹大小
     */
    public static long getFolderSize(File file) throws Exception {

        // Adds the length of each file and recurses into subdirectories. Any exception is printed,
        // and the sum reached so far is returned, which is 0 if listFiles itself fails.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);

                } else {
                    size = size + fileList[i].length();

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * 删除指定目录下文件及目录
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        // Recurses into every child with deleteThisPath true, so all descendants are removed
        // bottom-up. The path itself is removed only when the flag is set. An empty path does
        // nothing.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 处理目录
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteFolderFile(files[i].getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else {// 目录
                        // A directory is deleted only if the recursion above left it empty.
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Divides by 1024 twice and rounds half-up to two decimals. For example, 5,242,880 bytes gives
     * 5120 KB, then 5.0 MB, then "5.00MB". Going through Double.toString makes the rounding apply
     * to the decimal text of the double.
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        double megaByte = kiloByte / 1024;
        String result2 = Double.toString(megaByte);
        BigDecimal bd = new BigDecimal(result2);
        BigDecimal setScale = bd.setScale(2, BigDecimal.ROUND_HALF_UP);// 四舍五入
        return setScale.toPlainString() + "MB";
    }

    /**
     * Measures a single folder with getFolderSize and returns the same MB text as getFormatSize.
     */
    public static String getCacheSize(File file) throws Exception {
        return getFormatSize(getFolderSize(file));
    }
}
