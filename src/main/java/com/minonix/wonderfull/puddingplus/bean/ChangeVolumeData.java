/*
 * Adds a single volume value to the master command fields inherited from JuanReqMasterCmdData.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Master command that sets the volume of the master in mainctl (VoiceServer/changeMasterVolume).
 */
public class ChangeVolumeData extends JuanReqMasterCmdData {
    private static final long serialVersionUID = 1L;

    /**
     * A double, so fractional volumes pass through unchanged; no range is enforced here.
     */
    private double volume;

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
