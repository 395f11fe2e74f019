/*
 * Holds the app's shared constants: broadcast action names, Intent extra keys, server action and
 * path fragments, device command strings, and small numeric codes. Every member is a public static
 * final field set to a literal, so the compiler copies each value into any code that reads it, and
 * a changed value takes effect only in classes recompiled against it. There are no methods and no
 * mutable state, so callers need no call order. Several string constants share one value, so code
 * that matches on a value cannot tell those names apart.
 */
package com.minonix.wonderfull.puddingplus;

/**
 * The class is public, not final, and has the implicit public constructor, so it can be
 * instantiated or subclassed. Its members are read as Base.NAME, or unqualified from a subclass.
 */
public class Base {

    /**
     * The value repeats the field name, as most EXTRA_ keys below do. Anything stored or read
     * under this key must use this exact, case-sensitive string.
     */
    public static final String ACTIVITY_FORM_SERVICE = "ACTIVITY_FORM_SERVICE";

    // 后台接收的配网相关状态码
    public static final int CONFIG_NETWORK_ADD_PUDDONGPLUS = 0;
    /**
     * Together with the 0 code above, these form one set: 0, 1 and 2. They must stay distinct,
     * because code that branches on the int can tell the cases apart only by number. For example,
     * 2 selects the Wi-Fi change case.
     */
    public static final int CONFIG_NETWORK_ADD_MASTER = 1;
    public static final int CONFIG_NETWORK_CHANGE_WIFI = 2;

    /**
     * This holds 0, the same number as FALSE further down. An int holding 0 cannot show which of
     * the two names was meant.
     */
    public static final int MSG_UNREAD_STATE_MSG_DEFAULT = 0;

    /**
     * Android matches broadcast actions by exact string equality. Sender and receiver must both
     * use this constant rather than a retyped copy. The package-name prefix keeps these actions
     * apart from ones built on other prefixes.
     */
    public static final String ACTION_BROADCAST_INVITE_MEMBER = "com.minonix.wonderfull.puddingplus.action.receiver.inviteMember";
    public static final String ACTION_BROADCAST_REMOVE_MEMBER = "com.minonix.wonderfull.puddingplus.action.receiver.removeMember";
    public static final String ACTION_BROADCAST_SWITCH_MASTER = "com.minonix.wonderfull.puddingplus.action.receiver.switchMaster";
    // 家人动态的返回：setup， getRespons， add， get
    public static final String ACTION_BROADCAST_FAMILY_DYNAMICS = "com.minonix.wonderfull.puddingplus.action.receiver.familydynamics";

    // 拉起登录页面的广播
    public static final String ACTION_BROADCAST_SHOW_LOGIN = "com.minonix.wonderfull.puddingplus.action.showLogin";
    // 拉起首页的广播
    public static final String ACTION_BROADCAST_SHOW_HOME = "com.minonix.wonderfull.puddingplus.action.showHome";

    // 首页需要刷新数据
    public static final String ACTION_BROADCAST_UPDATE_HOMEDATA = "com.minonix.wonderfull.puddingplus.action.receiver.updatehome";

    // Token 超时
    public static final String ACTION_BROADCAST_TOKEN_TIMEOUT = "com.minonix.wonderfull.puddingplus.action.token.timeout";
    // Token 已在其他设备登录
    public static final String ACTION_BROADCAST_TOKEN_HAS_OTHER_LOGIN = "com.minonix.wonderfull.puddingplus.action.token.has_other_login";

    // 主机强制升级结果
    public static final String ACTION_BROADCAST_MASTER_FORCE_UPDATE_SUCCESS = "com.minonix.wonderfull.puddingplus.action.receiver.master.force_update_success";
    /**
     * The success and failure actions differ only in their last segment. A receiver that handles
     * both outcomes must add both strings to its filter.
     */
    public static final String ACTION_BROADCAST_MASTER_FORCE_UPDATE_FAILED = "com.minonix.wonderfull.puddingplus.action.receiver.master.force_update_failed";

    // 推送进来的状态变化消息
    public static final String ACTION_BROADCAST_STATE_CHANGE_PUSH_INCOMING = "com.minonix.wonderfull.puddingplus.action.receiver_state_change_push_incoming";

