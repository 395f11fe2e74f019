/*
 * Serializable wrapper for a list of FamilyDynamicsEntity messages. The fixed serialVersionUID
 * keeps saved forms matching as long as the fields stay the same.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:家庭动态
 */
public class FamilyDynamicsData implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<FamilyDynamicsEntity> messages;

    public List<FamilyDynamicsEntity> getMessages() {
        return messages;
    }

    public void setMessages(List<FamilyDynamicsEntity> messages) {
        this.messages = messages;
    }
}
