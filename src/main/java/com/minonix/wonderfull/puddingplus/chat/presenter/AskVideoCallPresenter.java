package com.minonix.wonderfull.puddingplus.chat.presenter;

/**
 * Starts or answers a video call request, keyed by serial, senior number and voice id.
 */
public interface AskVideoCallPresenter {

    public void askVideoCall(String seriral,String seniorNum,String voiceId,String answUrl,String date);

    public void answerVideoCall(String serial,String seniorNum,String voiceId,String answUrl,String date);

}
