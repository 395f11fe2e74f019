/*
 * Closing screen opened by AddSuccessActivity. On creation it starts alpha animations on the
 * light, the pudding image and four stars, and its single button closes the screen. It has no
 * presenter and makes no network calls; leaving it, by button or back, simply finishes the
 * activity.
 */
package com.minonix.wonderfull.puddingplus.soundbind.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;

public class ConfigAfterActivity extends PlusBaseActivity {

    @Bind(R.id.light)
    ImageView light;

    @Bind(R.id.pudding)
    ImageView pudding;

    @Bind(R.id.star1)
    ImageView star1;

    @Bind(R.id.star2)
    ImageView star2;

    @Bind(R.id.star3)
    ImageView star3;

    @Bind(R.id.star4)
    ImageView star4;

    @Bind(R.id.btn_config_comp)
    TextView btnConfigComp;

    /**
     * Starts the activity with a plain Intent carrying no extras, so the screen needs no input.
     */
    public static void showConfigAfterActivity(Context context) {
        context.startActivity(new Intent(context,ConfigAfterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
    }

    private void bindViews() {
        // The same alpha instance drives both light and pudding, so they animate in step; each
        // star loads its own animation resource and so can run on its own timing.
        final Animation alpha = AnimationUtils.loadAnimation(this,R.anim.common_alpha);
        final Animation star_alpha_1 = AnimationUtils.loadAnimation(this,R.anim.star_alpha_1);
        final Animation star_alpha_2 = AnimationUtils.loadAnimation(this,R.anim.star_alpha_2);
        final Animation star_alpha_3 = AnimationUtils.loadAnimation(this,R.anim.star_alpha_3);
        final Animation star_alpha_4 = AnimationUtils.loadAnimation(this,R.anim.star_alpha_4);

        // The @Bind fields must already be bound when bindViews runs, otherwise these
        // startAnimation calls throw a NullPointerException.
        light.startAnimation(alpha);
        pudding.startAnimation(alpha);
        star1.startAnimation(star_alpha_1);
        star2.startAnimation(star_alpha_2);
        star3.startAnimation(star_alpha_3);
        star4.startAnimation(star_alpha_4);

        btnConfigComp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_config_after;
    }

    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {

    }

    /**
     * Back press and btnConfigComp both end here and just call finish().
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