    // 关闭硬件Activity
    public static final String ACTION_BROADCAST_FINISH_ACTIVITY = "com.minonix.wonderfull.puddingplus.action.receiver.finishActivity";

    // 网络变化
    public static final String ACTION_BROADCAST_NET_CHANGEED = "com.minonix.wonderfull.puddingplus.action.receiver.netChanged";

    /**
     * The value ends in "rotatePlus". Receivers match on that value, not on the field name.
     */
    public static final String ACTION_BROADCAST_ROTATE_NONPLUS = "com.minonix.wonderfull.puddingplus.action.receiver.rotatePlus";
    // Mac地址没有绑定
    public static final String ACTION_BROADCAST_MAC_NOT_BIND = "com.minonix.wonderfull.puddingplus.action.receiver.macNotBind";

    /**
     * Unlike most actions above, this one and the next omit the "receiver" segment. Matching uses
     * the whole string, so each must be copied exactly.
     */
    public static final String ACTION_BROADCAST_CHANGE_MASTER_NAME = "com.minonix.wonderfull.puddingplus.action.ChangeMasterName";
    public static final String ACTION_BROADCAST_CHANGE_CURRENT_MASTER = "com.minonix.wonderfull.puddingplus.action.ChangeCurrentMaster";


    /**
     * Intent extras are read back by key string. A value put under one key is found only with that
     * same key, and otherwise the getter returns its default.
     */
    public static final String EXTRA_NEED_REFRESH = "EXTRA_NEED_REFRESH";

    /**
     * Each of these keys is its own name spelled in capitals. Any typo in a retyped literal
     * silently misses the stored value.
     */
    public static final String EXTRA_USER_FORCE_CHECK_UPDATE = "EXTRA_USER_FORCE_CHECK_UPDATE";
    public static final String EXTRA_LOGOUT = "EXTRA_LOGOUT";// 退出登录，用来登出失败后再次登录
    public static final String EXTRA_LAUNCHER_FROM = "EXTRA_LAUNCHER_FROM";
    public static final String EXTRA_INIT_FLAG = "EXTRA_INIT_FLAG"; // 初始化
    public static final String EXTRA_START_LOGIN_FOR_LOGOUT = "EXTRA_START_LOGIN_FOR_LOGOUT";
    public static final String EXTRA_PREADD_ISRETURN = "EXTRA_PREADD_ISRETURN";// 点击添加设备进入PreaddActivity按钮时是否点击了返回按钮
    public static final String EXTRA_MASTER_UPDATE_FEATURE = "EXTRA_MASTER_UPDATE_FEATURE";

    /**
     * This constant starts with "/" like the path constants further down, even though it sits
     * among the extra keys.
     */
    public final static String URL_PATH_UPDATE_VERSION = "/version";

    /**
     * Like the other keys here, the value equals the field name. Renaming the field in code does
     * not change the key that is stored.
     */
    public static final String EXTRA_IMAGE = "EXTRA_IMAGE";
    /**
     * The EXTRA_FROM_ and EXTRA_NOTIFY_TO_ keys all have different values. A screen reads each key
     * it cares about separately, and several can be present in one Intent.
     */
    public static final String EXTRA_FROM_HOMEPAGE = "EXTRA_FROM_HOMEPAGE";// 来自首页
    public static final String EXTRA_FROM_FAMILYDYNAMICS = "EXTRA_FROM_FAMILYDYNAMICS";// 来自家庭动态列表
    public static final String EXTRA_FROM_MSGCENTER = "EXTRA_FROM_MSGCENTER";// 来自消息列表
    public static final String EXTRA_FROM_VIDEO_SNAPSHOT = "EXTRA_FROM_VIDEO_SNAPSHOT";// 来自视频抓拍
    public static final String EXTRA_FROM_CLOUD_GALLERY = "EXTRA_FROM_CLOUD_GALLERY";// 来自云相册
    public static final String EXTRA_NOTIFY_TO_MSGCENTER = "EXTRA_NOTIFY_TO_MSGCENTER";// 刷新消息列表
    public static final String EXTRA_NOTIFY_TO_FAMILY_DYNAMICS = "EXTRA_NOTIFY_TO_FAMILY_DYNAMICS";// 刷新家庭动态

