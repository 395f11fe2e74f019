/*
 * Serializable result holding a version name, a version code and a module list, each returned
 * exactly as set.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Newest firmware the server offers for the current master, with the modules that can be updated.
 * An empty module list means the master is up to date.
 */
public class MasterMaxData implements Serializable {
    private static final long serialVersionUID = 1L;

    // version name
    private String version;
    // version code
    private int vcode;
    private List<UpdateModules> modules;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The int code and the String name are set separately; nothing here keeps them in step.
     */
    public int getVcode() {
        return vcode;
    }

    public void setVcode(int vcode) {
        this.vcode = vcode;
    }

    /**
     * Nothing here tells a null list from an empty one, so callers check for null before they test
     * for emptiness.
     */
    public List<UpdateModules> getModules() {
        return modules;
    }

    public void setModules(List<UpdateModules> modules) {
        this.modules = modules;
    }
}
