/*
 * Holds the background image, category pager and page-dot row of the resource list's category row.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class ClassViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.iv_bg)
    public ImageView ivBg;
    @Bind(R.id.vp_class)
    public ViewPager vpClass;
    @Bind(R.id.ll_dot)
    public LinearLayout llDot;

    public ClassViewHolder(View itemView) {
        super(itemView);
        // ButterKnife fills the three @Bind fields from itemView here, so they are set before any
        // bind reads them.
        ButterKnife.bind(this, itemView);
    }
}
