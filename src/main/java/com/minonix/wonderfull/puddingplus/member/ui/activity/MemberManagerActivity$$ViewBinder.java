/*
 * Connects MemberManagerActivity's member container field to its layout view. bind looks up the
 * required view with id layout_member through the finder and casts it to LinearLayout, and unbind
 * clears the field so the view is no longer held.
 */
package com.minonix.wonderfull.puddingplus.member.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class MemberManagerActivity$$ViewBinder<T extends MemberManagerActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mLayoutMember = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_member, "field 'mLayoutMember'"), R.id.layout_member, "field 'mLayoutMember'");
    }

    @Override
    public void unbind(T target) {
        target.mLayoutMember = null;
    }
}
