/*
 * Callbacks for member management requests: invite, rename, remark change, delete and manager
 * transfer each report success or an ApiException. The delete and transfer error callbacks also
 * pass the User involved, so the view knows which member failed.
 */
package com.minonix.wonderfull.puddingplus.member.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.pudding.model.data.User;
import com.minonix.wonderfull.puddingplus.bean.Registed;

public interface MemberManagerView extends BaseView{
    void inviteUserSuccess(Registed data,String num);
    public void inviteUserError(ApiException responseError);

    /**
     * newName is the name that was set for user.
     */
    void updateUserNameSuccess(User user, String newName);
    void updateUserNameError(ApiException responseError);

    void updateUserRemarkSuccess(User user, String newName);
    void updateUserRemarkError(ApiException responseError);

    void deleteUserSuccess(User user);
    void deleteUserError(ApiException responseError, User user);

    void transManagerSuccess();
    void transManagerError(ApiException responseError, User user);
}
