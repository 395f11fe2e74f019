/*
 * Holds the statistics event ids as string constants, grouped under headings by screen or feature,
 * each with a note on what it counts. Because they are compile-time constants, Java copies the
 * values into every class that uses them, so a changed value only takes effect once those callers
 * are recompiled. Every value in the class is distinct. The numbering is neither contiguous nor in
 * declaration order, so a new id must be checked against the whole class.
 */
package com.minonix.appstatistics;

public class IStatistics {
    /**
     * 首页
     */
    public final static String APP_START = "1";       //删除
    public final static String APP_INSTALL = "2";     //删除
    public final static String APP_DURATION = "3";    //删除
    public final static String CONFIG = "4";          //删除
    public final static String CONFIG_SUC = "5";      //删除
    public final static String CONFIG_FAIL = "6";     //删除
    /**
     * Numbering jumps from 7 to 10 here; nothing in this class holds the skipped numbers, so they
     * give no hint of the next free value.
     */
    public final static String HOME_INFO = "7";       //首页点击布丁个人信息区域的次数
    public final static String HOME_TALK = "10";      //首页点击语音输入的次数
    public final static String HOME_SEND = "11";      //首页点击发送发送相机照片给布丁的次数
    public final static String HOME_VIDEO = "12";     //首页点击视频通话的次数
    public final static String HOME_DIY = "13";       //首页点击自定义表情包的次数
    /**
     * 232 sits in a group of low ids; a value's position on the page says nothing about its size.
     */
    public final static String PLAYPAGE_PLAY = "232"; //进入播放页后点击播放按钮的次数
    public final static String PLAYPAGE_DETAIL_COLLECTION = "133"; //播放详情页点击收藏的次数


    /**
     * 发送
     */
    public final static String SEND_TEXT = "14";         //发布文本给布丁的次数（无论成功或者失败）
    public final static String SEND_FACE = "15";         //发布表情给布丁的次数
    public final static String SEND_FUN = "16";          //点击发表情页有趣标签按钮的次数；
    public final static String SEND_VOICE = "17";        //发布语音给布丁的次数
    public final static String SEND_HISTORY = "18";      //进入发送页中的记录页面的次数
    public final static String SEND_HABIT = "108";       //点击发表情页的“习惯”标签的次数


    /**
     * 视频
     */
    public final static String VIDEO_CONNECT_SUC = "19";  //视频连接成功的次数
    public final static String VIDEO_CONNECT_FAIL = "20"; //布丁弹窗忙的次数没打开看或者无应答（算忙）
    public final static String VIDEO_SPEAK = "21";        //语音按钮的点击次数
    public final static String VIDEO_SCREENVIDEO = "24";  //视频过程中点击“视频通话”按钮的次数
    public final static String VIDEO_SCREENSHOT = "25";   //视频过程中点击截图的次数
    public final static String VIDEO_TURN = "26";         //视频过程中点击视频翻转按钮的次数

    /**
     * Declared in the order 30, 29, 31, 28, 32, 33. Each one pairs with a SEND_ id above, e.g.
     * VIDEO_SEND_FACE 30 against SEND_FACE 15, so the same action is counted separately during a
     * call.
     */
    public final static String VIDEO_SEND_FACE = "30";    //视频过程中点发布表情按钮的次数
    public final static String VIDEO_SEND_HABIT = "29";   //视频过程中点发布习惯按钮的次数
    public final static String VIDEO_SEND_FUN = "31";     //视频过程中点击发表情页有趣标签按钮的次数； ；
    public final static String VIDEO_SEND_TEXT = "28";    //视频过程中点击发布文本给布丁的次数
    public final static String VIDEO_SEND_VOICE = "32";   //视频过程中点击发布语音给布丁的次数
    public final static String VIDEO_SEND_HISTORY = "33"; //视频过程中点击进入发送页中的记录页面的次数

    /**
     * DIY
     */
    public final static String DIY_ADD = "35";     //点击添加DIY表情的次数
    public final static String DIY_DELETE = "37";  //长按点击删除DIY表情的次数

    /**
     * 信息
     */
    public final static String INFO_ADD = "63"; //点击添加信息按钮的次数

    /**
     * 家庭动态
     */
    public final static String FAMILY_DYNAMICS_LIST_VIDEO_CLICK = "119"; //列表中视频点击次数
    public final static String FAMILY_DYNAMICS_LIST_PIC_CLICK = "120";  //列表中图片点击次数


