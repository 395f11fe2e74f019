/*
 * Reads and writes typed values in one private SharedPreferences file through the application
 * context. Named accessors each map to a fixed key and default, and all stores go through four
 * generic setters that commit synchronously, so a write is on disk when the call returns. Some
 * keys get a user or master id appended, giving each id its own entry. Several flags start true
 * and are cleared to false once shown, either by a separate setter or by the getter itself.
 */
package com.minonix.wonderfull.puddingplus.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.wonderfull.puddingplus.R;

/**
 * SharedPreferences 工具类
 */
public class SharedPreferencesUtil {

    /**
     * Name of the single preferences file every helper opens; changing it leaves all existing
     * values unread.
     */
    private static String sharedPrefsFileName = "common";


    /**
     * Key for a long value; reads default to 0.
     */
    private static String lastHeartbeatCheck = "KEY_LAST_HEARTBEAT_CHECK";
    /**
     * Written together with the healthed flag by setHealthScore.
     */
    private static String healthScore = "KEY_HEALTH_SCORE";

    private static String healthedFlag = "KEY_IS_HEALTHED";

    private static String floating = "KEY_FLOATING";

    private static String atHome = "KEY_AT_HOME";
    /**悬浮球的坐标*/
    private static String floatingX = "KEY_FLOATING_X";
    private static String floatingY = "KEY_FLOATING_Y";

    private static String masterInitDay = "KEY_MASTER_INIT_DAY";

    private static String playerWidth = "KEY_PLAYER_WIDTH";

    private static String playerHeight = "KEY_PLAYER_HEIGHT";

    private static String currSkillId = "KEY_CURR_SKILL_ID";

    /**
     * Holds whether the download dialog has been shown, through the two dialog accessors below.
     */
    private static String downloadRes = "KEY_DOWNLOAD_RES";

    private static String animConfigVersionCode = "KEY_ANIM_CONFIG_VERSION_CODE";

    private static String animDownloadUrl = "KEY_ANIM_DOWNLOAD_URL";

    /*app需要更新*/
    private static String appNeedUpdate = "KEY_APP_NEED_UPDATE";

    /*动画下载出错*/
    private static String animDownError = "KEY_ANIM_DOWN_ERRRO";

    /**
     * Prefix only: the uid is appended on each call.
     */
    private static String msgFirstId = "KEY_MSG_FIRST_ID";

    private static String keyboardHeight = "KEY_KEYSET_HEIGHT";

    /** 音箱固件版本号*/
    private static String masterVersion = "KEY_MASTER_VERSION";

    /** 版本号 判断tts功能*/
    private static String plusCode = "PLUS_CODE";

    /** 不是tts版本 弹窗*/
    private static String showDialog = "SHOW_DIALOG";

    /**
     * Per-master prefix for the first-video flag.
     */
    private static String firstVideo = "FIRST_VIDEO";

    private static String masterPlay = "KEY_MASTER_PLAY";

    /**家庭动态第一条信息ID*/
    private static String familyDynamicsFirstId = "KEY_FAMILY_DYNAMICS_FIRST_ID";

    /**是否加载过音箱详情*/
    private static String masterDetailLoaded = "KEY_MASTER_DETAIL_API_LOAD_FINISH";

    /**运营消息自动展示次数 PLUS*/
    private static String operationAutoShowPlus = "KEY_OPERATION_AUTO_SHOWD_PLUS";

    /**运营消息自动展示次数 S*/
    private static String operationAutoShowS = "KEY_OPERATION_AUTO_SHOWD_S";

    /**
     * Holds a JSON string exactly as given; nothing in this class parses it.
     */
    private static String ttsNewResponse = "KEY_TTS_NEW_RESPONSE";

    /**用户手机号*/
    private static String userPhone = "KEY_USER_PHONE";

    /**引导 tts*/
    private static String guideTts = "KEY_GUIDE_TTS";

    /**引导 选择*/
    private static String guideSelect = "KEY_GUIDE_SELECT";

    /**引导 早安*/
    private static String guideMorning = "KEY_GUIDE_MORNING";

    /**引导 晚安*/
    private static String guideNight = "KEY_GUIDE_NIGHT";

    /**音箱更新开始时间*/
    private static String masterUpdateTime = "MASTER_UPDATE_TIME";

    /**引导 录像*/
    private static String guideVideo = "KEY_GUIDE_VIDEO";

    /**搜索新功能红点*/
    private static String searchPoint = "KEY_SEARCH_POINT";

    /**搜索页面展示pop*/
    private static String searchGuide = "KEY_SEARCH_GUIDE";

