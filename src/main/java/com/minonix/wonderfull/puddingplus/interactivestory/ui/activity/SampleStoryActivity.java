/*
 * Shows one sample interactive story loaded by a presenter: two question-and-answer entries and a
 * demo card with image, types, degree and duration. A play/stop button asks a second presenter to
 * start or stop that demo. The loaded storyData is kept, and it gates both the click handler and
 * the caching of the playing key. Play state reaches the screen two ways: presenter callbacks that
 * open the play page or hide the loader on error, and EventBus events from the play service that
 * hide the loader, switch the icon and update PlayUtil's playing cache. Registration happens in
 * onCreate and is undone in onDestroy.
 */
package com.minonix.wonderfull.puddingplus.interactivestory.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.InteractiveSampleStoryData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.DateUtil;
import com.minonix.wonderfull.puddingplus.event.PlayServiceErrorEvent;
import com.minonix.wonderfull.puddingplus.event.PlayServiceStopEvent;
import com.minonix.wonderfull.puddingplus.event.PlayServiceSuccessEvent;
import com.minonix.wonderfull.puddingplus.interactivestory.presenter.SampleStoryActivityPresenter;
import com.minonix.wonderfull.puddingplus.interactivestory.presenter.SampleStoryActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.interactivestory.ui.view.SampleStoryActivityView;
import com.minonix.wonderfull.puddingplus.playlist.presenter.PlayResPresenter;
import com.minonix.wonderfull.puddingplus.playlist.presenter.PlayResPresenterImpl;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;
import com.minonix.wonderfull.puddingplus.playlist.ui.view.PlayResView;
import com.minonix.wonderfull.puddingplus.service.PlayService;

import de.greenrobot.event.EventBus;

public class SampleStoryActivity extends PlusBaseActivity implements SampleStoryActivityView, PlayResView {

