/*
 * Hands out log4j loggers by name. Only when LogcatConstant.DEBUG is true does it first configure
 * log4j to write to a file under <storage>/Logcat/<loggerName>/. Both getLogger overloads build
 * that configuration through createConfigurator, which also records the folder and file path in
 * GlobalConstant. The second overload adds a file pattern and still returns the named logger if
 * configuring throws.
 */
package com.minonix.applogcat.log;

import com.minonix.applogcat.LogcatConstant;
import com.minonix.applogcat.util.Storage;

import java.io.File;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class Log4jHelper
{
    /**
     * Unlike the three-argument overload, an exception thrown by configure reaches the caller.
     */
    public static Logger getLogger(String loggerName, String logFileName)
    {
        if(LogcatConstant.DEBUG)
        {
            LogConfigurator logConfiguration = createConfigurator(loggerName, logFileName);
            logConfiguration.configure();
        }

        Logger gLogger = Logger.getLogger(loggerName);
        return gLogger;
    }

    public static Logger getLogger(String loggerName, String logFileName, String filePattern)
    {
        Logger gLogger = null;
        try
        {
            if(LogcatConstant.DEBUG)
            {
                LogConfigurator logConfiguration = createConfigurator(loggerName, logFileName);
                logConfiguration.setFilePattern(filePattern);
                logConfiguration.configure();
            }

            gLogger = Logger.getLogger(loggerName);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            gLogger = Logger.getLogger(loggerName);
        }
        return gLogger;
    }

    private static LogConfigurator createConfigurator(String loggerName, String logFileName)
    {
        // The logger name picks the folder; logFileName is the file name inside it.
        String folderName = loggerName;
        GlobalConstant.folderName = folderName;
        // For example, loggerName "app" and logFileName "main.log" give
        // <storage>/Logcat/app/main.log.
        File logFolder = new File(Storage.getStoragePath().getAbsolutePath() + "/Logcat/" + folderName);
        if(!logFolder.exists())
        {
            logFolder.mkdirs();
        }
        LogConfigurator logConfiguration = new LogConfigurator();
        logConfiguration.setFileName(logFolder + File.separator + logFileName);
        logConfiguration.setRootLevel(Level.DEBUG);
        // Loggers under org.apache are held to ERROR, while every other logger logs from DEBUG up.
        logConfiguration.setLevel("org.apache", Level.ERROR);
        // Read back after setFileName, so it holds the full path built above.
        GlobalConstant.logFilePath = logConfiguration.getFileName();
        return logConfiguration;
    }
}
