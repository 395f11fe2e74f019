/*
 * Row holder for an entry made of an icon, a flag image, a text and their RelativeLayout root, all
 * bound from itemView when the holder is created.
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

public class IconViewHolder extends RecyclerView.ViewHolder{
    @Bind(R.id.im_icon)
    public ImageView imIcon;
    @Bind(R.id.im_flag)
    public ImageView imFlag;
    @Bind(R.id.tv_content)
    public TextView tvContent;
    @Bind(R.id.rl_root)
    public RelativeLayout rlRoot;
    public IconViewHolder(View itemView) {
        super(itemView);
        // All four public fields are set once this call returns.
        ButterKnife.bind(this,itemView);
    }

}
