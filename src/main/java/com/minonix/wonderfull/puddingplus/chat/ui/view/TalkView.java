/*
 * A BaseView that receives the unread message count, or a read error message.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.view;

import com.minonix.appcommon.base.BaseView;

public interface TalkView extends BaseView {
    void readSuccess(int unreadMsgCount);

    void readFail(String errorMsg);
}
