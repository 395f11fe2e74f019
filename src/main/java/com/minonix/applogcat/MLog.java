/*
 * Static logging front end over log4j. Each logi, logd and loge overload gets a Logger from
 * getLog, falling back to Logger.getLogger when that is null, and passes a level flag to
 * writeLogWithThrowable, which drops the message unless DEBUG is set and the text is non-empty.
 * Overloads taking a resource id read the text from BaseApplication.mApp and swallow any
 * exception, so a bad id or absent application logs nothing. getLog keeps one cached tag and
 * logger shared by every caller.
 */
package com.minonix.applogcat;

import android.content.res.Resources;
import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;

import org.apache.log4j.Logger;

/**
 * 日志
 */
public class MLog {

	// 日志级别标识
	private static final int LOG_LEVEL_NORMAL = 300;
	/**
	 * These flags only select a branch in writeLogWithThrowable; an unknown flag logs nothing.
	 */
	private static final int LOG_LEVEL_DEBUG = 301;
	private static final int LOG_LEVEL_ERROR = 302;
	private static final int LOG_LEVEL_EXCEPTION = 303;

	/**
	 * Tag of the cached logger; null until a call arrives with a different tag.
	 */
	private static String logTag;
	private static Logger logger;

	/**
	 * Only one logger is cached, so asking for "A", then "B", then "A" rebuilds it each time. When
	 * the tag equals the cached one but no logger exists yet, as for a first call with null, an
	 * empty tag falls back to "DEFAULT" while logTag keeps the given value.
	 */
	public static synchronized Logger getLog(String tag) {
		if (TextUtils.equals(tag, logTag)) {
			if (logger == null) {
				if (TextUtils.isEmpty(tag)) {
					tag = LogcatConstant.LOG_TAG_DEFAULT;
				}
				logger = Logger.getLogger(tag);
			}
		} else {
			logTag = tag;
			logger = Logger.getLogger(logTag);
		}
		return logger;
	}

	public static Logger getLog() {
		return getLog(LogcatConstant.LOG_TAG_DEFAULT);
	}

	public static void logi(String tag, String info) {
		if (TextUtils.isEmpty(tag)) {
			logi(info);
			return;
		}
		Logger logger = getLog(tag);
		if (logger == null) {
			logger = Logger.getLogger(tag);
		}
		writeLog(logger, LOG_LEVEL_NORMAL, info);
	}

	public static void logi(String info) {
		Logger logger = getLog();
		if (logger == null) {
			logger = Logger.getLogger(LogcatConstant.LOG_TAG_DEFAULT);
		}
		writeLog(logger, LOG_LEVEL_NORMAL, info);
	}

	/**
	 * The string is resolved before the tag check, and an empty tag resolves it again through
	 * logi(int).
	 */
	public static void logi(String tag, int infoId) {
		try {
			Resources resources = BaseApplication.mApp.getResources();
			String info = resources.getString(infoId);
			if (TextUtils.isEmpty(tag)) {
				logi(infoId);
				return;
			}
			Logger logger = getLog(tag);
			if (logger == null) {
				logger = Logger.getLogger(tag);
			}
			writeLog(logger, LOG_LEVEL_NORMAL, info);
		} catch (Exception e) {
		}
	}

	public static void logi(int infoId) {
		try {
			Resources resources = BaseApplication.mApp.getResources();
			String info = resources.getString(infoId);
			Logger logger = getLog();
			if (logger == null) {
				logger = Logger.getLogger(LogcatConstant.LOG_TAG_DEFAULT);
			}
			writeLog(logger, LOG_LEVEL_NORMAL, info);
		} catch (Exception e) {
		}
	}

	public static void logd(String info) {
		Logger logger = getLog();
		if (logger == null) {
			logger = Logger.getLogger(LogcatConstant.LOG_TAG_DEFAULT);
		}
		writeLog(logger, LOG_LEVEL_DEBUG, info);
	}

	public static void logd(String tag, String info) {
		if (TextUtils.isEmpty(tag)) {
			logd(info);
			return;
		}
		Logger logger = getLog(tag);
		if (logger == null) {
			logger = Logger.getLogger(tag);
		}
		writeLog(logger, LOG_LEVEL_DEBUG, info);
	}

