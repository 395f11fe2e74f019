package com.minonix.wonderfull.puddingplus.msgcenter.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.pudding.model.data.MsgData;
import com.minonix.wonderfull.puddingplus.bean.MsgOrderTimeRspData;

import java.util.ArrayList;

public interface MsgCenterActivityView extends BaseView {

    /**
     * isRefresh tells the view whether msgs replaces the current list or is appended to it.
     */
    void getMsgsSuccess(MsgOrderTimeRspData msgs, boolean isRefresh);

    void getMsgsError( ApiException e);

    //取到删除的消息id后，真正的执行删除
    void deleteMsgsSuccess();

    /**
     * isLocalList tells the view whether the failed delete concerned the locally held list.
     */
    void deleteMsgsError(ApiException e, boolean isLocalList);

    void notifyDataSetChanged(ArrayList<MsgData> localDataCopyList);

    void setSwipeViewLoading(boolean isLoading);

    /**删除完成回调*/
    void deleteFinished();
}
