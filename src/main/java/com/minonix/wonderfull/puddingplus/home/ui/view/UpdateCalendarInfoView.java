/*
 * Callbacks a view receives when updating a calendar entry succeeds or fails.
 */
package com.minonix.wonderfull.puddingplus.home.ui.view;

public interface UpdateCalendarInfoView {
    void updateSuccess();

    void error(String error);
}
