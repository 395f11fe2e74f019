/*
 * An empty interface that declares no methods, so implementing it adds no behaviour.
 */
package com.minonix.wonderfull.puddingplus.base;

public interface PlusBaseService {
}
