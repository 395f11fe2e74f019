/*
 * Downloads one URL to a file path in the background through CommonTask and returns true when the
 * file ends up on disk. An existing non-empty file at the path skips the download. Otherwise
 * external storage must be mounted and the response body is streamed to the path. Any failure
 * deletes the partial file and leaves the exception in the inherited excption field.
 */
package com.minonix.wonderfull.puddingplus.utils;

import android.content.Context;
import android.os.Environment;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.task.CommonTask;
import com.minonix.appcommon.task.OnTaskExecuteListener;
import com.minonix.wonderfull.puddingplus.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImageTask extends CommonTask {
    public DownloadImageTask(Context ctx, OnTaskExecuteListener listener) {
        super(listener);
    }

    @Override
    protected Boolean doInBackground(Object... strings) {
        URL url=null;
        HttpURLConnection conn=null;
        InputStream in = null;
        FileOutputStream fout=null;
        File outFile=null;
        try {
            String address = strings[0].toString();
            String path = strings[1].toString();
            File file = new File(path);
            //이미 파일이 있으면 종료.
            if(file.exists() && file.isFile() && file.length()>0){
                return true;
            }
            if(!Environment.getExternalStorageState().endsWith(
                    Environment.MEDIA_MOUNTED)){
                throw new Exception(BaseApplication.mApp.getString(R.string.no_sd));
            }


            url = new URL(address);
            conn = (HttpURLConnection) url.openConnection();
            // Redirects are not followed, so only the response of the given address itself is
            // read.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(Contents.HTTP_TIMEOUT_CONNECTION);
            conn.setReadTimeout(Contents.HTTP_TIMEOUT_SOCKET);
            conn.setRequestProperty("Content-Type","text/plain");
            conn.setRequestProperty("charset", "utf-8");
            conn.connect();
            in = conn.getInputStream();
            outFile = new File(path);
            fout = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024*4];
            int n;
            // Copies in 4 KB chunks until read returns -1 at the end of the stream.
            while (true) {
                n = in.read(buffer); // 읽은 데이터의 수
                if (n == -1) {
                    break;
                }
                fout.write(buffer, 0, n); // 읽은 만큼 파일에 기록
            }
            fout.flush();
            fout.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // outFile is set only after the response stream opens, so failures before that leave
            // any file at the path untouched.
            if(outFile!=null){
                outFile.delete();
            }
            excption = e;
            if(excption instanceof IOException) {
                // An IOException whose message contains ENOSPC is replaced by the localized
                // sd_have_no_space message; other errors keep their own.
                if ((excption.getMessage() != null)
                        && ((excption.getMessage().indexOf("ENOSPC")) > 0)) {
                    excption = new Exception(BaseApplication.mApp.getString(R.string.sd_have_no_space));
                }
            }

        }finally {
            // Cleanup runs on both the success and failure paths. Errors here are only printed and
            // do not change the returned result.
            try{
                if(fout!=null){
                    fout.flush();
                    fout.close();
                }
                if(conn!=null){
                    conn.disconnect();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }

        return false;
    }
}
