/*
 * Wraps the list of PushMessageResMudle module entries returned for a push-message request; the
 * list is null until set.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;

public class PushMessageRspData implements Serializable {

    private List<PushMessageResMudle> modules;

    public List<PushMessageResMudle> getModules() {
        return modules;
    }

    public void setModules(List<PushMessageResMudle> modules) {
        this.modules = modules;
    }
}