    /**
     * 请求连视频
     */
    public final static String  REQUEST_VIDEO_ACCEPT = "181";  //对方请求通话后，主动接听的次数
    /**
     * Accept and cancel take the consecutive values 181 and 182.
     */
    public final static String  REQUEST_VIDEO_CANCEL = "182";  //对方请求通话后，主动拒绝的次数

    /**
     * 闪屏开关开启
     */
    public final static String  SPLASH_SHOW = "183";  //开机广告展示成功次数
    public final static String  SPLASH_JUMP = "184";  //点击跳过开机广告的次数

    /**
     * 核心页面
     */
    public final static String  GROWTH_PLAN_PAGE = "189";  //点击今日成长计划后进入成长计划的次数

    public static final String HOME_BABY_INFO = "200";          //点击头像编辑的次数
    public static final String HOME_BABY_ACHIEVEMENT = "201";   //点击成就编辑的次数
    public static final String BABY_DYNAMICS = "202";           //点击宝贝动态
    public static final String BABY_DYNAMICS_MORE = "203";      //点击宝贝动态更多
    public static final String BABY_DYNAMICS_PLAY_MUSIC = "204";    //宝贝动态中的语音播放次数
    /**
     * These two keep the values 164 and 165, even though the other dynamics ids around them run
     * from 202 to 205.
     */
    public static final String BABY_DYNAMICS_PLAY_VIDEO = "164";    //宝贝动态中的视频播放次数
    public static final String BABY_DYNAMICS_SHARE = "165";          //点击分享的次数
    public static final String BABY_DYNAMICS_SHARE_SUCCESS = "205"; //分享到微信成功的次数
    public static final String HOME_BILINGUAL_DATAILS = "206";      //点击双语内容的次数
    public static final String HOME_BILINGUAL_MORE = "207";         //点击更多双语的次数
    public static final String HOME_HEAR = "208";                   //聆听故事的总点击次数
    public static final String HOME_HEAR_MORE = "209";              //进入聆听故事更多页的总点击次数
    public static final String HOME_LIKE = "210";                   //猜你喜欢的总点击量
    public static final String HOME_LIKE_MORE = "211";              //猜你喜欢更多页面的总点击量
    public static final String HOME_SELECT_SHORTCUT = "212";        //点击自定义快捷方式的次数
    public static final String HOME_SELECT_ICON = "213";            //快捷方式选择图标次数
    public static final String SEND_FACE_PLUS = "214";             //点击+号上传图片按钮的次数
    /**
     * The popup ids 235 to 238 differ from the button ids 214 to 216, so a button press and a
     * popup click are counted apart.
     */
    public static final String SEND_FACE_PLUS_SUC = "235";         //发表情+弹窗弹出并点击次数
    public static final String SEND_VOICE_SUC = "236";         //发语音+弹窗弹出并点击次数
    public static final String VIDEO_PLUS_CALL = "215";            //点击+视频通话按钮的次数
    public static final String VIDEO_SEND_FACE_PLUS = "216";      //点击视频+上传图片按钮的次数
    public static final String VIDEO_SEND_FACE_PLUS_SUC = "237";  //视频+弹窗弹出并点击的次数
    /**
     * Its note is the same as the line above, but its value, 238, differs, so the two popups are
     * counted separately.
     */
    public static final String VIDEO_SEND_VOICE_SUC = "238";      //视频+弹窗弹出并点击的次数
    public static final String VIDEO_SEND_MUSIC = "217";          //点击视频+添加音乐的次数
    public static final String LEFT_ACCOUNT = "218";              //点击账号管理的次数
    public static final String LEFT_MSG = "219";                  //点击消息管理的次数
    public static final String LEFT_MEBER = "220";                //点击分享屏幕保护关注公众号的次数
    public static final String LEFT_SETTING = "221";              //点击设置的次数
    public static final String SETTING_BABY = "226";              //点击宝贝信息的次数
    public static final String SETTING_SOUND_NANNAN = "225";      //点击设置-声音-嘀嘀喃喃的次数
    public static final String SETTING_NIGHT = "228";             //点击夜灯设置的次数
    public static final String SETTING_NIGHT_TIME = "229";        //点击设置-夜灯-定时处理的次数
    public static final String SETTING_CONTROL = "230";           //点击设置-防沉迷-设置人设的次数
    public static final String SETTING_REMIND = "231";       //点击设置-防沉迷-休息提醒的次数
    public static final String OPERATION_OPEN = "233";       //打开APP弹出热门运营的次数
    public static final String OPERATION_CLICK = "234";      //点击热门运营的次数
    /**
     * Morning clock ids run 154, 153, 152 down the page, and AUDITION0, AUDITION1 and AUDITION2
     * map to 154, 156 and 241, so the suffix says nothing about the value.
     */
    public static final String CLOCK_MOR_AUDITION0 = "154";  //点击清晨起床故事试听次数（包括所有子选项）
    public static final String CLOCK_MOR_SETTING = "153";    //点击起床故事设置的次数
    public static final String CLOCK_MOR_CLICK = "152";      //点击起床故事的次数

