/*
 * A collapsible now-playing bar: a round button that spins while something plays, which slides out
 * into a panel with play/pause, next, the playing text and a collapse button. Visibility and
 * button state are read from PlayUtil's playing and stopped caches, and user actions go out
 * through PuddingVideoPlayStatusListener after opening a progress dialog. The owner must call
 * onStartPlaySuccess, onStartPlayError or onStopPlaySuccess when a request finishes, which closes
 * that dialog and refreshes the state. The panel is kept off to the side by a horizontal shift of
 * translationOffset, measured once in onSizeChanged.
 */
package com.minonix.wonderfull.puddingplus.video.ui.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.pudding.home.entity.PlayInfoData;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.dialog.ProgressView;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;

public class VideoPlayStatusView extends RelativeLayout {

    /**
     * Exposes the id of the content TextView to other classes.
     */
    public static final int ID_MUISC_CONTENT = R.id.tv_content;
    /**
     * Collapsed button; its first child is the view that spins while something plays.
     */
    private ViewGroup showButton;
    /**
     * Selected state marks stopped and unselected marks playing.
     */
    private ImageView statusButton;
    private ImageView nextButton;
    private TextView contentText;
    private ImageView hideButton;
    /**
     * Expanded panel: GONE and shifted right by translationOffset while collapsed, VISIBLE at zero
     * shift while expanded.
     */
    private RelativeLayout playStatusLayout;
    /**
     * Non-null only while the spin runs, so start and stop use it as the running flag.
     */
    private Animation rotateAnimation;

    /**
     * Distance the panel slides; stays 0 until onSizeChanged measures it.
     */
    private int translationOffset;
    private PuddingVideoPlayStatusListener playStatusListener;
    private ProgressView progressView; //进度弹窗
    /**
     * When false, every click only shows a wait toast.
     */
    private boolean enabled = true;

    public VideoPlayStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public VideoPlayStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayStatusView(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        // Inflated without a parent and then added as this layout's only child, which
        // onSizeChanged reads back as getChildAt(0).
        View userControlView = LayoutInflater.from(context).inflate(R.layout.view_video_play_status, null);
        showButton = (ViewGroup) userControlView.findViewById(R.id.im_music_show);
        statusButton = (ImageView) userControlView.findViewById(R.id.im_music_status);
        nextButton = (ImageView) userControlView.findViewById(R.id.im_next);
        contentText = (TextView) userControlView.findViewById(R.id.tv_content);
        hideButton = (ImageView) userControlView.findViewById(R.id.im_music_hide);
        playStatusLayout = (RelativeLayout) userControlView.findViewById(R.id.rl_play_status);
        showButton.setOnClickListener(clickListener);
        statusButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        hideButton.setOnClickListener(clickListener);
        contentText.setOnClickListener(clickListener);
        addView(userControlView);
        // translationOffset is still 0 here, so this shift moves nothing; the real shift is
        // applied in onSizeChanged.
        playStatusLayout.animate().translationXBy(translationOffset).setDuration(0).start();
        // Starts collapsed and invisible until showView or showChildView is called.
        hideChildView();
        hideView();
    }

    public void showView() {
        // Only shows when cached content text exists; with an empty cache the call does nothing.
        String contentCache = PlayUtil.getPlayingContentCache();
        if (!TextUtils.isEmpty(contentCache)) {
            setVisibility(VISIBLE);
        }
    }

    public void hideView() {
        setVisibility(INVISIBLE);
    }

    public boolean getVisibleStatus() {
        // True only when this view is VISIBLE and either the panel or the collapsed button is
        // shown; after hideChildView both are GONE, so it returns false.
        return getVisibility() == VISIBLE && (playStatusLayout.getVisibility() == VISIBLE || showButton.getVisibility() == VISIBLE);
    }

    public void setVisibleStatus(int visible) {
        // VISIBLE is gated on cached content as in showView, while INVISIBLE or GONE is applied
        // unconditionally.
        if (visible == VISIBLE) {
            String contentCache = PlayUtil.getPlayingContentCache();
            if (!TextUtils.isEmpty(contentCache)) {
                setVisibility(visible);
            }
        } else {
            setVisibility(visible);
        }
    }

    public void setStopStatus() {
        // Only the button look and the spin change; panel and collapsed button keep their
        // visibility.
        statusButton.setSelected(true);
        stopRotateAnimation();
    }

    public void setPlayStatus() {
        showChildView();
    }

