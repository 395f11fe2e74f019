package com.minonix.wonderfull.puddingplus.chat.presenter;

/**
 * 获取聊天信息P层
 */
public interface GetTalkPresenter {

    /**
     * 获取聊天信息
     */
    void getChatInfo();
}
