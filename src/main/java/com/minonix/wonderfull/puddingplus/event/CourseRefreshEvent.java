/*
 * Carries no data; subscribers act on its type alone.
 */
package com.minonix.wonderfull.puddingplus.event;

public class CourseRefreshEvent {

    public CourseRefreshEvent() {

    }
}
