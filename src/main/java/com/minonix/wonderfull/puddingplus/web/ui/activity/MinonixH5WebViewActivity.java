/*
 * Web screen that reads its address from "key_out_url" through the base readUrl hook, and replaces
 * the base Back handling so that leaving an outside launch with Back opens the home page.
 */
package com.minonix.wonderfull.puddingplus.web.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;

/**
 * Web page opened from a push notification ("key_out_url"). When it was started from outside the
 * app ("key_from" or "EXTRA_NOTIFY_TO_MSGCENTER") and nothing of the app lies below it, closing
 * the page opens the home page, so Back does not leave the app.
 */
public class MinonixH5WebViewActivity extends MinonixWebViewActivity {

    public static final String KEY_OUT_URL = "key_out_url";
    public static final String KEY_FROM = "key_from";
    public static final String EXTRA_NOTIFY_TO_MSGCENTER = "EXTRA_NOTIFY_TO_MSGCENTER";

    private boolean fromOutside;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Any string under "key_from" counts, and so does the flag; this is read before
        // super.onCreate, so it is set even when the base finishes at once for a missing url.
        fromOutside = intent.getStringExtra(KEY_FROM) != null
                || intent.getBooleanExtra(EXTRA_NOTIFY_TO_MSGCENTER, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String readUrl(Intent intent) {
        return intent.getStringExtra(KEY_OUT_URL);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        // isTaskRoot holds when this is the first activity of its task, as after a launch from a
        // notification into a new task.
        if (fromOutside && isTaskRoot()) {
            HomePageActivity.launch(this);
        }
        finish();
    }
}
