/*
 * Holds a row's layout, image and description views, filled by ButterKnife.bind in the
 * constructor; a layout lacking any of the three ids makes construction throw.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class NotBabyStirViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.rl_not_baby)
    public RelativeLayout rlNotBaby;
    @Bind(R.id.bsn_image)
    public ImageView bsnImage;
    @Bind(R.id.bsn_describe)
    public TextView bsnDescribe;

    public NotBabyStirViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
