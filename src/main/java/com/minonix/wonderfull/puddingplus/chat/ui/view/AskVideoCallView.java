/*
 * Reports a video-call ask's reply, an answer's success, or an error message.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.view;

public interface AskVideoCallView {
    public void askSuccess(String reply);
    public void error(String errorMsg);
    public void answerSuccess();
}
