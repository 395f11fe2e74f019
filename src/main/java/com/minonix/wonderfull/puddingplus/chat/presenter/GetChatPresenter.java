/*
 * Contract for loading one Pudding's voice-check chat entries for a question date.
 */
package com.minonix.wonderfull.puddingplus.chat.presenter;

public interface GetChatPresenter {

    public void getChatInfo(String serialNum,String questionDate);

}
