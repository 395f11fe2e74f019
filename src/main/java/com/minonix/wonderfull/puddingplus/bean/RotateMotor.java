/*
 * Plain serializable holder for a head-turn command. It adds angle and act2 to the inherited
 * master command fields without checking them, so the caller decides which of the two modes to
 * fill.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Master command that turns the robot's head: by angle (negative is left), or continuously with
 * act2 "left" or "right" until act2 "stop".
 */
public class RotateMotor extends JuanReqMasterCmdData {
    private static final long serialVersionUID = 1L;

    // angle in degrees
    private int angle;
    // left / right / stop
    private String act2;

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public String getAct2() {
        return act2;
    }

    public void setAct2(String act2) {
        this.act2 = act2;
    }
}
