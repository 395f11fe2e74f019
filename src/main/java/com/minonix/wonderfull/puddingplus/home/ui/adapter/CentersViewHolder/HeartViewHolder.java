/*
 * Row holder with an icon, a title and a description, bound from itemView in the constructor. It
 * also keeps itemView itself in a public field.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class HeartViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.heart_icon)
    public ImageView heartIcon;

    @Bind(R.id.heart_title)
    public TextView heartTitle;

    @Bind(R.id.heart_desc)
    public TextView heartdesc;

    /**
     * Set to the same view passed to the base class, so code outside can reach the whole row
     * without going through itemView.
     */
    public View bindView;

    public HeartViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        bindView = itemView;
    }

}
