/*
 * Adds one voice name to the inherited request fields. The setter stores whatever string it gets,
 * null included, without checking it.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Request to choose the voice (role) the robot speaks with.
 */
public class SettingSoundReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    // voice name
    private String role;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
