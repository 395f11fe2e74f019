/*
 * Groups the modules selectable for one baby age with the age and a title. The age stays text, and
 * getIntegerAge converts it to a number on demand.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The catalogue filter of one baby age: the age (as text), its title and the modules that can be
 * chosen for it.
 */
public class HomePageSelectModeles implements Serializable {
    private static final long serialVersionUID = 1L;

    private String age;
    private String title;
    private List<HomePageMoudles> modules;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * The age as a number, or -1 when it is missing or not a number.
     */
    public int getIntegerAge() {
        try {
            // trim drops surrounding spaces, so " 3 " gives 3; a null age throws inside the try
            // and, like "3a", ends as -1.
            return Integer.parseInt(age.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HomePageMoudles> getModules() {
        return modules;
    }

    public void setModules(List<HomePageMoudles> modules) {
        this.modules = modules;
    }
}
