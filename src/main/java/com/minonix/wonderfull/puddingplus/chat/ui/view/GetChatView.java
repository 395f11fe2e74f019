/*
 * Receives a chat read: the ChatInfo list on success, or an error message on failure.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.view;

import com.minonix.wonderfull.puddingplus.chat.model.ChatInfo;

import java.util.List;

public interface GetChatView{
    void readSuccess(List<ChatInfo> list);

    void readFail(String errorMsg);
}
