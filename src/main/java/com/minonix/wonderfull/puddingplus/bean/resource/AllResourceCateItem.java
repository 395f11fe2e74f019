/*
 * Adds nothing to its parent; only its distinct type and its own serialVersionUID set it apart.
 */
package com.minonix.wonderfull.puddingplus.bean.resource;

import com.minonix.wonderfull.puddingplus.bean.HomePageCateItem;

/**
 * One category or resource of the resource catalogue. The catalogue sends the same item shape as
 * the home page modules.
 */
public class AllResourceCateItem extends HomePageCateItem {
    private static final long serialVersionUID = 1L;
}
