/*
 * Copies five views from a layout source into the matching fields of a PuddingSnapshotFragment,
 * and clears them again. bind looks up each view by resource id through the Finder, then casts it
 * to the field's type. unbind sets the same five fields to null, so it belongs after bind once the
 * views are no longer in use.
 */
package com.minonix.wonderfull.puddingplus.gallery.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class PuddingSnapshotFragment$$ViewBinder<T extends com.minonix.wonderfull.puddingplus.gallery.ui.fragment.PuddingSnapshotFragment> implements butterknife.ButterKnife.ViewBinder<T> { @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup and cast gets a text naming the target field, so a failure points to the
        // field that could not be filled.
        View view;
        view = finder.findRequiredView(source, R.id.im_empty, "field 'imEmpty'");
        target.imEmpty = (ImageView) finder.castView(view, R.id.im_empty, "field 'imEmpty'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
        view = finder.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
        target.mRlEmpty = (RelativeLayout) finder.castView(view, R.id.rl_empty, "field 'mRlEmpty'");
        view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycle_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
        target.rootContainer = (RelativeLayout) finder.castView(view, R.id.root_container, "field 'rootContainer'");
    }

    /**
     * Drops every reference that bind set, so the fragment holds no views after this call.
     */
    @Override
    public void unbind(T target) {
        target.imEmpty = null;
        target.tvEmpty = null;
        target.mRlEmpty = null;
        target.mRecyclerView = null;
        target.rootContainer = null;
    } }
