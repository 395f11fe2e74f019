/*
 * ButterKnife binder that finds the list-row views of ContactAdapter by id and stores them in the
 * adapter's fields. unbind nulls them. ContactAdapter.getView calls bind on every row.
 */
package com.minonix.wonderfull.puddingplus.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactAdapter$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.account.adapter.ContactAdapter> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up under source (the row view) and must exist; the string names the
     * field in the error raised when the id is missing. castView converts each result to the type
     * of its target field.
     */
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_role, "field 'tv_role'");
        target.tv_role = finder.castView(view, R.id.tv_role, "field 'tv_role'");
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
        target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
        view = finder.findRequiredView(source, R.id.btn_fav, "field 'btn_fav'");
        target.btn_fav = finder.castView(view, R.id.btn_fav, "field 'btn_fav'");
        view = finder.findRequiredView(source, R.id.ll_favorite, "field 'll_favorite'");
        // These two fields are declared as plain View, so no cast is needed.
        target.ll_favorite = view;
        view = finder.findRequiredView(source, R.id.ll_option, "field 'll_option'");
        target.ll_option = view;
    }

    /**
     * Clears every reference that bind set, so the target no longer holds row views.
     */
    @Override public void unbind(T target) {
        target.tv_name = null;
        target.tv_role = null;
        target.iv_pic = null;
        target.btn_fav = null;
        target.ll_favorite = null;
        target.ll_option = null;
    }
}
