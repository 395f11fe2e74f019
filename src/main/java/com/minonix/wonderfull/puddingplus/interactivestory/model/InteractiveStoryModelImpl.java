/*
 * Implements the interactive story model by passing each request to the shared ApiHelper
 * singleton, together with the Context kept by AbstractServiceImpl. It holds no state of its own
 * and does no parsing. Results and failures reach the caller only through the listeners it was
 * given.
 */
package com.minonix.wonderfull.puddingplus.interactivestory.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.InteractiveSampleStoryData;
import com.minonix.wonderfull.puddingplus.bean.InteractiveStoryData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

/**
 * 描述：互动故事数据模型实现类
 */
public class InteractiveStoryModelImpl extends AbstractServiceImpl implements InteractiveStoryModel {

    /**
     * The Context goes to the base class, which supplies the context field used in both calls.
     */
    public InteractiveStoryModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getInteractiveStoryList(JuanReqData data,
                                        CommonResponseCallback.Listener<InteractiveStoryData> successListener,
                                        CommonResponseCallback.ErrorListener errorListener) {
        // Listeners are forwarded unchanged, so when and how they fire is decided entirely by
        // ApiHelper.
        ApiHelper.getInstance().getInteractiveStoryList(context, data, successListener,
                errorListener);
    }

    @Override
    public void getInteractiveSampleStoryList(JuanReqData data, CommonResponseCallback.Listener<InteractiveSampleStoryData> successListener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().getInteractiveSampleStoryList(context, data, successListener,
                errorListener);
    }
}
