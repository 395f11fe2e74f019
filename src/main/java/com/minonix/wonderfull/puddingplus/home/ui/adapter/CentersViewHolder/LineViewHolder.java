/*
 * Row holder whose only bound field is a plain View found under the id line in itemView.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class LineViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.line)
    public View line;
    public LineViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

}
