/*
 * Work that a polling task runs each time its interval comes due.
 */
package com.minonix.wonderfull.puddingplus.polling;

public interface ExecuteListener {
    void execute();
}
