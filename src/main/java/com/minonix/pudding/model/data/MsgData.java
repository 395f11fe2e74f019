/*
 * Wraps a Msg with its id and two local flags for the list. The flags say whether the timeline is
 * drawn above and below the row's icon. They are set on the client and carry no message data.
 */
package com.minonix.pudding.model.data;

import java.io.Serializable;

/**
 * One row of the message centre: the message id, the message, and whether the timeline lines
 * above and below its icon are drawn.
 */
public class MsgData implements Serializable {
    private static final long serialVersionUID = 1L;

    private int msgId;
    private Msg msg;

    // local display state
    private boolean showTopLine;
    private boolean showBottomLine;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public Msg getMsg() {
        return msg;
    }

    /**
     * Despite the plural name, this sets the single msg read back by getMsg.
     */
    public void setMsgs(Msg msg) {
        this.msg = msg;
    }

    public boolean isShowTopLine() {
        return showTopLine;
    }

    /**
     * Stored only; the list code decides it, for example by clearing it on the first row.
     */
    public void setShowTopLine(boolean showTopLine) {
        this.showTopLine = showTopLine;
    }

    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }
}
