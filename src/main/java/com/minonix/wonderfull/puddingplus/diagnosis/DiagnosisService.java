/*
 * Runs the diagnosis upload when started with ACTION_UPLOAD. IntentService hands queued intents to
 * onHandleIntent one at a time on a worker thread.
 */
package com.minonix.wonderfull.puddingplus.diagnosis;

import android.app.IntentService;
import android.content.Intent;

import com.minonix.applogcat.MLog;

/**
 * Started by the alarm that AppDiagnosisUtil.beginAppDiagnosis arms. On the upload action it zips
 * and uploads the diagnosis log on the service's worker thread, then stops by itself.
 */
public class DiagnosisService extends IntentService {

    public static final String ACTION_UPLOAD = "com.minonix.pudding.statistics.UPLOAD";

    private static final String TAG = DiagnosisService.class.getSimpleName();

    public DiagnosisService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or any other action does nothing.
        if (intent != null && ACTION_UPLOAD.equals(intent.getAction())) {
            MLog.logi(TAG, "upload app diagnosis");
            AppDiagnosisUtil.uploadAppDiagnosis();
        }
    }
}
