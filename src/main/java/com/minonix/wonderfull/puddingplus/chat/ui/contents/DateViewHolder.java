/*
 * Holds the views of one date row in a RecyclerView: a layout, the date text, and a view on each
 * side of it, looked up once when the holder is built.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.contents;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;

public class DateViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout layout;
    public TextView dateText;

    public View viewLeft;

    public View viewRight;

    /**
     * findViewById returns null for an id the row lacks, and casting null does not fail, so a
     * missing view only surfaces when the field is used.
     */
    public DateViewHolder(View view) {
        super(view);
        layout = (LinearLayout) view.findViewById(R.id.layout);
        dateText = (TextView) view.findViewById(R.id.dateText);
        viewLeft = (View) view.findViewById(R.id.imageViewleft);
        viewRight = (View) view.findViewById(R.id.imageViewright);
    }

    public LinearLayout getLayout() {
        return layout;
    }

    /**
     * Setters change only the holder's reference, not the view in the row.
     */
    public void setLayout(LinearLayout layout) {
        this.layout = layout;
    }

    public TextView getDateText() {
        return dateText;
    }

    public void setDateText(TextView dateText) {
        this.dateText = dateText;
    }

    public View getViewLeft() {
        return viewLeft;
    }

    public void setViewLeft(View viewLeft) {
        this.viewLeft = viewLeft;
    }

    public View getViewRight() {
        return viewRight;
    }

    public void setViewRight(View viewRight) {
        this.viewRight = viewRight;
    }
}
