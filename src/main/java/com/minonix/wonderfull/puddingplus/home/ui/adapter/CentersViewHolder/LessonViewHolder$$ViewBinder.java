/*
 * Binds the six views of a LessonViewHolder. bind looks up each id in the source with a required
 * lookup, casts the view to its field's type and stores it on the target: two images, a rating
 * bar, a text and two LinearLayouts. unbind sets the same six fields back to null, in the same
 * order.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class LessonViewHolder$$ViewBinder<T extends LessonViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bi_image, "field \'biImage\'");
        target.biImage = finder.castView(view, R.id.bi_image, "field \'biImage\'");
        view = finder.findRequiredView(source, R.id.bi_lock, "field \'biLock\'");
        target.biLock = finder.castView(view, R.id.bi_lock, "field \'biLock\'");
        // bi_grade is cast to AppCompatRatingBar, the declared type of biGrade, so the layout must
        // hold a rating bar of that kind under this id.
        view = finder.findRequiredView(source, R.id.bi_grade, "field \'biGrade\'");
        target.biGrade = finder.castView(view, R.id.bi_grade, "field \'biGrade\'");
        view = finder.findRequiredView(source, R.id.bi_name, "field \'biName\'");
        target.biName = finder.castView(view, R.id.bi_name, "field \'biName\'");
        view = finder.findRequiredView(source, R.id.r_root, "field \'rRoot\'");
        target.rRoot = finder.castView(view, R.id.r_root, "field \'rRoot\'");
        // lock_layout is stored in mLockLayout, next to the biLock image bound above.
        view = finder.findRequiredView(source, R.id.lock_layout, "field \'mLockLayout\'");
        target.mLockLayout = finder.castView(view, R.id.lock_layout, "field \'mLockLayout\'");
    }

    @Override
    public void unbind(T target) {
        target.biImage = null;
        target.biLock = null;
        target.biGrade = null;
        target.biName = null;
        target.rRoot = null;
        target.mLockLayout = null;
    }
}
