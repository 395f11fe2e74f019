/*
 * Receives one of three no-argument outcomes of a registration check.
 */
package com.minonix.wonderfull.puddingplus.account.ui.view;

public interface CheckRegisterView {

    void checkedHave();

    void checkedNotHave();

    void noName();
}
