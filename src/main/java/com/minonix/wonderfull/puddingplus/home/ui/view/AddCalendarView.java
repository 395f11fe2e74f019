/*
 * Callbacks a view receives when saving a calendar entry succeeds or fails.
 */
package com.minonix.wonderfull.puddingplus.home.ui.view;

public interface AddCalendarView {
    void saveSuccess();

    void error(String error);
}
