/*
 * Shows the guide screen before Wi-Fi configuration starts. It offers a guide video, a help page
 * about binding, and an add button that starts ConfigWifiFirstActivity. On creation it sets the
 * title and shows the device image only on tall screens. Clicks are dispatched by view id in
 * onViewClick. There is no presenter, so both presenter hooks do nothing.
 */
package com.minonix.wonderfull.puddingplus.soundbind.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.AppCommonUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.AppConfig;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.NetworkUtil;
import com.minonix.wonderfull.puddingplus.common.ViewUtil;
import com.minonix.wonderfull.puddingplus.videoplayer.ui.activity.PuddingVideoPlayerActivity;
import com.minonix.wonderfull.puddingplus.web.ui.activity.MinonixWebViewActivity;

public class PreConfigWifiActivity extends PlusBaseActivity {

    @Bind(R.id.guide_video_play)
    ImageView guideVideoPlay;
    @Bind(R.id.guide_video_rl)
    RelativeLayout guideVideoRl;
    @Bind(R.id.guide_pudding_iv)
    ImageView puddingView;
    @Bind(R.id.how_invite)
    TextView howInvite;
    @Bind(R.id.layout_link)
    LinearLayout layoutLink;
    @Bind(R.id.btn_add)
    TextView btnAdd;

    /**
     * Needs no extras. The screen reads nothing from its intent.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PreConfigWifiActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitle();
        updatePuddingVisibility();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_pre_config_wifi;
    }

    @Override
    protected void attachPresenter() {
        //do nothing
    }

    @Override
    protected void detachPresenter() {
        //do nothing
    }

    private void setupTitle() {
        setActionBarTitle(R.string.title_pudding);
    }

    private void updatePuddingVisibility() {
        // A height of 0 is treated as not yet measured, and ViewUtil.initSize is called before the
        // comparison.
        if (AppConfig.WINDOW_HEIGHT == 0) {
            ViewUtil.initSize();
        }
        // The threshold is strict. A height of 1920 shows the image, while 1000 or 800 hides it.
        if (AppConfig.WINDOW_HEIGHT > 1000) {
            puddingView.setVisibility(View.VISIBLE);
        } else {
            puddingView.setVisibility(View.GONE);
        }
    }

    @OnClick({ R.id.guide_video_rl, R.id.how_invite, R.id.btn_add })
    public void onViewClick(View v) {
        switch (v.getId()) {
            // The video is launched only when NetworkUtil reports a network. Otherwise a toast
            // explains why nothing opened.
            case R.id.guide_video_rl:
                if (!NetworkUtil.isNetworkAvailable(PreConfigWifiActivity.this)) {
                    Toaster.show(R.string.network_disable);
                } else {
                    PuddingVideoPlayerActivity.launch(PreConfigWifiActivity.this,
                            AppCommonUtil.localUrl("http://media.example/videos/configwifi/pudding_configwifi.mp4"));
                }
                break;
            // Opens the binding help page in the in-app web view, with no network check.
            case R.id.how_invite:
                MinonixWebViewActivity.launch(PreConfigWifiActivity.this,
                        AppCommonUtil.localUrl("http://help.example/apphelp/play_app.html#binding"));
                break;
            // Starts the first configuration step. This screen stays beneath it.
            case R.id.btn_add:
                ConfigWifiFirstActivity.launch(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes the page through finishPage.
        finishPage();
    }

    private void finishPage() {
        finish();
    }
}