    /**
     * The existing notes match, but the two keys differ. A value put under EXTRA_MASTER_ID is not
     * found when read with EXTRA_CURRENT_MCID, and the reverse also holds.
     */
    public static final String EXTRA_MASTER_ID = "EXTRA_MASTER_ID";// 当前的主机mcid
    public static final String EXTRA_CURRENT_MCID = "EXTRA_CURRENT_MCID";// 当前的主机mcid

    /**
     * These generic keys can be reused by many screens. A Bundle keeps one value per key, so
     * putting EXTRA_ID twice into the same Intent leaves only the last value.
     */
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_ACTION = "EXTRA_ACTION";
    public static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_POSITION = "EXTRA_POSITION";
    public static final String EXTRA_LIST = "EXTRA_LIST";
    public static final String EXTRA_PATH = "EXTRA_PATH";
    public static final String EXTRA_PHONE = "EXTRA_PHONE";
    public static final String EXTRA_AREA = "EXTRA_AREA";
    public static final String EXTRA_RESULT = "EXTRA_RESULT";

    /**
     * This value and the next are lowercase, unlike the other keys. Key lookup is case-sensitive,
     * so "extra_md5" and "EXTRA_MD5" are different keys.
     */
    public static final String EXTRA_MD5 = "extra_md5";
    public static final String EXTRA_DOWNLOAD_URL = "extra_download_url";

    /**
     * The SSID and password travel under two separate keys. Both must be put and read to carry a
     * full Wi-Fi setting.
     */
    public static final String EXTRA_WIFI_SSID = "EXTRA_WIFI_SSID";
    public static final String EXTRA_WIFI_PWD = "EXTRA_WIFI_PWD";

    public static final String EXTRA_NOTIFY_TO_VIDEO = "EXTRA_NOTIFY_TO_VIDEO";// 刷新视频列表
    public static final String EXTRA_PLAY_CATEGORY_NAME = "EXTRA_PLAY_CATEGORY_NAME";// 播放的音频列表类型
    public static final String EXTRA_PLAY_DATA = "EXTRA_PLAY_DATA";// 播放的数据
    public static final String EXTRA_PUSH_ID = "EXTRA_PUSH_ID";// 推送的id
    public static final String EXTRA_PUSH_MSG_CONTENT = "EXTRA_PUSH_MSG_CONTENT";// 推送的消息内容
    /**
     * The value equals the field name, the same pattern as the keys above.
     */
    public static final String EXTRA_APP_DOWNLOAD_URL = "EXTRA_APP_DOWNLOAD_URL";

    /**
     * The value is a complete file name including its ".mp3" extension, so nothing needs to be
     * appended.
     */
    public static final String REQUEST_VIDEO_VOICE = "requestvideo.mp3";// 实时视频音效
    /**
     * The scene names mix cases ("Media" vs "RKID"). Comparisons must use String.equals with this
     * exact casing, since "media" would not match.
     */
    public static final String PLUS_SCENE_MEDIO = "Media";// 音频模式
    public static final String PLUS_SCENE_RKID = "RKID";// 动画模式
    public static final String PLUS_SCENE_VIDEO = "VIDEOTALK";// 视频模式
    public static final String PLUS_SCENE_MAINMENU = "MAINMENU";// 首页
    public static final String PLUS_SCENE_NOUI = "NOUI";// 后台

    /**
     * The three action names are capitalised words with no separator. Java string comparison is
     * case-sensitive, so "enteractor" would not equal TTS_PLUS_ACTION_ENTER.
     */
    public static final String TTS_PLUS_ACTION_ENTER = "EnterActor";// 进入
    public static final String TTS_PLUS_ACTION_EXIT = "ExitActor";// 退出
    public static final String TTS_PLUS_ACTION_PLAY = "PlayAction";// 播放
    /**
     * This is a long of 20000. It matches the 20 seconds in the note only when read as
     * milliseconds.
     */
    public static final long TTS_PLUS_EXIT_TIME = 20000;// 20秒发一次退出
    /**
     * The four reply strings are all lowercase with underscores. A reply that matches none of them
     * fits no named case here.
     */
    public static final String TTS_PLUS_RETURN_SUCCESS = "execute_success";// TTS语音播放成功
    public static final String TTS_PLUS_RETURN_VIDEO = "two_way_video_online";// 正在双向视频
    public static final String TTS_PLUS_RETURN_OUT = "scene_switchOut";// 场景已经关闭
    public static final String TTS_PLUS_RETURN_ERROR = "json_parser_error";// json解析错误

