/*
 * Request bean extending JuanReqData with two text fields: the name of a setting and its value.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Changes one family moments setting (action moment/setup): type names the setting, state its
 * new value ("0", "1", "2").
 */
public class FamilyDynamicsSettingReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    private String type;
    /**
     * Kept as text, so a value is sent as "1" rather than the number 1; nothing here limits it to
     * the three listed values.
     */
    private String state;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
