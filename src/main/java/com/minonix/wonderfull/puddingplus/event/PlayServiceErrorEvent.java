/*
 * Signal-only event with no fields; only its type carries meaning.
 */
package com.minonix.wonderfull.puddingplus.event;

public class PlayServiceErrorEvent {
    public PlayServiceErrorEvent() {
    }
}
