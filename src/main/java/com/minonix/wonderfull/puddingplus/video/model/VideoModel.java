/*
 * Declares what the video screens use in two groups: local storage of habit records and TTS
 * history, and asynchronous server calls that report through listeners. In VideoModelImpl each
 * storage group works on its own database, opened by its init method. The other methods of that
 * group use the DAO that init stores. So callers run initHabitDatabase or initTTSHistoryDatabase
 * first; only insertHabitData opens the habit database itself when needed.
 */
package com.minonix.wonderfull.puddingplus.video.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.ChatResponseData;
import com.minonix.wonderfull.puddingplus.bean.GetChatResponseReq;
import com.minonix.wonderfull.puddingplus.bean.HabitData;
import com.minonix.wonderfull.puddingplus.bean.HabitListData;
import com.minonix.wonderfull.puddingplus.bean.HomeCatModluesData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqMasterCmdData;
import com.minonix.wonderfull.puddingplus.bean.TTSContent;

import java.util.List;

public interface VideoModel extends PlusBaseService {

    public void initHabitDatabase();

    public void deleteHabitAllFromDb();

    /**
     * currentPage counts from zero: the implementation skips currentPage times pageSize rows, so
     * page 2 with size 10 skips 20 rows and returns up to 10.
     */
    public List<HabitData> queryHabitFromDb(int currentPage, int pageSize);

    /**
     * A null or empty list inserts nothing.
     */
    public void insertHabitData(List<HabitData> datas);

    public void deleteHabitData(HabitData data);

    public void updateHabitData(HabitData data);

    public void initTTSHistoryDatabase();

    /**
     * Removes the entity by its key.
     */
    public void deleteTTSHistory(TTSContent content);

    public List<TTSContent> queryTTSHistory();

    /**
     * The command string travels separately from the request object to the server call.
     */
    public void sendMasterCmd(JuanReqMasterCmdData req, String cmd,final CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    public void sendChangeVoice(String voiceId, final CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    public void loadHabitList(JuanReqData req,final CommonResponseCallback.Listener<HabitListData> listener, CommonResponseCallback.ErrorListener errorListener);

    public void loadChatResponse(GetChatResponseReq req, final CommonResponseCallback.Listener<List<ChatResponseData>> listener, CommonResponseCallback.ErrorListener errorListener);

    public void getVideoResourceData(JuanReqData req, final CommonResponseCallback.Listener<HomeCatModluesData> listener, CommonResponseCallback.ErrorListener errorListener);

}
