/*
 * Shows the members of the current master as a two-column grid and lets the user act on them
 * through dialogs. The list comes from the master detail cached in AccountUtil and is refreshed
 * from the network through MasterInfoPresenter. showMembers rebuilds the grid whenever the list
 * changes. Rename, remark, delete and manager-transfer requests go to MemberManagerPresenter; its
 * success and error callbacks either update the cached master detail, save it and redraw, or show
 * a toast. While drawing, the screen records whether the viewer is a manager, which is passed to
 * each member's dialog and decides whether the add-member tile appears.
 */
package com.minonix.wonderfull.puddingplus.member.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.pudding.model.data.User;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.Registed;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.common.dialog.ManagerDialog;
import com.minonix.wonderfull.puddingplus.common.view.CircleImageView;
import com.minonix.wonderfull.puddingplus.home.presenter.MasterInfoPresenter;
import com.minonix.wonderfull.puddingplus.home.presenter.MasterInfoPresenterImpl;
import com.minonix.wonderfull.puddingplus.home.ui.view.MasterInfoView;
import com.minonix.wonderfull.puddingplus.member.presenter.MemberManagerPresenter;
import com.minonix.wonderfull.puddingplus.member.presenter.MemberManagerPresenterImpl;
import com.minonix.wonderfull.puddingplus.member.ui.dialog.InputDialog;
import com.minonix.wonderfull.puddingplus.member.ui.dialog.InviteUserDialog;
import com.minonix.wonderfull.puddingplus.member.ui.view.MemberManagerView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Implements both view interfaces so each presenter reports its results back to this one screen.
 */
public class MemberManagerActivity extends PlusBaseActivity implements MasterInfoView,MemberManagerView {
    private static final String TAG = MemberManagerActivity.class.getSimpleName();
    /**
     * Outer container; showMembers clears it and fills it with one horizontal row per two members,
     * plus any add-member row.
     */
    @Bind(R.id.layout_member) LinearLayout mLayoutMember;

    private MasterInfoPresenter masterInfoPresenter;
    private MemberManagerPresenter memberManagerPresenter;

    /**
     * Working copy of the current master. It is taken from AccountUtil on start and after a
     * master-detail refresh, and written back to AccountUtil after local list edits.
     */
    private MasterDetail masterDetail;

    /**
     * Set while drawing, when the tile of the signed-in user is rendered. It is read at the end of
     * showMembers and by each member's click handler at click time.
     */
    private boolean isCurrentUserManager;

    /**
     * At most one member dialog is kept; a tile click dismisses any showing one before creating
     * the next.
     */
    private ManagerDialog managerDialog;
    private InviteUserDialog inviteUserDialog;
    /**
     * Popup opened by the add-member tile; its success listener reads this field to dismiss it.
     */
    InviteUserPopupFragment inviteFragment;

    /**
     * Starts the screen with no extras, since the screen reads its master from AccountUtil.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context,MemberManagerActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The master is read once here; later network refreshes replace it in
        // getMasterInfoSuccess.
        masterDetail = AccountUtil.getCurrentMaster();
        // Without a current master there is nothing to list, so the screen closes at once.
        if (masterDetail == null) {
            finish();
        } else {
            bindViews();
            // The cached member list is drawn first, then a network refresh redraws it when
            // getMasterInfoSuccess reports FLAG_MASTER_DETAIL.
            showMembers();
            masterInfoPresenter.getMasterDetailFromNet();
        }
    }

    @Override protected int getLayoutResID() {
        return R.layout.act_member_manager;
    }

    /**
     * Each presenter is built with this activity as context and then attached with it as its view.
     */
    @Override protected void attachPresenter() {
        masterInfoPresenter = new MasterInfoPresenterImpl(this);
        masterInfoPresenter.attachView(this);

        memberManagerPresenter = new MemberManagerPresenterImpl(this);
        memberManagerPresenter.attachView(this);
    }

    @Override protected void detachPresenter() {
        // Both presenters are detached and the fields cleared, mirroring attachPresenter.
        masterInfoPresenter.detachView();
        masterInfoPresenter = null;

        memberManagerPresenter.detachView();
        memberManagerPresenter = null;
    }

    private void bindViews() {
        setActionBarTitle(R.string.setting_member);
    }

