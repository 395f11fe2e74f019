/*
 * Reports whether an alarm edit succeeded, or gives the error message when it failed.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.view;

public interface EditAlarmView {
    void editSuccess();

    void error(String msg);
}
