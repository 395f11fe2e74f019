/*
 * Defines integer result codes used by server replies and local errors, and a lookup from some of
 * those codes to localized messages. The messages are read from the application's resources while
 * the class initializes, so BaseApplication.mApp must already be set when this class is first
 * touched, including by ApiBase's network-error path. getErrorMsg is the only reader of the map.
 */
package com.minonix.appcommon.network;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.R;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodeData {
    /**
     * SERVER_WENT_WRONG_CODE
     */
    public static final int SERVER_WENT_WRONG_CODE = -2;
    /**
     * 500 is the code mapped to the server-error text; SERVER_WENT_WRONG_CODE has no entry of its
     * own.
     */
    public static final int SERVER_WENT_WRONG_CODE_OTHER = 500;
    /**
     * CHECK_PARAM_FAIL_CODE
     */
    public static final int CHECK_PARAM_FAIL_CODE = -12;
    /**
     * TOKEN_IS_HAS_OTHERS_LOGIN_CODE
     */
    public static final int TOKEN_IS_HAS_OTHERS_LOGIN_CODE = -102;

    /**
     * VALID_TIMEOUT_OR_NOTRIGHT_CODE
     */
    public static final int VALID_TIMEOUT_OR_NOTRIGHT_CODE = -30;
    /**
     * PHONE_NOT_REGISTED_CODE
     */
    public static final int PHONE_NOT_REGISTED_CODE = -110;
    /**
     * PHONE_PWD_NOT_MATCH_CODE
     */
    public static final int PHONE_PWD_NOT_MATCH_CODE = -111;
    /**
     * PHONE_REGISTED_CODE
     */
    public static final int PHONE_REGISTED_CODE = -115;
    /**
     * USER_NOT_BIND_WITH_MC_CODE
     */
    public static final int USER_NOT_BIND_WITH_MC_CODE = -312;
    /**
     * ALEADY_BIND_MAINCTRL_CODE
     */
    public static final int ALEADY_BIND_MAINCTRL_CODE = -314;
    /**
     * MASTER_IS_OFFLINE_CODE
     */
    public static final int MASTER_IS_OFFLINE_CODE = -321;
    /**
     * INVITE_TOO_MANY_TIMES_CODE
     */
    public static final int INVITE_TOO_MANY_TIMES_CODE = -320;
    /**
     * THE_SAME_CHAT_ALREADY_EXIST_CODE
     */
    public static final int THE_SAME_CHAT_ALREADY_EXIST_CODE = -345;
    /**
     * LEAST_TWO_CHAR_CODE
     */
    public static final int LEAST_TWO_CHAR_CODE = -302;
    /**
     * NET_BAD_CODE
     */
    public static final int NET_BAD_CODE = -502;
    /**
     * TOKEN_IS_INVALIDATE_OR_TIMEOUT_CODE
     */
    public static final int TOKEN_IS_INVALIDATE_OR_TIMEOUT_CODE = -602;
    /**
     * PLUS_NOT_SUPPORT
     */
    public static final int PLUS_NOT_SUPPORT = -559;

    public static final int MASTER_NOT_SUPPORT_ROTATE = -10001;
    public static final int MASTER_IS_ON_DORMANC_PAST = -10000;
    public static final int MASTER_IS_OLDER_VERSION = -9999;
    /**
     * This is the positive twin of MASTER_IS_OLDER_VERSION, and both keys map to the same message.
     */
    public static final int MASTER_IS_OLDER_VERSION_ = 9999;
    public static final int MASTER_IS_LOCK = -701;
    public static final int MASTER_APP_UPDATE = -800;

    /**
     * The static block below fills this map once. It already exists when that block runs because
     * static initializers execute in source order.
     */
    private static Map<Integer, String> messageMap = new HashMap<Integer, String>();
    /**
     * Each message is resolved once at class load, so a later locale change is not reflected while
     * the process lives.
     */
    private static final String plusNotSupportMsg = BaseApplication.mApp.getResources().
            getString(R.string.errcode_plus_not_support_msg);
    private static final String serverErrorMsg = BaseApplication.mApp.getResources().
            getString(R.string.errcode_server_went_wrong_msg);
    private static final String phoneNotRegistedMsg = BaseApplication.mApp.getResources().
            getString(R.string.errcode_phone_not_registed_msg);
    private static final String phonePwdNotMatchMsg = BaseApplication.mApp.getResources().
            getString(R.string.errcode_phone_pwd_not_match_msg);
    private static final String validTimeoutMsg = BaseApplication.mApp.getResources().
            getString(R.string.errcode_valid_timeout_or_notright_msg);
    private static final String phoneRegistedMsg = BaseApplication.mApp.getResources().
            getString(R.string.errcode_phone_registed_msg);
    private static final String tokenInvalidMsg = BaseApplication.mApp.getResources().
            getString(R.string.errcode_token_is_invalidate_or_timeout_msg);
    private static final String masterOffLineMsg = BaseApplication.mApp.getResources().
            getString(R.string.master_off_line);
    private static final String aleadyBindMainctrlMsg = BaseApplication.mApp.getResources().
            getString(R.string.errcode_aleady_bind_mainctrl_msg);
    private static final String userNotBindWithMcMsg = BaseApplication.mApp.getResources().
            getString(R.string.errcode_user_not_bind_with_mc_msg);
    private static final String networkDisableMsg = BaseApplication.mApp.getResources().
            getString(R.string.network_disable);
    private static final String inviteTooManyTimesMsg = BaseApplication.mApp.getResources().
            getString(R.string.errcode_invite_too_many_times_msg);
    private static final String sameChatExistMsg = BaseApplication.mApp.getResources().
            getString(R.string.errcode_the_same_chat_already_exist_msg);
    private static final String masterNotSupportRotateMsg = BaseApplication.mApp.getResources().
            getString(R.string.errcode_master_not_support_rotate_msg);
    private static final String masterDormantPastMsg = BaseApplication.mApp.getResources().
            getString(R.string.errcode_master_is_on_dormanc_past_msg);
    private static final String masterOlderVersionMsg = BaseApplication.mApp.getResources().
            getString(R.string.errcode_master_is_older_version_msg);
    private static final String masterLockMsg = BaseApplication.mApp.getResources().
            getString(R.string.errcode_master_is_lock_msg);
    private static final String masterAppUpdateMsg = BaseApplication.mApp.getResources().
            getString(R.string.errcode_master_app_update_msg);

    static{
        // Codes without a line here, namely SERVER_WENT_WRONG_CODE, CHECK_PARAM_FAIL_CODE,
        // TOKEN_IS_HAS_OTHERS_LOGIN_CODE and LEAST_TWO_CHAR_CODE, get no message.
        messageMap.put(MASTER_APP_UPDATE, masterAppUpdateMsg);
        messageMap.put(MASTER_IS_LOCK, masterLockMsg);
        messageMap.put(MASTER_IS_OLDER_VERSION, masterOlderVersionMsg);
        messageMap.put(MASTER_IS_OLDER_VERSION_, masterOlderVersionMsg);
        messageMap.put(PHONE_NOT_REGISTED_CODE, phoneNotRegistedMsg);
        messageMap.put(PHONE_PWD_NOT_MATCH_CODE, phonePwdNotMatchMsg);
        messageMap.put(VALID_TIMEOUT_OR_NOTRIGHT_CODE, validTimeoutMsg);
        messageMap.put(PHONE_REGISTED_CODE, phoneRegistedMsg);
        messageMap.put(TOKEN_IS_INVALIDATE_OR_TIMEOUT_CODE, tokenInvalidMsg);
        messageMap.put(MASTER_IS_OFFLINE_CODE, masterOffLineMsg);
        messageMap.put(ALEADY_BIND_MAINCTRL_CODE, aleadyBindMainctrlMsg);
        messageMap.put(USER_NOT_BIND_WITH_MC_CODE, userNotBindWithMcMsg);
        // ApiBase's no-network and unknown-host errors take their message from this entry.
        messageMap.put(NET_BAD_CODE, networkDisableMsg);
        messageMap.put(INVITE_TOO_MANY_TIMES_CODE, inviteTooManyTimesMsg);
        messageMap.put(THE_SAME_CHAT_ALREADY_EXIST_CODE, sameChatExistMsg);
        messageMap.put(SERVER_WENT_WRONG_CODE_OTHER, serverErrorMsg);
        messageMap.put(MASTER_NOT_SUPPORT_ROTATE, masterNotSupportRotateMsg);
        messageMap.put(MASTER_IS_ON_DORMANC_PAST, masterDormantPastMsg);
        messageMap.put(PLUS_NOT_SUPPORT, plusNotSupportMsg);

    }

    /**
     * 根据错误码获取错误信息
     * @param code 错误码
     * @return 错误描述
     */
    public static String getErrorMsg(int code){
        // The int is boxed for the lookup, and an unmapped code returns null: getErrorMsg(-2) is
        // null, while getErrorMsg(500) gives the server-error text.
        return messageMap.get(code);
    }


}
