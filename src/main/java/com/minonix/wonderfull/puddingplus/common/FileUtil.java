/*
 * Resolves the app's file locations and does small file-system chores: a photo directory on
 * external storage, serial directories under the app's cache and files bases, extension parsing
 * and checks, and recursive delete and rename. Each directory getter creates its directory when
 * missing and returns an absolute path ending in the separator, so callers append a bare file
 * name. getFileType and allowablePhoto work as a pair: the first returns a dot-prefixed extension
 * and the second compares it without regard to case.
 */
package com.minonix.wonderfull.puddingplus.common;

import android.os.Environment;
import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.util.MD5Util;

import java.io.File;
import java.util.Random;

/**
 * FileUtil
 */

public class FileUtil {
    public static final String UPDATE_APK_NAME = "365family.apk";

    public static String getDownloadImageFile(String url) {
        // The file name is MD5Util's hash of the URL, so the same URL always maps to the same path
        // and an earlier download can be found by it.
        return getPhotoPath() + "/" + MD5Util.getInstance().getStringHash(url) + ".jpg";
    }

    public static File getNewPhotoFile() {
        String date = DateUtil.getSimpleDateFile();
        String filePath;

        Random random = new Random();
        // nextInt(999999) yields 0 to 999998, and that number follows the date so two photos taken
        // in the same date slot rarely share a name.
        int filename = random.nextInt(999999);
        filePath = getPhotoPath() + date + "." + filename + ".jpg";
        File f = new File(filePath);
        // getPhotoPath has already run mkdirs, so this branch matters only if the directory is
        // still missing; a directory made just now cannot hold the file, so f is returned
        // unchanged.
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
            return f;
        } else if (f.exists()) {
            // On a name clash, every ".jpg" in the absolute path becomes "(1).jpg".
            String newPath = f.getAbsolutePath().replace(".jpg", "(1).jpg");
            return new File(newPath);
        } else {
            return f;
        }
    }

    public static File getPhotoFilename() {
        String date = DateUtil.getSimpleDateFile();
        // Unlike getNewPhotoFile, this name depends only on the date string, so two calls in the
        // same date slot return the same file.
        String filePath = getPhotoPath() + "pic_" + date + ".jpg";
        return new File(filePath);
    }

    public static String getPhotoPath() {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/pudding/photo/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers add a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getOldSerialPath() {
        // The old and new serial paths differ only in their base: Util.getCacheDir here and
        // Util.getFileDirPath below, both taken for the application instance.
        File dir = new File(Util.getCacheDir(BaseApplication.mApp) + "/pudding/serial/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getNewSerialPath() {
        File dir = new File(Util.getFileDirPath(BaseApplication.mApp) + "/pudding/serial/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getFileType(String fileName) {
        String fileType = null;
        File file = new File(fileName);
        String name = file.getName();
        // lastIndexOf keeps only the last extension: "/a/b.tar.gz" gives ".gz", "readme" gives
        // null, and a name that ends in "." gives ".".
        int endIndex = name.lastIndexOf(".");
        if (endIndex >= 0) {
            String type = name.substring(endIndex, name.length());
            if (!TextUtils.isEmpty(type)) { fileType = type; }
        }
        return fileType;
    }

    public static Boolean allowablePhoto(String imageFileType) {
        Boolean f = false;
        // The check expects the dot-prefixed form from getFileType and ignores case, so ".JPG"
        // passes and "jpg" with no dot does not.
        if (imageFileType.equalsIgnoreCase(".png") || imageFileType.equalsIgnoreCase(".jpg")
                || imageFileType.equalsIgnoreCase(".jpeg") || imageFileType.equalsIgnoreCase(".bmp")) {
            f = true;
        }
        return f;
    }

    /**
     * 清除应用SharedPreference
     */
    public static void cleanSharedPreference() {
        // The shared_prefs path is built from the package name under /data/data.
        clearFilesInDir(new File("/data/data/" + BaseApplication.mApp.getPackageName() + "/shared_prefs"));
    }

    /**
     * 清除文件夹中的所有文件
     */
    private static void clearFilesInDir(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) { return; }
        // Only top-level entries are deleted, and File.delete fails on a subdirectory that is not
        // empty.
        for (File file : dir.listFiles()) {
            file.delete(); // 删除所有文件
        }
    }

    /**
     * 判断文件是否存在
     */
    public static boolean fileExists(String path) {
        // A null or empty path returns false at once, before the file system is touched.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * 删除文件夹以及目录下的文件
     */
    public static boolean deleteFile(File file) {
        // 判断是否是文件
        if (file.isFile()) {
            return file.delete();
        } else if (file.isDirectory()) {
            // 否则如果它是一个目录
            File[] files = file.listFiles();
            // An empty directory is deleted directly, and the result of that delete is returned.
            if (files == null || files.length == 0) { return file.delete(); }
            // 遍历目录下所有的文件
            for (File file1 : files) {
                // 把每个文件用这个方法进行迭代
                if (!deleteFile(file1)) return false;
            }
            // 删除文件夹
            file.delete();
        }
        // Reached once all children are deleted, or when the path is neither a file nor a
        // directory, for example when it does not exist.
        return true;
    }

    /**
     * 重命名文件
     */
    public static boolean renameFile(String oldFileName, String newFileName) {
        try {
            // Identical names return false and nothing is touched.
            if (!oldFileName.equals(newFileName)) {
                File oldFile = new File(oldFileName);
                File newFile = new File(newFileName);
                if (oldFile.exists()) {
                    // Any existing target is removed first so the rename can take its place. true
                    // is returned once renameTo has been called, whatever it reports, and false is
                    // returned when the source is missing.
                    if (newFile.exists()) newFile.delete();
                    oldFile.renameTo(newFile);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
