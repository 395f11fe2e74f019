/*
 * Uploads a crash log file to the log server through ApiLogService, as a single shared instance.
 * getInstance builds that instance on its first call using double-checked locking. The constructor
 * asks the base class for the service proxy, and if that throws ApiException, logService stays
 * null. uploadCrash builds two form parts, JSON metadata and the file itself, and passes the
 * service's Observable to the base class's toSubscribe together with the caller's listeners.
 */
package com.minonix.applogcat.network;

import android.content.Context;

import com.minonix.appcommon.network.ApiBase;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.appcommon.network.JuanHttp;
import com.minonix.appcommon.util.AppCommonUtil;
import com.minonix.appcommon.util.JsonUtil;
import com.minonix.applogcat.LogcatConstant;
import com.minonix.applogcat.MLog;
import com.minonix.applogcat.bean.UploadFile;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApiLogHelper extends ApiBase {
    private static final String TAG = ApiLogHelper.class.getSimpleName();

    /**
     * The field is volatile so that the double-checked locking in getInstance holds: no thread can
     * see a non-null reference to an object that is only partly built.
     */
    private volatile static ApiLogHelper instance;
    private ApiLogService logService;
    private Context context;

    /**
     * Only the context from the first call is kept; later calls return the existing instance and
     * ignore their argument.
     */
    public static ApiLogHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiLogHelper.class) {
                if (instance == null) {
                    instance = new ApiLogHelper(context);
                }
            }
        }
        return instance;
    }

    private ApiLogHelper(Context context) {
        try {
            this.context = context;
            logService = createApiService(ApiLogService.class, AppCommonUtil.localUrl("http://upload.service.example/"));
        } catch (ApiException e) {
            e.printStackTrace();
            MLog.loge(TAG, "ApiSuggestService baseUrl is null");
        }
        MLog.logi(TAG, "ApiLogHelper mApiLogService:" + logService);
    }

    @Override
    protected <T> boolean onCommonError(BaseResponse<T> response) {
        return false;
    }

    @Override
    protected String getParamReoID() {
        return null;
    }

    @Override
    protected boolean isDebugable() {
        return LogcatConstant.DEBUG;
    }

    // 上传crash日志
    private MultipartBody.Part createJsonPart(String action, UploadFile uploadFile) {
        JuanHttp juanHttp = new JuanHttp();
        juanHttp.setAction(action);
        juanHttp.setData(uploadFile);
        // The form field is named json and holds the serialized wrapper, e.g. action upcrash with
        // the UploadFile bean as its data.
        return MultipartBody.Part.createFormData("json", JsonUtil.toJsonString(juanHttp));
    }
    private MultipartBody.Part createFilePart(String filePath, String stringType) {
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse(stringType), file);
        // The form field is named file, and its filename is the last segment of the given path.
        return MultipartBody.Part.createFormData("file", file.getName(), requestBody);
    }
    public void uploadCrash(String pathfile, UploadFile uploadBean, CommonResponseCallback.Listener<Object> successListener, CommonResponseCallback.ErrorListener errorListener) {
        // Requires that the constructor created logService, since it is used here without a check;
        // the context's toString value is the first argument to toSubscribe.
        toSubscribe(String.valueOf(context), logService.uploadCrash(createJsonPart("upcrash", uploadBean), createFilePart(pathfile, "multipart/form-data")), successListener, errorListener);
    }

}
