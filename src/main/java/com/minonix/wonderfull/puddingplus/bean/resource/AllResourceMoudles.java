/*
 * Serializable holder of one catalogue module with its id, texts, icon, attr and category list.
 * The three is-methods classify the module by comparing attr with fixed strings, exactly and
 * case-sensitively. So at most one of them is true, and all three are false for a null or unknown
 * attr.
 */
package com.minonix.wonderfull.puddingplus.bean.resource;

import java.io.Serializable;
import java.util.List;

/**
 * One module of the resource catalogue. attr gives its kind: "cls" the class (column) pager,
 * "age" the age line, "mod" a module with a title and its categories.
 */
public class AllResourceMoudles implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final String ATTR_CLASS = "cls";
    private static final String ATTR_AGE = "age";
    private static final String ATTR_DEFAULT_MOD = "mod";

    private int id;
    private String title;
    private String description;
    private String icon;
    private String attr;
    private List<AllResourceCateItem> categories;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public List<AllResourceCateItem> getCategories() {
        return categories;
    }

    public void setCategories(List<AllResourceCateItem> categories) {
        this.categories = categories;
    }

    /**
     * equals is called on the constant, so a null attr gives false rather than an exception.
     */
    public boolean isClass() {
        return ATTR_CLASS.equals(attr);
    }

    /**
     * True only for exactly "age"; "Age" gives false.
     */
    public boolean isAge() {
        return ATTR_AGE.equals(attr);
    }

    /**
     * An attr that is none of the three reads false from all three methods, so callers branching
     * on them need a fallback branch.
     */
    public boolean isDefaultMod() {
        return ATTR_DEFAULT_MOD.equals(attr);
    }
}
