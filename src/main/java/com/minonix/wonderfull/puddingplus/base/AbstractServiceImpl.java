/*
 * Holds the Context that subclasses use for their requests; the constructor sets it, and
 * subclasses can read or replace it.
 */
package com.minonix.wonderfull.puddingplus.base;

import android.content.Context;

/**
 * Base of the model implementations: keeps the Context their requests are made with, which also
 * tags the requests so ApiHelper.stopHttpRequests(context) can cancel them.
 */
public abstract class AbstractServiceImpl {

    protected Context context;

    public AbstractServiceImpl(Context context) {
        this.context = context;
    }
}