    /**
     * The type names are plain lowercase words. Like the other string codes, they match only by
     * exact, case-sensitive equality.
     */
    public static final String TTS_PLUS_TYPE_TTS = "tts";
    public static final String TTS_PLUS_TYPE_SOUND = "sound";
    public static final String TTS_PLUS_TYPE_EMOTION = "emotion";
    public static final String TTS_PLUS_TYPE_MOTION = "motion";
    public static final String TTS_PLUS_TYPE_URL = "url";

    /**
     * There are twelve emoji strings here and twelve EXP_TYPE integers below with the same
     * suffixes. Nothing in this class links a string to its integer.
     */
    public static final String EMOJI_HAPPY = "emoji_happy";
    public static final String EMOJI_SWEAT = "emoji_sweat";
    public static final String EMOJI_CRY = "emoji_cry";
    public static final String EMOJI_ANGRY = "emoji_angry";
    public static final String EMOJI_FEAR = "emoji_fear";
    public static final String EMOJI_AMAZED = "emoji_amazed";
    public static final String EMOJI_MENG = "emoji_meng";
    public static final String EMOJI_WINK = "emoji_wink";
    public static final String EMOJI_SLEEP = "emoji_sleep";
    public static final String EMOJI_YUN = "emoji_yun";
    public static final String EMOJI_LOVE = "emoji_love";
    public static final String EMOJI_QUERY = "emoji_query";

    /**
     * Every CMD_ value has the form "Module/method", with one slash between two parts. Code that
     * splits on "/" gets exactly two pieces from each.
     */
    public final static String CMD_EXPRESSION = "LedControl/showExpression";// 表情
    public final static String CMD_VOICESERVER_CEREMONY = "VoiceServer/ceremony";// 仪式
    public final static String CMD_MOVE_DETECTION = "VideoMaster/moveDetection";
    public final static String CMD_USER_ENTER_REMIND = "VideoMaster/userEnterRemind";
    public final static String CMD_TTS_HEART_BEAT = "VoiceServer/closeRangeTTSHeartbeat";// 发心跳
    public final static String CMD_TTS_EXIT = "VoiceServer/exitCloseRangeTTS";// 退出
    public static final String CMD_SEND_TTS_TEXT = "VoiceServer/textToSpeech";
    public static final String CMD_SEND_TTS_CONTENT = "VoiceServer/aiActions";// 带表情、动作的有内容的语音，格式类似TTS_PLUS_ACTION_ENTER相关
    /**
     * Like the other CMD_ strings, this value is case-sensitive in both parts.
     */
    public final static String CMD_CHANGE_MASTER_VOLUME = "VoiceServer/changeMasterVolume";
    public final static String CMD_ROTATE_MOTOR = "DeviceManage/motorRotate";
    public final static String CMD_OPEN_MASTER_SOUNDWAVE_MODE = "VoiceServer/startSoundWaveMode";
    public final static String CMD_RESTART_MASTER = "DeviceManager/Shutdown";
    public final static String CMD_UPDATE_MASTER_APP = "AppUpdater/updateApp";

    /**
     * Fixed at 16. Code that builds these ids and code that checks their length both read this one
     * value, so a change here affects both sides.
     */
    public static final int ONCEID_LENGTH = 16;// onceId 的长度

    public final static int PLUS_VERSION_NO_TTS = 84;// 不能播放tts的plus后台版本
    /**
     * This is an int of 1. It is kept separate from PLUS_VERSION_NO_TTS, which holds 84.
     */
    public final static int TTS_PLUS_VERSION = 1;// TTS的版本1

    /**
     * Both suffixes include the leading dot, so they are appended directly to a base name. For
     * example, "rec" + VOICE_SUFFIX gives "rec.wav", and "rec" + VOICE_TEMP_SUFFIX gives
     * "rec.temp".
     */
    public final static String VOICE_SUFFIX = ".wav";
    public final static String VOICE_TEMP_SUFFIX = ".temp";

