package com.minonix.wonderfull.puddingplus.chat.ui.view;

/**
 * Result of loading a user's talk; refresh delivers one row: text, type, time, sender and audio URL.
 */
public interface GetUserTalkView {
    void loadSuccess(String reply);
    void error(String errorMsg);
    void refresh(String text, String type, String time, String sender, String wavUrl);
}
