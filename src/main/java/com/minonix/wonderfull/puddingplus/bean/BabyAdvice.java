/*
 * An advice lookup takes two steps: age.get("5") gives the advice id for month five, and
 * advice.get on that id gives the text.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Parenting advice table read from assets/json/baby.json: age maps a month ("0".."73") to an
 * advice id, advice maps an advice id to its text.
 */
public class BabyAdvice implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Keys are month numbers as strings, so a lookup must use the text form, such as "5", not an
     * integer.
     */
    private Map<String, String> age;
    private Map<String, String> advice;

    public Map<String, String> getAge() {
        return age;
    }

    public void setAge(Map<String, String> age) {
        this.age = age;
    }

    public Map<String, String> getAdvice() {
        return advice;
    }

    public void setAdvice(Map<String, String> advice) {
        this.advice = advice;
    }
}