    /**
     * The night group follows the morning one's pattern with 161, 160 and 159.
     */
    public static final String CLOCK_NIG_AUDITION0 = "161";  //点击睡前故事试听的次数（包括所有子选项）
    public static final String CLOCK_NIG_SETTING = "160";    //点击睡前故事设置的次数
    public static final String CLOCK_NIG_CLICK = "159";      //点击睡前故事的次数

    public static final String HOME_NOTICE = "240"; //未读公告点击的次数

    /**
     * These three carry no note; their values 241 to 243 follow HOME_NOTICE at 240.
     */
    public static final String CLOCK_MOR_AUDITION2 = "241";
    public static final String CLOCK_MOR_BELLS = "242";
    public static final String CLOCK_MOR_SAVE = "243";

    public static final String CLOCK_MOR_AUDITION1 = "156";       //点击清晨起床故事-内容中播放按钮的次数
    /**
     * 244 and 245 continue after the morning ids 241 to 243, not after the night group's 159 to
     * 161.
     */
    public static final String CLOCK_NIG_AUDITION1 = "244";    //夜间-睡前故事背景音乐设置-点击音乐条目的次数
    public static final String CLOCK_NIG_SAVE = "245";    //夜间-睡前故事背景音乐设置-点击保存的次数




    public static final String SETTING_PUDDING_NAME = "49";        //删除                          //置换：点击布丁名称和布丁简介的次数
    public static final String SETTING_PUDDING_NET = "51";         //删除                          //置换：点击设置-布丁配网的次数
    public static final String SETTING_PUDDING_UPDATE = "60";      //删除                          //置换：点击设置-布丁固件更新的次数
    public static final String SETTING_VOICE = "62";               //删除                          //置换：点击设置-声音的次数
    /**
     * 310 and 321 come after the 300 to 309 block used below, so value ranges cross the headings.
     */
    public static final String SETTING_ANTI_ADDICTION = "310";     //防沉迷弹窗,统计人数每次为
    public static final String SETTING_ADDICTION_ON = "321";       //防沉迷开启
    /**
     * 搜索
     */
    public final static String PD_VIDEO_CONNECT_INFO = "300";       //视频电话消息框出现         点击布丁头像之外的地方次数+点击直接关闭电话次数+在25S内未做任何操作次数+电话结束后，出现是否保存的弹框次数

    public final static String PD_SEARCH_ALL_SINGLE_CLICK = "301";  //点击全局搜索单条按钮的次数
    public final static String PD_SEARCH_ALL_ALBUM_CLICK = "302";   //点击全局搜索专辑按钮的次数

    /**
     * Within the "more" pair, single is 304 and album is 303, the opposite of the 301 and 302
     * order above, so pairs must be matched by name and not by value order.
     */
    public final static String PD_SEARCH_ALL_SINGLE_CLICK_MORE = "304"; //点击全局搜索“更多”单条按钮的次数
    public final static String PD_SEARCH_ALL_ALBUM_CLICK_MORE = "303";  //点击全局搜索“更多”专辑按钮的次数

    public final static String PD_SEARCH_ALL_SEARCH_TIMES = "305";    //全局检索总次数，包含单条，专辑，联想检索

    /**
     * 306 and 307 both carry the SINGLE prefix, yet their notes differ: all list searches for one,
     * album clicks for the other.
     */
    public final static String PD_SEARCH_SINGLE_SEARCH_TIMES = "306";    //列表检索总次数，包含单条，专辑，联想检索
    public final static String PD_SEARCH_SINGLE_ALBUM_TIMES = "307";    //列表检索专辑的点击次数

    public final static String PD_SEARCH_MORE_SINGLE_CLICK = "308";     //进入更多页面点击单条的次数
    public final static String PD_SEARCH_MORE_ALBUM_CLICK = "309";      //进入更多页面点击专辑的次数

    /**
     * 其它
     */
    public final static String PD_PUDDING_RECORD = "1000";       //视频通话产生布丁版本日志的个数


}
