/*
 * Constants shared by the statistics module: time limits, keys for stored entries, separators,
 * upload endpoint fields, and the Intent actions and extras that EventAgent sends to
 * StatisticsService. It also holds one mutable static field, mInitData.
 */
package com.minonix.appstatistics;

import com.minonix.appstatistics.bean.InitData;

public class StatisticsConstant {

    public final static int ONCEID_LENGTH = 16;
    /**
     * 30 * 1000 is 30000 ms, i.e. 30 s, worked out in int arithmetic and widened to long; the
     * product is well within int range.
     */
    public final static long BACKGROUND_RUN_MAX_DURATION = 30 * 1000;                      //service后台服务最长运行时间
    /**
     * 20 * 60 * 1000 gives 1200000 ms, i.e. 20 minutes.
     */
    public final static long UPLOAD_STATISTICS_DURATION = 20 * 60 * 1000;                  //统计日志距离上次上传的间隔时间，超过此间隔，则上传
    /**
     * The value is shorter than the field name. Lookups use the string, so it is the string that
     * must stay fixed for entries already saved to be found.
     */
    public final static String SP_KEY_APP_FIRST_INSTALL = "SP_KEY_APP_FIRST_INST";         //APP是否首次安装的标识
    public final static String SP_KEY_LAST_ENTER_APP_TIME = "SP_KEY_LAST_ENTER_APP_TIME"; //上次进入APP（应用程序）的时间

    public final static String SP_KEY_HOME_VIDEO_START = "SP_KEY_HOME_VIDEO_START";       //首页点击视频通话按钮的时间记录
    public final static String SP_KEY_HOME_SEND_START = "SP_KEY_HOME_SEND_START";         //首页点击发送按钮的时间记录

    public final static String SP_KEY_VIDEO_SPEAK_START = "SP_KEY_VIDEO_SPEAK_START";             //视频过程中点击语音按钮的时间记录
    public final static String SP_KEY_VIDEO_SCREENVIDEO_START = "SP_KEY_VIDEO_SCREENVIDEO_START"; //视频过程中点击切屏（视频与多功能页的切换）按钮的时间记录

    public final static String SP_KEY_LAST_UPLOAD_STATISTICS = "SP_KEY_LAST_UPLOAD_STATISTICS";   //上次上传统计日志的时间
    public final static String SP_KEY_TOTAL_APP_DURATION = "SP_KEY_TOTAL_APP_DURATION";
    public final static String PATH_STATISTICS = "/pudding/statistics/";  //照片上传文件父目录
    /**
     * Three different single characters; any text split on them must not contain them inside its
     * fields, or those fields would break apart.
     */
    public static final String SPLTER_ONE = "|";//分隔符
    public static final String SPLTER_TWO = ",";//分隔符
    public static final String SPLTER_THREE = "=";//分隔符

    public final static String URL_HOST = "http://st.service.example/";
    public final static String URL_VIDEO_HOST = "http://logger.service.example/";
    /**
     * Same path as ApiLogService's POST, and PARAM_JSON and PARAM_FILE below match the part names
     * that ApiLogHelper builds.
     */
    public final static String URL_PATH_UPLOAD_STATISTICS = "/logger";
    public static final String URL_ACTION_UPLOAD_STATISTICS = "uplogger";
    public static final String PARAM_JSON = "json";
    public static final String PARAM_FILE = "file";

    public static final String KEY_AGE = "age";
    public static final String KEY_MODEL_ID = "model_id";
    public static final String KEY_MCID = "mcid";

    public static final String KEY_SWITCH = "switch";
    public static final String KEY_INDEX = "index";
    public static final String KEY_START = "start";    //值类型为long
    public static final String KEY_END = "end";        //值类型为long

    /**
     * EventAgent stamps each Intent with one of these four actions, so they must stay distinct for
     * the requests to be told apart.
     */
    public static final String ACTION_STATISTICS_INIT = "com.minonix.pudding.statistics.INIT";
    public static final String ACTION_STATISTICS_RECORD = "com.minonix.pudding.statistics.RECORD";
    public static final String ACTION_STATISTICS_COMMIT = "com.minonix.pudding.statistics.COMMIT";
    public static final String ACTION_STATISTICS_VIDEO_COMMIT = "com.minonix.pudding.statistics.Video_COMMIT";
    public static final String EXTRA_STATISTICS_INITDATA = "initdata";
    public static final String EXTRA_STATISTICS_EVENT = "event";

    /**
     * Null until some code assigns it, and EventAgent.init does not. While it is null, setMasterID
     * drops the value.
     */
    public static InitData mInitData = null;

}
