/*
 * Request data that adds an id and two paging values on top of JuanReqData.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Lesson list request: a page of the bilingual topics, of the lessons of topic id, or the
 * detail of lesson id.
 */
public class LessonInfoReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    /**
     * One field serves both uses: a topic id when listing lessons, and a lesson id when asking for
     * detail.
     */
    private int id;
    /**
     * page and pagesize hold 0, the int default, until their setters are called.
     */
    private int page;
    private int pagesize;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
