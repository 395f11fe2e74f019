package com.minonix.wonderfull.puddingplus.msgcenter.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.pudding.model.data.MsgData;
import com.minonix.wonderfull.puddingplus.bean.MsgOrderTimeRspData;

import java.util.ArrayList;

public interface MsgCenterActivityView extends BaseView {

    /**
     * isLoadMore tells the view whether msgs is appended to the current list or replaces it.
     */
    void getMsgsSuccess(MsgOrderTimeRspData msgs, boolean isLoadMore);

    void getMsgsError( ApiException e);

    //取到删除的消息id后，真正的执行删除
    void deleteMsgsSuccess();

    /**
     * needShowErrInfo is the flag the caller passed to deleteMsgs; it tells the view whether to
     * show the delete failure.
     */
    void deleteMsgsError(ApiException e, boolean needShowErrInfo);

    void notifyDataSetChanged(ArrayList<MsgData> localDataCopyList);

    void setSwipeViewLoading(boolean isLoading);

    /**删除完成回调*/
    void deleteFinished();
}
