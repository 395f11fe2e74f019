/*
 * Exposes the app's server calls through one lazily created ApiHelper instance built on ApiBase.
 * The constructor builds four service proxies, one per host in AppConfig: common, update, feedback
 * and diagnosis. Most public methods follow one path: wrap the request object with an action
 * string through createJuanHttp, call the matching service method, and hand the result to
 * toSubscribe with String.valueOf(context) as the tag plus the caller's success and error
 * listeners. Upload methods instead send two multipart parts, a "json" envelope and a "file" part.
 * onCommonError reacts to result codes shared by all calls, and stopHttpRequests cancels by the
 * same context tag.
 */
package com.minonix.wonderfull.puddingplus.network;

import android.content.Context;
import android.util.Log;

import com.minonix.appcommon.network.ApiBase;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.network.JuanHttp;
import com.minonix.appcommon.util.JsonUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.LogcatConstant;
import com.minonix.applogcat.MLog;
import com.minonix.pudding.configwifi.data.BabyInfoData;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.AppConfig;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.AddBabyInfoReq;
import com.minonix.wonderfull.puddingplus.bean.BabyAchievementData;
import com.minonix.wonderfull.puddingplus.bean.BabyAchievementModule;
import com.minonix.wonderfull.puddingplus.bean.ChatResponseData;
import com.minonix.wonderfull.puddingplus.bean.CheckMasterReq;
import com.minonix.wonderfull.puddingplus.bean.CheckUpdateReqData;
import com.minonix.wonderfull.puddingplus.bean.CheckUpdateRspData;
import com.minonix.wonderfull.puddingplus.bean.ChildrenSettingAlarm;
import com.minonix.wonderfull.puddingplus.bean.CollectionPlayAddRspData;
import com.minonix.wonderfull.puddingplus.bean.CollectionReponseData;
import com.minonix.wonderfull.puddingplus.bean.CourseDetailData;
import com.minonix.wonderfull.puddingplus.bean.CourseInfoReq;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsData;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsDeleteReq;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsListReq;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsSettingReq;
import com.minonix.wonderfull.puddingplus.bean.GetChatResponseReq;
import com.minonix.wonderfull.puddingplus.bean.GetConfigWifiResultReq;
import com.minonix.wonderfull.puddingplus.bean.GrowthPlanData;
import com.minonix.wonderfull.puddingplus.bean.GrowthPlanReq;
import com.minonix.wonderfull.puddingplus.bean.HabitListData;
import com.minonix.wonderfull.puddingplus.bean.HomeCatModluesData;
import com.minonix.wonderfull.puddingplus.bean.HomePageData;
import com.minonix.wonderfull.puddingplus.bean.HomePageModulesSelectRspData;
import com.minonix.wonderfull.puddingplus.bean.HomePageOperateData;
import com.minonix.wonderfull.puddingplus.bean.InteractiveSampleStoryData;
import com.minonix.wonderfull.puddingplus.bean.InteractiveStoryData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqMasterCmdData;
import com.minonix.wonderfull.puddingplus.bean.LessonDetailData;
import com.minonix.wonderfull.puddingplus.bean.LessonInfoData;
import com.minonix.wonderfull.puddingplus.bean.LessonInfoReq;
import com.minonix.wonderfull.puddingplus.bean.LoginReq;
import com.minonix.wonderfull.puddingplus.bean.MainctrlListData;
import com.minonix.wonderfull.puddingplus.bean.MasterDatailError;
import com.minonix.wonderfull.puddingplus.bean.MasterMaxData;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;
import com.minonix.wonderfull.puddingplus.bean.MasterStatusData;
import com.minonix.wonderfull.puddingplus.bean.MasterUpdateData;
import com.minonix.wonderfull.puddingplus.bean.MorningCallAlarm;
import com.minonix.wonderfull.puddingplus.bean.MsgOrderTimeRspData;
import com.minonix.wonderfull.puddingplus.bean.PlayResourceData;
import com.minonix.wonderfull.puddingplus.bean.PuddingHistoryData;
import com.minonix.wonderfull.puddingplus.bean.PuddingInfoData;
import com.minonix.wonderfull.puddingplus.bean.PushMessageRspData;
import com.minonix.wonderfull.puddingplus.bean.QRcodeBindReq;
import com.minonix.wonderfull.puddingplus.bean.Registed;
import com.minonix.wonderfull.puddingplus.bean.RegisterReq;
import com.minonix.wonderfull.puddingplus.bean.ResetDataReq;
import com.minonix.wonderfull.puddingplus.bean.ResponseList;
import com.minonix.wonderfull.puddingplus.bean.ShareData;
import com.minonix.wonderfull.puddingplus.bean.SplashScreenRspData;
import com.minonix.wonderfull.puddingplus.bean.SuggestReqData;
import com.minonix.wonderfull.puddingplus.bean.TtsNewResponseData;
import com.minonix.wonderfull.puddingplus.bean.UploadBabyAvatarData;
import com.minonix.wonderfull.puddingplus.bean.UploadDiagnosisFileReq;
import com.minonix.wonderfull.puddingplus.bean.UploadFile;
import com.minonix.wonderfull.puddingplus.bean.UploadUserAvatarData;
import com.minonix.wonderfull.puddingplus.bean.ValidCodeData;
import com.minonix.wonderfull.puddingplus.bean.ValidCodeReq;
import com.minonix.wonderfull.puddingplus.bean.WifiResultData;
import com.minonix.wonderfull.puddingplus.bean.resource.AllResourceData;
import com.minonix.wonderfull.puddingplus.bean.search.ResourceSearchReq;
import com.minonix.wonderfull.puddingplus.bean.search.SearchResourceData;
import com.minonix.wonderfull.puddingplus.bean.tts.LockData;
import com.minonix.wonderfull.puddingplus.bean.tts.PlusSendLockReq;
import com.minonix.wonderfull.puddingplus.bean.tts.PlusSendTTSReq;
import com.minonix.wonderfull.puddingplus.bean.tts.PlusSendUnLockReq;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.IntentUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.push.bean.BindPushIdReq;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApiHelper extends ApiBase {
    /**
     * Log tag for MLog output; getSimpleName gives "ApiHelper".
     */
    private static final String logTag = ApiHelper.class.getSimpleName();
    /**
     * Holds the single instance. volatile makes a fully constructed object visible to other
     * threads once the reference is published by the double-checked lock in getInstance.
     */
    private static volatile ApiHelper instance;

    /**
     * Proxy for the main host, AppConfig.URL_HOST. Nearly every request method below goes through
     * it. It stays null if createApiService threw in the constructor, and any later call on it
     * then throws NullPointerException.
     */
    private ApiCommonService commonService;
    /**
     * Proxy for AppConfig.URL_UPDATE_HOST, used only by checkUpdate, checkMasterUpdate and
     * getMasterMaxVersion. Null if its creation failed.
     */
    private ApiUpdateService updateService;
    /**
     * Proxy for AppConfig.URL_FEEDBACK_HOST, used only by addSuggestInfo. Null if its creation
     * failed.
     */
    private ApiSuggestService suggestService;
    /**
     * Proxy for AppConfig.URL_DIAGNOSIS_HOST, used only by uploadDiagnosis. Null if its creation
     * failed.
     */
    private ApiDiagnosisService diagnosisService;

    /**
     * Double-checked locking. The unsynchronized first check skips the lock once the instance
     * exists. The second check inside the lock stops two threads that both saw null from each
     * building an ApiHelper.
     */
    public static ApiHelper getInstance() {
        if (instance == null) {
            synchronized (ApiHelper.class) {
                // Re-checked under the class lock: another thread may have created the instance
                // while this one waited.
                if (instance == null) {
                    instance = new ApiHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Private so getInstance is the only way to obtain an object. Each service is created in its
     * own try block, so a failure for one host leaves that field null but still lets the other
     * three be built.
     */
    private ApiHelper() {
        try {
            // createApiService binds the ApiCommonService interface to the main host URL. The log
            // message below shows that an ApiException here is treated as a missing base URL.
            commonService = createApiService(ApiCommonService.class, AppConfig.URL_HOST);
        } catch (ApiException e) {
            // The failure is printed and logged but not rethrown, so construction always
            // completes. A broken host shows up only later, as a NullPointerException in methods
            // that use this field.
            e.printStackTrace();
            MLog.loge(logTag, "ApiCommonService baseUrl is null");
        }
        try {
            // Same pattern for the update host. Only the three update-check methods depend on this
            // field.
            updateService = createApiService(ApiUpdateService.class, AppConfig.URL_UPDATE_HOST);
        } catch (ApiException e) {
            e.printStackTrace();
            MLog.loge(logTag, "ApiUpdateService baseUrl is null");
        }
        try {
            // Same pattern for the feedback host, needed only by addSuggestInfo.
            suggestService = createApiService(ApiSuggestService.class, AppConfig.URL_FEEDBACK_HOST);
        } catch (ApiException e) {
            e.printStackTrace();
            MLog.loge(logTag, "ApiSuggestService baseUrl is null");
        }
        try {
            // Same pattern for the diagnosis host, needed only by uploadDiagnosis.
            diagnosisService = createApiService(ApiDiagnosisService.class, AppConfig.URL_DIAGNOSIS_HOST);
        } catch (ApiException e) {
            e.printStackTrace();
            MLog.loge(logTag, "ApiDiagnosisService baseUrl is null");
        }
    }

    /**
     * Builds the "json" multipart part for file uploads that send no extra data. The envelope
     * holds the action and an UploadFile whose file value is "file", the same string
     * createFileBody uses as the form-field name of the binary part. Used by sendChangeVoice,
     * uploadBabyImage and uploadUserImage.
     */
    protected MultipartBody.Part createReqJsonBody(String action) {
        UploadFile uploadFile = new UploadFile();
        // The value "file" matches the form-data name given to the file part in createFileBody, so
        // the two parts of the request carry the same field name.
        uploadFile.setFile("file");
        JuanHttp juanHttp = new JuanHttp();
        juanHttp.setAction(action);
        juanHttp.setData(uploadFile);
        // JsonUtil serializes the whole envelope to a string. It is sent as a plain form field
        // named "json", not as a file.
        return MultipartBody.Part.createFormData("json", JsonUtil.toJsonString(juanHttp));
    }

    /**
     * Like createReqJsonBody, but the caller supplies the envelope's data object instead of a
     * fixed UploadFile. Only uploadDiagnosis uses it, passing its UploadDiagnosisFileReq.
     */
    private MultipartBody.Part createJsonPart(String action, Object data) {
        JuanHttp juanHttp = new JuanHttp();
        juanHttp.setAction(action);
        juanHttp.setData(data);
        return MultipartBody.Part.createFormData("json", JsonUtil.toJsonString(juanHttp));
    }

    /**
     * Wraps a local file as the multipart part named "file". The file is not checked for existence
     * or readability here. mediaType goes through okhttp's MediaType.parse, which returns null for
     * a malformed string instead of throwing. Example: "/sdcard/tmp/photo.jpg" with "image/jpeg"
     * gives a part named "file" with filename "photo.jpg".
     */
    protected MultipartBody.Part createFileBody(String filePath, String mediaType) {
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse(mediaType), file);
        // file.getName() drops the directory, so only the last path segment reaches the server as
        // the filename.
        return MultipartBody.Part.createFormData("file", file.getName(), requestBody);
    }

    /**
     * Hook from ApiBase for result codes shared by every endpoint. It returns true for exactly
     * three codes: token invalid or timed out, token taken by another login, and user not bound to
     * the master. It returns false for the network, offline and dormant codes and for every other
     * code. Those three false cases also show a toast.
     */
    @Override
    protected <T> boolean onCommonError(BaseResponse<T> response) {
        // Starts true so the two token branches and the unbound-master branch return true without
        // setting it. Each other branch resets it to false.
        boolean ret = true;
        // Each branch compares response.getResult() again. The codes are checked in this order,
        // and the first match wins.
        if (ErrorCodeData.TOKEN_IS_INVALIDATE_OR_TIMEOUT_CODE == response.getResult()) {
            MLog.logd(logTag, "onCommonError send broadcast token timeout"
                    + response.getResult());
            // Token expired: a broadcast is sent and no toast is shown. Listeners elsewhere decide
            // how to react.
            IntentUtil.sendReceiverTokenInvalid();
        } else if (ErrorCodeData.TOKEN_IS_HAS_OTHERS_LOGIN_CODE == response.getResult()) {
            MLog.logd(logTag, "onCommonError send broadcast token invalid other login"
                    + response.getResult());
            // Same token case, but a different broadcast for a login made from another device or
            // session, so receivers can tell the two apart.
            IntentUtil.sendReceiverTokenInvalidWithHasOtherLogin();
        } else if (ErrorCodeData.NET_BAD_CODE == response.getResult()) {
            MLog.logd(logTag, "onCommonError network error"
                    + response.getResult());
            // The three toast branches report the problem to the user directly and return false.
            Toaster.show(R.string.network_disable);
            ret = false;
        } else if (ErrorCodeData.MASTER_IS_OFFLINE_CODE == response.getResult()) {
            MLog.logd(logTag, "onCommonError master is offline"
                    + response.getResult());
            Toaster.show(R.string.master_off_line);
            ret = false;
        } else if (ErrorCodeData.MASTER_IS_ON_DORMANC_PAST == response.getResult()) {
            MLog.logd(logTag, "onCommonError master is on dormanc past"
                    + response.getResult());
            Toaster.show(R.string.master_is_on_dormanc_past);
            ret = false;
        } else if (ErrorCodeData.USER_NOT_BIND_WITH_MC_CODE == response.getResult()) {
            // master no longer bound: drop it locally and notify
            AccountUtil.delMasterDetail(AccountUtil.getCurrentMaster());
            // The broadcast is sent after the local delete, so receivers see the master already
            // gone from AccountUtil.
            IntentUtil.sendReceiverMasterNotBind();
        } else {
            // Any code not listed above returns false with no broadcast or toast.
            ret = false;
        }
        return ret;
    }

    /**
     * Supplies the request-id suffix that ApiBase appends to requests. Example: if
     * Util.getOnceId() returns "abc123", the result is "?*reqid*=abc123".
     */
    @Override
    protected String getParamReoID() {
        String paramT = Util.getOnceId();
        // Log output only. Its argument is a separate call to Util.getOnceId(), not the paramT
        // value that is returned.
        Log.d("QR코드 getParamReoID", Util.getOnceId());
        return "?*reqid*=" + paramT;
    }

    @Override
    protected boolean isDebugable() {
        // ApiBase's debug switch follows the app-wide LogcatConstant.DEBUG flag.
        return LogcatConstant.DEBUG;
    }

    /**
     * Cancels requests by tag. Every request method passes String.valueOf(context) to toSubscribe,
     * so calling this with the same Context object produces the same string and targets the
     * requests that context started.
     */
    public void stopHttpRequests(Context context) {
        stopHttpRequest(String.valueOf(context));
    }

    public void stopAllHttpRequests() {
        // Delegates to ApiBase and ignores tags.
        stopAllHttpRequest();
    }

    /**
     * Sends the "login" action with loginReq through the main host. On success the listener
     * receives LoginData.
     */
    public void login(Context context, LoginReq loginReq,
                      CommonResponseCallback.Listener<LoginData> listener,
                      CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.login(
                createJuanHttp("login", loginReq)), listener, errorListener);
    }

    /**
     * "quickregist" action. On success the listener receives LoginData, the same type login
     * returns.
     */
    public void register(Context context, RegisterReq registerReq,
                         CommonResponseCallback.Listener<LoginData> listener,
                         CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.register(
                createJuanHttp("quickregist", registerReq)), listener, errorListener);
    }

    /**
     * "newcode" action, delivering ValidCodeData.
     */
    public void sendValidCode(Context context, ValidCodeReq validCodeReq,
                              CommonResponseCallback.Listener<ValidCodeData> listener,
                              CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.sendValidCode(
                createJuanHttp("newcode", validCodeReq)), listener, errorListener);
        // Runs right after the request is handed to toSubscribe and calls toString on listener, so
        // this method needs a non-null listener or it throws after the request is already queued.
        Log.d("v", listener.toString());
    }

    /**
     * "resetpasswd" action with a ResetDataReq. The listener type is Object, so no typed payload
     * is expected.
     */
    public void resetPwd(Context context, ResetDataReq resetDataReq,
                         CommonResponseCallback.Listener<Object> listener,
                         CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.resetPwd(
                createJuanHttp("resetpasswd", resetDataReq)), listener, errorListener);
    }

    /**
     * "logout" action. Tagged like other requests, so stopHttpRequests on the same context would
     * also cancel it.
     */
    public void logout(Context context, JuanReqData juanReqData,
                       CommonResponseCallback.Listener<Object> listener,
                       CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.logout(
                createJuanHttp("logout", juanReqData)), listener, errorListener);
    }

    /**
     * "resetpushid" action, sending BindPushIdReq from the push package.
     */
    public void bindPushId(Context context, BindPushIdReq bindPushIdReq,
                           CommonResponseCallback.Listener<Object> listener,
                           CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.bindPushId(
                createJuanHttp("resetpushid", bindPushIdReq)), listener, errorListener);
    }

    /*
     二维码绑定
     */
    public void qrcodeBindReq(Context context, QRcodeBindReq qrcodeBindReq,
                              CommonResponseCallback.Listener<MasterDatailError> listener,
                              CommonResponseCallback.ErrorListener errorListener) {
        // "qrcode/appbind" action. The listener receives MasterDatailError instead of a plain
        // Object.
        toSubscribe(String.valueOf(context), commonService.qrcodeBindReq(
                createJuanHttp("qrcode/appbind", qrcodeBindReq)), listener, errorListener);
    }

    /*
     添加宝宝信息
     */
    public void addBabyInfo(Context context, AddBabyInfoReq addBabyInfoReq,
                            CommonResponseCallback.Listener<Object> listener,
                            CommonResponseCallback.ErrorListener errorListener) {
        // "users/bindbaby" action with AddBabyInfoReq.
        toSubscribe(String.valueOf(context), commonService.addBabyInfo(
                createJuanHttp("users/bindbaby", addBabyInfoReq)), listener, errorListener);
    }

    /**
     * "bilingual/topic" action. The parameter name indexSelectReq stands as written; its type is
     * LessonInfoReq.
     */
    public void getBilingual(Context context, LessonInfoReq indexSelectReq,
                             CommonResponseCallback.Listener<LessonInfoData> listener,
                             CommonResponseCallback.ErrorListener errorListener) {
        // getBilingual, getDetailLesson and getCourseDetail all take a LessonInfoReq and differ
        // only in action string and response type.
        toSubscribe(String.valueOf(context), commonService.getBilingual(
                createJuanHttp("bilingual/topic", indexSelectReq)), listener, errorListener);
    }

    /**
     * "topic/detail" action returning LessonDetailData.
     */
    public void getDetailLesson(Context context, LessonInfoReq indexSelectReq,
                                CommonResponseCallback.Listener<LessonDetailData> listener,
                                CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.getDetailLesson(
                createJuanHttp("topic/detail", indexSelectReq)), listener, errorListener);
    }

    /**
     * "lesson/detail" action returning CourseDetailData.
     */
    public void getCourseDetail(Context context, LessonInfoReq lessonInfoReq,
                                CommonResponseCallback.Listener<CourseDetailData> listener,
                                CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.getCourseDetail(
                createJuanHttp("lesson/detail", lessonInfoReq)), listener, errorListener);
    }

    /**
     * "lesson/play" action, taking a CourseInfoReq instead of a LessonInfoReq.
     */
    public void playLesson(Context context, CourseInfoReq courseInfoReq,
                           CommonResponseCallback.Listener<Object> listener,
                           CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.playLesson(
                createJuanHttp("lesson/play", courseInfoReq)), listener, errorListener);
    }

    /**
     * "users/getbaby" action. The listener receives a List of BabyInfoData, not a single object.
     */
    public void getBabyInfo(Context context, JuanReqData juanReqData,
                            CommonResponseCallback.Listener<List<BabyInfoData>> listener,
                            CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.getBabyInfo(
                createJuanHttp("users/getbaby", juanReqData)), listener, errorListener);
    }

    /**
     * 家庭动态
     */
    public void getFamilyDynamicsList(Context context, FamilyDynamicsListReq familyDynamicsListReq,
                                      CommonResponseCallback.Listener<FamilyDynamicsData> listener,
                                      CommonResponseCallback.ErrorListener errorListener) {
        // "moment/list" action returning FamilyDynamicsData. Deleting and settings go through the
        // two methods below with their own request types.
        toSubscribe(String.valueOf(context), commonService.getFamilyDynamicsList(
                createJuanHttp("moment/list", familyDynamicsListReq)), listener, errorListener);
    }

    /**
     * "moment/del" action with FamilyDynamicsDeleteReq.
     */
    public void deleteFamilyDynamics(Context context, FamilyDynamicsDeleteReq familyDynamicsDeleteReq,
                                     CommonResponseCallback.Listener<Object> listener,
                                     CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.deleteFamilyDynamics(
                createJuanHttp("moment/del", familyDynamicsDeleteReq)), listener, errorListener);
    }

    /**
     * "moment/setup" action with FamilyDynamicsSettingReq.
     */
    public void settingFamilyDynamics(Context context, FamilyDynamicsSettingReq familyDynamicsSettingReq,
                                      CommonResponseCallback.Listener<Object> listener,
                                      CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.settingFamilyDynamics(
                createJuanHttp("moment/setup", familyDynamicsSettingReq)), listener, errorListener);
    }

    /**
     * "wallow/list" action returning LockData.
     */
    public void getWallowListData(Context context, JuanReqData reqCastHttp,
                                  CommonResponseCallback.Listener<LockData> listener,
                                  CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.getWallowListData(
                createJuanHttp("wallow/list", reqCastHttp)), listener, errorListener);
    }

    /**
     * "SYSTEM/lock" action. Unlike sendUnLockOrder, the listener is typed to String.
     */
    public void sendLockOrder(Context context, PlusSendLockReq plusSendLockReq,
                              CommonResponseCallback.Listener<String> listener,
                              CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.sendLockOrder(
                createJuanHttp("SYSTEM/lock", plusSendLockReq)), listener, errorListener);
    }

    /**
     * "SYSTEM/unlock" action with PlusSendUnLockReq and an Object listener.
     */
    public void sendUnLockOrder(Context context, PlusSendUnLockReq plusSendUnLockReq,
                                CommonResponseCallback.Listener<Object> listener,
                                CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.sendUnLockOrder(
                createJuanHttp("SYSTEM/unlock", plusSendUnLockReq)), listener, errorListener);
    }

    /**
     * 发送主控命令
     */
    public void sendMasterCmd(Context context, JuanReqMasterCmdData juanReqMasterCmdData,
                              String action, CommonResponseCallback.Listener<Object> listener,
                              CommonResponseCallback.ErrorListener errorListener) {
        // The action string comes from the caller unchanged, so this one service method can carry
        // any master command. The caller must pass a valid action name.
        toSubscribe(String.valueOf(context), commonService.sendMasterCmd(
                createJuanHttp(action, juanReqMasterCmdData)), listener, errorListener);
    }

    /**
     * "DeviceManage/sendCommand" action with PlusSendTTSReq, delivering a String.
     */
    public void plusSendTTS(Context context, PlusSendTTSReq plusSendTTSReq,
                            CommonResponseCallback.Listener<String> listener,
                            CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.plusSendTTS(
                createJuanHttp("DeviceManage/sendCommand", plusSendTTSReq)), listener, errorListener);
    }

    /**
     * Multipart upload, not a JSON-only call. The envelope carries action "voice/fun", and the
     * file at filePath is sent with media type "audio/amr".
     */
    public void sendChangeVoice(Context context, String filePath,
                                CommonResponseCallback.Listener<Object> listener,
                                CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.sendChangeVoice(
                createReqJsonBody("voice/fun"),
                createFileBody(filePath, "audio/amr")), listener, errorListener);
    }

    /**
     * "custom/list" action returning HabitListData.
     */
    public void loadHabitList(Context context, JuanReqData reqCastHttp,
                              CommonResponseCallback.Listener<HabitListData> listener,
                              CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.loadHabitList(
                createJuanHttp("custom/list", reqCastHttp)), listener, errorListener);
    }

    /**
     * "getchatresponse" action. The listener receives a List of ChatResponseData.
     */
    public void loadChatResponse(Context context, GetChatResponseReq getChatResponseReq,
                                 CommonResponseCallback.Listener<List<ChatResponseData>> listener,
                                 CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.loadChatResponse(
                createJuanHttp("getchatresponse", getChatResponseReq)), listener, errorListener);
    }

    /**
     * "detail" action returning MasterDetail from the shared model package.
     */
    public void getMasterDetail(Context context, JuanReqData juanReqData,
                                CommonResponseCallback.Listener<MasterDetail> listener,
                                CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.getMasterDetail(
                createJuanHttp("detail", juanReqData)), listener, errorListener);
    }

    /**
     * "scene/get" action returning MasterSceneData.
     */
    public void getMasterScene(Context context, JuanReqData juanReqData,
                               CommonResponseCallback.Listener<MasterSceneData> listener,
                               CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.getMasterScene(
                createJuanHttp("scene/get", juanReqData)), listener, errorListener);
    }

    /**
     * "status" action returning MasterStatusData.
     */
    public void getMasterStatus(Context context, JuanReqData juanReqData,
                                CommonResponseCallback.Listener<MasterStatusData> listener,
                                CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.getMasterStatus(
                createJuanHttp("status", juanReqData)), listener, errorListener);
    }

    /**
     * "getmclistV2" action returning MainctrlListData.
     */
    public void getMainCtrlList(Context context, JuanReqData juanReqData,
                                CommonResponseCallback.Listener<MainctrlListData> listener,
                                CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.getMainCtrlList(
                createJuanHttp("getmclistV2", juanReqData)), listener, errorListener);
    }

    /**
     * "transmgr" action with a generic JuanReqData and an Object listener.
     */
    public void transManager(Context context, JuanReqData juanReqData,
                             CommonResponseCallback.Listener<Object> listener,
                             CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.transManager(
                createJuanHttp("transmgr", juanReqData)), listener, errorListener);
    }

    /**
     * "delmctl" action. This only sends the request. Removing the master locally is left to the
     * caller's listener, unlike the unbound-master branch in onCommonError.
     */
    public void deleteMaster(Context context, JuanReqData juanReqData,
                             CommonResponseCallback.Listener<Object> listener,
                             CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.deleteMaster(
                createJuanHttp("delmctl", juanReqData)), listener, errorListener);
    }

    /**
     * "deluser" action with an Object listener.
     */
    public void deleteUser(Context context, JuanReqData juanReqData,
                           CommonResponseCallback.Listener<Object> listener,
                           CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.deleteUser(
                createJuanHttp("deluser", juanReqData)), listener, errorListener);
    }

    /**
     * "invite" action. The listener receives Registed.
     */
    public void inviteUser(Context context, JuanReqData juanReqData,
                           CommonResponseCallback.Listener<Registed> listener,
                           CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.inviteUser(
                createJuanHttp("invite", juanReqData)), listener, errorListener);
    }

    /**
     * "username" action.
     */
    public void updateUserName(Context context, JuanReqData juanReqData,
                               CommonResponseCallback.Listener<Object> listener,
                               CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.updateUserName(
                createJuanHttp("username", juanReqData)), listener, errorListener);
    }

    /**
     * "users/modifyremark" action.
     */
    public void updateUserRemark(Context context, JuanReqData juanReqData,
                                 CommonResponseCallback.Listener<Object> listener,
                                 CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.updateUserRemark(
                createJuanHttp("users/modifyremark", juanReqData)), listener, errorListener);
    }

    /**
     * "index/app_plus_v4" action returning HomePageData.
     */
    public void getHomePageData(Context context, JuanReqData juanReqData,
                                CommonResponseCallback.Listener<HomePageData> listener,
                                CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.getHomePageData(
                createJuanHttp("index/app_plus_v4", juanReqData)), listener, errorListener);
    }

    /**
     * Calls the same commonService.getHomePageData as getHomePageData but with action
     * "index/modules_v4". Both deliver HomePageData, and only the envelope's action differs.
     */
    public void getHomePageDataS(Context context, JuanReqData juanReqData,
                                CommonResponseCallback.Listener<HomePageData> listener,
                                CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.getHomePageData(
                createJuanHttp("index/modules_v4", juanReqData)), listener, errorListener);
    }

    /**
     * "resource/list" action returning PlayResourceData. getInteractiveStoryList sends the same
     * action through a different service method and response type.
     */
    public void getPlayList(Context context, JuanReqData juanReqData,
                            CommonResponseCallback.Listener<PlayResourceData> listener,
                            CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.getPlayList(
                createJuanHttp("resource/list", juanReqData)), listener, errorListener);
    }

    /**
     * "resource/search_list" action through getClsPlayList, also returning PlayResourceData.
     */
    public void getClsPlayList(Context context, JuanReqData juanReqData,
                            CommonResponseCallback.Listener<PlayResourceData> listener,
                            CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.getClsPlayList(
                createJuanHttp("resource/search_list", juanReqData)), listener, errorListener);
    }

    /**
     * "index/categorys" action returning HomeCatModluesData, the same type getVideoResourceData
     * uses.
     */
    public void getCateOrModulesResourceData(Context context, JuanReqData juanReqData,
                                             CommonResponseCallback.Listener<HomeCatModluesData> listener,
                                             CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.getCateOrModulesResourceData(
                createJuanHttp("index/categorys", juanReqData)), listener, errorListener);
    }

    /**
     * "user/shortcut" action. It takes a JuanReqMasterCmdData like sendMasterCmd, but the action
     * is fixed.
     */
    public void sendHomePageCommand(Context context, JuanReqMasterCmdData juanReqMasterCmdData,
                                    CommonResponseCallback.Listener<Object> listener,
                                    CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.sendHomePageCommand(
                createJuanHttp("user/shortcut", juanReqMasterCmdData)), listener, errorListener);
    }

    /**
     * "resource/play" action. Paired with stopResource, which uses "resource/stop".
     */
    public void playResource(Context context, JuanReqData juanReqData,
                             CommonResponseCallback.Listener<Object> listener,
                             CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.playResource(
                createJuanHttp("resource/play", juanReqData)), listener, errorListener);
    }

    /**
     * "resource/stop" action.
     */
    public void stopResource(Context context, JuanReqData juanReqData,
                             CommonResponseCallback.Listener<Object> listener,
                             CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.stopResource(
                createJuanHttp("resource/stop", juanReqData)), listener, errorListener);
    }

    /**
     * "index/menu" action returning HomePageModulesSelectRspData.
     */
    public void getModulesData(Context context, JuanReqData juanReqData,
                               CommonResponseCallback.Listener<HomePageModulesSelectRspData> listener,
                               CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.getModulesData(
                createJuanHttp("index/menu", juanReqData)), listener, errorListener);
    }

    /**
     * "resource/good" action returning AllResourceData.
     */
    public void getAllResourceData(Context context, JuanReqData juanReqData,
                                   CommonResponseCallback.Listener<AllResourceData> listener,
                                   CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.getAllResourceData(
                createJuanHttp("resource/good", juanReqData)), listener, errorListener);
    }

    /**
     * "mc/getWifiResult" action with GetConfigWifiResultReq, returning WifiResultData.
     */
    public void getConfigWifiResult(Context context, GetConfigWifiResultReq getConfigWifiResultReq,
                                    CommonResponseCallback.Listener<WifiResultData> listener,
                                    CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.getConfigWifiResult(
                createJuanHttp("mc/getWifiResult", getConfigWifiResultReq)), listener, errorListener);
    }

    /**
     * Multipart upload: envelope action "baby/upimg" plus the file at filePath sent as
     * "image/jpeg". The media type is fixed whatever the file's real format is.
     */
    public void uploadBabyImage(Context context, String filePath,
                                CommonResponseCallback.Listener<UploadBabyAvatarData> listener,
                                CommonResponseCallback.ErrorListener errorListener) {
        toSubscribe(String.valueOf(context), commonService.uploadBabyImage(
                createReqJsonBody("baby/upimg"),
                createFileBody(filePath, "image/jpeg")), listener, errorListener);
    }

    /**
     * 获取首页运营信息
     */
    public void getHomeOperateInfo(Context context, JuanReqData juanReqData,
                                   CommonResponseCallback.Listener<HomePageOperateData> listener,
                                   CommonResponseCallback.ErrorListener errorListener) {
        // "index/guide" action returning HomePageOperateData.
        toSubscribe(String.valueOf(context), commonService.getHomeOperateInfo(createJuanHttp("index/guide", juanReqData)), listener, errorListener);
    }

    /**
     * 获取成长计划
     */
    public void getGrowthPlanData(Context context, GrowthPlanReq growthPlanReq,
                                  CommonResponseCallback.Listener<GrowthPlanData> listener,
                                  CommonResponseCallback.ErrorListener errorListener) {
        // "baby/plansnew" action with a GrowthPlanReq rather than the generic JuanReqData.
        toSubscribe(String.valueOf(context), commonService.getGrowthPlanData(createJuanHttp("baby/plansnew", growthPlanReq)), listener, errorListener);
    }

    /**
     * 获取开机图片
     */
    public void getSplashScreen(Context context, JuanReqData juanReqData,
                                CommonResponseCallback.Listener<SplashScreenRspData> listener,
                                CommonResponseCallback.ErrorListener errorListener) {
        // "index/screen" action returning SplashScreenRspData.
        toSubscribe(String.valueOf(context), commonService.getSplashScreen(createJuanHttp("index/screen", juanReqData)), listener, errorListener);
    }

    /**
     * 消息历史记录
     */
    public void getMsgsByTime(Context context, JuanReqData juanReqData,
                              CommonResponseCallback.Listener<MsgOrderTimeRspData> listener,
                              CommonResponseCallback.ErrorListener errorListener) {
        // "msg/gethistorybytime" action returning MsgOrderTimeRspData.
        toSubscribe(String.valueOf(context), commonService.getMsgsByTime(createJuanHttp("msg/gethistorybytime", juanReqData)), listener, errorListener);
    }

    /**
     * 消息删除
     */
    public void deleteMsgs(Context context, JuanReqData juanReqData,
                           CommonResponseCallback.Listener<Object> listener,
                           CommonResponseCallback.ErrorListener errorListener) {
        // "msg/deletemsg" action.
        toSubscribe(String.valueOf(context), commonService.deleteMsgs(createJuanHttp("msg/deletemsg", juanReqData)), listener, errorListener);
    }

    /**
     * 互动列表
     */
    public void getTtsNewResponse(Context context, JuanReqData juanReqData,
                                  CommonResponseCallback.Listener<TtsNewResponseData> listener,
                                  CommonResponseCallback.ErrorListener errorListener) {
        // "ttslist" action returning TtsNewResponseData.
        toSubscribe(String.valueOf(context), commonService.getTtsNewResponse(createJuanHttp("ttslist", juanReqData)), listener, errorListener);
    }

    /**
     * 修改问答
     */
    public void responseSave(Context context, JuanReqData juanReqData,
                             CommonResponseCallback.Listener<Object> listener,
                             CommonResponseCallback.ErrorListener errorListener) {
        // "response/save" action. responseSave, responseDel and responseList form one group under
        // the "response/" prefix.
        toSubscribe(String.valueOf(context), commonService.responseSave(createJuanHttp("response/save", juanReqData)), listener, errorListener);
    }

    /**
     * 删除问答
     */
    public void responseDel(Context context, JuanReqData juanReqData,
                            CommonResponseCallback.Listener<Object> listener,
                            CommonResponseCallback.ErrorListener errorListener) {
        // "response/del" action.
        toSubscribe(String.valueOf(context), commonService.responseDel(createJuanHttp("response/del", juanReqData)), listener, errorListener);
    }

    /**
     * 自定义问答
     */
    public void responseList(Context context, JuanReqData juanReqData,
                             CommonResponseCallback.Listener<ResponseList> listener,
                             CommonResponseCallback.ErrorListener errorListener) {
        // "response/list" action returning ResponseList.
        toSubscribe(String.valueOf(context), commonService.responseList(createJuanHttp("response/list", juanReqData)), listener, errorListener);
    }

    /**
     * 互动故事
     */
    public void getInteractiveStoryList(Context context, JuanReqData juanReqData,
                                        CommonResponseCallback.Listener<InteractiveStoryData> listener,
                                        CommonResponseCallback.ErrorListener errorListener) {
        // Same "resource/list" action as getPlayList, but through getInteractiveStoryList, so the
        // reply is parsed as InteractiveStoryData.
        toSubscribe(String.valueOf(context), commonService.getInteractiveStoryList(createJuanHttp("resource/list", juanReqData)), listener, errorListener);
    }

    /**
     * 获取试听曲目
     */
    public void getInteractiveSampleStoryList(Context context, JuanReqData juanReqData,
                                              CommonResponseCallback.Listener<InteractiveSampleStoryData> listener,
                                              CommonResponseCallback.ErrorListener errorListener) {
        // "interstory/demo" action returning InteractiveSampleStoryData.
        toSubscribe(String.valueOf(context), commonService.getInteractiveSampleStoryList(createJuanHttp("interstory/demo", juanReqData)), listener, errorListener);
    }

    /**
     * 获取收藏列表
     */
    public void getCollectionList(Context context, JuanReqData juanReqData,
                                  CommonResponseCallback.Listener<CollectionReponseData> listener,
                                  CommonResponseCallback.ErrorListener errorListener) {
        // "favorites/rlist" action. The "r" variants here handle collection entries, and the "m"
        // variants below are used by addFamilyDynamics and deletePuddingCloudGallery.
        toSubscribe(String.valueOf(context), commonService.getCollectionList(createJuanHttp("favorites/rlist", juanReqData)), listener, errorListener);
    }

    /**
     * 添加收藏列表
     */
    public void collectionAdd(Context context, JuanReqData juanReqData,
                              CommonResponseCallback.Listener<CollectionPlayAddRspData> listener,
                              CommonResponseCallback.ErrorListener errorListener) {
        // "favorites/radd" action. The listener receives CollectionPlayAddRspData rather than an
        // Object.
        toSubscribe(String.valueOf(context), commonService.collectionAdd(createJuanHttp("favorites/radd", juanReqData)), listener, errorListener);
    }

    /**
     * 删除收藏列表
     */
    public void collectionDelete(Context context, JuanReqData juanReqData,
                                 CommonResponseCallback.Listener<Object> listener,
                                 CommonResponseCallback.ErrorListener errorListener) {
        // "favorites/rdel" action.
        toSubscribe(String.valueOf(context), commonService.collectionDelete(createJuanHttp("favorites/rdel", juanReqData)), listener, errorListener);
    }

    /**
     * 获取历史数据
     */
    public void getPuddingHistory(Context context, JuanReqData juanReqData,
                                  CommonResponseCallback.Listener<PuddingHistoryData> listener,
                                  CommonResponseCallback.ErrorListener errorListener) {
        // "history/get" action returning PuddingHistoryData.
        toSubscribe(String.valueOf(context), commonService.getPuddingHistory(createJuanHttp("history/get", juanReqData)), listener, errorListener);
    }

    /**
     * 删除历史数据
     */
    public void deletePuddingHistory(Context context, JuanReqData juanReqData,
                                     CommonResponseCallback.Listener<Object> listener,
                                     CommonResponseCallback.ErrorListener errorListener) {
        // "history/del" action.
        toSubscribe(String.valueOf(context), commonService.deletePuddingHistory(createJuanHttp("history/del", juanReqData)), listener, errorListener);
    }

    /**
     * 视频资源列表
     */
    public void getVideoResourceData(Context context, JuanReqData juanReqData,
                                     CommonResponseCallback.Listener<HomeCatModluesData> listener,
                                     CommonResponseCallback.ErrorListener errorListener) {
        // The action string "resouces/video" is sent exactly as written. The reply is parsed as
        // HomeCatModluesData.
        toSubscribe(String.valueOf(context), commonService.getVideoResourceData(createJuanHttp("resouces/video", juanReqData)), listener, errorListener);
    }

    /**
     * 设置音色
     */
    public void setPuddingSound(Context context, JuanReqData juanReqData,
                                CommonResponseCallback.Listener<Object> listener,
                                CommonResponseCallback.ErrorListener errorListener) {
        // "mctlcmd/timbre" action.
        toSubscribe(String.valueOf(context), commonService.setPuddingSound(createJuanHttp("mctlcmd/timbre", juanReqData)), listener, errorListener);
    }

    /**
     * 修改主控名称
     */
    public void updateMasterRemark(Context context, JuanReqData juanReqData,
                                   CommonResponseCallback.Listener<Object> listener,
                                   CommonResponseCallback.ErrorListener errorListener) {
        // "mctlname" action.
        toSubscribe(String.valueOf(context), commonService.updateMasterRemark(createJuanHttp("mctlname", juanReqData)), listener, errorListener);
    }

    /**
     * 修改安全时间设置
     */
    public void updateSecurityTime(Context context, JuanReqData juanReqData,
                                   CommonResponseCallback.Listener<Object> listener,
                                   CommonResponseCallback.ErrorListener errorListener) {
        // "securitytime" action.
        toSubscribe(String.valueOf(context), commonService.updateSecurityTime(createJuanHttp("securitytime", juanReqData)), listener, errorListener);
    }

    /**
     * 修改AI助眠
     */
    public void setNightMode(Context context, JuanReqData juanReqData,
                             CommonResponseCallback.Listener<Object> listener,
                             CommonResponseCallback.ErrorListener errorListener) {
        // "nightmode/set" action.
        toSubscribe(String.valueOf(context), commonService.setNightMode(createJuanHttp("nightmode/set", juanReqData)), listener, errorListener);
    }

    /**
     * 自动布防
     */
    public void autoDenfense(Context context, JuanReqData juanReqData,
                             CommonResponseCallback.Listener<Object> listener,
                             CommonResponseCallback.ErrorListener errorListener) {
        // "autodefense" action through commonService.autoDenfense.
        toSubscribe(String.valueOf(context), commonService.autoDenfense(createJuanHttp("autodefense", juanReqData)), listener, errorListener);
    }

    /**
     * 主控信息
     */
    public void getPuddingInfo(Context context, JuanReqData juanReqData,
                               CommonResponseCallback.Listener<PuddingInfoData> listener,
                               CommonResponseCallback.ErrorListener errorListener) {
        // "puddinfo" action returning PuddingInfoData.
        toSubscribe(String.valueOf(context), commonService.getPuddingInfo(createJuanHttp("puddinfo", juanReqData)), listener, errorListener);
    }

    /**
     * 修改防沉迷
     */
    public void setAntiAddiction(Context context, JuanReqData juanReqData,
                       CommonResponseCallback.Listener<Object> listener,
                       CommonResponseCallback.ErrorListener errorListener) {
        // Calls commonService.setAnitAddiction, the service method's own spelling, with action
        // "fangchenmi/set".
        toSubscribe(String.valueOf(context), commonService.setAnitAddiction(createJuanHttp("fangchenmi/set", juanReqData)), listener, errorListener);
    }

    /**
     * 修改密码
     */
    public void updatePwd(Context context, JuanReqData juanReqData,
                       CommonResponseCallback.Listener<Object> listener,
                       CommonResponseCallback.ErrorListener errorListener) {
        // "setpasswd" action. This differs from resetPwd, which uses "resetpasswd" with a
        // ResetDataReq.
        toSubscribe(String.valueOf(context), commonService.updatePwd(createJuanHttp("setpasswd", juanReqData)), listener, errorListener);
    }

    /**
     * 修改手机号
     */
    public void updatePhone(Context context, JuanReqData juanReqData,
                          CommonResponseCallback.Listener<Object> listener,
                          CommonResponseCallback.ErrorListener errorListener) {
        // "resetphone" action.
        toSubscribe(String.valueOf(context), commonService.updatePhone(createJuanHttp("resetphone", juanReqData)), listener, errorListener);
    }

    /**
     * 查询用户是否存在
     */
    public void checkRegister(Context context, JuanReqData juanReqData,
                            CommonResponseCallback.Listener<Object> listener,
                            CommonResponseCallback.ErrorListener errorListener) {
        // "user/isregist" action. The listener is Object-typed, so any result detail must come
        // from the raw value.
        toSubscribe(String.valueOf(context), commonService.checkRegister(createJuanHttp("user/isregist", juanReqData)), listener, errorListener);
    }

    /**
     * 上传用户头像
     */
    public void uploadUserImage(Context context, String filePath,
                                CommonResponseCallback.Listener<UploadUserAvatarData> listener,
                                CommonResponseCallback.ErrorListener errorListener) {
        // Multipart upload with envelope action "uploadimg" and the file sent as "image/jpeg". The
        // reply is parsed as UploadUserAvatarData.
        toSubscribe(String.valueOf(context), commonService.uploadUserImage(
                createReqJsonBody("uploadimg"),
                createFileBody(filePath, "image/jpeg")), listener, errorListener);
    }

    /**
     * 更新用户头像
     */
    public void updateAvatar(Context context, JuanReqData juanReqData,
                            CommonResponseCallback.Listener<Object> listener,
                            CommonResponseCallback.ErrorListener errorListener) {
        // "users/modifyheadimg" action, a plain JSON call with no file part.
        toSubscribe(String.valueOf(context), commonService.updateAvatar(createJuanHttp("users/modifyheadimg", juanReqData)), listener, errorListener);
    }

    /**
     * 分享到第三方平台
     */
    public void getShareContent(Context context, JuanReqData juanReqData,
                                 CommonResponseCallback.Listener<ShareData> listener,
                                 CommonResponseCallback.ErrorListener errorListener) {
        // "share/make" action returning ShareData.
        toSubscribe(String.valueOf(context), commonService.getShareContent(createJuanHttp("share/make", juanReqData)), listener, errorListener);
    }

    /**
     * 增加云端图库
     */
    public void addFamilyDynamics(Context context, JuanReqData juanReqData,
                                CommonResponseCallback.Listener<Object> listener,
                                CommonResponseCallback.ErrorListener errorListener) {
        // Despite the method name, this sends action "favorites/madd" through
        // commonService.addFamilyDynamics, not a "moment/" action.
        toSubscribe(String.valueOf(context), commonService.addFamilyDynamics(createJuanHttp("favorites/madd", juanReqData)), listener, errorListener);
    }

    /**
     * 删除云端图库
     */
    public void deletePuddingCloudGallery(Context context, JuanReqData juanReqData,
                                          CommonResponseCallback.Listener<Object> listener,
                                          CommonResponseCallback.ErrorListener errorListener) {
        // "favorites/mdel" action, the counterpart of the "favorites/madd" call above.
        toSubscribe(String.valueOf(context), commonService.deletePuddingCloudGallery(createJuanHttp("favorites/mdel", juanReqData)), listener, errorListener);
    }

    /**
     * 强制主控升级到最新版本
     */
    public void forceUpdateMaxVersion(Context context, JuanReqData juanReqData,
                                            CommonResponseCallback.Listener<Object> listener,
                                            CommonResponseCallback.ErrorListener errorListener) {
        // "update/forcedev" action, sent to the main host rather than the update host.
        toSubscribe(String.valueOf(context), commonService.forceUpdateMaxVersion(createJuanHttp("update/forcedev", juanReqData)), listener, errorListener);
    }

    /**
     * 获取硬件升级信息
     * @param context
     * @param juanReqData
     * @param listener
     * @param errorListener
     */
    public void getMasterUpdateFeature(Context context, JuanReqData juanReqData,
                                  CommonResponseCallback.Listener<PushMessageRspData> listener,
                                  CommonResponseCallback.ErrorListener errorListener) {
        // "update/updatedmodules" action. The reply is parsed as PushMessageRspData.
        toSubscribe(String.valueOf(context), commonService.getMasterUpdateFeature(createJuanHttp("update/updatedmodules", juanReqData)), listener, errorListener);
    }

    /**
     * 获取宝宝成就
     * @param context
     * @param juanReqData
     * @param listener
     * @param errorListener
     */
    public void getBabyAchievement(Context context, JuanReqData juanReqData,
                                   CommonResponseCallback.Listener<BabyAchievementData> listener,
                                   CommonResponseCallback.ErrorListener errorListener) {
        // "baby/score" action returning BabyAchievementData.
        toSubscribe(String.valueOf(context), commonService.getBabyAchievement(createJuanHttp("baby/score", juanReqData)), listener, errorListener);
    }

    /**
     * 成就详情
     * @param context
     * @param juanReqData
     * @param listener
     * @param errorListener
     */
    public void getBabyAchievementDetail(Context context, JuanReqData juanReqData,
                                   CommonResponseCallback.Listener<BabyAchievementModule> listener,
                                   CommonResponseCallback.ErrorListener errorListener) {
        // "score/detail" action returning BabyAchievementModule.
        toSubscribe(String.valueOf(context), commonService.getBabyAchievementDetail(createJuanHttp("score/detail", juanReqData)), listener, errorListener);
    }

    /**
     * 起床闹钟和睡眠时间
     * @param context
     * @param juanReqData
     * @param listener
     * @param errorListener
     */
    public void getMorningCall(Context context, JuanReqData juanReqData,
                               CommonResponseCallback.Listener<MorningCallAlarm> listener,
                               CommonResponseCallback.ErrorListener errorListener) {
        // "alarm/clockshowV2" action returning MorningCallAlarm.
        toSubscribe(String.valueOf(context), commonService.getMorningCall(createJuanHttp("alarm/clockshowV2", juanReqData)), listener, errorListener);
    }

    /**
     * 设置闹钟
     * @param context
     * @param juanReqData
     * @param listener
     * @param errorListener
     */
    public void setChildrenAlarm(Context context, JuanReqData juanReqData,
                                 CommonResponseCallback.Listener<ChildrenSettingAlarm> listener,
                                 CommonResponseCallback.ErrorListener errorListener) {
        // "alarm/set" action. The listener receives ChildrenSettingAlarm.
        toSubscribe(String.valueOf(context), commonService.setChildrenAlarm(createJuanHttp("alarm/set", juanReqData)), listener, errorListener);
    }

    /**
     * 搜索资源
     * @param context
     * @param resourceSearchReq
     * @param listener
     * @param errorListener
     */
    public void searchResouce(Context context, ResourceSearchReq resourceSearchReq,
                              CommonResponseCallback.Listener<SearchResourceData> listener,
                              CommonResponseCallback.ErrorListener errorListener) {
        // The public name searchResouce calls commonService.searchResource with action
        // "resource/search" and a ResourceSearchReq.
        toSubscribe(String.valueOf(context), commonService.searchResource(createJuanHttp("resource/search", resourceSearchReq)), listener, errorListener);
    }

    /**
     * 删除闹钟
     * @param context
     * @param juanReqData
     * @param listener
     * @param errorListener
     */
    public void deleteChildrenAlarm(Context context, JuanReqData juanReqData,
                                    CommonResponseCallback.Listener<Object> listener,
                                    CommonResponseCallback.ErrorListener errorListener) {
        // "alarm/delclock" action.
        toSubscribe(String.valueOf(context), commonService.deleteChildrenAlarm(createJuanHttp("alarm/delclock", juanReqData)), listener, errorListener);
    }

    /**
     * 检查apk更新
     */
    public void checkUpdate(Context context, CheckUpdateReqData checkUpdateReqData,
                            CommonResponseCallback.Listener<List<CheckUpdateRspData>> listener,
                            CommonResponseCallback.ErrorListener errorListener) {
        // Uses updateService, so it needs URL_UPDATE_HOST to have built in the constructor. The
        // "common/updateinfo" reply arrives as a List of CheckUpdateRspData.
        toSubscribe(String.valueOf(context), updateService.checkUpdate(
                createJuanHttp("common/updateinfo", checkUpdateReqData)), listener, errorListener);
    }

    /**
     * 检查主控升级
     */
    public void checkMasterUpdate(Context context, CheckMasterReq checkMasterReq,
                            CommonResponseCallback.Listener<MasterUpdateData> listener,
                            CommonResponseCallback.ErrorListener errorListener) {
        // Also on updateService, with action "common/association" and a CheckMasterReq.
        toSubscribe(String.valueOf(context), updateService.checkMasterUpdate(
                createJuanHttp("common/association", checkMasterReq)), listener, errorListener);
    }

    /**
     * 获取主控最大的升级版本，不是指向升级
     */
    public void getMasterMaxVersion(Context context, JuanReqData juanReqData,
                                  CommonResponseCallback.Listener<MasterMaxData> listener,
                                  CommonResponseCallback.ErrorListener errorListener) {
        // Also on updateService, with action "common/max_version", returning MasterMaxData.
        toSubscribe(String.valueOf(context), updateService.getMasterMaxVersion(
                createJuanHttp("common/max_version", juanReqData)), listener, errorListener);
    }

    /**
     * 发送意见反馈
     */
    public void addSuggestInfo(Context context, SuggestReqData suggestReqData,
                               CommonResponseCallback.Listener<Object> listener,
                               CommonResponseCallback.ErrorListener errorListener) {
        // The only call on suggestService: action "report" with SuggestReqData.
        toSubscribe(String.valueOf(context), suggestService.addSuggestInfo(
                createJuanHttp("report", suggestReqData)), listener, errorListener);
    }

    /**
     * The only call on diagnosisService. Unlike the other uploads, the JSON part carries the
     * caller's UploadDiagnosisFileReq through createJsonPart instead of a fixed UploadFile.
     */
    public void uploadDiagnosis(Context context, String filePath, UploadDiagnosisFileReq reqData,
                                                                        CommonResponseCallback.Listener<Object> listener,
            CommonResponseCallback.ErrorListener errorListener) {
        // The envelope action is "uplogger". The file part is labelled "multipart/form-data" as
        // its media type, not a file-specific type like the image and audio uploads use.
        toSubscribe(String.valueOf(context), diagnosisService.uploadDiagnosisFile(
                createJsonPart("uplogger", reqData),
                createFileBody(filePath, "multipart/form-data")), listener, errorListener);
    }
}
