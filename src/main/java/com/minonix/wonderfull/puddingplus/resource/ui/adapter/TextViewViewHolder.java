/*
 * A RecyclerView holder with one TextView, tv, which ButterKnife fills from the tv_text view when
 * the holder is constructed.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class TextViewViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_text) TextView tv;

    public TextViewViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
