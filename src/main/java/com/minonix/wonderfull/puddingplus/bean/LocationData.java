/*
 * Serializable class with no fields of its own, so an instance holds no data.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * Where the phone is, sent with an update check. No field is filled by the app yet, so it goes
 * out empty.
 */
public class LocationData implements Serializable {
    private static final long serialVersionUID = 1L;
}
