/*
 * Service contract for sending a home page command: the JuanReqMasterCmdData request goes out and
 * the outcome arrives through the success or error listener.
 */
package com.minonix.wonderfull.puddingplus.home.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.JuanReqMasterCmdData;

public interface HomePageCommandModel extends PlusBaseService {

    void sendHomePageCommand(JuanReqMasterCmdData juanReq
            , CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);
}
