/*
 * Holds the single image view of a resource row, which ButterKnife.bind fills in the constructor,
 * so ivResource is set once the holder exists.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class ResourceViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.iv_resource)
    public ImageView ivResource;


    public ResourceViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