	public static void logd(int infoId) {
		try {
			Resources resources = BaseApplication.mApp.getResources();
			String info = resources.getString(infoId);
			Logger logger = getLog();
			if (logger == null) {
				logger = Logger.getLogger(LogcatConstant.LOG_TAG_DEFAULT);
			}
			writeLog(logger, LOG_LEVEL_DEBUG, info);
		} catch (Exception e) {
		}
	}

	/**
	 * Here the tag check comes first, so the string is fetched only once.
	 */
	public static void logd(String tag, int infoId) {
		try {
			if (TextUtils.isEmpty(tag)) {
				logd(infoId);
				return;
			}
			Resources resources = BaseApplication.mApp.getResources();
			String info = resources.getString(infoId);
			Logger logger = getLog(tag);
			if (logger == null) {
				logger = Logger.getLogger(tag);
			}
			writeLog(logger, LOG_LEVEL_DEBUG, info);
		} catch (Exception e) {
		}
	}

	public static void loge(String info) {
		Logger logger = getLog();
		if (logger == null) {
			logger = Logger.getLogger(LogcatConstant.LOG_TAG_DEFAULT);
		}
		writeLog(logger, LOG_LEVEL_ERROR, info);
	}

	public static void loge(String tag, String info) {
		if (TextUtils.isEmpty(tag)) {
			loge(info);
			return;
		}
		Logger logger = getLog(tag);
		if (logger == null) {
			logger = Logger.getLogger(tag);
		}
		writeLog(logger, LOG_LEVEL_ERROR, info);
	}

	public static void loge(int infoId) {
		try {
			Resources resources = BaseApplication.mApp.getResources();
			String info = resources.getString(infoId);
			Logger logger = getLog();
			if (logger == null) {
				logger = Logger.getLogger(LogcatConstant.LOG_TAG_DEFAULT);
			}
			writeLog(logger, LOG_LEVEL_ERROR, info);
		} catch (Exception e) {
		}
	}

	public static void loge(String tag, int infoId) {
		try {
			if (TextUtils.isEmpty(tag)) {
				loge(infoId);
				return;
			}
			Resources resources = BaseApplication.mApp.getResources();
			String info = resources.getString(infoId);
			Logger logger = getLog(tag);
			if (logger == null) {
				logger = Logger.getLogger(tag);
			}
			writeLog(logger, LOG_LEVEL_ERROR, info);
		} catch (Exception e) {
		}
	}

	/**
	 * An empty tag is replaced by the default tag instead of redirecting, and a null t logs the
	 * text alone.
	 */
	public static void loge(String tag, String info, Throwable t) {
		if (TextUtils.isEmpty(tag)) {
			tag = LogcatConstant.LOG_TAG_DEFAULT;
		}
		Logger logger = getLog(tag);
		if (logger == null) {
			logger = Logger.getLogger(tag);
		}
		writeLogWithThrowable(logger, LOG_LEVEL_EXCEPTION, info, t);
	}

	/**
	 * Bypasses writeLogWithThrowable: it logs whatever DEBUG is, with the numeric level flag
	 * itself as the message and t attached.
	 */
	public static void loge(String tag, Throwable t) {
		Logger logger = getLog(tag);
		if (logger == null) {
			logger = Logger.getLogger(tag);
		}
		logger.error(Integer.valueOf(LOG_LEVEL_ERROR), t);
	}

	private static void writeLog(Logger logger, int logFlag, String info) {
		writeLogWithThrowable(logger, logFlag, info, null);
	}

	private static void writeLogWithThrowable(Logger logger, int logFlag, String info, Throwable throwable) {
		// With DEBUG false every overload except loge(String, Throwable) is silent.
		if (logger == null || TextUtils.isEmpty(info) || !LogcatConstant.DEBUG) {
			return;
		}
		if (LOG_LEVEL_NORMAL == logFlag) {
			logger.info(info);
		} else if (LOG_LEVEL_DEBUG == logFlag) {
			logger.debug(info);
		} else if (LOG_LEVEL_ERROR == logFlag) {
			logger.error(info);
		} else if (LOG_LEVEL_EXCEPTION == logFlag) {
			if (throwable != null) {
				logger.error(info, throwable);
			} else {
				logger.error(info);
			}
		}
	}
}
