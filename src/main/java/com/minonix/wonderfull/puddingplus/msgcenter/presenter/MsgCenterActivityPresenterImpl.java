/*
 * Drives the message center list. It loads cached messages for the current account and requests
 * pages of 20 messages in reverse order. setShowData turns each page into showData, putting a date
 * title row before the first message of each new date and setting each row's divider lines. The
 * shared state is the showData, dates, lastMsgData and firstMsgId fields. loadMore needs
 * lastMsgData, which only setShowData sets, so a page must pass through setShowData before load
 * more sends a request. Deletes go out 100 ids at a time, and each next batch is sent from the
 * previous batch's success callback.
 */
package com.minonix.wonderfull.puddingplus.msgcenter.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.pudding.model.data.Msg;
import com.minonix.pudding.model.data.MsgData;
import com.minonix.wonderfull.puddingplus.bean.DeleteMsgReq;
import com.minonix.wonderfull.puddingplus.bean.GetMsgByTimeData;
import com.minonix.wonderfull.puddingplus.bean.MsgOrderTimeRspData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.msgcenter.model.MsgCenterModel;
import com.minonix.wonderfull.puddingplus.msgcenter.model.MsgCenterModelImpl;
import com.minonix.wonderfull.puddingplus.msgcenter.ui.view.MsgCenterActivityView;
import com.minonix.wonderfull.puddingplus.push.PuddingPushConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgCenterActivityPresenterImpl extends BasePresenter<MsgCenterActivityView> implements MsgCenterActivityPresenter {
    public static final String TAG = MsgCenterActivityPresenterImpl.class.getSimpleName();
    private MsgCenterModel model;

    /**
     * Largest id among dated messages passed to setShowData. It is not reset when a refresh clears
     * showData.
     */
    private int firstMsgId;

    /**
     * Last item of the latest page given to setShowData, including an item with an empty date. Its
     * id is the start point for the next page.
     */
    private MsgData lastMsgData;

    /**
     * Rows for the list, mixing MSGTYPE_CUSTOMER_TIME date rows with real messages.
     */
    private ArrayList<MsgData> showData;

    /**
     * Dates that already have a title row, so a date spanning two pages gets only one title.
     */
    private ArrayList<String> dates;

    public MsgCenterActivityPresenterImpl(Context context) {
        this.model = new MsgCenterModelImpl(context);
    }

    @Override
    public void loadDataFromLoc() {
        // A null cache leaves showData and the view unchanged. An empty list clears showData and
        // sends the view an empty list.
        List<MsgData> list = loadCachedData();
        if (list != null) {
            if (showData == null) {
                showData = new ArrayList<>();
            }
            showData.clear();

            //添加 最近日期的Title 可以没有
            if (list.size() > 0) {
                // Only the newest cached message's date gets a title row; the rest of the cache
                // follows without date rows.
                MsgData msgData = list.get(0);
                MsgData titleMsgData = new MsgData();
                Msg msgMsg = new Msg();
                msgMsg.setCategory(PuddingPushConstant.MSGTYPE_CUSTOMER_TIME);
                msgMsg.setContent(msgData.getMsg().getDate());
                titleMsgData.setMsgs(msgMsg);
                showData.add(0, titleMsgData);
            }

            showData.addAll(list);
            getActivityView().notifyDataSetChanged(showData);
        }
    }

    @Override
    public void loadMore() {
        loadDataFromNet(true);
    }

    @Override
    public void loadDataFromNet(final boolean isLoadMore) {
        loadDataFromNet(isLoadMore, false);

    }

    @Override
    public void loadDataFromNet(final boolean isLoadMore, boolean showLoadingDialog) {
        GetMsgByTimeData reqData = new GetMsgByTimeData();
        // Load more without a usable cursor (null, or id 0 or below) stops the swipe spinner and
        // sends no request. A refresh starts from -1 instead.
        if (isLoadMore) {
            if (lastMsgData != null && lastMsgData.getMsgId() > 0) {
                reqData.setStart(lastMsgData.getMsgId());
            } else {
                getActivityView().setSwipeViewLoading(false);
                return;
            }
        } else {
            reqData.setStart(-1);
        }

        // The page size of 20 matches the threshold in setShowData that decides whether more pages
        // may follow.
        reqData.setCount(20);
        reqData.setReverse(true);

        //获取消息内容
        model.getMsgsByTime(reqData, new CommonResponseCallback.Listener<MsgOrderTimeRspData>() {
            @Override
            public void onResponse(BaseResponse<MsgOrderTimeRspData> response) {
                try {
                    // The page reaches the view only while it is attached and the response carries
                    // data. Any exception thrown by the view is printed and swallowed.
                    if (null != getActivityView() && response != null && response.getData() != null) {
                        getActivityView().getMsgsSuccess(response.getData(), isLoadMore);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() != null) {
                    // Converts the throwable into an ApiException before it reaches the view.
                    ApiException apiException = ApiUtil.getApiException(error);
                    getActivityView().getMsgsError(apiException);
                }
            }
        });
    }

    @Override
    public ArrayList<MsgData> getShowData() {
        // A null or empty list is replaced by a new list, so callers get a non-null list. A
        // reference to the old empty list stops being showData.
        if (showData == null || showData.isEmpty()) {
            showData = new ArrayList<>();
        }
        return showData;
    }


    @Override
    public void setCacheData(List<MsgData> msgDataList) {
        // Null is ignored. Otherwise the stored map holds only the current master id's entry.
        if (msgDataList != null) {
            HashMap<String, List<MsgData>> map = new HashMap<>();
            map.put(AccountUtil.getCurrentMasterId(), msgDataList);
            AccountUtil.setMsgCacheDataList(map);
        }
    }

    @Override
    public void deleteMsgs(final List<MsgData> deletedMsgs, final boolean needShowErrInfo) {
        // Shown again for each batch because every batch comes back through this method.
        getActivityView().showLoading("");
        List<MsgData> cacheDeletedMsgs = new ArrayList<>();
        // Sends at most 100 ids per request. For example, 250 selected messages go out as 100, 100
        // and 50.
        if (deletedMsgs.size() > 100) {
            cacheDeletedMsgs = deletedMsgs.subList(0, 100);
        } else {
            cacheDeletedMsgs = deletedMsgs;
        }
        List<Integer> mids = new ArrayList<>();
        for (MsgData x : cacheDeletedMsgs) {
            mids.add(x.getMsgId());
        }
        DeleteMsgReq req = new DeleteMsgReq();
        req.setMidList(mids);
        //删除消息
        model.deleteMsgs(req, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                if (null != getActivityView()) {
                    getActivityView().hideLoading();
                    // With more than 100 selected, the first 100 are removed from both showData
                    // and deletedMsgs and the rest are deleted by the next call; the last call
                    // tells the view.
                    List<MsgData> cacheDeletedMsgs = new ArrayList<>();
                    if (deletedMsgs.size() > 100) {
                        cacheDeletedMsgs = deletedMsgs.subList(0, 100);
                        // Rows are removed from showData while the subList view is still valid.
                        // deletedMsgs is shortened only afterwards, because changing it
                        // structurally invalidates that view.
                        for (MsgData x : cacheDeletedMsgs) {
                            showData.remove(x);
                        }
                        for (int i = 0; i < 100; i++) {
                            // Removes the sent batch from the caller's list in place, so the list
                            // passed in must be mutable.
                            deletedMsgs.remove(0);
                        }
                        // Sent from inside the callback, so batches run one after another. In the
                        // 250 example, this call sends the remaining 150.
                        deleteMsgs(deletedMsgs, needShowErrInfo);
                    } else {
                        cacheDeletedMsgs = deletedMsgs;
                        for (MsgData x : cacheDeletedMsgs) {
                            showData.remove(x);
                        }
                        // Reached only after the last batch, so the view hears about completion
                        // once.
                        getActivityView().deleteFinished();
                        getActivityView().deleteMsgsSuccess();
                    }
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                // Rows from earlier successful batches stay removed from showData; the unsent
                // messages are still in deletedMsgs.
                ApiException apiException = ApiUtil.getApiException(error);
                // Like the success path, this checks whether the view is still attached.
                if (null != getActivityView()) {
                    getActivityView().hideLoading();
                    getActivityView().deleteMsgsError(apiException, needShowErrInfo);
                }
            }
        });
    }

    @Override
    public int getFirstMsgId() {
        return firstMsgId;
    }

    @Override
    public void setShowData(boolean isLoadMore, List<MsgData> msgDatas) {
        if (dates == null) {
            dates = new ArrayList<>();
        }
        if (showData == null) {
            showData = new ArrayList<>();
        }
        if (!isLoadMore) {
            if (dates != null && !dates.isEmpty()) {
                dates.clear();
            }

            if (showData != null && !showData.isEmpty()) {
                showData.clear();
            }
        }

        int length = msgDatas.size();

        for (int i = 0; i < length; i++) {
            MsgData item = msgDatas.get(i);
            Msg msg = item.getMsg();
            lastMsgData = item;

            String date = msg.getDate();

            if (!TextUtils.isEmpty(date)) {
                if (firstMsgId < item.getMsgId()) {
                    firstMsgId = item.getMsgId();
                }
                if (!dates.contains(date)) {
                    if (!dates.isEmpty()) {
                        // Clears the bottom line of the last row of the previous date group, which
                        // on load more is the last row of the earlier page.
                        showData.get(showData.size() - 1).setShowBottomLine(false);
                    }

                    dates.add(date);
                    MsgData title = new MsgData();
                    Msg newMsg = new Msg();
                    newMsg.setCategory(PuddingPushConstant.MSGTYPE_CUSTOMER_TIME);
                    newMsg.setContent(date);
                    title.setMsgs(newMsg);
                    showData.add(title);
                    item.setShowTopLine(false);
                    item.setShowBottomLine(true);
                    showData.add(item);
                } else {
                    item.setShowTopLine(true);
                    item.setShowBottomLine(true);
                    showData.add(item);
                }

                // 单独处理最后一项，因为此时并不知道有没有下一项了
                if (i == length - 1) {
                    if (length < 20) {
                        //没有更多的数据了
                        item.setShowBottomLine(false);
                    }
                }
            }
        }
    }

    /**
     * Returns the cached list for the current master id. It gives null when the map is null or
     * empty, the id is empty, or reading the cache throws (the exception is printed).
     */
    private List<MsgData> loadCachedData() {
        try {
            Map<String, List<MsgData>> map = AccountUtil.getMsgCacheDataList();
            String currentUid = AccountUtil.getCurrentMasterId();
            if ((null != map) && map.size() > 0 && !TextUtils.isEmpty(currentUid)) {
                return map.get(currentUid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
