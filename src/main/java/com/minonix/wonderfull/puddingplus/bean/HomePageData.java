/*
 * Home page payload holding module entries, one HomePageMessage and a device type string. The two
 * is-methods test that string to tell device kinds apart.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;

public class HomePageData implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<HomePageMoudles> modules;

    private HomePageMessage message;

    private String deviceType;
    public HomePageMessage getMessage() {
        return message;
    }

    public void setMessage(HomePageMessage message) {
        this.message = message;
    }

    public List<HomePageMoudles> getModules() {
        return modules;
    }

    public void setModules(List<HomePageMoudles> modules) {
        this.modules = modules;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Compares while ignoring case, so PUDDING1S also matches. A null deviceType gives false, and
     * isPuddingPLUS below works the same way with its own string.
     */
    public boolean isPuddingS() {
        return "pudding1s".equalsIgnoreCase(deviceType);
    }

    public boolean isPuddingPLUS() {
        return "pudding-plus".equalsIgnoreCase(deviceType);
    }
}
