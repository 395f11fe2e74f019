/*
 * Contract for the member operations: remove a member, invite one, rename, and change a member's
 * remark. Each call takes a request object plus a success and an error listener and returns
 * nothing, so results arrive only through the listeners. Only the invite call gets a typed
 * Registed result; the others hand back an untyped body.
 */
package com.minonix.wonderfull.puddingplus.member.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.Registed;

public interface MemberManagerModel extends PlusBaseService {
    /**
     * 删除用户
     */
    void deleteUser(JuanReqData delUser, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    /**
     * 邀请用户
     */
    void inviteUser(JuanReqData inviteUser, CommonResponseCallback.Listener<Registed> listener, CommonResponseCallback.ErrorListener errorListener);

    /**
     * 更新用户名字
     */
    void updateUserName(JuanReqData updateUserName, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);

    /**
     * 更新用户备注
     */
    void updateUserRemark(JuanReqData updateUserRemark, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);
}
