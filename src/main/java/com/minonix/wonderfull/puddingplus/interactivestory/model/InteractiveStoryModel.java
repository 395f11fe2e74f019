/*
 * Declares the two interactive story fetches: the paged story list and the sample story list. Each
 * takes a JuanReqData request and reports asynchronously through the given success listener or
 * error listener instead of returning a value.
 */
package com.minonix.wonderfull.puddingplus.interactivestory.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.InteractiveSampleStoryData;
import com.minonix.wonderfull.puddingplus.bean.InteractiveStoryData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;

/**
 * 描述：互动故事数据模型
 */
public interface InteractiveStoryModel extends PlusBaseService {
    /**
     * The list presenter passes a GetInteractiveStoryListReq here, carrying cid and page.
     */
    void getInteractiveStoryList(
            JuanReqData data,
            CommonResponseCallback.Listener<InteractiveStoryData> successListener,
            CommonResponseCallback.ErrorListener errorListener
    );

    /**
     * The sample presenter sends a bare JuanReqData with no fields set.
     */
    void getInteractiveSampleStoryList(
            JuanReqData data,
            CommonResponseCallback.Listener<InteractiveSampleStoryData> successListener,
            CommonResponseCallback.ErrorListener errorListener
    );
}
