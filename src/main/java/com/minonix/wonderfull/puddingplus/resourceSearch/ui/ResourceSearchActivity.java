/*
 * Empty class with no members and no declared supertype.
 */
package com.minonix.wonderfull.puddingplus.resourceSearch.ui;

public class ResourceSearchActivity {

}
