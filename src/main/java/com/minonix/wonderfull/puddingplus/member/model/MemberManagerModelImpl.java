/*
 * Thin implementation of the member operations that hands each call straight to the shared
 * ApiHelper instance. It passes along the Context held by AbstractServiceImpl and the caller's
 * listeners unchanged. It keeps no state and does no checks of its own, so which listener fires,
 * and when, is decided entirely inside ApiHelper.
 */
package com.minonix.wonderfull.puddingplus.member.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.Registed;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class MemberManagerModelImpl extends AbstractServiceImpl implements MemberManagerModel{


    /**
     * The Context given here is stored by the base class and reused as the `context` argument in
     * every ApiHelper call below.
     */
    public MemberManagerModelImpl(Context context) {
        super(context);
    }

    @Override
    public void deleteUser(JuanReqData delUser, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        // The request object and both listeners pass through untouched; callers build the full
        // request before calling.
        ApiHelper.getInstance().deleteUser(context,delUser,listener,errorListener);
    }

    @Override
    public void inviteUser(JuanReqData inviteUser, CommonResponseCallback.Listener<Registed> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().inviteUser(context,inviteUser,listener,errorListener);
    }

    @Override
    public void updateUserName(JuanReqData updateUserName, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().updateUserName(context,updateUserName,listener,errorListener);
    }

    @Override
    public void updateUserRemark(JuanReqData updateUserRemark, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().updateUserRemark(context,updateUserRemark,listener,errorListener);
    }
}
