/*
 * Row holder for one lesson entry: an image, a lock image, a rating bar, a name, a root layout and
 * a lock layout. All of them are bound from itemView in the constructor.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class LessonViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.bi_image)
    public ImageView biImage;
    @Bind(R.id.bi_lock)
    public ImageView biLock;
    @Bind(R.id.bi_grade)
    public AppCompatRatingBar biGrade;
    @Bind(R.id.bi_name)
    public TextView biName;
    @Bind(R.id.r_root)
    public LinearLayout rRoot;

    /**
     * Bound from lock_layout, separate from the biLock image view.
     */
    @Bind(R.id.lock_layout)
    public LinearLayout mLockLayout ;

    public LessonViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
