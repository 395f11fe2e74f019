/*
 * Request bean extending JuanReqData with a start id, a count and a direction flag.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Message-centre page request: count messages from message id start (-1 for the newest),
 * reverse for newest first.
 */
public class GetMsgByTimeData extends JuanReqData {
    private static final long serialVersionUID = 1L;

    /**
     * An int message id, not a time; for example, start -1, count 20 and reverse true ask for the
     * 20 newest messages.
     */
    private int start;
    private int count;
    private boolean reverse;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }
}