    public final static String TAG = SampleStoryActivity.class.getSimpleName();
    @Bind(R.id.tv_title_one) TextView                           tvTitleOne;
    @Bind(R.id.tv_content_one) TextView                         tvContentOne;
    @Bind(R.id.tv_title_two) TextView                           tvTitleTwo;
    @Bind(R.id.tv_content_two) TextView                         tvContentTwo;
    @Bind(R.id.iv_content) ImageView                            ivContent;
    @Bind(R.id.tv_time) TextView                                tvTime;
    @Bind(R.id.iv_play_stop) ImageView                          ivPlayStop;
    @Bind(R.id.iv_story_content) ImageView                      ivStoryContent;
    @Bind(R.id.tv_title) TextView                               tvTitle;
    @Bind(R.id.tv_content) TextView                             tvContent;
    @Bind(R.id.tv_degree) TextView                              tvDegree;
    @Bind(R.id.scroll_content) ScrollView                       scrollContent;
    @Bind(R.id.empty_layout) LinearLayout                       emptyLayout;
    @Bind(R.id.error_msg) TextView                              errorMsg;
    private SampleStoryActivityPresenter                        storyPresenter;
    private PlayResPresenter                                    playPresenter;
    /**
     * Null until the first successful load; the click handler and the success event check it
     * before use.
     */
    private InteractiveSampleStoryData                          storyData;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SampleStoryActivity.class);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check guards against registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册EventBus
            EventBus.getDefault().register(this);
        }
        bindViews();
    }

    @Override protected int getLayoutResID() {
        return R.layout.activity_sample_story;
    }

    @Override protected void attachPresenter() {
        storyPresenter = new SampleStoryActivityPresenterImpl(this);
        storyPresenter.attachView(this);
        playPresenter = new PlayResPresenterImpl(this);
        playPresenter.attachView(this);
    }

    @Override protected void detachPresenter() {
        storyPresenter.detachView();
        storyPresenter = null;
        playPresenter.detachView();
        playPresenter = null;
    }

    private void bindViews() {
        setActionBarTitle(getString(R.string.title_sample_story_title));
        // storyPresenter must already be set by attachPresenter, or this call fails with a null
        // reference.
        storyPresenter.getInteractiveSampleStoryList();
    }

    @Override
    public void getInteractiveSampleStorysSuccess(final InteractiveSampleStoryData storyData) {
        this.storyData = storyData;
        scrollContent.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // The size checks cover lists with fewer than two entries; the null checks cover empty
        // slots.
        if (storyData.questions.size() > 0 && storyData.questions.get(0) != null) {
            tvTitleOne.setText(storyData.questions.get(0).question);
            tvContentOne.setText(storyData.questions.get(0).answer);
        }
        if (storyData.questions.size() > 1 && storyData.questions.get(1) != null) {
            tvTitleTwo.setText(storyData.questions.get(1).question);
            tvContentTwo.setText(storyData.questions.get(1).answer);
        }
        // The placeholder stands in for the demo image until the image loads, or if it cannot
        // load.
        ImageLoadUtil.showImageForUrl(storyData.demo.story_img, ivContent, R.mipmap.bg_story_placeholder);
        ImageLoadUtil.showCacheImageForUrl(storyData.story, ivStoryContent);
        tvTitle.setText(storyData.demo.name);
        StringBuilder typeName = new StringBuilder();
        // Types are joined with the one-character separator 、. For example, [a, b] builds "a、b、",
        // and the trailing separator is then cut to give "a、b".
        for (String type : storyData.demo.inter_type) {
            typeName.append(type);
            typeName.append("、");
        }
        // With no types the builder stays empty and nothing is deleted, so the text is blank.
        if (typeName.length() > 0) {
            typeName.deleteCharAt(typeName.toString().length() - 1);
        }
        tvContent.setText(typeName.toString());
        int inter_degree = storyData.demo.inter_degree;
        // The degree is shown as a percentage; for example, 75 becomes "75%".
        tvDegree.setText(String.valueOf(inter_degree) + "%");
        tvTime.setText(DateUtil.formatPlayTotalTime(storyData.demo.duration));
        // The starting icon comes from PlayUtil's cached playing state, so a demo started earlier
        // shows the stop icon when the screen opens.
        if (PlayUtil.isPlaying(0, storyData.demo.id)) {
            ivPlayStop.setImageResource(R.mipmap.icon_story_sample_stop);
        } else {
            ivPlayStop.setImageResource(R.mipmap.icon_story_sample_play);
        }
        hideLoading();
    }

    @Override
    public void getInteractiveSampleStorysError(ApiException e) {
        // Hides the story content and shows the error panel. NET_BAD_CODE gets the bad-network
        // text, and every other code gets the other message.
        scrollContent.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        if (e.getErrorCode() == ErrorCodeData.NET_BAD_CODE) {
            errorMsg.setText(R.string.not_bad_net_error);
        } else {
            errorMsg.setText(R.string.not_net_lesson);
        }
    }

    /**
     * The loader stays up after success. The service's success, error or stop event hides it once
     * the play state changes.
     */
    @Override
    public void playResourceSuccess() {
        //播放成功
        PlayService.startPlayPage(this);
    }

    @Override
    public void playResourceError(ApiException e) {
        //出错
        hideLoading();
    }

    /**
     * Stopping opens the play page just as playing does; the icon changes only when the stop event
     * arrives.
     */
    @Override
    public void stopResourceSuccess() {
        PlayService.startPlayPage(this);
    }

    @Override
    public void stopResourceError(ApiException e) {
        //出错
        hideLoading();
    }

    //EventBus事件
    /**
     * service播放成功
     */
    public void onEventMainThread(PlayServiceSuccessEvent event) {
        // EventBus delivers this on the main thread because of the onEventMainThread name, so
        // views can be touched directly.
        hideLoading();
        ivPlayStop.setImageResource(R.mipmap.icon_story_sample_stop);
        // The key is stored so that isPlaying gives the right answer the next time this screen
        // opens; it is skipped while storyData is not loaded.
        if (storyData != null && storyData.demo != null) {
            PlayUtil.setPlayingCache(PlayUtil.getPlayingOnlyId(0, storyData.demo.id));
        }
    }

    /**
     * service播放失败
     */
    public void onEventMainThread(PlayServiceErrorEvent event) {
        //播放失败
        hideLoading();
    }

    /**
     * service播放停止
     */
    public void onEventMainThread(PlayServiceStopEvent event) {
        // Returns the button to its play icon and overwrites the cached key stored by the success
        // event.
        hideLoading();
        ivPlayStop.setImageResource(R.mipmap.icon_story_sample_play);
        PlayUtil.setPlayingCache("");
    }


    @Override protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown, so events are no longer delivered to this destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.iv_play_stop)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play_stop:
                // Taps before the story has loaded are ignored, and the loader is not shown.
                if (storyData == null || storyData.demo == null) {
                    return;
                }
                // The loader is shown before the request and is hidden only by an error callback
                // or a service event.
                showLoading("");
                // The button toggles on the cached playing state: it stops the demo when it is
                // recorded as playing, and plays it otherwise.
                if (PlayUtil.isPlaying(0, storyData.demo.id)) {
                    playPresenter.stopResource(AccountUtil.getCurrentMasterId(), storyData.demo.id);
                } else {
                    //播放示例故事
                    playPresenter.playResource(AccountUtil.getCurrentMasterId(), storyData.demo.bulidHomePageCenterData(),
                            12, false);
                }
                break;
        }
    }
}
