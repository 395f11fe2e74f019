/*
 * Binds the four views of an IconViewHolder. It looks up im_icon, im_flag, tv_content and rl_root
 * in the source, casts each to its field's type (two images, a text and a RelativeLayout) and
 * stores it on the target. unbind sets all four fields back to null.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class IconViewHolder$$ViewBinder<T extends IconViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.im_icon, "field \'imIcon\'");
        target.imIcon = finder.castView(view, R.id.im_icon, "field \'imIcon\'");
        view = finder.findRequiredView(source, R.id.im_flag, "field \'imFlag\'");
        target.imFlag = finder.castView(view, R.id.im_flag, "field \'imFlag\'");
        view = finder.findRequiredView(source, R.id.tv_content, "field \'tvContent\'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field \'tvContent\'");
        // rl_root is bound last and cast to RelativeLayout, so the root of the row layout must be
        // of that type.
        view = finder.findRequiredView(source, R.id.rl_root, "field \'rlRoot\'");
        target.rlRoot = finder.castView(view, R.id.rl_root, "field \'rlRoot\'");
    }

    @Override
    public void unbind(T target) {
        target.imIcon = null;
        target.imFlag = null;
        target.tvContent = null;
        target.rlRoot = null;
    }
}
