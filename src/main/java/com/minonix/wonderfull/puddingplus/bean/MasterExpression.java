/*
 * Command data that adds one int on top of JuanReqMasterCmdData; it holds 0 until setType is
 * called.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Master command that shows an expression on the robot's face.
 */
public class MasterExpression extends JuanReqMasterCmdData {
    private static final long serialVersionUID = 1L;

    // expression type
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
