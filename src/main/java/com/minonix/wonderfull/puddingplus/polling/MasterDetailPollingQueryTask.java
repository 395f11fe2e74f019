/*
 * Polling task whose interval is 66 seconds, returned as 66000 milliseconds.
 */
package com.minonix.wonderfull.puddingplus.polling;

public class MasterDetailPollingQueryTask extends IPollingQueryTask {

    public MasterDetailPollingQueryTask(ExecuteListener listener) {
        super(listener);
    }

    @Override
    public int getPollingQueryTimeSpace() {
        return 66 * 1000;
    }
}
