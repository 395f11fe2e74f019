/*
 * Presenter contract for the message center. It loads cached messages, fetches pages from the
 * network with a load-more cursor, builds the display list with date rows, writes the cache and
 * deletes messages in batches.
 */
package com.minonix.wonderfull.puddingplus.msgcenter.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.pudding.model.data.MsgData;
import com.minonix.wonderfull.puddingplus.msgcenter.ui.view.MsgCenterActivityView;

import java.util.ArrayList;
import java.util.List;

public interface MsgCenterActivityPresenter extends Presenter<MsgCenterActivityView>{
    void loadDataFromLoc();

    void loadMore();

    void loadDataFromNet(boolean isLoadMore);

    void loadDataFromNet(boolean isLoadMore, boolean showLoadingDialog);

    ArrayList<MsgData> getShowData();

    void setCacheData(List<MsgData> list);

    void deleteMsgs(List<MsgData> deletedMsgs, boolean needShowErrInfo);

    int getFirstMsgId();

    void setShowData(boolean isLoadMore, List<MsgData> list);
}