    private final void showMembers() {
        // The whole grid is rebuilt from masterDetail on every call, so callers only update the
        // data and then call this.
        mLayoutMember.removeAllViews();

        // needHidden records that the last member row holds a single tile, so the finally block
        // fills its empty half.
        boolean needHidden = false;
        LinearLayout childLayoutMember = null;
        try {
            ArrayList<User> users = masterDetail.getUsers();
            // An absent or empty list leaves no member rows, but the finally block still runs and
            // may add the add-member row.
            if (users == null) return;
            if (users.isEmpty()) return;

            //重新排序：管理员显示在最前，其后是当前用户，再后是其他成员
            LinkedList<User> orderList = new LinkedList<>();
            User currentUser = null;
            User otherManager = null;

            // Sorts users into the current user, the other manager and the plain members.
            for (int i = 0; i < users.size(); i++) {
                User user = users.get(i);
                // Entries that are null or have no user id are left out of the grid.
                if (user != null && !TextUtils.isEmpty(user.getUserId())) {
                    if (user.getUserId().equals(AccountUtil.getUserId())) {
                        currentUser = user;
                    }else {
                        if (!user.isManager()) {
                            orderList.add(user);
                        } else {
                            otherManager = user;
                        }
                    }
                }

            }
            // Adding the current user first and then the manager in front gives: manager, current
            // user, then the others in list order. A current user who is the manager is held as
            // currentUser and so comes first.
            orderList.addFirst(currentUser);

            if (otherManager != null) orderList.addFirst(otherManager);

            //开始渲染

            for(int i=0;i<orderList.size();i++){
                try {
                    //每行两个成员，当前行已满时新建一行
                    if (null == childLayoutMember || childLayoutMember.getChildCount()%2 == 0) {
                        childLayoutMember = new LinearLayout(this);
                        childLayoutMember.setPadding(0, 0, 0, Util.dip2pxInt(20.0F));
                        mLayoutMember.addView(childLayoutMember);
                    }
                    User user = orderList.get(i);
                    View itemView = createMemberView(user);
                    if(AccountUtil.getUserId().equals(user.getUserId())){
                        // The manager flag is taken while drawing, so it is known before the
                        // add-member decision in the finally block.
                        isCurrentUserManager = user.isManager();
                    }
                    childLayoutMember.addView(itemView);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    //判断是否为最后一个Child,如果最后一行只有一个人，需要补齐这一行
                    if (i == orderList.size() - 1 && childLayoutMember.getChildCount() == 1) {
                        needHidden = true;
                    }
                }

            }
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                //每行两个成员，当前行已满时新建一行
                if (null == childLayoutMember || childLayoutMember.getChildCount()%2 == 0) {
                    // Reached when no row exists yet or the last row is full, and appends a fresh
                    // empty row. Example: with 3 members the rows hold 2 and 1, so no row is added
                    // and the single slot is filled below. With 4 members both rows hold 2, so an
                    // empty row is appended.
                    childLayoutMember = new LinearLayout(this);
                    childLayoutMember.setPadding(0, 0, 0, Util.dip2pxInt(20.0F));
                    mLayoutMember.addView(childLayoutMember);

                }

                // An odd member count puts the add tile into the free half of the last row, or an
                // invisible placeholder for non-managers, so the lone tile keeps half width.
                if (needHidden) {
                    if (isCurrentUserManager) {
                        View addMember = createAddMemberView();
                        childLayoutMember.addView(addMember);
                    }else{
                        View placeholderView = createPlaceholderView();
                        childLayoutMember.addView(placeholderView);
                    }
                }else {
                    // An even member count gives managers a separate row holding the add tile and
                    // a placeholder; non-managers get no extra row.
                    if (isCurrentUserManager) {
                        LinearLayout addLayout = new LinearLayout(this);
                        addLayout.setPadding(0, 0, 0, Util.dip2pxInt(50.0F));
                        mLayoutMember.addView(addLayout);

                        View addMember = createAddMemberView();
                        View placeholderView = createPlaceholderView();

                        addLayout.addView(addMember);
                        addLayout.addView(placeholderView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Inflates one member tile, fills its name, avatar and self and manager badges, and wires a
     * click to the member dialog. Returns null if any step throws.
     */
    private View createMemberView(final User user) {
        View payloadView = null;
        try {
            final boolean isSelf;
            if(AccountUtil.getUserId().equals(user.getUserId())){
                isSelf = true;
            }
            else{
                isSelf = false;
            }
            // Width 0 with weight 1 makes the two tiles of a row split its width equally.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;

            LayoutInflater inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout params are set by hand below.
            payloadView = inflater.inflate(R.layout.item_member, null);

            payloadView.setLayoutParams(layoutParams);

            final UserHolder userHolder = new UserHolder(payloadView);

            // The holder, with the user it shows, is kept as the view's tag.
            payloadView.setTag(userHolder);

            userHolder.user = user;

            //显示名称 头像
            ImageLoadUtil.showImageForUrl(user.getAvatar(),userHolder.userAvatar,R.drawable.avatar_default);
            userHolder.userName.setText(user.getName());

            //显示 自己/管理员 标记
            if (isSelf) {
                userHolder.myself.setVisibility(View.VISIBLE);
            }

            if (user.isManager()) {
                userHolder.manager.setVisibility(View.VISIBLE);
            }

            // Only the item layout inside the tile reacts to clicks.
            userHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != managerDialog && managerDialog.isShowing()) {
                        managerDialog.dismiss();
                        managerDialog = null;
                    }
                    // isCurrentUserManager is read now, at click time, not when the tile was
                    // built.
                    managerDialog = new ManagerDialog(MemberManagerActivity.this,isCurrentUserManager,isSelf);
                    managerDialog.show();

                    //转让
                    managerDialog.setChangeManager(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Falls back to a default name when the master has none; only the
                            // delete message (106) uses this name.
                            String masterName = TextUtils.isEmpty(masterDetail.getName())?getString(R.string.master_default_name):masterDetail.getName();
                            showConfirmDialog(105, user,masterName);
                        }
                    });

                    //备注
                    managerDialog.setChangeName(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showNameInputDialog(user,isSelf);
                        }
                    });

                    //删除
                    managerDialog.setDeleteMem(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String masterName = TextUtils.isEmpty(masterDetail.getName())?getString(R.string.master_default_name):masterDetail.getName();
                            showConfirmDialog(106,user,masterName);
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            payloadView = null;
        }
        return payloadView;
    }

    private View createPlaceholderView() {
        View payloadView = null;

        // An invisible TextView with the same weight keeps the empty half of a row, so the other
        // tile stays half width.
        payloadView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        payloadView.setVisibility(View.INVISIBLE);
        payloadView.setLayoutParams(layoutParams);
        return payloadView;
    }

    private View createAddMemberView() {
        LayoutInflater inflater =  (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View payloadView = inflater.inflate(R.layout.item_mem_add, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;

        payloadView.setLayoutParams(layoutParams);

        // Tapping the tile opens the invite popup for this master's id.
        payloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    inviteFragment = InviteUserPopupFragment.newInstance(masterDetail.getId(), MemberManagerActivity.this);
                    inviteFragment.setSucListener(new InviteUserPopupFragment.SucListener() {
                        @Override
                        public void success(String phone) {
                            Toaster.show(R.string.invite_user_succeed);
                            inviteFragment.dismissAllowingStateLoss();
                            inviteFragment.getActivity().finish();
                            masterInfoPresenter.getMasterDetailFromNet();
                        }
                    });
                    inviteFragment.show(getSupportFragmentManager(), "invite");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        return payloadView;
    }

    //action 105 为转让管理员 106 为删除成员
    private void showConfirmDialog(final int action, final User user, String masterName) {
        // A null user shows nothing. Any action other than 105 or 106 yields a dialog with no
        // message whose confirm does nothing. Exceptions are swallowed.
        if(user == null) return;
        try {
            CustomDialog dialog = new CustomDialog(this);
            dialog.setTitle(R.string.title_notify);
            if (105 == action) {
                dialog.setMessage(getString(R.string.trans_manager_msg, user.getName()));
            } else if (106 == action) {
                dialog.setMessage(getString(R.string.del_user_msg, user.getName(), masterName));
            }
            dialog.setCancel(R.string.butn_cancel, null);
            dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (105 == action) {
                        transferManager(user);
                    } else if (106 == action) {
                        deleteUser(user);
                    }
                }
            });
            dialog.show();
        } catch (Exception ignore) {

        }
    }

