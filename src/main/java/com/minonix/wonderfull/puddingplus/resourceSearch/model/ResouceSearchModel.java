/*
 * Empty class in the resource search model package, with no members.
 */
package com.minonix.wonderfull.puddingplus.resourceSearch.model;

public class ResouceSearchModel {

}