    public void setCanEnable(boolean enabled) {
        this.enabled = enabled;
    }

    private void updateContentText() {
        contentText.setText(PlayUtil.getPlayingContentCache());
    }

    /**
     * Picks the state from the caches: playing wins over stopped, and neither hides everything.
     * The collapsed button is only shown when the panel is not expanded, so an open panel stays
     * open.
     */
    public void showChildView() {
        String playingCache = PlayUtil.getPlayingCache();
        String stopedCache = PlayUtil.getStopedCache();
        if (!TextUtils.isEmpty(playingCache)) {
            if (playStatusLayout.getVisibility() != VISIBLE) {
                showButton.setVisibility(VISIBLE);
            }
            statusButton.setSelected(false);
            updateContentText();
            // Starts only if the panel is collapsed and no spin is already running.
            startRotateAnimation();
        } else if (!TextUtils.isEmpty(stopedCache)) {
            if (playStatusLayout.getVisibility() != VISIBLE) {
                showButton.setVisibility(VISIBLE);
            }
            statusButton.setSelected(true);
            updateContentText();
        } else {
            hideChildView();
        }
    }

    public void hideChildView() {
        stopRotateAnimation();
        // Shifts back by the offset only when the panel was expanded, so a collapsed panel is not
        // pushed further; setListener(null) keeps an earlier slide listener from firing on this
        // instant shift.
        if (playStatusLayout.getVisibility() == VISIBLE) {
            playStatusLayout.animate().translationXBy(translationOffset).setListener(null).setDuration(0).start();
        }
        showButton.setVisibility(GONE);
        playStatusLayout.setVisibility(GONE);
    }

