/*
 * Asks the app for camera and audio-recording permission, answering with booleans.
 */
package com.minonix.video.media;

public interface PermissionListener {
    public boolean onRequestCameraPermission();
    public boolean onRequestAudioRecordPermission();
}
