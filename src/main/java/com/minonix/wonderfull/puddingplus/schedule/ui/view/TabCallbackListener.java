/*
 * One-method listener that is handed a tab position; its method has the same name as the
 * interface.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.view;

public interface TabCallbackListener {
    public void TabCallbackListener(int position);
}
