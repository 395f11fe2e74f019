/*
 * Callbacks a view receives when deleting a calendar entry succeeds or fails.
 */
package com.minonix.wonderfull.puddingplus.home.ui.view;

public interface DeleteCalendarView{
    void deleteSuccess();

    void error(String error);
}
