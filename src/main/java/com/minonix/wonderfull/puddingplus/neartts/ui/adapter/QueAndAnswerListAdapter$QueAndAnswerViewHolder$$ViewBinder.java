/*
 * Connects the four views of a question-and-answer list row to the holder's fields. bind looks
 * each view up in the source by its layout id and casts it to the field's widget type. unbind sets
 * the same fields back to null. Each lookup passes the field name to ButterKnife's Finder, so a
 * missing or wrongly typed view is reported against that field.
 */
package com.minonix.wonderfull.puddingplus.neartts.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class QueAndAnswerListAdapter$QueAndAnswerViewHolder$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.neartts.ui.adapter.QueAndAnswerListAdapter.QueAndAnswerViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.check_msg, "field 'mCheckMsg'");
        target.mCheckMsg = (CheckBox) finder.castView(view, R.id.check_msg, "field 'mCheckMsg'");
        view = finder.findRequiredView(source, R.id.question, "field 'mQuestion'");
        target.mQuestion = (TextView) finder.castView(view, R.id.question, "field 'mQuestion'");
        view = finder.findRequiredView(source, R.id.answer, "field 'mAnswer'");
        target.mAnswer = (TextView) finder.castView(view, R.id.answer, "field 'mAnswer'");
        view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
        target.mLayoutContent = (LinearLayout) finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views once the binding is
        // released.
        target.mCheckMsg = null;
        target.mQuestion = null;
        target.mAnswer = null;
        target.mLayoutContent = null;
    }
}
