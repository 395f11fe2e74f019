/*
 * Callback with a single no-argument method, run when something finishes.
 */
package com.minonix.wonderfull.puddingplus;

public interface CallFinish {


    void CallFinish();

}
