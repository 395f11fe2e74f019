/*
 * Immutable record of one requested download: the source address, the file name the caller gave
 * and the save path, stored exactly as passed, with no checks, and read back through getters.
 */
package com.minonix.appcommon.download;

/**
 * One download held by DownloadManager: where it comes from and where it is saved.
 */
public class DownloadInfo {

    private final String downloadUrl;
    private final String fileName;
    private final String fileSavePath;

    public DownloadInfo(String downloadUrl, String fileName, String fileSavePath) {
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
        this.fileSavePath = fileSavePath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }
}
