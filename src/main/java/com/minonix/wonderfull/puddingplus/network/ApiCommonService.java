/*
 * Declares the Retrofit endpoints the app calls for accounts, bound devices, home content,
 * playback, reminders, favourites, messages and device settings. Nearly every method posts a
 * JuanHttp body and gets back an RxJava 1 Observable of BaseResponse wrapping a typed payload, and
 * the request is issued only when that Observable is subscribed. Many methods share one path and
 * differ only in the payload type they parse. The body must therefore carry whatever tells the
 * server which action is meant, and the declared type must match the reply to that action. Every
 * path starts with a slash, so Retrofit resolves it from the host root and ignores any path in the
 * base URL.
 */
package com.minonix.wonderfull.puddingplus.network;

import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.JuanHttp;
import com.minonix.pudding.configwifi.data.BabyInfoData;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.bean.BabyAchievementData;
import com.minonix.wonderfull.puddingplus.bean.BabyAchievementModule;
import com.minonix.wonderfull.puddingplus.bean.ChatResponseData;
import com.minonix.wonderfull.puddingplus.bean.ChildrenSettingAlarm;
import com.minonix.wonderfull.puddingplus.bean.CollectionPlayAddRspData;
import com.minonix.wonderfull.puddingplus.bean.CollectionReponseData;
import com.minonix.wonderfull.puddingplus.bean.CourseDetailData;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsData;
import com.minonix.wonderfull.puddingplus.bean.GrowthPlanData;
import com.minonix.wonderfull.puddingplus.bean.HabitListData;
import com.minonix.wonderfull.puddingplus.bean.HomeCatModluesData;
import com.minonix.wonderfull.puddingplus.bean.HomePageData;
import com.minonix.wonderfull.puddingplus.bean.HomePageModulesSelectRspData;
import com.minonix.wonderfull.puddingplus.bean.HomePageOperateData;
import com.minonix.wonderfull.puddingplus.bean.InteractiveSampleStoryData;
import com.minonix.wonderfull.puddingplus.bean.InteractiveStoryData;
import com.minonix.wonderfull.puddingplus.bean.LessonDetailData;
import com.minonix.wonderfull.puddingplus.bean.LessonInfoData;
import com.minonix.wonderfull.puddingplus.bean.MainctrlListData;
import com.minonix.wonderfull.puddingplus.bean.MasterDatailError;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;
import com.minonix.wonderfull.puddingplus.bean.MasterStatusData;
import com.minonix.wonderfull.puddingplus.bean.MorningCallAlarm;
import com.minonix.wonderfull.puddingplus.bean.MsgOrderTimeRspData;
import com.minonix.wonderfull.puddingplus.bean.PlayResourceData;
import com.minonix.wonderfull.puddingplus.bean.PuddingHistoryData;
import com.minonix.wonderfull.puddingplus.bean.PuddingInfoData;
import com.minonix.wonderfull.puddingplus.bean.PushMessageRspData;
import com.minonix.wonderfull.puddingplus.bean.Registed;
import com.minonix.wonderfull.puddingplus.bean.ResponseList;
import com.minonix.wonderfull.puddingplus.bean.ShareData;
import com.minonix.wonderfull.puddingplus.bean.SplashScreenRspData;
import com.minonix.wonderfull.puddingplus.bean.TtsNewResponseData;
import com.minonix.wonderfull.puddingplus.bean.UploadBabyAvatarData;
import com.minonix.wonderfull.puddingplus.bean.UploadUserAvatarData;
import com.minonix.wonderfull.puddingplus.bean.ValidCodeData;
import com.minonix.wonderfull.puddingplus.bean.WifiResultData;
import com.minonix.wonderfull.puddingplus.bean.resource.AllResourceData;
import com.minonix.wonderfull.puddingplus.bean.search.SearchResourceData;
import com.minonix.wonderfull.puddingplus.bean.tts.LockData;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface ApiCommonService {
    @POST("/users/authcode")
    Observable<BaseResponse<ValidCodeData>> sendValidCode(@Body JuanHttp body);
    /**
     * checkRegister and register post to the same path. checkRegister takes the payload as a plain
     * Object, while register parses it as LoginData, so which one fits depends on what the body
     * asks for.
     */
    @POST("/users/regist")
    Observable<BaseResponse<Object>> checkRegister(@Body JuanHttp body);
    @POST("/users/regist")
    Observable<BaseResponse<LoginData>> register(@Body JuanHttp body);
    @POST("/users/login")
    Observable<BaseResponse<LoginData>> login(@Body JuanHttp body);
    @POST("/users/logout")
    Observable<BaseResponse<Object>> logout(@Body JuanHttp body);
    @POST("/users/info")
    Observable<BaseResponse<Object>> updatePhone(@Body JuanHttp body);
    /**
     * updatePwd and resetPwd are identical declarations with the same path and Object payload, so
     * only the body each caller builds separates them.
     */
    @POST("/users/password")
    Observable<BaseResponse<Object>> updatePwd(@Body JuanHttp body);
    @POST("/users/password")
    Observable<BaseResponse<Object>> resetPwd(@Body JuanHttp body);

    /**
     * Four calls share /mainctrls/mcbind. Only inviteUser parses a payload, as Registed; the other
     * three only report the BaseResponse outcome.
     */
    @POST("/mainctrls/mcbind")
    Observable<BaseResponse<Registed>> inviteUser(@Body JuanHttp body);
    @POST("/mainctrls/mcbind")
    Observable<BaseResponse<Object>> transManager(@Body JuanHttp body);
    @POST("/mainctrls/mcbind")
    Observable<BaseResponse<Object>> deleteUser(@Body JuanHttp body);
    @POST("/mainctrls/mcbind")
    Observable<BaseResponse<Object>> deleteMaster(@Body JuanHttp body);

    /**
     * /users/info serves eight calls in this interface, including updatePhone above, updateAvatar,
     * bindPushId and the multipart uploadBabyImage. getBabyInfo is the only one that parses a list
     * payload.
     */
    @POST("/users/info")
    Observable<BaseResponse<Object>> addBabyInfo(@Body JuanHttp body);
    @POST("/users/info")
    Observable<BaseResponse<List<BabyInfoData>>> getBabyInfo(@Body JuanHttp body);
    @POST("/users/info")
    Observable<BaseResponse<Object>> updateUserName(@Body JuanHttp body);
    @POST("/users/info")
    Observable<BaseResponse<Object>> updateUserRemark(@Body JuanHttp body);

    /**
     * These three getters share /mainctrls/mctlgetter with getTtsNewResponse further down, and
     * each of the four parses a different payload type from the same path.
     */
    @POST("/mainctrls/mctlgetter")
    Observable<BaseResponse<MasterDetail>> getMasterDetail(@Body JuanHttp body);
    @POST("/mainctrls/mctlgetter")
    Observable<BaseResponse<MasterStatusData>> getMasterStatus(@Body JuanHttp body);
    @POST("/mainctrls/mctlgetter")
    Observable<BaseResponse<PuddingInfoData>> getPuddingInfo(@Body JuanHttp body);
    @POST("/mainctrls/mctlinfo")
    Observable<BaseResponse<Object>> updateMasterRemark(@Body JuanHttp body);
    /**
     * /mainctrls/mctlcmd also carries sendLockOrder, sendUnLockOrder and plusSendTTS. It is a
     * different path from /users/mctlcmd, which sendHomePageCommand and setPuddingSound use.
     */
    @POST("/mainctrls/mctlcmd")
    Observable<BaseResponse<Object>> sendMasterCmd(@Body JuanHttp body);
    @POST("/mainctrls/devinfo")
    Observable<BaseResponse<MasterSceneData>> getMasterScene(@Body JuanHttp body);

    @POST("/users/mctlcmd")
    Observable<BaseResponse<Object>> sendHomePageCommand(@Body JuanHttp body);

    /**
     * The reply payload is parsed as MasterDatailError whatever the outcome of the request.
     */
    @POST("/qrcode")
    Observable<BaseResponse<MasterDatailError>> qrcodeBindReq(@Body JuanHttp body);
    @POST("/users/getbindmcs")
    Observable<BaseResponse<MainctrlListData>> getMainCtrlList(@Body JuanHttp body);

    // 上传图片
    @Multipart
    @POST("/users/upload")
    Observable<BaseResponse<UploadUserAvatarData>> uploadUserImage(@Part MultipartBody.Part file, @Part MultipartBody.Part file2);
    // 布丁头像设置
    @POST("/users/info")
    Observable<BaseResponse<Object>> updateAvatar(@Body JuanHttp body);

    /**
     * Like updateAvatar above, this posts a JuanHttp body to /users/info. uploadUserImage above
     * differs by sending two multipart parts to /users/upload.
     */
    @POST("/users/info")
    Observable<BaseResponse<Object>> bindPushId(@Body JuanHttp body);
    /**
     * /update is shared with forceUpdateMaxVersion near the end; only this call parses a payload,
     * as PushMessageRspData.
     */
    @POST("/update")
    Observable<BaseResponse<PushMessageRspData>> getMasterUpdateFeature(@Body JuanHttp body);
    @POST("/home/guide")
    Observable<BaseResponse<HomePageOperateData>> getHomeOperateInfo(@Body JuanHttp body);
    @POST("/home/screen")
    Observable<BaseResponse<SplashScreenRspData>> getSplashScreen(@Body JuanHttp body);
    /**
     * Five calls post to /home/index and differ only in the payload they parse.
     * getCateOrModulesResourceData and getVideoResourceData even share HomeCatModluesData, so only
     * the body separates those two.
     */
    @POST("/home/index")
    Observable<BaseResponse<HomePageData>> getHomePageData(@Body JuanHttp body);
    @POST("/home/index")
    Observable<BaseResponse<HomePageModulesSelectRspData>> getModulesData(@Body JuanHttp body);
    @Multipart
    @POST("/users/info")
    Observable<BaseResponse<UploadBabyAvatarData>> uploadBabyImage(@Part MultipartBody.Part file, @Part MultipartBody.Part file2);
    @POST("/home/index")
    Observable<BaseResponse<AllResourceData>> getAllResourceData(@Body JuanHttp body);
    @POST("/home/index")//首页点击各个类别进入各个资源列表界面
    Observable<BaseResponse<HomeCatModluesData>> getCateOrModulesResourceData(@Body JuanHttp body);
    @POST("/home/index")
    Observable<BaseResponse<HomeCatModluesData>> getVideoResourceData(@Body JuanHttp body);
    /**
     * /users/resource backs six calls here: play, search, stop, the interactive story list and
     * both play lists.
     */
    @POST("/users/resource")
    Observable<BaseResponse<Object>> playResource(@Body JuanHttp body);
    //搜索
    @POST("/users/resource")
    Observable<BaseResponse<SearchResourceData>> searchResource(@Body JuanHttp body);
    @POST("/users/resource")
    Observable<BaseResponse<Object>> stopResource(@Body JuanHttp body);

    /**
     * /users/lesson backs four calls: playLesson, getCourseDetail, getDetailLesson and
     * getBilingual, each with a different payload type.
     */
    @POST("/users/lesson")
    Observable<BaseResponse<Object>> playLesson(@Body JuanHttp body);
    @POST("/users/lesson")
    Observable<BaseResponse<CourseDetailData>> getCourseDetail(@Body JuanHttp body);
    //获取各个小课程
    @POST("/users/lesson")
    Observable<BaseResponse<LessonDetailData>> getDetailLesson(@Body JuanHttp body);

    /**
     * Interactive stories come from /users/resource, while the sample story list below comes from
     * /mainctrls/interstory.
     */
    @POST("/users/resource")
    Observable<BaseResponse<InteractiveStoryData>> getInteractiveStoryList(@Body JuanHttp body);

    @POST("/mainctrls/interstory")
    Observable<BaseResponse<InteractiveSampleStoryData>> getInteractiveSampleStoryList(@Body JuanHttp body);

    @POST("/users/lesson")
    Observable<BaseResponse<LessonInfoData>> getBilingual(@Body JuanHttp body);

    //习惯养成
    @POST("/users/custom")
    Observable<BaseResponse<HabitListData>> loadHabitList(@Body JuanHttp body);

    /**
     * The payload is a list directly, not a wrapper object.
     */
    @POST("/mainctrls/response")
    Observable<BaseResponse<List<ChatResponseData>>> loadChatResponse(@Body JuanHttp body);

    //发送设置布丁音量指令
    @POST("/users/mctlcmd")
    Observable<BaseResponse<Object>> setPuddingSound(@Body JuanHttp body);
    //发送防沉迷模式指令
    @POST("/users/fangchenmi")
    Observable<BaseResponse<Object>> setAnitAddiction(@Body JuanHttp body);
    /**
     * /users/baby serves three reads, each parsing a different payload type.
     */
    @POST("/users/baby")
    Observable<BaseResponse<BabyAchievementData>> getBabyAchievement(@Body JuanHttp body);
    @POST("/users/baby")
    Observable<BaseResponse<BabyAchievementModule>> getBabyAchievementDetail(@Body JuanHttp body);
    //成长计划
    @POST("/users/baby")
    Observable<BaseResponse<GrowthPlanData>> getGrowthPlanData(@Body JuanHttp body);

    //收藏列表
    @POST("/users/favorites")
    Observable<BaseResponse<CollectionReponseData>> getCollectionList(@Body JuanHttp body);
    //取消收藏
    @POST("/users/favorites")
    Observable<BaseResponse<Object>> collectionDelete(@Body JuanHttp body);
    //添加收藏
    @POST("/users/favorites")
    Observable<BaseResponse<CollectionPlayAddRspData>> collectionAdd(@Body JuanHttp body);
    //布丁的定时模式和定时调度
    @POST("/users/remind")
    Observable<BaseResponse<MorningCallAlarm>> getMorningCall(@Body JuanHttp body);
    /**
     * /users/remind serves reading, setting and deleting alarms. Setting parses a
     * ChildrenSettingAlarm, while deleting parses no typed payload.
     */
    @POST("/users/remind")
    Observable<BaseResponse<ChildrenSettingAlarm>> setChildrenAlarm(@Body JuanHttp body);
    @POST("/users/remind")
    Observable<BaseResponse<Object>> deleteChildrenAlarm(@Body JuanHttp body);

    /**
     * Reading and deleting history share one path, and the delete parses no typed payload.
     */
    @POST("/users/history")
    Observable<BaseResponse<PuddingHistoryData>> getPuddingHistory(@Body JuanHttp body);
    @POST("/users/history")
    Observable<BaseResponse<Object>> deletePuddingHistory(@Body JuanHttp body);
    /**
     * This delete goes to /users/favorites, the same path as the collection calls above, not to
     * /users/history.
     */
    @POST("/users/favorites")
    Observable<BaseResponse<Object>> deletePuddingCloudGallery(@Body JuanHttp body);

    @POST("/users/share")
    Observable<BaseResponse<ShareData>> getShareContent(@Body JuanHttp body);

    /**
     * /messages/msglist both lists messages by time and deletes them, and the delete parses no
     * typed payload.
     */
    @POST("/messages/msglist")
    Observable<BaseResponse<MsgOrderTimeRspData>> getMsgsByTime(@Body JuanHttp body);
    @POST("/messages/msglist")
    Observable<BaseResponse<Object>> deleteMsgs(@Body JuanHttp body);

    //当前播放列表
    @POST("/users/resource")
    Observable<BaseResponse<PlayResourceData>> getClsPlayList(@Body JuanHttp body);
    /**
     * getPlayList matches getClsPlayList in path and payload type, so only the request body
     * separates them.
     */
    @POST("/users/resource")
    Observable<BaseResponse<PlayResourceData>> getPlayList(@Body JuanHttp body);

    //家庭动态
    @POST("/mainctrls/moment")
    Observable<BaseResponse<FamilyDynamicsData>> getFamilyDynamicsList(@Body JuanHttp body);
    @POST("/mainctrls/moment")
    Observable<BaseResponse<Object>> settingFamilyDynamics(@Body JuanHttp body);
    /**
     * Adding a family moment posts to /users/favorites, whereas the other family-dynamics calls
     * use /mainctrls/moment.
     */
    @POST("/users/favorites")
    Observable<BaseResponse<Object>> addFamilyDynamics(@Body JuanHttp body);
    @POST("/mainctrls/moment")
    Observable<BaseResponse<Object>> deleteFamilyDynamics(@Body JuanHttp body);

    /**
     * autoDenfense and updateSecurityTime share /mainctrls/defense with the same Object payload,
     * so the body alone tells them apart.
     */
    @POST("/mainctrls/defense")
    Observable<BaseResponse<Object>> autoDenfense(@Body JuanHttp body);
    @POST("/mainctrls/defense")
    Observable<BaseResponse<Object>> updateSecurityTime(@Body JuanHttp body);
    //上锁接口
    @POST("/mainctrls/mctlcmd")
    Observable<BaseResponse<String>> sendLockOrder(@Body JuanHttp body);
    /**
     * Locking parses a String payload but unlocking parses none, though both post to
     * /mainctrls/mctlcmd.
     */
    @POST("/mainctrls/mctlcmd")
    Observable<BaseResponse<Object>> sendUnLockOrder(@Body JuanHttp body);
    //布丁锁
    @POST("/users/custom")
    Observable<BaseResponse<LockData>> getWallowListData(@Body JuanHttp body);
    /**
     * /users/custom is shared by seven calls, including this multipart upload. The others post
     * JuanHttp bodies and parse habit, lock, response-list or Wi-Fi results.
     */
    @Multipart
    @POST("/users/custom")
    Observable<BaseResponse<Object>> sendChangeVoice(@Part MultipartBody.Part file, @Part MultipartBody.Part file2);
    /**
     * responseList, responseSave and responseDel are the list, save and delete calls over one
     * path; only the list call parses a payload.
     */
    @POST("/users/custom")
    Observable<BaseResponse<ResponseList>> responseList(@Body JuanHttp body);
    @POST("/users/custom")
    Observable<BaseResponse<Object>> responseSave(@Body JuanHttp body);
    @POST("/users/custom")
    Observable<BaseResponse<Object>> responseDel(@Body JuanHttp body);

    //获取最新布丁回复
    @POST("/mainctrls/mctlgetter")
    Observable<BaseResponse<TtsNewResponseData>> getTtsNewResponse(@Body JuanHttp body);
    //发送TTS
    @POST("/mainctrls/mctlcmd")
    Observable<BaseResponse<String>> plusSendTTS(@Body JuanHttp body);
    //配网
    @POST("/users/custom")
    Observable<BaseResponse<WifiResultData>> getConfigWifiResult(@Body JuanHttp body);

    /**
     * Shares /update with getMasterUpdateFeature but parses no payload.
     */
    @POST("/update")
    Observable<BaseResponse<Object>> forceUpdateMaxVersion(@Body JuanHttp body);

    @POST("/users/nightmode")
    Observable<BaseResponse<Object>> setNightMode(@Body JuanHttp body);
}
