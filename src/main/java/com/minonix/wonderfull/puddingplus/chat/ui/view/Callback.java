/*
 * Lets a holder ask for a data refresh and receive a string value.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.view;

public interface Callback {

    void refreshData();

    void passValue(String testid);//向外界传递自定义的值

}
