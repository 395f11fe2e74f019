/*
 * Presenter contract for the member management screen: invite, remove, rename, set a remark, and
 * hand the manager role to another member.
 */
package com.minonix.wonderfull.puddingplus.member.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.pudding.model.data.User;
import com.minonix.wonderfull.puddingplus.member.ui.view.MemberManagerView;

public interface MemberManagerPresenter extends Presenter<MemberManagerView> {
    void inviteUser(String phone,String othernetId);

    void deleteUser(User user, MasterDetail masterDetail);

    void updateUserRemark(User user, String newName,MasterDetail masterDetail);

    void updateUserName(User user,String newName);

    void transManager(User user, MasterDetail detail);
}
