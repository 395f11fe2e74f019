/*
 * Gives subclasses a one-call fragment add and a hook that returns the Context their presenters
 * use.
 */
package com.minonix.wonderfull.puddingplus.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity that shows CommonPresenter fragments in its containers.
 */
public abstract class CommonActivity extends AppCompatActivity {

    /**
     * The Context the screen's presenters work with.
     */
    public abstract Context abReturnThis();

    /**
     * Adds a fragment to the container view with the given id.
     */
    protected void pFragAdd(int containerViewId, Fragment fragment) {
        // commit() runs later, so the fragment's views do not exist yet when this returns; calling
        // it after the activity state is saved throws IllegalStateException.
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragment).commit();
    }
}
