/*
 * Stand-in for Fabric (io.fabric.sdk.android), not the library itself: written for this project
 * from its callers. A kit is something Fabric.with can start; nothing leaves the device.
 */
package io.fabric.sdk.android;

/**
 * Base type of the kits handed to {@link Fabric#with}.
 */
public abstract class Kit {
}
