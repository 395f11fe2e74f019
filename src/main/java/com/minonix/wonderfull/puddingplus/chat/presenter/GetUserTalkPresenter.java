package com.minonix.wonderfull.puddingplus.chat.presenter;

/**
 * describe：聊天记录业务逻辑层接口
 */
public interface GetUserTalkPresenter {
    /**
     * 获取聊天记录
     * @param elderlyNo
     * @param puddingSn
     * @param startTime
     * @param endTime
     */
    void getUserTalk(String elderlyNo,String puddingSn,String startTime,String endTime);

    /**
     * 获取聊天记录
     * @param puddingSerialNum
     * @param limit
     * @param page
     * @param sortType
     */
    void  performGetChatLog(String puddingSerialNum, String limit,String page,
                            String sortType);
}
