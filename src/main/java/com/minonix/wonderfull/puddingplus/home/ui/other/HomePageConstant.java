/*
 * Holds shared home page values: broadcast action strings, preference keys, cache file names and
 * paths, and a few fixed durations and defaults. The cache directory path is not a compile-time
 * constant; it is computed from the application instance when the class is first loaded. The
 * voice-file clearing interval works out to 2·24·60·60·1000 = 172,800,000 ms. That product is
 * evaluated in int arithmetic before widening to long, and it stays below the int limit of
 * 2,147,483,647.
 */
package com.minonix.wonderfull.puddingplus.home.ui.other;

import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.common.Util;

import java.io.File;

public class HomePageConstant {

    /**
     * The action value carries an ACTION_ prefix that the field name lacks, so senders and
     * receivers should match on this field rather than on a typed literal.
     */
    public final static String BROADCAST_STATE_CHANGE_PUSH_INCOMING =  "ACTION_BROADCAST_STATE_CHANGE_PUSH_INCOMING";

    public final static String BROADCAST_UPDATE_HOMEPAGECENTER_FRAGMENT =  "BROADCAST_UPDATE_HOMEPAGECENTER_FRAGMENT";
    public final static String BROADCAST_REFRESH_HOMEPAGE_CENTER_DATA =  "BROADCAST_REFRESH_HOMEPAGE_CENTER_DATA";
    public final static String BROADCAST_GUIDE_SHOWED =  "BROADCAST_GUIDE_SHOWED";
    public final static String REFRESH_CENTER_WITH_DOWNLOAD_DATA = "REFRESH_CENTER_WITH_DOWNLOAD_DATA";
    public final static String BROADCAST_HOMEPAGE_TOOGLE = "BROADCAST_HOMEPAGE_TOOGLE";
    public final static String BROADCAST_REFRESH_PLAY_LIST = "BROADCAST_REFRESH_PLAY_LIST";

    //当前主接播放的资源
    public final static String HOMEPAGE_CURRENT_PLAYING_RESOURCE = "HOMEPAGE_CURRENT_PLAYING_RESOURCE";
    //当前主接播放的资源内容
    public final static String HOMEPAGE_CURRENT_PLAYING_RESOURCE_CONTENT= "HOMEPAGE_CURRENT_PLAYING_RESOURCE_CONTENT";
    //当前主接播放的资源图片
    public final static String HOMEPAGE_CURRENT_PLAYING_RESOURCE_IMAGE = "HOMEPAGE_CURRENT_PLAYING_RESOURCE_IMAGE";
    //当前主接播放停止的资源
    public final static String HOMEPAGE_CURRENT_STOPED_RESOURCE = "HOMEPAGE_CURRENT_STOPED_RESOURCE";
    //音量
    public final static double VOLUME_DENOMINATOR = 1 ;

    //监测主页配置rrs缓存目录
    public final static String HOMEPAGE_BASE_CONFIG_FILE_CACHE_DIR = Util.getFileDirPath(PuddingPlusApplication.mApp) + File.separator + "homepage";

    //本地监测文件名称，主要用来构成监测缓存目录
    public final static String HOMEPAGE_CHECK_UPDATE_DEFAULT_FILENAME = "app.homepage.0";
    /**
     * Default version code and name, used alongside the default check file name above.
     */
    public final static int HOMEPAGE_CHECK_UPDATE_DEFAULT_VCODE = 0;
    public final static String HOMEPAGE_CHECK_UPDATE_DEFAULT_VNAME = "1.0.0.0";
    public final static String HOMEPAGE_CHECK_UPDATE_SPILTER = ",";

    //HOMEPAGE_ASSETS_CONFIG_FILE 目录内配置文件路径
    public final static String HOMEPAGE_ASSETS_CONFIG_FILE = "json/homepage.json";


    //交互式故事显示key
    public final static String SP_INTERACTIVE_STORY_SHOW = "SP_INTERACTIVE_STORY_SHOW";
    //早安晚安是否显示
    public final static String SP_MORNIGCALL_NEED_SHOW = "SP_MORNIGCALL_NEED_SHOW";
    /**
     * Second key under the show-flag comment above; it pairs with SP_MORNIGCALL_NEED_SHOW.
     */
    public final static String SP_BEDTIME_NEED_SHOW = "SP_BEDTIME_NEED_SHOW";

    //清理变声文件存储器目录时间间隔 2天 单位：ms
    public final static long  CLEAR_CHANGE_VOCIE_FILE_DURATION =  2*24*60*60*1000;
    public final static long CHECK_UPDATE_DURATION = 0;
    public final static String HOMEPAGE_SP_KEY_PRE = "homepage_sp";
    public final static String HOMEPAGE_KEY_LAST_CHECK_TIME_PRE = "homepage_key_last_check_update_pre";
    public final static String HOMEPAGE_KEY_CLEAR_CHANGE_VOCIE_FILE_DURATION = "HOMEPAGE_KEY_CLEAR_CHANGE_VOCIE_FILE_DURATION";
    public final static int HOMEPAGE_PLAY_STATE_DURATION = 5000;
}
