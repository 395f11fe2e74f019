/*
 * Full-screen WebView activity that loads one address from its launch intent and shows the page's
 * load progress and title in its own bar. onCreate looks up the views, configures the WebView
 * through initWebView and only then loads the url that readUrl returns, so the settings and
 * clients apply to the first page. Subclasses change where the url comes from by overriding
 * readUrl. Back, from the key or the bar's left button, goes through onBackPressed, and onDestroy
 * tears the WebView down and nulls the field that onBackPressed checks.
 */
package com.minonix.wonderfull.puddingplus.web.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;

/**
 * In-app browser for help pages, terms and links from messages. The title bar shows the page
 * title; Back walks the page history before it closes the screen.
 */
public class MinonixWebViewActivity extends PlusBaseActivity {

    /**
     * Intent extra that launch writes and the default readUrl reads.
     */
    public static final String EXTRA_URL = "EXTRA_URL";

    /**
     * Null after onDestroy; the back handling here and in subclasses checks for that.
     */
    protected WebView webView;
    protected ProgressBar progressBar;
    protected TextView titleView;

    /**
     * NEW_TASK is added when the context is not an activity (an adapter may hold the application
     * context).
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, MinonixWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void attachPresenter() {
    }

    @Override
    protected void detachPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = (TextView) findViewById(R.id.title);
        ImageView backView = (ImageView) findViewById(R.id.butn_left);
        // The bar button routes through onBackPressed, so subclass overrides apply to it too.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.web_view);
        initWebView();

        String url = readUrl(getIntent());
        // A null or empty address closes the screen without loading anything.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * The address this screen opens, taken from the launch intent.
     */
    protected String readUrl(Intent intent) {
        return intent.getStringExtra(EXTRA_URL);
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on so script-driven pages work; the wide viewport with
        // overview mode scales wide pages down to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links stay in this view; other schemes (tel:, market: ...) go to the system.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Returning false lets the WebView load the page itself; returning true below
                    // tells it the link was handled here.
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, matching the bar's default maximum.
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // An empty title keeps the previous one, so a page without a title does not blank
                // the bar.
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading is stopped before destroy, and the field is nulled so a late back press does
            // not touch the destroyed view.
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
