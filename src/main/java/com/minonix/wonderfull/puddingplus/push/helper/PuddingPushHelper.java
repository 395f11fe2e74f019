/*
 * Provides one lazily created, shared push helper, which callers such as the network change
 * receiver reach only through getInstance.
 */
package com.minonix.wonderfull.puddingplus.push.helper;

import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;

public class PuddingPushHelper {

    private volatile static PuddingPushHelper instance = null;

    /**
     * This is double-checked locking: the volatile field and the second null check inside the lock
     * give concurrent first callers the same single instance.
     */
    public static PuddingPushHelper getInstance() {
        if (instance == null) {
            synchronized (PuddingPushHelper.class) {
                if (instance == null) {
                    instance = new PuddingPushHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 현재는 아무 작업도 하지 않음
     */
    public void startPush() {
        if (PuddingPlusApplication.mApp == null) {
        }
    }
}
