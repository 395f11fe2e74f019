/*
 * Holds a horizontal scroll view and a linear layout for one row. After binding, the constructor
 * sets the scroll view's width to the full screen width, taken from the application's display
 * metrics.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.R;

public class BilingualViewHolder extends RecyclerView.ViewHolder{
    @Bind(R.id.scroll_content)
    public HorizontalScrollView mScrollContent;
    @Bind(R.id.content_container)
    public LinearLayout mScrollContentContainer;
    public BilingualViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);

        // The width comes from the application's resources, not the parent's size. On a display
        // 1080 pixels wide, for example, the scroll view gets a width of 1080 px whatever width
        // the layout gave it.
        DisplayMetrics dm = PuddingPlusApplication.mApp.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = mScrollContent.getLayoutParams();
        layoutParams.width = dm.widthPixels;
        // The layout params are set back on the view so that the new width is applied at the next
        // layout pass.
        mScrollContent.setLayoutParams(layoutParams);
    }

}
