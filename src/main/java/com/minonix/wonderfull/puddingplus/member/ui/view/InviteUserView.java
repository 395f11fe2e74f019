/*
 * Callbacks for an invite request: success gives the returned Registed and the invited phone
 * number, failure the ApiException.
 */
package com.minonix.wonderfull.puddingplus.member.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.Registed;

public interface InviteUserView extends BaseView {
    void inviteUserSuccess(Registed registed,String phoneNum);
    void inviteUserError(ApiException e);

}
