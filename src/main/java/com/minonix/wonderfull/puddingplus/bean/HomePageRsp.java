/*
 * Nests a subclass that adds nothing to HomePageCateItem, so code naming
 * HomePageRsp.HomePageCateItem gets the same fields and methods.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Holder of the home page item type under the name the operation images use.
 */
public class HomePageRsp {

    /**
     * Same as the top-level HomePageCateItem.
     */
    public static class HomePageCateItem extends com.minonix.wonderfull.puddingplus.bean.HomePageCateItem {
        private static final long serialVersionUID = 1L;
    }
}
