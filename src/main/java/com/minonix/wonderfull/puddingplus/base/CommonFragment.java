/*
 * Hands view creation to abCreateView and keeps pCon. CommonPresenter.pOnCreate may fill pCon
 * before the fragment is attached, and onAttach overwrites it.
 */
package com.minonix.wonderfull.puddingplus.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment built by a CommonPresenter. Subclasses create their view in abCreateView, where pCon is
 * already the hosting Context.
 */
public abstract class CommonFragment extends Fragment {

    /**
     * The Context of the host: the presenter's until the fragment is attached, the activity's
     * after.
     */
    protected Context pCon;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces any Context a presenter gave earlier, so from attach on pCon is always the
        // host.
        pCon = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The saved state is not passed on, so subclasses cannot restore anything through this
        // path.
        return abCreateView(inflater, container);
    }

    /**
     * Builds the fragment's view; it must not be attached to container.
     */
    public abstract View abCreateView(LayoutInflater inflater, ViewGroup container);
}
