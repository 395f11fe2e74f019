/*
 * Adds the baby age, kept as a string, to the fields of JuanReqData for the home page request.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Home page request of a Pudding S; age is the baby age as text.
 */
public class HomePageReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    private String age;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
