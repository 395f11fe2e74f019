/*
 * IntentService runs onHandleIntent for one intent at a time on its worker thread, so the file
 * writes and network calls here never block the UI and never overlap each other. RECORD writes
 * through StatisticsFile. COMMIT seals the current event file and passes each sealed file to
 * upload, which sends the identity stored by INIT and the file in one multipart POST. INIT should
 * come first, because an upload sends whatever identity the static field holds at that moment.
 */
package com.minonix.appstatistics;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.JuanHttp;
import com.minonix.appcommon.util.AppCommonUtil;
import com.minonix.appcommon.util.JsonUtil;
import com.minonix.appstatistics.bean.Event;
import com.minonix.appstatistics.bean.InitData;
import com.minonix.appstatistics.utils.SPUtil;
import com.minonix.appstatistics.utils.StatisticsFile;
import com.minonix.appstatistics.utils.StatisticsUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Works through EventAgent's intents one at a time on a background thread: INIT keeps the app and
 * user identity, RECORD appends an event to the statistics file, COMMIT uploads the recorded
 * events to the statistics host and VIDEO_COMMIT uploads the video call log to the logger host.
 * Uploaded files are deleted; files whose upload fails stay for the next commit.
 */
public class StatisticsService extends IntentService {
    private static final String TAG = "StatisticsService";

    /**
     * The content type given to the file part.
     */
    private static final MediaType FILE_TYPE = MediaType.parse("multipart/form-data");

    /**
     * One client serves every upload, with 20 seconds each for connect, read and write.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();

    public StatisticsService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents without an action carry nothing this service acts on.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        try {
            if (StatisticsConstant.ACTION_STATISTICS_INIT.equals(action)) {
                InitData initData = (InitData) intent.getSerializableExtra(StatisticsConstant.EXTRA_STATISTICS_INITDATA);
                if (initData != null) {
                    // A null extra leaves the earlier identity in place.
                    StatisticsConstant.mInitData = initData;
                }
            } else if (StatisticsConstant.ACTION_STATISTICS_RECORD.equals(action)) {
                Event event = (Event) intent.getSerializableExtra(StatisticsConstant.EXTRA_STATISTICS_EVENT);
                if (event != null) {
                    StatisticsFile.writeEvent(event);
                }
            } else if (StatisticsConstant.ACTION_STATISTICS_COMMIT.equals(action)) {
                commitEvents();
            } else if (StatisticsConstant.ACTION_STATISTICS_VIDEO_COMMIT.equals(action)) {
                commitVideoLog(intent.getStringExtra(StatisticsConstant.EXTRA_STATISTICS_EVENT));
            }
        } catch (Exception e) {
            // Everything is caught, so one failing intent, such as a failed write, is logged and
            // the queue goes on.
            Log.e(TAG, "statistics action failed: " + action, e);
        }
    }

    /**
     * Uploads every sealed event file; the upload time is stored once all of them went through.
     */
    private void commitEvents() {
        List<File> files = StatisticsFile.sealForUpload();
        // Stays true for an empty list, so a commit with nothing to send still stores the upload
        // time.
        boolean allSent = true;
        for (File file : files) {
            if (upload(StatisticsConstant.URL_HOST, file)) {
                // Only files the server accepted are deleted; the others are listed again by the
                // next sealForUpload.
                file.delete();
            } else {
                allSent = false;
            }
        }
        if (allSent) {
            SPUtil.setLongValue(StatisticsConstant.SP_KEY_LAST_UPLOAD_STATISTICS, System.currentTimeMillis());
        }
    }

    /**
     * Uploads the video call log: the file named by the extra when there is one, otherwise the
     * log at StatisticsUtil.getVideoLogFilePath().
     */
    private void commitVideoLog(String filePath) {
        File file = filePath == null ? null : new File(filePath);
        // A missing extra, or a path that is not a regular file, falls back to the default log.
        if (file == null || !file.isFile()) {
            file = new File(StatisticsUtil.getVideoLogFilePath());
        }
        // Empty logs are not sent, and the file is deleted only after the server has accepted it.
        if (file.isFile() && file.length() > 0 && upload(StatisticsConstant.URL_VIDEO_HOST, file)) {
            file.delete();
        }
    }

    /**
     * Posts the file as a multipart form to the host's logger path: a "json" part with the
     * uplogger action and the identity from INIT, and a "file" part with the content. True when
     * the server answers with result 0.
     */
    private boolean upload(String host, File file) {
        JuanHttp juanHttp = new JuanHttp();
        juanHttp.setAction(StatisticsConstant.URL_ACTION_UPLOAD_STATISTICS);
        // This is null when no INIT intent has been handled in this process.
        juanHttp.setData(StatisticsConstant.mInitData);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(StatisticsConstant.PARAM_JSON, JsonUtil.toJsonString(juanHttp))
                .addFormDataPart(StatisticsConstant.PARAM_FILE, file.getName(), RequestBody.create(FILE_TYPE, file))
                .build();
        String base = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        Request request = new Request.Builder()
                .url(AppCommonUtil.localUrl(base + StatisticsConstant.URL_PATH_UPLOAD_STATISTICS))
                .post(body)
                .build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            // An HTTP error or a missing body counts as a failure without any parsing.
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            // The body can be read only once. Malformed JSON gives null from getObject and counts
            // as a failure.
            BaseResponse<?> reply = JsonUtil.getObject(response.body().string(), BaseResponse.class);
            return reply != null && reply.getResult() == 0;
        } catch (IOException e) {
            // A network failure returns false, so the file stays for the next commit.
            Log.w(TAG, "statistics upload failed: " + e);
            return false;
        } finally {
            if (response != null) {
                // Closing releases the connection on every path, early returns included.
                response.close();
            }
        }
    }
}