    /**
     * The click codes run from 1 to 4 and none is 0. An int field left at its default of 0
     * therefore matches no click code.
     */
    public final static int DIALOG_CLICK_CONFIRM = 1;
    public final static int DIALOG_CLICK_CANCEL = 2;
    public final static int DIALOG_CLICK_DISMISS = 3;
    public final static int DIALOG_CLICK_OTHER = 4;

    /**
     * These two type codes use 0 and 1. The expression codes below start at 2.
     */
    public final static int TTS_TYPE_ONLINE_CONTENT_TEXT_INT = 0;// 在线的type
    public final static int TTS_TYPE_ONLINE_CONTENT_INT = 1;// 在线的type

    // 表情的type
    public final static int EXP_TYPE_EMOJI_MENG = 2;
    /**
     * The expression codes are 2, 3, 5–10 and 12–15. The numbers 4 and 11 have no named constant,
     * so a lookup over these fields finds no match for them.
     */
    public final static int EXP_TYPE_EMOJI_ANGRY = 3;
    public final static int EXP_TYPE_EMOJI_SWEAT = 5;
    public final static int EXP_TYPE_EMOJI_WINK = 6;
    public final static int EXP_TYPE_EMOJI_AMAZED = 7;
    public final static int EXP_TYPE_EMOJI_HAPPY = 8;
    public final static int EXP_TYPE_EMOJI_FEAR = 9;
    public final static int EXP_TYPE_EMOJI_CRY = 10;
    public final static int EXP_TYPE_EMOJI_SLEEP = 12;
    public final static int EXP_TYPE_EMOJI_LOVE = 13;
    public final static int EXP_TYPE_EMOJI_QUERY = 14;
    public final static int EXP_TYPE_EMOJI_YUN = 15;

    /**
     * The three resource type codes are each three lowercase letters and are matched as exact
     * strings.
     */
    public static final String RESOURCE_TYPE_MOD = "mod";
    public static final String RESOURCE_TYPE_CLS = "cls";
    public static final String RESOURCE_TYPE_MES = "mes";

    /**
     * These are ints, not booleans, giving three distinct values: -1, 1 and 0. A check such as
     * value == TRUE is false for both FALSE and ERROR.
     */
    public static final int ERROR = -1;
    public static final int TRUE = 1;
    public static final int FALSE = 0;

    /**
     * The value is negative, so it cannot equal any of the non-negative codes defined in this
     * class.
     */
    public final static int MSGTYPE_CUSTOMER_FAMILY_DYNAMICS_VOIDCE = -3;

    // action地址
    public static final String URL_ACTION_PLAY_RESOURCE = "resource/play";
    /**
     * The URL_ACTION_ values carry no leading slash. This differs from the path group further
     * down, where most values begin with "/".
     */
    public static final String URL_ACTION_STOP_RESOURCE = "resource/stop";
    public static final String URL_ACTION_DELETE_MASTER = "delmctl";
    public static final String URL_ACTION_DELETE_USER = "deluser";
    public static final String URL_ACTION_CHECK_REGIST = "user/isregist";
    public static final String URL_ACTION_COLLECTION_ADD = "favorites/radd";
    public static final String URL_ACTION_COLLECTION_DELETE = "favorites/rdel";
    public static final String URL_ACTION_COLLECTION_DELETE_FAMILY_DYNAMICS = "favorites/mdel";
    public static final String URL_ACTION_COLLECTIONS = "favorites/rlist";
    public static final String URL_ACTION_VALID_CODE = "newcode";
    public static final String URL_ACTION_UPDATE_PWD = "setpasswd";
    public static final String URL_ACTION_RESET_PWD = "resetpasswd";
    public static final String URL_ACTION_SETTING_PUDDING_SOUND = "mctlcmd/timbre";
    public static final String URL_ACTION_ADD_FAMILY_DYNAMICS = "favorites/madd";
    public static final String URL_ACTION_GET_FAMILY_DYNAMICS_LIST = "moment/list";
    public static final String URL_ACTION_GET_MSG_BY_TIME = "msg/gethistorybytime";
    public static final String URL_ACTION_DELETE_FAMILY_DYNAMICS = "moment/del";
    public static final String URL_ACTION_VOICE_FUN = "voice/fun";
    public static final String URL_ACTION_SEARCH_RESOURCE = "resource/search";
    public static final String URL_ACTION_RESOURCE_VIDEO = "resouces/video";
    public static final String URL_ACTION_CUSTOM_SAVE = "custom/save";
    public static final String URL_ACTION_CUSTOM_LIST = "custom/list";
    public static final String URL_ACTION_SETTING_FAMILY_DYNAMICS = "moment/setup";
    public static final String URL_ACTION_GET_PLAY_LIST = "resource/list";
    public static final String URL_ACTION_GET_CLS_PLAY_LIST = "resource/search_list";

