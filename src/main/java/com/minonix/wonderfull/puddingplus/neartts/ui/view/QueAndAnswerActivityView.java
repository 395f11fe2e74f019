/*
 * Callbacks for deleting a response and loading the response list. Loading has three outcomes: a
 * list, an empty result with its own method, or an ApiException.
 */
package com.minonix.wonderfull.puddingplus.neartts.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.ResponseListData;

import java.util.List;

public interface QueAndAnswerActivityView extends BaseView {

    void responseDelSuccess();
    void responseDelError(ApiException apiException);

    void responseListSuccess(List<ResponseListData> list);
    void responseListEmpty();
    void responseListError(ApiException apiException);

}
