/*
 * Shared constants: the voice cache directory, language codes, intent extra keys, HTTP timeouts
 * and a question length limit.
 */
package com.minonix.wonderfull.puddingplus.utils;

import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.common.Util;

import java.io.File;

public class Contents {
    /**
     * Built once, when the class is first loaded, from whatever PuddingPlusApplication.mApp holds
     * then. It ends with a separator so file names can be appended directly.
     */
    public static final String VOICE_CACHE_DIR = Util.getCacheDir(PuddingPlusApplication.mApp) + File.separator +"voice"+File.separator;
    public static final String CHINA_LANG = "zh";
    public static final String KR_LANG = "wonderful_ko";
    public static final String EXTRA_RESPONSELIST_DATA = "EXTRA_RESPONSELIST_DATA";
    public static final String EXTRA_CURRENT_ITEM = "EXTRA_CURRENT_ITEM";
    public static final String EXTRA_URLS = "EXTRA_URLS";


    //http 최대 실행 시간
    public static final int HTTP_TIMEOUT_CONNECTION = 30 * 1000;
    /**
     * Both timeouts are in milliseconds. DownloadImageTask uses the 30-second value to connect and
     * this 60-second value to read.
     */
    public static final int HTTP_TIMEOUT_SOCKET = 60 * 1000;
    public static final int QUESTION_MAX_LENGTH =60;
}