    /**
     * The value has the same two-part, slash-separated form as the other resource actions.
     */
    public static final String URL_ACTION_BIND_BY_QRCODE = "qrcode/appbind";

    public static final String URL_ACTION_LOGIN = "login";
    public static final String URL_ACTION_HOMEPAGE_SELECT_DATA = "index/categorys";
    public static final String URL_ACTION_HOMEPAGE_MODULES_DATA = "index/menu";
    /**
     * This value and URL_ACTION_HOMEPAGE_DATA_S below both end in "_v4" but name different
     * actions.
     */
    public static final String URL_ACTION_HOMEPAGE_DATA = "index/app_plus_v4";
    public static final String URL_ACTION_HOMEPAGE_COMMAND = "user/shortcut";
    public static final String URL_ACTION_HOMEPAGE_DATA_S = "index/modules_v4";
    public static final String URL_ACTION_ALL_RESOURCE_DATA = "resource/good";
    public static final String URL_ACTION_WALLOW_LIST = "wallow/list";

    /**
     * The value uses the capitalised "Module/method" form of the CMD_ strings rather than the
     * lowercase style of the neighbouring actions.
     */
    public static final String URL_ACTION_PLUS_SEND_TTS = "DeviceManage/sendCommand";
    public static final String URL_ACTION_UPDATE_AVATAR = "users/modifyheadimg";
    public static final String URL_ACTION_PUDDING_HISTORY = "history/get";
    public static final String URL_ACTION_PUDDING_DELETE_HISTORY = "history/del";
    public static final String URL_ACTION_REGIST = "quickregist";
    public static final String URL_ACTION_GET_BABY_INFO = "users/getbaby";
    public static final String URL_ACTION_ADD_BABY_INFO = "users/bindbaby";
    public static final String URL_ACTION_ADD_SUGGEST_INFO = "report";

    public static final String URL_ACTION_ADD_BILINGUAL_TOPIC = "bilingual/topic";
    public static final String URL_ACTION_INTERSTORY_DEMO = "interstory/demo";
    public static final String URL_ACTION_GET_CHAT_RESPONSE = "getchatresponse";
    public static final String URL_ACTION_GET_CHAT_NEW_RESPONSE = "ttslist";
    public static final String URL_ACTION_ADD_LESSON_PLAY = "lesson/play";
    public static final String URL_ACTION_ADD_LESSON_DETAIL = "lesson/detail";
    public static final String URL_ACTION_GROWTH_PLANE = "baby/plansnew";
    public static final String URL_ACTION_GET_BABY_ACHIEVEMENT = "baby/score";
    public static final String URL_ACTION_GET_BABY_ACHIEVEMENT_DETAIL = "score/detail";
    public static final String URL_ACTION_ADD_TOPIC_DETAIL = "topic/detail";
    public static final String URL_ACTION_UPDATE_USER_NAME = "username";
    public static final String URL_ACTION_RESPONSE_LIST = "response/list";
    public static final String URL_ACTION_RESPONSE_SAVE = "response/save";
    public static final String URL_ACTION_RESPONSE_DEL = "response/del";

    public static final String URL_ACTION_SHARE_MAKE = "share/make";
    public static final String URL_ACTION_TRANS_MGR = "transmgr";

