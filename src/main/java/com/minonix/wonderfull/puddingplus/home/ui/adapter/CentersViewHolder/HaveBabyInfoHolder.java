/*
 * Row holder exposing two LinearLayouts, llRoot and llTags, which the constructor binds from
 * itemView.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class HaveBabyInfoHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.ll_root)
    public LinearLayout llRoot;
    @Bind(R.id.ll_tags)
    public LinearLayout llTags;

    public HaveBabyInfoHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