    /**设置页 防沉迷 新提示 引导气泡*/
    private static String settingAddictionGuide = "KEY_SETTING_ADDICTION_GUIDE";



    /**
     * Android treats putString with null as removing the key, so setUserPhone(null) makes
     * getUserPhone return the empty string.
     */
    public static void setUserPhone(String phone){
        setStringValue(userPhone, phone);
    }

    public static String getUserPhone(){
        return getStringValue(userPhone, "");
    }

    public static void setCurrSkillId(int skillId){
        setIntValue(currSkillId, skillId);
    }

    /**
     * def is returned only when nothing has been stored; a stored value, even 0, wins.
     */
    public static int getCurrSkillId(int def){
        return getIntValue(currSkillId, def);
    }

    public static void setPlayerWidth(int width){
        setIntValue(playerWidth, width);
    }

    public static int getPlayerWidth(int def){
        return getIntValue(playerWidth, def);
    }

    /**
     * Stores the parameter under the player height key.
     */
    public static void setPlayerHeight(int width){
        setIntValue(playerHeight, width);
    }

    public static int getPlayerHeight(int def){
        return getIntValue(playerHeight, def);
    }

    public static void setMasterInitDay(String day){
        setStringValue(masterInitDay, day);
    }

    public static String getMasterInitDay(String def){
        return getStringValue(masterInitDay, def);
    }

    public static void setFloatingX(int x){
        setIntValue(floatingX, x);
    }

    public static int getFloatingX(int def){
        return getIntValue(floatingX, def);
    }

    public static void setFloatingY(int y){
        setIntValue(floatingY, y);
    }

    public static int getFloatingY(int def){
        return getIntValue(floatingY, def);
    }

    /**
     * Any long is stored as given; the getter returns 0 when nothing was set.
     */
    public static void setLaskHeartbeat(long last) {
        setLongValue(lastHeartbeatCheck, last);
    }

    public static long getLaskHeartbeat() {
        return getLongValue(lastHeartbeatCheck, 0);
    }

    /**
     * Also sets the healthed flag, so isHealthed turns true after the first score and nothing in
     * this class turns it back. getHealthScore returns 0 before any score.
     */
    public static void setHealthScore(int score) {
        setIntValue(healthScore, score);
        setBooleanValue(healthedFlag, true);
    }

    public static int getHealthScore() {
        return getIntValue(healthScore, 0);
    }

    public static void setFloating(boolean value) {
        setBooleanValue(floating, value);
    }

    /**
     * Reads as true until false is explicitly stored.
     */
    public static boolean getFloating() {
        return getBooleanValue(floating, true);
    }

    public static void setAtHome(boolean value){
        setBooleanValue(atHome, value);
    }

    public static boolean isAtHome(){
        return getBooleanValue(atHome, false);
    }

    public static boolean isHealthed() {
        return getBooleanValue(healthedFlag, false);
    }

    public static boolean isDownloadDialogShowed() {
        return getBooleanValue(downloadRes, false);
    }

    public static void setDownloadDialogShow(boolean show) {
        setBooleanValue(downloadRes, show);
    }

    /**
     * Null or empty input is ignored and the previous value kept. The getter falls back to the
     * string "0" when nothing was stored.
     */
    public static void setAnimConfigVersioncode(String versioncode) {
        if (!TextUtils.isEmpty(versioncode)) {
            setStringValue(animConfigVersionCode, versioncode);
        }
    }

    public static String getAnimConfigVersioncode() {
        return getStringValue(animConfigVersionCode, "0");
    }

