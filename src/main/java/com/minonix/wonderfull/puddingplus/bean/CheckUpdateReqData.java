/*
 * Update-check request that extends UpdateReqBaseData with a client id, an optional LocationData,
 * a list of CheckUpdateModule entries and a net string. Every field is a plain getter and setter
 * pair with no checks.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.util.List;

public class CheckUpdateReqData extends UpdateReqBaseData {
    private String clientId;

    private LocationData location;

    /**
     * Null until setModules is called; the getter returns the stored list itself, so callers share
     * it.
     */
    private List<CheckUpdateModule> modules;

    private String net;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public List<CheckUpdateModule> getModules() {
        return modules;
    }

    public void setModules(List<CheckUpdateModule> modules) {
        this.modules = modules;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public LocationData getLocation() {
        return location;
    }

    public void setLocation(LocationData location) {
        this.location = location;
    }
}
