/*
 * Plain data holder of six String values and two raw Lists, each with a getter and setter. It does
 * no parsing, checking or conversion. Every field stays null until its setter runs, so callers
 * must handle null.
 */
package com.minonix.wonderfull.puddingplus.video.ui.manager;

import java.util.List;

public class VideoCallBean
{
    /**
     * Raw List with no element type, so whoever reads it back must cast the elements; VDDis is
     * declared the same way.
     */
    private List ADDis;
    private String AdRcv;
    private String AdSnd;
    private String Delay;
    private String SScRatio;
    private List VDDis;
    private String VdRcv;
    private String VdSnd;
    
    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getADDis.
     */
    public void setADDis(List adDis)
    {
        this.ADDis = adDis;
    }
    
    public List getADDis()
    {
        return ADDis;
    }
    
    public void setVDDis(List vdDis)
    {
        this.VDDis = vdDis;
    }
    
    public List getVDDis()
    {
        return VDDis;
    }
    
    public String getAdRcv()
    {
        return AdRcv;
    }
    
    public void setAdRcv(String adRcv)
    {
        this.AdRcv = adRcv;
    }
    
    public String getSScRatio()
    {
        return SScRatio;
    }
    
    public void setSScRatio(String sScRatio)
    {
        this.SScRatio = sScRatio;
    }
    
    public String getDelay()
    {
        return Delay;
    }
    
    public void setDelay(String delay)
    {
        this.Delay = delay;
    }
    
    public String getAdSnd()
    {
        return AdSnd;
    }
    
    public void setAdSnd(String adSnd)
    {
        this.AdSnd = adSnd;
    }
    
    public String getVdRcv()
    {
        return VdRcv;
    }
    
    public void setVdRcv(String vdRcv)
    {
        this.VdRcv = vdRcv;
    }
    
    public String getVdSnd()
    {
        return VdSnd;
    }
    
    public void setVdSnd(String vdSnd)
    {
        this.VdSnd = vdSnd;
    }
}