    public static final String URL_ACTION_PUDDING_HOME_OPERATE = "index/guide";// 首页运营
    /**
     * The unlock and lock actions differ only in their last segment, and both keep the uppercase
     * "SYSTEM" part.
     */
    public static final String URL_ACTION_PLUS_SEND_UNLOCK = "SYSTEM/unlock";
    public static final String URL_ACTION_PLUS_SEND_LOCK = "SYSTEM/lock";
    public static final String URL_ACTION_INVITE_USER = "invite";
    public static final String URL_ACTION_UPLOAD_DIAGNOSIS = "uplogger";
    public static final String URL_ACTION_AUTO_DEFENSE = "autodefense";
    public static final String URL_ACTION_MSG_DELETEMSG = "msg/deletemsg";
    /**
     * The "V2" suffix is part of the literal value, so it must appear exactly as written.
     */
    public static final String URL_ACTION_GET_MC_LIST = "getmclistV2";
    public static final String URL_ACTION_MASTER_SCENE = "scene/get";
    public static final String URL_ACTION_UPDATE_USER_PIC = "uploadimg";
    public static final String URL_ACTION_UPDATE_MASTER_REMARK = "mctlname";
    public static final String URL_ACTION_RESET_PHONE = "resetphone";
    public static final String URL_ACTION_RESET_PUSH_ID = "resetpushid";
    public static final String URL_ACTION_GET_MORNING_CALL = "alarm/clockshowV2";
    public static final String URL_PATH_USER_SUGGEST = "feedback";

    public static final String URL_ACTION_GET_CHILDREN_ALARM = "alarm/set";
    public static final String URL_ACTION_DELETE_CHILDREN_ALARM = "alarm/delclock";
    public static final String URL_ACTION_NIGHT_MODE = "nightmode/set";
    public static final String URL_ACTION_MASTER_MAX_VERSION = "common/max_version";
    public static final String URL_ACTION_MASTER_DETAIL = "detail";
    public static final String URL_ACTION_MASTER_INFO = "puddinfo";
    public static final String URL_ACTION_MASTER_STATUS = "status";

    /**
     * These two constants are parameter names, not actions. Both are lowercase and matched
     * exactly.
     */
    public static final String PARAM_JSON = "json";
    public static final String PARAM_FILE = "file";
    /**
     * Like the other actions, this value has no leading slash.
     */
    public static final String URL_ACTION_ANTI_ADDICTION = "fangchenmi/set";
    public static final String URL_ACTION_LOGOUT = "logout";
    public static final String URL_ACTION_COMMON_ASSOCIATION = "common/association";
    public static final String URL_ACTION_UPDATE_BABY_INFO_PIC = "baby/upimg";
    public static final String URL_ACTION_GET_CONFIG_WIFI_RESULT = "mc/getWifiResult";
    public static final String URL_ACTION_COMMON_UPDATEINFO = "common/updateinfo";
    public static final String URL_ACTION_GET_UPDATE_MASTER_FEATURE = "update/updatedmodules";// 获取升级
    public static final String URL_ACTION_FORCE_UPDATE_MASTER_VERSION = "update/forcedev";// 强制升级
    public static final String URL_ACTION_SPLASH_SCREEN = "index/screen";// 启动界面
    public static final String URL_ACTION_UPDATE_USER_REMARK = "users/modifyremark";// 用户备注

    /**
     * The value is a single lowercase word with no slash.
     */
    public static final String URL_ACTION_SECURITY_TIME = "securitytime";

    // path路径
    public static final String URL_PATH_LOGIN = "/users/login";
    /**
     * URL_PATH_GET_ACHIEVEMENT holds the same "/users/baby", so the two names cannot be told apart
     * by value.
     */
    public static final String URL_PATH_USERS_BABY = "/users/baby";
    public static final String URL_PATH_MSG_LIST = "/messages/msglist";
    /**
     * URL_PATH_COLLECTION_FAMILY_DYNAMICS holds the same "/users/favorites".
     */
    public static final String URL_PATH_COLLECTION = "/users/favorites";
    public static final String URL_PATH_USERS_CUSTOM = "/users/custom";
    public static final String URL_PATH_MASTER_CMD = "/mainctrls/mctlcmd";
    public static final String URL_PATH_DIAGNOSIS = "logger";
    public static final String URL_PATH_QRCODE = "/qrcode";
    public static final String URL_PATH_NIGHT_MODE = "/users/nightmode";
    public static final String URL_PATH_BIND_MASTER = "/mainctrls/mcbind";
    public static final String URL_PATH_HOMEPAGE_COMMAND = "/users/mctlcmd";
    public static final String URL_PATH_INTERACTIVE_SAMPLE_STORY = "/mainctrls/interstory";
    public static final String URL_PATH_GET_ACHIEVEMENT = "/users/baby";
    public static final String URL_PATH_GET_LESSON = "/users/lesson";
    public static final String URL_PATH_GET_FAMILY_DYNAMICS_LIST = "/mainctrls/moment";
    public static final String URL_PATH_USERS_GETBINDMCS = "/users/getbindmcs";
    public static final String URL_PATH_MASTER_DEVINFO = "/mainctrls/devinfo";
    public static final String URL_PATH_COLLECTION_FAMILY_DYNAMICS = "/users/favorites";
    public static final String URL_PATH_CHECK_UPDATE = "/check";
    public static final String URL_PATH_CHILDREN_ALARM = "/users/remind";
    public static final String URL_PATH_REGIST = "/users/regist";
    /**
     * URL_PATH_NEW_TTS_CHAR_REAPONSE holds the same "/mainctrls/mctlgetter" as this path.
     */
    public static final String URL_PATH_MASTER_INFO = "/mainctrls/mctlgetter";

