/*
 * Declares one feedback operation: addSuggestInfo sends a SuggestReqData and reports the outcome
 * asynchronously through the given success and error listeners.
 */
package com.minonix.wonderfull.puddingplus.setting.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.SuggestReqData;

public interface SuggestModel extends PlusBaseService{
    void addSuggestInfo(SuggestReqData suggestReqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);
}
