/*
 * Request bean extending JuanReqData with one lesson id.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Plays the lesson (course) with this id on the master (action lesson/play).
 */
public class CourseInfoReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    /**
     * The lesson id; 0 when unset.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
