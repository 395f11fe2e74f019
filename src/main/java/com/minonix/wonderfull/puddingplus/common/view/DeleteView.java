package com.minonix.wonderfull.puddingplus.common.view;

/**
 * Receives the outcome of a delete request (a senior, an alarm).
 */
public interface DeleteView {

    /**
     * The server deleted the item.
     */
    void deleteSuccess();

    /**
     * The server refused the delete; message is its reason.
     */
    void error(String message);
}
