/*
 * viewType defaults to 0, which matches none of the constants, so a subclass that never sets it
 * maps to no known row layout.
 */
package com.minonix.wonderfull.puddingplus.base;

/**
 * Base of the list row models of the CommonFragment screens; viewType tells the adapter which row
 * layout a model uses.
 */
public abstract class CommonModel {

    public static final int VIEW_TYPE_SCADULE_LIST_ITEM = 1;
    public static final int VIEW_TYPE_SCADULE_ALARM_STATUS = 2;
    public static final int VIEW_TYPE_DRUG_TAKEN_ITME = 3;
    public static final int VIEW_TYPE_WAITING_USERS = 4;
    public static final int VIEW_TYPE_CONNETED_USERS = 5;

    /**
     * One of the VIEW_TYPE constants, set by the subclass.
     */
    public int viewType;
}
