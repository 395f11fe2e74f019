/*
 * Defines shared constants for sharing: intent extra keys for title, content, content type,
 * length, description and thumbnail path, plus integer codes for four content types.
 */
package com.minonix.wonderfull.puddingplus.wxshare;

public class ShareConstant {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final int WX_TIMELINE_SUPPORTED_VERSION = 0x21020001;

    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_CONTENT = "EXTRA_CONTENT";
    public static final String EXTRA_CONTENTTYPE = "EXTRA_CONTENTTYPE";
    public static final String EXTRA_LENGTH = "EXTRA_LENGTH";
    public static final String EXTRA_DESC = "EXTRA_DESC";
    public static final String EXTRA_THUMB_PATH = "EXTRA_THUMB_PATH";

    //上传到云的本地资源
    public static final int LOCAL_PIC_CONTENTTYPE = 1;
    /**
     * Local codes are 1 and 2 and cloud codes are 3 and 4, so the two groups never overlap and
     * each pairs a picture code with a video code.
     */
    public static final int LOCAL_VIDEO_CONTENTTYPE = 2;

    //云存储自带的资源
    public static final int CLOUD_PIC_CONTENTTYPE = 3;
    public static final int CLOUD_VIDEO_CONTENTTYPE =4;

}
