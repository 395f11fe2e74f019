/*
 * Fills the seven view fields of a BabyAchievementHolder from a layout and clears them again. bind
 * looks up each id in the source through the finder, casts the view it finds to the type of the
 * field it is assigned to, and stores it on the target. unbind sets the same seven fields back to
 * null.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class BabyAchievementHolder$$ViewBinder<T extends BabyAchievementHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name goes to the finder with each required lookup, so a failed lookup
        // can name the field that the missing id was meant to fill.
        view = finder.findRequiredView(source, R.id.baby_level_title, "field \'babyLevelTitle\'");
        // castView takes its target type from this assignment, so the view under baby_level_title
        // must really be a TextView.
        target.babyLevelTitle = finder.castView(view, R.id.baby_level_title, "field \'babyLevelTitle\'");
        view = finder.findRequiredView(source, R.id.baby_level, "field \'babyLevel\'");
        target.babyLevel = finder.castView(view, R.id.baby_level, "field \'babyLevel\'");
        view = finder.findRequiredView(source, R.id.baby_level_progressbar, "field \'babyLevelProgressBar\'");
        // This view is cast to ProgressBar, the declared type of babyLevelProgressBar.
        target.babyLevelProgressBar = finder.castView(view, R.id.baby_level_progressbar, "field \'babyLevelProgressBar\'");
        view = finder.findRequiredView(source, R.id.baby_word_num, "field \'babyWordNum\'");
        target.babyWordNum = finder.castView(view, R.id.baby_word_num, "field \'babyWordNum\'");
        view = finder.findRequiredView(source, R.id.baby_sentence_num, "field \'babySentenceNum\'");
        target.babySentenceNum = finder.castView(view, R.id.baby_sentence_num, "field \'babySentenceNum\'");
        view = finder.findRequiredView(source, R.id.baby_listen_num, "field \'babyListenNum\'");
        target.babyListenNum = finder.castView(view, R.id.baby_listen_num, "field \'babyListenNum\'");
        view = finder.findRequiredView(source, R.id.arrowimage, "field \'arrowImage\'");
        target.arrowImage = finder.castView(view, R.id.arrowimage, "field \'arrowImage\'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the holder's references to the views, so after unbind the
        // fields cannot be used until bind runs again.
        target.babyLevelTitle = null;
        target.babyLevel = null;
        target.babyLevelProgressBar = null;
        target.babyWordNum = null;
        target.babySentenceNum = null;
        target.babyListenNum = null;
        target.arrowImage = null;
    }
}
