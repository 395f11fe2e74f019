/*
 * Reports whether an answer upload succeeded, with an error message on failure.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.view;

public interface UploadAnswerView {
    void uploadSuccess();
    void uploadFail(String errorMsg);
}
