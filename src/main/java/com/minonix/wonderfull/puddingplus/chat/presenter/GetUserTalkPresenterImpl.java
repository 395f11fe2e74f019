/*
 * Fetches a chat log through WConnector and turns it into display rows on a GetUserTalkView.
 * performGetChatLog registers a callback; when the log arrives, the callback stores the list and
 * reports its size. It then walks the entries in order, adding a day-header row whenever an
 * entry's formatted day differs from the previous one, followed by a message row. The date formats
 * and lastDay are instance fields, so day tracking carries over between successive calls on the
 * same presenter.
 */
package com.minonix.wonderfull.puddingplus.chat.presenter;

import android.content.Context;
import android.util.Log;

import com.minonix.wonderfull.puddingplus.chat.model.TalkList;
import com.minonix.wonderfull.puddingplus.chat.ui.view.GetUserTalkView;
import com.minonix.wonderfull.puddingplus.chat.util.WConnector;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * describe：聊天记录业务逻辑层实现类
 */
public class GetUserTalkPresenterImpl implements GetUserTalkPresenter{
    /**
     * 上下文
     */
    private Context context;
    /**
     * 简类名
     */
    private static String simpleClassName = GetUserTalkPresenterImpl.class.getSimpleName();
    /**
     * 日志标识
     */
    private static String logTag = "ChatTrace";
    /**
     * 连接类
     */
    private WConnector connector;
    /**
     * 聊天列表
     */
    List<TalkList.chatLogList> talkList;
    /**
     * 视图View
     */
    private  GetUserTalkView view;
    /**
     * 构造方法
     * @param context
     * @param view
     */
    public GetUserTalkPresenterImpl(Context context, GetUserTalkView view) {
        // WConnector is built before this.context is assigned, so it receives the constructor's
        // context argument directly.
        this.connector = new WConnector(context);
        // getTalk returns this empty list until a response or setTalk replaces it.
        talkList = new ArrayList<>();
        this.context = context;
        this.view = view;
    }

    @Override
    public void getUserTalk(String elderlyNo, String puddingSn, String startTime, String endTime) {

    }

    public List<TalkList.chatLogList> getTalk(){
        return  talkList;
    }

    public void setTalk( List<TalkList.chatLogList> talkList)
    {
        // Stores the reference as given; the response callback passes the received list itself.
        this.talkList = talkList;
    }

    static String  getLogTag()
    {
        return logTag;
    }

    @Override
    public void  performGetChatLog(String puddingSerialNum, String limit,String page,
                                   String sortType) {
        Log.d(logTag, simpleClassName + "performGetChatLog:OnRecievedChatLogResponse :: ");
        connector.performGetChatLog(new WConnector.OnRecievedChatLogResponse() {
            @Override
            public void OnRecievedChatLogResponse(List<TalkList.chatLogList> chatLogLists) {
                Log.d(logTag, simpleClassName + " OnRecievedChatLogResponse :: " + chatLogLists.size());
                setTalk( chatLogLists);
                // The view gets the count as a string before any row is refreshed.
                view.loadSuccess(String.valueOf(chatLogLists.size()));
                for (int i = 0; i < chatLogLists.size(); i++) {
                    Log.d(logTag, "loadSuccess :: " + chatLogLists.get(i).getREGISTRATION_DATE());
                    try {
                        Date date = dateTimeFormat.parse(chatLogLists.get(i).getREGISTRATION_DATE());
                        String showTime = timeFormat.format(date);
                        String showDay = dayFormat.format(date);
                        // lastDay starts as a value with commas, which the dashed dayFormat
                        // pattern never produces, so the first parsed entry always gets a header.
                        // For example, entries on days A, A, B give header A, row, row, header B,
                        // row. Header rows carry sort "0", sender "D" and null text and audio URL.
                        if (!showDay.equals(lastDay)) {
                            view.refresh(null, "0", showDay, "D",null);
                            lastDay = showDay;
                        }
                        Log.d(logTag + simpleClassName+":::Test ", chatLogLists.get(i).getSEND_TEXT() + " , " +
                                chatLogLists.get(i).getSORT() + " , " + showTime + " , " + chatLogLists.get(i).getSENDER() +
                                " , " + chatLogLists.get(i).getSEND_WAV_URL());
                        view.refresh(chatLogLists.get(i).getSEND_TEXT(), chatLogLists.get(i).getSORT(), showTime, chatLogLists.get(i).getSENDER(),chatLogLists.get(i).getSEND_WAV_URL());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void responseFail() {
                Log.d(logTag, "OnRecievedChatLogResponse :: ");
            }
        }, puddingSerialNum, limit,page,sortType);
    }

    /**
     * Field initializers run at construction even though they are declared here, so they are ready
     * before any callback. dateTimeFormat must match the REGISTRATION_DATE text. timeFormat gives
     * a 12-hour time with an AM/PM marker and a trailing space, and dayFormat gives the date plus
     * weekday, both in the default locale.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat timeFormat = new SimpleDateFormat("a hh:mm ");
    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd E");
    String lastDay = "0000,00,00 0";

}
