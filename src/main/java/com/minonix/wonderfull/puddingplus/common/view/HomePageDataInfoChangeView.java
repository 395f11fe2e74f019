/*
 * Shows a loading animation while home-page data is being refreshed, and a finished state once it
 * stops. startAnimation checks the current master account. A PLUS master gets a frame animation in
 * the pudding image. Any other case gets the static pudding with both eye images spinning.
 * stopLoadingView stops whichever animation is running, turns the right eye into a smile, shows
 * the finished text and runs the callback 500 ms later. setTipText only affects the next
 * startAnimation, which copies the text into the tip view.
 */
package com.minonix.wonderfull.puddingplus.common.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.R;

public class HomePageDataInfoChangeView extends RelativeLayout {


    public static final int DURATION = 3000;
    /**
     * 1080 degrees is three full turns per cycle, so each eye turns three times every DURATION
     * milliseconds.
     */
    public static final float DEGREE = 360 * 3;
    private Context context;
    /**
     * Kept so stopLoadingView can cancel the endless spin; it stays null if only the PLUS path
     * ran.
     */
    AnimatorSet rotationAnimatorSet = null;
    AnimationDrawable loadingDrawable = null;

    ImageView littleImage;
    ImageView puddingImage;
    ImageView leftEyeImage;
    ImageView rightEyeImage;
    TextView tipView;

    private String tipText;

    public HomePageDataInfoChangeView(Context context) {
        this(context, null);
    }

    public HomePageDataInfoChangeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageDataInfoChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        inflateLayout(context);
        tipText = this.context.getString(R.string.filter_baby_homepage_data_ing);
    }

    private void inflateLayout(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The view is inflated with no parent, so its root's XML layout params are ignored and the
        // match-parent params built above are applied before it is added.
        View view = LayoutInflater.from(context).inflate(R.layout.view_homepage_baby_info_change, null);
        bindViews(view);
        view.setLayoutParams(params);
        this.addView(view);
    }

    private void bindViews(View view) {
        littleImage = (ImageView) view.findViewById(R.id.im_litle);
        puddingImage = (ImageView) view.findViewById(R.id.im_pudding);
        leftEyeImage = (ImageView) view.findViewById(R.id.im_left_eye);
        rightEyeImage = (ImageView) view.findViewById(R.id.im_right_eye);
        tipView = (TextView) view.findViewById(R.id.tv_tip);
    }


    /**
     * The PLUS case hides the eyes and loads the frame-animation drawable. The other case shows
     * the eyes over the static pudding and resets the right eye to the eye image, because
     * stopLoadingView swaps it for a smile.
     */
    private void updateLoadingState(boolean isPudding) {
        littleImage.setVisibility(GONE);
        tipView.setText(tipText);
        if (isPudding) {
            leftEyeImage.setVisibility(GONE);
            rightEyeImage.setVisibility(GONE);
            puddingImage.setImageResource(R.drawable.anim_home_data_loading);
        } else {
            leftEyeImage.setVisibility(VISIBLE);
            rightEyeImage.setVisibility(VISIBLE);
            puddingImage.setImageResource(R.drawable.im_homepage_baby_info_change_pudding);
            rightEyeImage.setImageResource(R.drawable.eye);
        }
    }


    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public void startAnimation() {
        MasterDetail master = AccountUtil.getCurrentMaster();
        if (master != null && master.isPuddingPLUS()) {
            updateLoadingState(true);
            this.startDrawableAnimation();
        } else {
            updateLoadingState(false);
            this.startRotationAnimation();
        }
    }


    /**
     * Reads back the drawable that updateLoadingState(true) set, so this must run after that call.
     */
    private void startDrawableAnimation() {
        loadingDrawable = (AnimationDrawable) puddingImage
                .getDrawable();
        if (loadingDrawable != null) {
            loadingDrawable.start();
        }
    }

    private void startRotationAnimation() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(leftEyeImage, "rotation", 0F, DEGREE);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(rightEyeImage, "rotation", 0F, DEGREE);

        // Infinite repeats mean the spin ends only when stopLoadingView cancels the set.
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator1.setRepeatMode(ValueAnimator.RESTART);

        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimatorSet = new AnimatorSet();
        rotationAnimatorSet.playTogether(animator1, animator2);
        rotationAnimatorSet.setDuration(DURATION);
        // The accelerating curve applies to each repeat, so every cycle starts slowly and speeds
        // up.
        rotationAnimatorSet.setInterpolator(new AccelerateInterpolator());
        rotationAnimatorSet.start();
    }

    public void stopLoadingView(final Runnable callback) {
        if (loadingDrawable != null && loadingDrawable.isRunning()) {
            loadingDrawable.stop();
        }

        if (rotationAnimatorSet != null && rotationAnimatorSet.isRunning()) {
            rotationAnimatorSet.cancel();
        }
        rightEyeImage.setImageResource(R.drawable.smile);
        tipView.setText(context.getString(R.string.filter_baby_homepage_data_ed));

        // Posted on the pudding image 500 ms later so the smile and finished text are seen first;
        // a null callback is skipped.
        puddingImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.run();
                }
            }
        }, 500);
    }
}
