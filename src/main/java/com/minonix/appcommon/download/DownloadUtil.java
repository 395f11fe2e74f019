/*
 * Downloads a URL into a local file through the shared DownloadManager. It first deletes any file
 * already at the target path, then queues a task whose RequestCallBack forwards progress, success
 * and failure to the caller's DownloadCallback. On success it also removes tasks with the same
 * file name from the manager's list before calling success. Exceptions thrown while queuing or
 * inside the callbacks are printed and not passed to the caller.
 */
package com.minonix.appcommon.download;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 文件下载工具类，对xutil文件下载做了二次封装
 */

public class DownloadUtil {


    /**
     * 文件下载方法
     *
     * @param context  上下文
     * @param url      下载链接
     * @param path     下载到的目地文件
     * @param callback 下载结果回调
     */
    public static void download(Context context, String url, final String fileName, final String path, final DownloadCallback callback) {


        try {

            // Any file already at the target path is removed before the task is queued.
            deleteFile(path);

            // The manager gets the application context, not the context passed in, so a
            // short-lived caller such as an activity is not what it receives.
            final DownloadManager downloadManager = DownloadManager.getDownloadManager(context.getApplicationContext());
            downloadManager.addNewDownload(url,
                    fileName,
                    path,
                    true,
                    false,
                    new RequestCallBack<File>() {


                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            try {

                                // 下载完成后从下载列表中移除同名任务
                                for (int i = 0; i < downloadManager.getDownloadInfoListCount(); i++) {
                                    // Each entry has its own try, so one failing lookup or removal
                                    // does not stop the scan of the rest.
                                    try {
                                        DownloadInfo e = downloadManager.getDownloadInfo(i);
                                        if (fileName.equals(e.getFileName())) {
                                            downloadManager.removeDownload(e);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // A null callback still lets the download run; only the results go
                                // unreported.
                                if (callback != null) {

                                    callback.success();
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {

                            try {
                                if (callback != null) {
                                    // An exception thrown by the caller's fail handler is caught
                                    // and printed, not passed on.
                                    callback.fail(e, s);
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            // The superclass runs first, then the same values go to the caller;
                            // for example total 1000 and current 250 means a quarter of the file
                            // has arrived.
                            super.onLoading(total, current, isUploading);

                            if (callback != null) {
                                callback.downloading(total, current, isUploading);
                            }
                        }

                    }
            );
        } catch (Exception e) {
            // A failure while queuing, such as a null context, ends here: it is printed and the
            // callback gets no fail call.
            e.printStackTrace();
        }


    }

    /**
     * 删除文件方法
     *
     * @param path 文件路径
     */
    private static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            // The result of delete is not checked, so the download is queued whether or not the
            // file was removed.
            file.delete();
        }
    }


    /**
     * 文件下载过程回调
     */
    public interface DownloadCallback {

        void downloading(long total, long current, boolean isUploading);

        void success();

        void fail(HttpException e, String s);

    }


}