    /**
     * Prefills the current name. Confirming for oneself renames the account; for anyone else it
     * sets a remark.
     */
    private void showNameInputDialog(final User user,final boolean isSelf) {
        try {
            final String oldName = user.getName();
            final InputDialog inputDialog = new InputDialog(this);
            inputDialog.setCancel(R.string.butn_cancel, null);
            inputDialog.setInput(oldName);
            inputDialog.setTitle(R.string.remark_dialog_title);
            inputDialog.setHint(R.string.remark_dialog_hint);

            inputDialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String input = inputDialog.getInputText();
                    // Empty or whitespace-only input is rejected. Input equal to the old name
                    // sends nothing, and the check is untrimmed: " Ann" against "Ann" counts as a
                    // change and is sent.
                    if (TextUtils.isEmpty(input) || TextUtils.isEmpty(input.trim())) {
                        Toaster.show(R.string.name_can_not_null);
                    } else {
                        if (!input.equals(oldName)) {
                            if(isSelf){
                                updateUserName(user,input);
                            }
                            else{
                                updateUserRemark(user, input);
                            }
                        }
                    }
                }
            });
            inputDialog.show();
        } catch (Exception ignore) {
        }
    }

    private void updateUserRemark(User user, String remark) {
        // The master detail goes along so the presenter knows in which master the remark applies.
        memberManagerPresenter.updateUserRemark(user, remark,masterDetail);
    }

    private void updateUserName(User user, String newName) {
        memberManagerPresenter.updateUserName(user, newName);
    }

    /**
     * Finds the user by equals, then removes it and reinserts it at the same index, so the
     * possibly changed object sits in its old slot. The master detail is then saved to AccountUtil
     * and the grid redrawn. A user not in the list changes nothing.
     */
    private void replaceUserInList(User user) {
        try {
            ArrayList<User> users = masterDetail.getUsers();
            int index = users.indexOf(user);
            if (index >= 0) {
                users.remove(user);
                users.add(index, user);
                masterDetail.setUsers(users);
                AccountUtil.setMasterDetail(masterDetail);
                showMembers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the first entry equal to user, saves the master detail and redraws. A user not in
     * the list still triggers the save and redraw.
     */
    private void removeUserFromList(User user) {
        try {
            ArrayList<User> users = masterDetail.getUsers();
            users.remove(user);
            masterDetail.setUsers(users);
            AccountUtil.setMasterDetail(masterDetail);
            showMembers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteUser(User user) {
        // The signed-in user can never delete themselves through this path; the request is
        // silently skipped.
        if (!AccountUtil.getUserId().equals(user.getUserId())) {
            memberManagerPresenter.deleteUser(user,masterDetail);
        }
    }

    private void transferManager(User user){
        // The grid is redrawn only when the presenter calls transManagerSuccess.
        memberManagerPresenter.transManager(user,masterDetail);

        Log.d("JaneDoe:::" + TAG, "otherUserId : " + user.getUserId());
    }

    @Override
    public void transManagerSuccess() {
        // Redraws from the current masterDetail without reloading it from the network.
        Toaster.show(R.string.trans_succussed);
        showMembers();
    }

    @Override
    public void transManagerError(ApiException e, User user) {
        // A null exception yields a null message. When a mapped message exists, the exception's
        // own description is shown. When the member is no longer bound, the user is dropped from
        // the list. Anything else gets a generic toast.
        String errMsg = null == e ? null : ErrorCodeData.getErrorMsg(e.getErrorCode());
        if (!TextUtils.isEmpty(errMsg)) {
            Toaster.show(e.getErrorDesc());
        } else {
            if (null != e && ErrorCodeData.USER_NOT_BIND_WITH_MC_CODE == e.getErrorCode()) {
                Toaster.show(R.string.trans_failed_for_not_bind);
                removeUserFromList(user);
            } else {
                Toaster.show(R.string.trans_failed);
            }
        }
    }

    @Override
    public void getMasterInfoSuccess(int from) {
        // Only a master-detail fetch reloads and redraws; a list fetch leaves the screen as it is.
        if (FLAG_MASTER_DETAIL == from) {
            masterDetail = AccountUtil.getCurrentMaster();
            showMembers();
        }
    }

    @Override
    public void getMasterInfoError(ApiException e) {
        //do nothing
    }


    @Override
    public void deleteUserSuccess(User user) {
        removeUserFromList(user);
    }

    @Override
    public void deleteUserError(ApiException e, User user) {
        // A not-bound error means the member is gone on the server side, so it is removed locally
        // just as on success. Other errors show the mapped message or a generic one.
        if (null != e) {
            if (ErrorCodeData.USER_NOT_BIND_WITH_MC_CODE == e.getErrorCode()) {
                removeUserFromList(user);
            } else {
                String errMsg = ErrorCodeData.getErrorMsg(e.getErrorCode());
                if (TextUtils.isEmpty(errMsg)) {
                    Toaster.show(R.string.delete_user_failed);
                } else {
                    Toaster.show(errMsg);
                }
            }
        } else {
            Toaster.show(R.string.delete_user_failed);
        }
    }

    @Override
    public void inviteUserSuccess(Registed registed, String bindPhone) {
        if (null != inviteUserDialog) {
            inviteUserDialog.dismiss();
        }
        // For an unregistered phone, the SMS app is opened with an invitation text. For a
        // registered one, the list is refreshed from the network.
        if (!registed.isRegisted()) {
            Toaster.show(R.string.invite_send_sms_tip);
            Util.openSms(Util.getPhone(bindPhone), R.string.invite_content, this);
        } else {
            masterInfoPresenter.getMasterDetailFromNet();
        }
    }

    @Override
    public void inviteUserError(ApiException e) {
        // A null exception or an unmapped code gives the generic invite failure.
        if (null == e) {
            Toaster.show(R.string.invite_user_failed);
        } else {
            String errMsg = ErrorCodeData.getErrorMsg(e.getErrorCode());
            if (TextUtils.isEmpty(errMsg)) {
                Toaster.show(R.string.invite_user_failed);
            } else {
                Toaster.show(errMsg);
            }
        }
    }

    @Override
    public void updateUserRemarkSuccess(User user, String newName) {
        Toaster.show(R.string.update_succeed);
        user.setName(newName);
        replaceUserInList(user);
    }

    @Override
    public void updateUserRemarkError(ApiException e) {
        if (e == null) {
            Toaster.show(R.string.update_remark_failed);
        } else {
            int code = e.getErrorCode();
            // Too-short names get their own message; -2 shows the general update error; every
            // other code reports a remark failure.
            if (ErrorCodeData.LEAST_TWO_CHAR_CODE == code) {
                Toaster.show(R.string.update_failed_for_short_two_char);
            } else if (-2 == code) {
                Toaster.show(R.string.update_error);
            } else {
                Toaster.show(R.string.update_remark_failed);
            }
        }
    }

    @Override
    public void updateUserNameSuccess(User user, String newName) {
        user.setName(newName);
        replaceUserInList(user);
        LoginData loginData = AccountUtil.getLoginData();
        loginData.setName(newName);
        AccountUtil.setLoginData(loginData);
    }

    @Override
    public void updateUserNameError(ApiException e) {
        if (e == null) {
            Toaster.show(R.string.update_failed);
        } else {
            int code = e.getErrorCode();
            if (ErrorCodeData.LEAST_TWO_CHAR_CODE == code) {
                Toaster.show(R.string.update_failed_for_short_two_char);
            } else if (-2 == code) {
                Toaster.show(R.string.update_error);
            }
        }
    }

    /**
     * Holds the views of one item_member tile plus its user. A null root leaves every field null.
     */
    public static class UserHolder {
        public View layoutItem;
        public View layoutUserAvatar;
        public CircleImageView userAvatar;
        public TextView userName;
        public View manager;
        public View myself;
        public User user;


        public UserHolder(View root) {
            if (null != root) {
                layoutItem = root.findViewById(R.id.layout_item);
                layoutUserAvatar = root.findViewById(R.id.layout_user_avatar);
                userAvatar = (CircleImageView) root.findViewById(R.id.user_avater);
                userName = (TextView) root.findViewById(R.id.user_name);
                manager = root.findViewById(R.id.manager);
                myself = root.findViewById(R.id.myself);

            }
        }
    }
}
