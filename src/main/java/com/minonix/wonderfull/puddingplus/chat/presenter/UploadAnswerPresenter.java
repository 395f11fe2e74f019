package com.minonix.wonderfull.puddingplus.chat.presenter;

/**
 * 上传音频评论的业务逻辑层
 */
public interface UploadAnswerPresenter {
    /**
     * 上传音频评论
     * @param voiceId  语音id
     * @param guardianReply 上传备注
     */
    void uploadAnswer(String voiceId, String guardianReply);
}
