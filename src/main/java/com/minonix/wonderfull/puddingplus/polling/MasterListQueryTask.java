/*
 * Polling task whose interval is 10 seconds, returned as 10000 milliseconds.
 */
package com.minonix.wonderfull.puddingplus.polling;

public class MasterListQueryTask extends IPollingQueryTask {

    public MasterListQueryTask(ExecuteListener listener) {
        super(listener);
    }

    @Override
    public int getPollingQueryTimeSpace() {
        return 10 * 1000;
    }

}
