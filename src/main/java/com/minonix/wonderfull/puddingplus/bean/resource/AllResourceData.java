/*
 * Wraps a list of resource modules as one Serializable object. The empty constructor sets nothing,
 * so modules stays null until setModules is called.
 */
package com.minonix.wonderfull.puddingplus.bean.resource;

import java.io.Serializable;
import java.util.List;

public class AllResourceData implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<AllResourceMoudles> modules;

    public AllResourceData() {
    }

    public List<AllResourceMoudles> getModules() {
        return modules;
    }

    public void setModules(List<AllResourceMoudles> modules) {
        this.modules = modules;
    }
}
