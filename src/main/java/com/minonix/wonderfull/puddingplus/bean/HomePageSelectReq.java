/*
 * Builds the request for one catalogue page: which module or category (id and type), which page
 * and page size, and an int baby age filter. type is set freely through setType or fixed to the
 * category value by setCatType.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Catalogue page request: the categories of module or category id. type is "mod" or "cls"
 * (setCatType); age filters by baby age.
 */
public class HomePageSelectReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    /**
     * Value of type for a category, as opposed to "mod" for a module.
     */
    private static final String CAT_TYPE = "cls";

    /**
     * A string id, unlike the int ids of HomePageCateItem.
     */
    private String id;
    private String type;
    /**
     * page and pagesize default to 0 until set; no paging rule is applied here.
     */
    private int page;
    private int pagesize;
    private int age;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Asks for the categories of a category (column) rather than of a module.
     */
    public void setCatType() {
        this.type = CAT_TYPE;
    }
}