    /**
     * Same guard: an empty URL never overwrites a stored one, so this method cannot clear it.
     */
    public static void setAnimDownloadConfigUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            setStringValue(animDownloadUrl, url);
        }
    }

    public static String getAnimDownloadConfigUrl() {
        return getStringValue(animDownloadUrl, "");
    }

    public static boolean getNeedUpdate() {
        return getBooleanValue(appNeedUpdate, false);
    }

    public static void setNeedUpdate(boolean needUpdate) {
        setBooleanValue(appNeedUpdate, needUpdate);
    }

    public static boolean getAnimDownError() {
        return getBooleanValue(animDownError, false);
    }

    public static void setAnimDownError(boolean error) {
        setBooleanValue(animDownError, error);
    }

    /**
     * The key is the prefix plus uid, e.g. uid 42 gives KEY_MSG_FIRST_ID42. A null uid is
     * concatenated as the text null, so all null callers share one entry.
     */
    public static void setMsgFirstId(String uid, int msgId) {
        setIntValue(msgFirstId + uid, msgId);
    }

    public static int getMsgFirstId(String uid) {
        return getIntValue(msgFirstId + uid, 0);
    }

    /**
     * Uses a different prefix from the message id, so the two values never collide for the same
     * uid.
     */
    public static void setFamilyDynamicsFirstId(String uid, int msgId){
        setIntValue(familyDynamicsFirstId + uid, msgId);
    }

    public static int getFamilyDynamicsFirstId(String uid) {
        return getIntValue(familyDynamicsFirstId + uid, 0);
    }

    public static void setKeyboardHeight(int height) {
        setIntValue(keyboardHeight, height);
    }

    /**
     * When nothing is stored, the default comes from the keyboard_height dimension resource,
     * converted to pixels on every call.
     */
    public static int getKeyboardHeight() {
        return getIntValue(keyboardHeight, BaseApplication.mApp.getResources().getDimensionPixelSize(R.dimen.keyboard_height));
    }

    public static void setMasterVersion(String masterVersionStr) {
        setStringValue(masterVersion, masterVersionStr);
    }

    public static String getMasterVersion() {
        return getStringValue(masterVersion, "");
    }

    public static boolean getMasterPlay() {
        return getBooleanValue(masterPlay, false);
    }

    public static void setMasterPlay(boolean isPlay) {
        setBooleanValue(masterPlay, isPlay);
    }

    /**
     * The key uses whichever master is current at call time, so after switching masters the getter
     * reads a different entry.
     */
    public static void setMasterUpdingStartTime(long time) {
        String currentMasterId = AccountUtil.getCurrentMasterId();
        setLongValue(masterUpdateTime + currentMasterId, time);
    }

    /**
     * -1 is both the default and the reset value, so callers cannot tell "never started" from
     * "reset".
     */
    public static long getMasterUpdingStartTime() {
        String currentMasterId = AccountUtil.getCurrentMasterId();
        long masterUpdatingStartTime = getLongValue(masterUpdateTime + currentMasterId, -1);
        return masterUpdatingStartTime;
    }

    /**
     * Only affects the current master; the overload below targets a given id without consulting
     * the account.
     */
    public static void resetMasterUpdateingTime() {
        setMasterUpdingStartTime(-1);
    }

    /** 重置更新时间 */
    public static void resetMasterUpdateingTime(String masterid) {
        setLongValue(masterUpdateTime + masterid, -1);
    }

    public static boolean getMasterDetailLoaded() {
        return getBooleanValue(masterDetailLoaded, false);
    }

    /**
     * Only ever stores true; no named setter here clears it.
     */
    public static void setMasterDetailLoaded() {
        setBooleanValue(masterDetailLoaded, true);
    }

    /**
     * 获取运营消息头条展示次数
     */
    public static int getOperationShowTimes(boolean plus) {
        // plus selects between two independent counters, each starting at 0.
        return getIntValue(plus ? operationAutoShowPlus : operationAutoShowS, 0);
    }

    public static void setOperationShowTiems(boolean plus, int showTimes) {
        setIntValue(plus ? operationAutoShowPlus : operationAutoShowS, showTimes);
    }

    /**
     * 获取键值为boolean型的缓存值
     */
    public static boolean getBooleanValue(String key, boolean defaultValue) {
        // Android returns one shared instance per file name, so reopening it on each call does not
        // reload the file.
        boolean value = BaseApplication.mApp.getSharedPreferences(sharedPrefsFileName,
                Context.MODE_PRIVATE).getBoolean(key, defaultValue);
        return value;
    }

    /**
     * 保存键值为boolean型的缓存值
     */
    public static void setBooleanValue(String key, boolean value) {
        SharedPreferences.Editor editor = BaseApplication.mApp.getSharedPreferences(
                sharedPrefsFileName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // commit writes to disk on the calling thread before returning, and its success result is
        // dropped.
        editor.commit();
    }

    /**
     * 保存键值为Int型的缓存值
     */
    public static void setIntValue(String key, int value) {
        SharedPreferences.Editor editor = BaseApplication.mApp.getSharedPreferences(sharedPrefsFileName,
                Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * If the key holds a value of another type, getInt throws ClassCastException, so each key must
     * keep one type.
     */
    public static int getIntValue(String key, int defaultValue) {
        int value = BaseApplication.mApp.getSharedPreferences(sharedPrefsFileName,
                Context.MODE_PRIVATE).getInt(key, defaultValue);
        return value;
    }

    /**
     * 保存键值为Long型的缓存值
     */
    public static void setLongValue(String key, long value) {
        SharedPreferences.Editor editor = BaseApplication.mApp.getSharedPreferences(sharedPrefsFileName,
                Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLongValue(String key, long defaultValue) {
        long value = BaseApplication.mApp.getSharedPreferences(sharedPrefsFileName,
                Context.MODE_PRIVATE).getLong(key, defaultValue);
        return value;
    }

    /**
     * 保存键值为String型的缓存值
     */
    public static void setStringValue(String key, String value) {
        SharedPreferences.Editor editor = BaseApplication.mApp.getSharedPreferences(sharedPrefsFileName,
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getStringValue(String key, String defaultValue) {
        return BaseApplication.mApp.getSharedPreferences(sharedPrefsFileName,
                Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static String getTtsNewResponseJson(){
        return getStringValue(ttsNewResponse, "");
    }

    public static void setTtsNewResponseJson(String json){
        setStringValue(ttsNewResponse, json);
    }

    /**
     * 判断tts功能
     */
    public static boolean isNotTtsVersion(String masterId){
        // A missing entry reads as 0, so an unknown master counts as not TTS-capable. For example,
        // a stored code of 84 returns true and 85 returns false.
        return getIntValue(plusCode + masterId, 0) <= 84 ? true : false;
    }

    /**
     * Stores the code per master under the PLUS_CODE prefix, which the check above compares with
     * 84.
     */
    public static void setPlusVersionCode(String masterId, int versionCode){
        setIntValue(plusCode + masterId, versionCode);
    }

    /**
     * 不是tts版本 弹窗
     */
    public static boolean isShowNotTtsVersion(String masterId){
        return getBooleanValue(showDialog + masterId, false);
    }

    /**
     * 是否弹窗
     */
    public static void setShowNotTtsVersion(String masterId, boolean isShow) {
        setBooleanValue(showDialog + masterId, isShow);
    }

    public static boolean isFirstVideo(String masterId){
        // Defaults to true per master until setFirstVideo stores false.
        return getBooleanValue(firstVideo + masterId, true);
    }

    public static void setFirstVideo(String masterId, boolean isFirst){
        setBooleanValue(firstVideo + masterId, isFirst);
    }

    /**
     * Read-and-clear: the first call ever returns true and stores false, so every later call
     * returns false. Calling it only to test the flag consumes it.
     */
    public static boolean isGuideTts(){
        boolean isGuide = getBooleanValue(guideTts, true);
        if(isGuide){
            setBooleanValue(guideTts, false);
        }
        return isGuide;
    }

    /**
     * Same read-and-clear pattern, on its own key.
     */
    public static boolean isGuideSelect(){
        boolean isGuide =  getBooleanValue(guideSelect, true);
        if(isGuide){
            setBooleanValue(guideSelect, false);
        }
        return isGuide;
    }

    /**
     * Same read-and-clear pattern, on its own key.
     */
    public static boolean isGuideMorning(){
        boolean isGuide = getBooleanValue(guideMorning, true);
        if(isGuide){
            setBooleanValue(guideMorning, false);
        }
        return isGuide;
    }

    /**
     * Same read-and-clear pattern, on its own key.
     */
    public static boolean isGuideNight(){
        boolean isGuide = getBooleanValue(guideNight, true);
        if(isGuide){
            setBooleanValue(guideNight, false);
        }
        return isGuide;
    }

    /**
     * Unlike the read-and-clear guides above, this getter leaves the flag alone; setGuideVideo
     * must be called to clear it.
     */
    public static boolean isGuideVideo(){
        return getBooleanValue(guideVideo, true);
    }

    public static void setGuideVideo(boolean isFirst){
        setBooleanValue(guideVideo, isFirst);
    }

    public static boolean showSearchNewPoint(){
        return getBooleanValue(searchPoint, true);
    }

    /**
     * Takes no argument and only stores false, so once cleared the red point cannot be shown again
     * through this class.
     */
    public static void setShowSearchNewPoint(){
        setBooleanValue(searchPoint, false);
    }

    /**
     * Same one-way flag, for the search guide popup.
     */
    public static boolean showSearchNewGuide(){
        return getBooleanValue(searchGuide, true);
    }

    public static void setShowSearchNewGuide(){
        setBooleanValue(searchGuide, false);
    }

    /**
     * Same one-way flag, for the addiction guide bubble; it stays true until
     * setSettingAddictionNewGuide runs.
     */
    public static boolean showSettingAddictionNewGuide(){
        return getBooleanValue(settingAddictionGuide, true);
    }

    public static void setSettingAddictionNewGuide(){
        setBooleanValue(settingAddictionGuide, false);
    }
}
