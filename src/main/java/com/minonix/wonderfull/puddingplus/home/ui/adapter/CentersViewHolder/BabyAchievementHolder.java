/*
 * Holds the views of one achievement row in a RecyclerView: two level texts, a progress bar, three
 * count texts and an arrow image. The constructor binds every field to a view inside itemView, so
 * all of them are set as soon as the holder exists.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class BabyAchievementHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.baby_level_title)
    public TextView babyLevelTitle;
    @Bind(R.id.baby_level)
    public TextView babyLevel;
    @Bind(R.id.baby_level_progressbar)
    public ProgressBar babyLevelProgressBar;
    @Bind(R.id.baby_word_num)
    public TextView babyWordNum;
    @Bind(R.id.baby_sentence_num)
    public TextView babySentenceNum;
    @Bind(R.id.baby_listen_num)
    public TextView babyListenNum;
    @Bind(R.id.arrowimage)
    public ImageView arrowImage;


    public BabyAchievementHolder(View itemView) {
        super(itemView);
        // Each field must match a view of the right type in itemView, or this binding fails inside
        // the constructor.
        ButterKnife.bind(this, itemView);
    }

}
