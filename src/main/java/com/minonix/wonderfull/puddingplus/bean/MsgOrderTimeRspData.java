/*
 * Serializable wrapper around a list of MsgData; the getter hands back the stored list itself,
 * which is null until set.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.minonix.pudding.model.data.MsgData;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the message centre, newest first.
 */
public class MsgOrderTimeRspData implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<MsgData> messages;

    public List<MsgData> getMessages() {
        return messages;
    }

    public void setMessages(List<MsgData> messages) {
        this.messages = messages;
    }
}
