/*
 * Sends log4j events to Android's Log. The tag comes from tagLayout and the message from the
 * appender's main layout. Each log4j level maps to one Log call: TRACE to v, DEBUG to d, INFO to
 * i, WARN to w, ERROR to e and FATAL to wtf. When the event carries a throwable, it is passed
 * along.
 */
package com.minonix.applogcat.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.Priority;
import org.apache.log4j.spi.LoggingEvent;

/*
 * This is a simple Android Logging Appender. The aim is not to provide a hierarchical
 * filtering of the logging levels. This should be the task of Log4J. A
 * developer should rather set the loglevel to a proper level instead of
 * relying on Android to suppress some log levels.
 */
public class LogCatAppender extends AppenderSkeleton
{
    /**
     * Formats each event into the Android log tag; the single-layout constructor uses %c, the
     * logger name.
     */
    protected Layout tagLayout;

    /**
     * Create a Logging Appender using the supplied layouts.
     */
    public LogCatAppender(Layout layout, Layout tagLayout)
    {
        this.tagLayout = tagLayout;
        this.setLayout(layout);
    }

    /**
     * Tags each entry with the event's logger name through PatternLayout %c, so a logger named
     * app.net logs under the tag app.net.
     */
    public LogCatAppender(Layout layout)
    {
        this(layout, new PatternLayout("%c"));
    }

    @Override
    protected void append(LoggingEvent event)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String logtime = dateFormat.format(new Date());
        // Matches on the level's integer value. An event whose level matches none of the cases
        // below, such as a custom level, falls through the switch and produces no output.
        switch(event.getLevel().toInt())
        {
            case Level.TRACE_INT:
                // getThrowableInformation is non-null only when the event was logged with a
                // throwable. The three-argument call then lets Android print its stack trace after
                // the message.
                if(event.getThrowableInformation() != null)
                {
                    Log.v(getTagLayout().format(event), getLayout().format(event),
                            event.getThrowableInformation().getThrowable());
                }
                else
                {
                    Log.v(getTagLayout().format(event), getLayout().format(event));
                }
                break;
            case Priority.DEBUG_INT:
                if(event.getThrowableInformation() != null)
                {
                    Log.d(getTagLayout().format(event), getLayout().format(event),
                            event.getThrowableInformation().getThrowable());
                }
                else
                {
                    Log.d(getTagLayout().format(event), getLayout().format(event));
                }
                break;
            case Priority.INFO_INT:
                if(event.getThrowableInformation() != null)
                {
                    Log.i(getTagLayout().format(event), getLayout().format(event),
                            event.getThrowableInformation().getThrowable());
                }
                else
                {
                    Log.i(getTagLayout().format(event), getLayout().format(event));
                }
                break;
            case Priority.WARN_INT:
                if(event.getThrowableInformation() != null)
                {
                    Log.w(getTagLayout().format(event), getLayout().format(event),
                            event.getThrowableInformation().getThrowable());
                }
                else
                {
                    Log.w(getTagLayout().format(event), getLayout().format(event));
                }
                break;
            case Priority.ERROR_INT:
                if(event.getThrowableInformation() != null)
                {
                    Log.e(getTagLayout().format(event), getLayout().format(event),
                            event.getThrowableInformation().getThrowable());
                }
                else
                {
                    Log.e(getTagLayout().format(event), getLayout().format(event));
                }
                break;
            case Priority.FATAL_INT:
                if(event.getThrowableInformation() != null)
                {
                    // FATAL maps to Log.wtf, Android's highest-severity logging call, rather than
                    // Log.e.
                    Log.wtf(getTagLayout().format(event), getLayout().format(event),
                            event.getThrowableInformation().getThrowable());
                }
                else
                {
                    Log.wtf(getTagLayout().format(event), getLayout().format(event));
                }
                break;
        }
    }

    /**
     * The appender holds no stream of its own, so closing has nothing to release.
     */
    @Override
    public void close()
    {
    }

    /**
     * Returning true tells log4j this appender needs a layout, which both constructors set.
     */
    @Override
    public boolean requiresLayout()
    {
        return true;
    }

    public Layout getTagLayout()
    {
        return tagLayout;
    }
}
