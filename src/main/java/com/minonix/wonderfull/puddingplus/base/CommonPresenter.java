/*
 * Keeps the screen's Context and the fragment it builds. Subclasses call pOnCreate from
 * asFragCreate, so the fragment is registered and has a Context before it is attached.
 */
package com.minonix.wonderfull.puddingplus.base;

import android.content.Context;

/**
 * Presenter that builds and drives one CommonFragment: asFragCreate creates the fragment (kept in
 * pPFragment) for the activity to add, and the presenter does the loading and the server calls.
 */
public abstract class CommonPresenter {

    /**
     * Holds the simple name of the runtime subclass, so log lines name the concrete presenter.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Context of the screen the presenter belongs to.
     */
    protected Context pCon;

    /**
     * The fragment built by asFragCreate.
     */
    protected CommonFragment pPFragment;

    public CommonPresenter(Context context) {
        this.pCon = context;
    }

    /**
     * Hook for the host's callbacks; subclasses may leave it empty.
     */
    public abstract void abCallback();

    /**
     * Builds the fragment this presenter drives.
     */
    public abstract CommonFragment asFragCreate();

    /**
     * Registers a freshly built fragment as this presenter's and gives it the presenter's Context
     * until it is attached; returns the fragment.
     */
    protected CommonFragment pOnCreate(CommonFragment fragment) {
        pPFragment = fragment;
        // Fills pCon only when it is empty, so a fragment that is already attached keeps its host
        // Context; a null fragment is stored as null and returned.
        if (fragment != null && fragment.pCon == null) {
            fragment.pCon = pCon;
        }
        return fragment;
    }
}