    /**
     * URL_PATH_UPDATE_USER_INFO also holds "/users/info", so requests built from either name use
     * one path.
     */
    public static final String URL_PATH_UPLOAD_BABY_IMAGE = "/users/info";
    public static final String URL_PATH_GET_RESPONSE = "/mainctrls/response";
    public static final String URL_PATH_MAINCTRLS_DEFENSE = "/mainctrls/defense";
    public static final String URL_PATH_UPDATE_USER_INFO = "/users/info";
    public static final String URL_PATH_UPDATE_USER_PASSWORD = "/users/password";
    public static final String URL_PATH_UPLOAD_USER_IMAGE = "/users/upload";
    public static final String URL_PATH_USER_LOGOUT = "/users/logout";
    public static final String URL_PATH_USERS_PUDDING_HISTORY = "/users/history";
    public static final String URL_PATH_USERS_PUDDING_HOME_SPLASH = "/home/screen";// 启动界面
    public static final String URL_PATH_USERS_PUDDING_HOME_GUIDE = "/home/guide";// 首页和详情页的引导
    /**
     * This and the next three constants all hold "/home/index". The path alone does not separate
     * these requests, so whatever else is sent with it must.
     */
    public static final String URL_PATH_USERS_PUDDING_HOME_MODULES_DATA = "/home/index";

    public static final String URL_PATH_USERS_PUDDING_HOME_SELECT_DATA = "/home/index";
    public static final String URL_PATH_USERS_PUDDING_HOME_VIDEO_DATA = "/home/index";
    public static final String URL_PATH_USERS_PUDDING_HOME_DATA = "/home/index";
    public static final String URL_PATH_USER_RESOURCE = "/users/resource";
    public static final String URL_PATH_AUTHCODE = "/users/authcode";
    public static final String URL_PATH_NEW_TTS_CHAR_REAPONSE = "/mainctrls/mctlgetter";
    /**
     * URL_PATH_GET_MASTER_FEATURE holds the same "/update" as this path.
     */
    public static final String URL_PATH_FORCE_UPDATE_VERSION = "/update";
    public static final String URL_PATH_GET_MASTER_FEATURE = "/update";
    public static final String URL_PATH_ANTI_ADDICTION = "/users/fangchenmi";
    public static final String URL_PATH_USERS_SHARE = "/users/share";

    /**
     * Like most constants in this group, the value begins with "/".
     */
    public static final String URL_PATH_MCTL_INFO = "/mainctrls/mctlinfo";
    // 验证码用途
    public static final String VCODE_USAGE_MODIFY_PHONE = "modify-phone";
    /**
     * The usage strings are lowercase, and two of them are joined with a hyphen. They must be sent
     * exactly as written.
     */
    public static final String VCODE_USAGE_REGIST_PHONE = "regist-phone";
    public static final String VCODE_USAGE_PASSWORD = "password";

    /**
     * The value begins with "?", so it starts a query string. Appended to "/users/login" it gives
     * "/users/login?*reqid*=", and the request id follows the "=". The asterisks are part of the
     * literal parameter name.
     */
    public static final String BASE_REQID = "?*reqid*=";

}
