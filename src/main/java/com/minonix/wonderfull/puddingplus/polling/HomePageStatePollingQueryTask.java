/*
 * Polling task whose interval is 15 seconds, returned in milliseconds as 15000.
 */
package com.minonix.wonderfull.puddingplus.polling;

public class HomePageStatePollingQueryTask extends IPollingQueryTask {

    public HomePageStatePollingQueryTask(ExecuteListener listener) {
        super(listener);
    }

    @Override
    public int getPollingQueryTimeSpace() {
        return 15 * 1000;
    }
}
