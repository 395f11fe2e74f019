/*
 * Subclasses supply four hooks, and the fragment lifecycle calls them in a fixed order: the theme
 * in onCreate, the layout in onCreateView, binding and then presenter attach in onViewCreated, and
 * unbinding and then presenter detach in onDestroyView.
 */
package com.minonix.wonderfull.puddingplus.common.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's popup fragments: a dialog fragment without title in the theme the subclass
 * names, showing the subclass's layout with its views bound by ButterKnife. The presenter is
 * attached once the views are bound and detached with them.
 */
public abstract class PopupFragment extends DialogFragment {
    /**
     * The dialog theme.
     */
    public abstract int OnCreateTheme();

    protected abstract int getLayoutResID();

    protected abstract void attachPresenter();

    protected abstract void detachPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because the dialog is built later, from this style and
        // theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, OnCreateTheme());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResID(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so that attachPresenter can already use the bound views.
        ButterKnife.bind(this, view);
        attachPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are already unbound when detachPresenter runs, so it must not touch them.
        ButterKnife.unbind(this);
        detachPresenter();
    }
}
