/*
 * All three values are set once in the constructor and there are no setters, so an instance keeps
 * the values it was built with.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * A phone area code: the country name, the code ("82") and how it is shown ("+82").
 */
public class AreaCode implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String code;
    private String show;

    /**
     * Stores the arguments exactly as given; a null argument stays null.
     */
    public AreaCode(String name, String code, String show) {
        this.name = name;
        this.code = code;
        this.show = show;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getShow() {
        return show;
    }
}
