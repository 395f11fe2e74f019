/*
 * Stand-in for Firebase Cloud Messaging / Instance ID (com.google.firebase), not the library
 * itself: written for this project from its callers. No Google service is contacted.
 */
package com.google.firebase.iid;

/**
 * Result of an instance id request.
 */
public interface InstanceIdResult {
    /**
     * The push registration token.
     */
    String getToken();
}
