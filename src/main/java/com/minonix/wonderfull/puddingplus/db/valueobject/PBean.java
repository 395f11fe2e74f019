/*
 * Base bean holding a view type, which is zero unless a subclass or caller sets it.
 */
package com.minonix.wonderfull.puddingplus.db.valueobject;

public class PBean {
    public int viewType = 0;
}
