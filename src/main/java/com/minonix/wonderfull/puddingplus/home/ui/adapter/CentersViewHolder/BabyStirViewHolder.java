/*
 * RecyclerView holder with two image views, bsImage and bsPlsy, both bound from itemView in the
 * constructor.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class BabyStirViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.bs_image)
    public ImageView bsImage;

    @Bind(R.id.bs_play)
    public ImageView bsPlsy;

    public BabyStirViewHolder(View itemView) {
        super(itemView);
        // Because binding runs here, both fields are set right after construction.
        ButterKnife.bind(this, itemView);
    }
}
