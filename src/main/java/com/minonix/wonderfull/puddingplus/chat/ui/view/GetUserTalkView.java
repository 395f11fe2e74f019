package com.minonix.wonderfull.puddingplus.chat.ui.view;

/**
 * Result of loading a user's talk; refresh carries the paging and sort arguments for another load.
 */
public interface GetUserTalkView {
    void loadSuccess(String reply);
    void error(String errorMsg);
    void refresh(String phone, String startTime, String num, String sn, String sortType);
}
