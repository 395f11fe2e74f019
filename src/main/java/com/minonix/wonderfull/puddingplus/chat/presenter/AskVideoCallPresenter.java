package com.minonix.wonderfull.puddingplus.chat.presenter;

/**
 * Starts or answers a video call request, keyed by guardian phone, pudding serial number and idx.
 */
public interface AskVideoCallPresenter {

    public void askVideoCall(String sort,String device,String guardianTel,String puddingSerialNum,String idx);

    public void answerVideoCall(String device,String guardianTel,String videoCall,String puddingSerialNum,String idx);

}
