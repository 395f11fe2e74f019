/*
 * Holds integer codes that tell push message types apart, plus one static channel string.
 */
package com.minonix.wonderfull.puddingplus.push;

/**
 * 推送常量
 */
public class PuddingPushConstant {

    /**
     * Non-final and not given a value here, so it reads null until some code assigns it; a single
     * copy is shared across the process.
     */
    public static String getuiChanel;


    public static final int MSGTYPE_PUSH_MAIN = 1;
    public static final int MSGTYPE_PUSH_URL = 2;

    // Msg Type
    /** 修改时间*/
    public static final int MSGTYPE_CUSTOMER_TIME = -1;
    /**
     * The negative codes lie apart from every positive code in this class, so their sign alone
     * tells them from the others.
     */
    public static final int MSGTYPE_CUSTOMER_FAMILY_DYNAMICS = -2;
    public static final int MSGTYPE_CUSTOMER_FAMILY_DYNAMICS_VOIDCE = -3;
    public static final int MSGTYPE_CUSTOMER_FAMILY_DYNAMICS_TEXT = -4;
    /**
     * The codes here are not in numeric order and run from -4 up to 2008, so a new code must be
     * checked against the whole list to avoid a duplicate.
     */
    public static final int MSGTYPE_PUSH_ID_FORCE_UPDATE_SECCESS = 1020;
    public static final int MSGTYPE_PUSH_ID_FORCE_UPDATE_FAILED = 1021;

    public static final int MSGTYPE_ROTATE_NONPLUS = 84;
    /**  报警推送*/
    public static final int MSGTYPE_ALARM = 78;
    /**  报警移动推送*/
    public static final int MSGTYPE_ALARM_MOVE = 9;
    /**  布丁没电*/
    public static final int MSGTYPE_ALARM_MASTER_NO_POWER = 89;
    /**  启动自动布防*/
    public static final int MSGTYPE_ALARM_AUTO_DEFENSE_ON = 63;
    /**  关闭自动布防*/
    public static final int MSGTYPE_ALARM_AUTO_DEFENSE_OFF = 64;
    /** 邀请推送被动通知*/
    public static final int MSGTYPE_INVATE_PASSIVE = 66;
    /**  成员被移除*/
    public static final int MSGTYPE_REMOVE_MEMBER = 71;
    /**  状态更新推送主动通知*/
    public static final int MSGTYPE_HOMEPAGE_STATE_UPDATE_FROM_MASTER = 88;
    /**  状态更新推送被动通知*/
    public static final int MSGTYPE_HOMEPAGE_STATE_UPDATE = 87;
    /**  新增视频推送通知*/
    public static final int MASTER_SEND_VIDEO = 2003;
    public static final int MSGTYPE_OPERATE = 1032;
    /**  婴儿视频消息*/
    public static final int MSGTYPE_BABY_VIDEO = 1031;
    /** 公众号 */
    public static final int MASTER_WECHA = 1030;
    /** 仅显示通知 */
    public static final int MSGTYPE_ONLY_SHOW_NOTIFY = 2000;
    /** 显示通知及消息 */
    public static final int MSGTYPE_SHOW_NOTIFY_AND_MSG = 2001;

    public static final int MSGTYPE_VIDEO_CALL_INCOMING = 2008;

    /** 体检报告*/
    public static final int MSGTYPE_APP_DIAGNOSIS = 2005;
}
