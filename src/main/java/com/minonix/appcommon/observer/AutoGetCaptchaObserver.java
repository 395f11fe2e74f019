/*
 * Reads a verification code out of incoming SMS: each change notification triggers a query for the
 * newest matching inbox message, a regex pulls the code out, and repeats of the same code are
 * dropped. The handler passed to the superclass puts onChange, the query and the callback on the
 * main thread, and lastCode is the only state carried from one notification to the next.
 */
package com.minonix.appcommon.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store for the verification message: when SMS change, the newest inbox message
 * whose body contains the filter text is matched against the pattern, and its first group (the
 * code) goes to the callback on the main thread. Register it on "content://sms/".
 */
public class AutoGetCaptchaObserver extends ContentObserver {
    /**
     * Queried instead of the observed address, so only received messages are considered.
     */
    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");

    public interface AutoCaptchaCallback {
        void onReturnCaptcha(String verifyCode);
    }

    private final Context context;
    private final String filter;
    private final Pattern pattern;
    private final AutoCaptchaCallback callback;
    private String lastCode;

    public AutoGetCaptchaObserver(Context context, String filter, String regex, AutoCaptchaCallback callback) {
        // onChange is dispatched through this main-looper handler, so the provider query in
        // readCode also runs on the main thread.
        super(new Handler(Looper.getMainLooper()));
        // The application context is kept when there is one, so a registered observer does not
        // hold an Activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.filter = filter;
        // An invalid regex throws PatternSyntaxException here, at construction.
        this.pattern = Pattern.compile(regex);
        this.callback = callback;
    }

    @Override
    public void onChange(boolean selfChange) {
        String code = readCode();
        // The store reports several changes for one message; each code is delivered once.
        if (code != null && !code.equals(lastCode)) {
            lastCode = code;
            if (callback != null) {
                callback.onReturnCaptcha(code);
            }
        }
    }

    private String readCode() {
        Cursor cursor = null;
        try {
            // The filter is a substring test, where % and _ inside it act as LIKE wildcards; rows
            // come newest first and only the first is examined.
            cursor = context.getContentResolver().query(SMS_INBOX, new String[]{"body"},
                    "body LIKE ?", new String[]{"%" + filter + "%"}, "date DESC");
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(0);
                if (body != null) {
                    Matcher matcher = pattern.matcher(body);
                    if (matcher.find()) {
                        // Only the first match in the body counts; with groups the first one is
                        // the code, e.g. regex (\d{6}) on "code 482913 valid" gives "482913", and
                        // without groups the whole match is used.
                        return matcher.groupCount() > 0 ? matcher.group(1) : matcher.group();
                    }
                }
            }
        } catch (Exception e) {
            // No SMS permission or no SMS provider: nothing to fill in.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // null means no matching message or no match, and onChange then delivers nothing.
        return null;
    }
}
