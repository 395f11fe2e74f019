/*
 * Success takes no arguments; a failure passes its message as a string.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.view;

/**
 *
 * 设置闹钟的接口
 */

public interface SetAlarmView {

    void setAlarmSuccess();

    void setAlarmfail(String msg);

}
