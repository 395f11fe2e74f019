/*
 * Holds ten views of a title row, from text views and an icon to two relative layouts and two
 * untyped views, all filled by ButterKnife.bind in the constructor. view1 and view2 are declared
 * as View, so a layout may use any view type for those ids, while the others must be castable to
 * their declared types.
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

public class TitleViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.tv_title)
    public TextView tvTitle;
    @Bind(R.id.rl_unit)
    public RelativeLayout rlUnit;
    @Bind(R.id.tv_unit)
    public TextView tvUnit;
    @Bind(R.id.tv_all)
    public TextView tvAll;
    @Bind(R.id.im_icon)
    public ImageView imIcon;

    @Bind(R.id.view1)
    public View view1;
    @Bind(R.id.view2)
    public View view2;
    
    @Bind(R.id.des_message_group)
    public RelativeLayout glUnit;
    
    @Bind(R.id.des_message_unit)
    public TextView gTextView;
    
    @Bind(R.id.des_message_unit2)
    public TextView gSepTextView;
    

    public TitleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
