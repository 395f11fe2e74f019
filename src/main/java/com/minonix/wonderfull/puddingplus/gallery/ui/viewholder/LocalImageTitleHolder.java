/*
 * Holds the single title TextView of a list item, found once by id when the holder is created; the
 * field is null if the layout has no tv_title.
 */
package com.minonix.wonderfull.puddingplus.gallery.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;

/**
 * 日期标题 ViewHolder
 */
public class LocalImageTitleHolder extends RecyclerView.ViewHolder {
    public TextView title;

    public LocalImageTitleHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.tv_title);
    }
}
