/*
 * Constants shared by the logging and crash code; DEBUG is the one mutable value, gating MLog
 * output, CrashHandler debug messages and, through LogcatApplication, the sdcard copy.
 */
package com.minonix.applogcat;

/**
 * 常量
 */
public class LogcatConstant {

	/****
	 * 自定义的系统广播常量
	 */
	public static final String ACTION_BROADCAST_SEND_VIDEOLOG = "com.minonix.wonderfull.puddingplus.action.send.videolog";

	public static boolean DEBUG = true;

	public static final String URL_HOST = "http://upload.example/";
	public static final String URL_ACTION_UPLOAD_CRASH = "upcrash";
	public static final String URL_PATH_UPLOAD_CRASH = "/logger";

	public static final String PARAM_FILE = "file";
	public static final String PARAM_JSON = "json";

	public static final String LOG_TAG_DEFAULT = "DEFAULT";


}
