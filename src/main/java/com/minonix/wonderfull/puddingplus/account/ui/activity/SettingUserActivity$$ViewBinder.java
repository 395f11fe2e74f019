/*
 * Wires the user-settings screen's views into a SettingUserActivity. bind finds each required view
 * by id in the source and stores it in the target's field. The four row layouts and the save
 * button each get a debouncing click listener that forwards to onViewClick. unbind clears the same
 * seven fields. The save button only gets a listener, so unbind has no field to clear for it.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingUserActivity$$ViewBinder<T extends SettingUserActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an id is absent from the source, and its message names the
     * quoted field or method, so every id here must exist in the layout.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_photo, "field 'layoutAvatar' and method 'onViewClick'");
        target.layoutAvatar = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on a row reaches
        // onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_user_name, "field 'layoutName' and method 'onViewClick'");
        target.layoutName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_update_phone, "field 'layoutUpdatePhone' and method 'onViewClick'");
        target.layoutUpdatePhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_update_pwd, "field 'layoutUpdatePwd' and method 'onViewClick'");
        target.layoutUpdatePwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // castView converts the found view to the field's declared type (CircleImageView or
        // TextView) and fails with the given name if the layout holds another type.
        target.mImAvatar = finder.castView(finder.findRequiredView(source, R.id.avatar, "field 'mImAvatar'"), R.id.avatar, "field 'mImAvatar'");
        target.mName = finder.castView(finder.findRequiredView(source, R.id.user_name, "field 'mName'"), R.id.user_name, "field 'mName'");
        target.mPhone = finder.castView(finder.findRequiredView(source, R.id.phone, "field 'mPhone'"), R.id.phone, "field 'mPhone'");
        view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Only the view references are released; the click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.layoutAvatar = null;
        target.layoutName = null;
        target.layoutUpdatePhone = null;
        target.layoutUpdatePwd = null;
        target.mImAvatar = null;
        target.mName = null;
        target.mPhone = null;
    }
}