    /**
     * Collapses with the same 300 ms slide as hidePlayStatus but leaves the spin off; if already
     * collapsed it just shows the button and stops any spin.
     */
    public void backInitStatus() {
        if (playStatusLayout.getVisibility() == VISIBLE) {
            playStatusLayout.animate().
                    translationXBy(translationOffset).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    playStatusLayout.setVisibility(GONE);
                    showButton.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).setDuration(300).start();
        } else {
            showButton.setVisibility(VISIBLE);
            stopRotateAnimation();
        }
    }

    private void showPlayStatusLayout() {
        // Slides left by the offset back to zero shift; the panel turns visible at animation start
        // so it is seen during the slide.
        playStatusLayout.animate().translationXBy(-translationOffset).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                playStatusLayout.setVisibility(VISIBLE);
                showButton.setVisibility(GONE);
                stopRotateAnimation();
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).setDuration(300).start();
    }

    public void hidePlayStatus() {
        // translationXBy adds to the current shift, so expand and collapse calls have to alternate
        // for the panel to sit at the offset when hidden.
        playStatusLayout.animate().
                translationXBy(translationOffset).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                playStatusLayout.setVisibility(GONE);
                showButton.setVisibility(VISIBLE);
                // Runs after the button is visible again and the panel is GONE, since
                // startRotateAnimation refuses while the panel is VISIBLE.
                startRotateAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).setDuration(300).start();
    }

    private void startRotateAnimation() {
        String playingCache = PlayUtil.getPlayingCache();
        if (!TextUtils.isEmpty(playingCache) && rotateAnimation == null
                && playStatusLayout.getVisibility() != VISIBLE) {
            rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_roating_palypage);
            // A fresh animation is loaded each start; the linear interpolator keeps the spin speed
            // constant.
            rotateAnimation.setInterpolator(new LinearInterpolator());
            // Requires the show button to have at least one child.
            showButton.getChildAt(0).startAnimation(rotateAnimation);
        }
    }

    private void stopRotateAnimation() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            showButton.getChildAt(0).clearAnimation();
            // Reset to null so the next startRotateAnimation can run.
            rotateAnimation = null;
        }
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!enabled) {
                Toaster.show(R.string.wait_for_video_connected);
                return;
            }
            switch (v.getId()) {
                case R.id.im_music_show:
                    showPlayStatusLayout();
                    break;
                case R.id.im_music_status:
                    togglePlayback();
                    break;
                case R.id.im_next:
                    showProgress();
                    // May still be null if neither cache holds an item; it is passed on as is.
                    HomePageCenterData data = PlayUtil.getPlayingHomePageCenterData(); //优先取正在播放的资源
                    if (data == null) {
                        data = PlayUtil.getStopHomePageCenterData(); //其次取暂停的资源
                    }
                    // Play mode 4 when getMasterPlay is true, otherwise 2; nothing is sent if no
                    // listener is set.
                    if (SharedPreferencesUtil.getMasterPlay()) {
                        if (playStatusListener != null) {
                            playStatusListener.playResource(data, 4);
                        }
                    } else {
                        if (playStatusListener != null) {
                            playStatusListener.playResource(data, 2);
                        }
                    }
                    break;
                case R.id.im_music_hide:
                    hidePlayStatus();
                    break;
                case R.id.tv_content:
                    if (playStatusListener != null) {
                        playStatusListener.showCLickPlayStatus();
                    }
                default:
                    break;
            }
        }
    };

    private void togglePlayback() {
        // The dialog opens before the listener call and closes only in the onStart/onStop
        // callbacks.
        showProgress();
        String data = PlayUtil.getPlayingCache();
        // A non-empty playing cache means something plays, so the button stops it; otherwise it
        // resumes the stopped item.
        if (!TextUtils.isEmpty(data)) {
            //暂停播放中的资源
            stopResource();
        } else {
            //播放暂停的(伪)资源
            HomePageCenterData stopHomePageCenterData = PlayUtil.getStopHomePageCenterData();
            // With no stopped item, a placeholder with id 0, pid 0 and the unknown-resource title
            // is sent with play mode 0.
            if (stopHomePageCenterData == null) {
                stopHomePageCenterData = new HomePageCenterData();
                stopHomePageCenterData.setId(0); //设置假id
                stopHomePageCenterData.setPid(0);
                stopHomePageCenterData.setTitle(getContext().getString(R.string.unknow_resource));
            }
            if (playStatusListener != null) {
                playStatusListener.playResource(stopHomePageCenterData, 0);
            }
        }
    }

    public void stopResource() {
        HomePageCenterData data = PlayUtil.getPlayingHomePageCenterData();
        // A placeholder is built only in master-play mode; otherwise data can reach the listener
        // as null.
        if (SharedPreferencesUtil.getMasterPlay() && data == null) {
            //正在播放为空时，构建一个伪资源用于主动停止
            data = new HomePageCenterData();
            data.setId(0); //设置假id
            data.setPid(0);
            data.setTitle(getContext().getString(R.string.unknow_resource));
        }
        if (playStatusListener != null) {
            playStatusListener.stopResource(data);
        }
    }

    private void showProgress() {
        // At most one dialog at a time; a call while one is open does nothing. getContext() must
        // be an Activity or the cast throws.
        if (progressView == null) {
            progressView = new ProgressView((Activity) getContext(), "");
            progressView.show();
        }
    }

    private void hideProgress() {
        // Nulling lets the next showProgress create a new dialog.
        if (progressView != null) {
            progressView.hide();
            progressView = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Measured once from the screen width, not this view's width. Example: width 1080, child
        // padding 24 and 24, show button 120 gives 1080 - 24 - 24 - 120 = 912; later size changes
        // keep 912.
        if (translationOffset == 0) {
            DisplayMetrics displayMetrics = Util.getDisplayMetrics();
            View childAt = getChildAt(0);
            int paddingLeft = childAt.getPaddingLeft();
            int paddingRight = childAt.getPaddingRight();
            translationOffset = displayMetrics.widthPixels - paddingLeft - paddingRight - showButton.getMeasuredWidth();
            // Instant shift parks the panel to the right to match the collapsed state set in
            // initView.
            playStatusLayout.animate().translationXBy(translationOffset).setDuration(0).start();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setPuddingVideoPlayStatusListener(PuddingVideoPlayStatusListener playStatusListener) {
        this.playStatusListener = playStatusListener;
    }

    /**
     * Refreshes the buttons from the caches and closes the dialog after a play request succeeds.
     */
    public void onStartPlaySuccess(PlayInfoData response) {
        setPlayStatus();
        hideProgress();
    }

    /**
     * Closes the dialog without changing the buttons.
     */
    public void onStartPlayError() {
        hideProgress();
    }

    /**
     * Marks stopped, stops the spin and closes the dialog.
     */
    public void onStopPlaySuccess(PlayInfoData data) {
        setStopStatus();
        hideProgress();
    }

    /**
     * Outbound actions; this view sends play mode 0, 2 or 4 in playResource.
     */
    public interface PuddingVideoPlayStatusListener {
        void playResource(HomePageCenterData model, int playModel);

        void stopResource(HomePageCenterData model);

        void showCLickPlayStatus();
    }
}
