/*
 * Serializable pair of strings naming a module and its product, set and read as given with no
 * checks; both stay null until their setters are called.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * One module to check for a master update: the module name and its product.
 */
public class ProductionData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String module;
    private String production;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }
}
