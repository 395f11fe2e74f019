/*
 * Reports the outcome of an alarm usage update: success, or an error message.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.view;

public interface AlarmUsageView {
    void updateSuccess();

    void error(String message);
}
