/*
 * Static paths that Log4jHelper records when it builds a log configuration.
 */
package com.minonix.applogcat.log;

public class GlobalConstant
{
    public static String folderName = null;//log4j日志目录名
    public static String logFilePath = null;//log4j日志文件路径
}
