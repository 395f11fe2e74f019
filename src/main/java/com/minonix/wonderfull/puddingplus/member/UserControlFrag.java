/*
 * Builds a two-section member list for a RecyclerView. initDB splits the presenter's models by
 * viewType into waiting and connected members, flattens them into rows with a header string before
 * each non-empty section, and refreshes the adapter. MemberAdapter picks the header or member
 * layout by each row's class and decides per row which buttons show. Clicks go to ICallbackEvent;
 * rejecting someone and disconnecting another user first pass through a confirmation dialog. The
 * callback must be set through with() before the view is created, because abCreateView calls
 * init() to start loading.
 */
package com.minonix.wonderfull.puddingplus.member;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.CommonFragment;
import com.minonix.wonderfull.puddingplus.base.CommonModel;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.member.model.MemberInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Member list of the current robot in two sections: users waiting for access, then connected
 * users. Only a manager can accept, reject or disconnect others; everyone can unbind themselves.
 * Every action goes back to the presenter through ICallbackEvent, naming the user by phone, as the
 * care server knows them (the presenter sends it as INVITED_USER and invites that phone).
 */
public class UserControlFrag extends CommonFragment {

    /**
     * Role given to an accepted user: "1" is the manager, any other value a normal user.
     */
    private static final int ROLE_USER = 2;

    /**
     * Header rows are Strings and member rows are MemberInfo; getItemViewType maps a row to one of
     * these two values.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MEMBER = 1;

    public interface ICallbackEvent {
        /** The views exist; load the members. */
        void init();

        void accept(int role, String invitedUserId);

        void reject(String invitedUserId);

        /** isSelf is true when the user unbinds themselves from the robot. */
        void disconnect(String invitedUserId, boolean isSelf);
    }

    /**
     * Set only by with(); when it is null, the checks below make init and every button do nothing.
     */
    private ICallbackEvent callback;
    private RecyclerView recyclerView;
    private View emptyView;
    /**
     * The adapter reads rows directly, so any change to rows must be followed by a notify call.
     */
    private final MemberAdapter adapter = new MemberAdapter();
    /** Section headers (String) and members (MemberInfo), in display order. */
    private final List<Object> rows = new ArrayList<>();

    public static UserControlFrag with(ICallbackEvent callback) {
        UserControlFrag fragment = new UserControlFrag();
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public View abCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_user_control, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_members);
        emptyView = rootView.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(pCon));
        recyclerView.setAdapter(adapter);
        // init() runs after recyclerView is attached, so a fast answer from the presenter can be
        // shown at once.
        if (callback != null) {
            callback.init();
        }
        return rootView;
    }

    /**
     * Shows the members the presenter loaded; a null list shows the empty state.
     */
    void initDB(ArrayList<CommonModel> members) {
        // Rows are rebuilt from scratch on every call, so repeated loads never duplicate members.
        rows.clear();
        List<MemberInfo> waiting = new ArrayList<>();
        List<MemberInfo> connected = new ArrayList<>();
        if (members != null) {
            for (CommonModel model : members) {
                // The presenter must pass only MemberInfo items; this cast throws on any other
                // CommonModel.
                MemberInfo info = (MemberInfo) model;
                // Any viewType other than the waiting type goes to the connected section.
                if (info.viewType == CommonModel.VIEW_TYPE_WAITING_USERS) {
                    waiting.add(info);
                } else {
                    connected.add(info);
                }
            }
        }
        // Example: 2 waiting and 3 connected members give 7 rows: a waiting header, w1, w2, a
        // connected header, c1, c2, c3. An empty section gets no header.
        if (!waiting.isEmpty()) {
            rows.add(pCon.getString(R.string.waiting_users));
            rows.addAll(waiting);
        }
        if (!connected.isEmpty()) {
            rows.add(pCon.getString(R.string.connected_users));
            rows.addAll(connected);
        }
        // If this is called before the view exists, the rows are kept, and setAdapter later shows
        // them because the adapter reads the same list.
        if (recyclerView == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        // The empty state shows only when both sections are empty, which includes a null list.
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Matches the logged-in account by user id or by phone, and either match counts. An empty id
     * or phone never matches, so a member with missing fields is not taken for the current user.
     */
    private boolean isSelf(MemberInfo info) {
        LoginData login = AccountUtil.getLoginData();
        String userId = AccountUtil.getUserId();
        return (!TextUtils.isEmpty(userId) && userId.equals(info.userId))
                || (login != null && !TextUtils.isEmpty(login.getPhone()) && login.getPhone().equals(info.tel));
    }

    /**
     * The action runs only when the user confirms, after the dialog is dismissed; cancel just
     * closes the dialog.
     */
    private void confirm(String message, final Runnable action) {
        CustomDialog dialog = new CustomDialog(pCon);
        dialog.setMessage(message);
        dialog.setCancel(R.string.butn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                di.dismiss();
            }
        });
        dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                di.dismiss();
                action.run();
            }
        });
        dialog.show();
    }

    private class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Decides the type by the row's class, the same rule initDB used to fill rows.
            return rows.get(position) instanceof MemberInfo ? TYPE_MEMBER : TYPE_HEADER;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_HEADER) {
                return new HeaderHolder(inflater.inflate(R.layout.item_user_control_header, parent, false));
            }
            return new MemberHolder(inflater.inflate(R.layout.item_user_control, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (holder instanceof HeaderHolder) {
                ((HeaderHolder) holder).title.setText((String) row);
            } else {
                bindMember((MemberHolder) holder, (MemberInfo) row);
            }
        }

        private void bindMember(MemberHolder holder, final MemberInfo info) {
            holder.name.setText(info.name);
            holder.role.setText(info.role);
            holder.tel.setText(info.tel);
            Glide.with(pCon).load(info.img).placeholder(R.drawable.default_img_2).dontAnimate()
                    .into(holder.image);

            // Manager status and self-match are read on every bind, so they reflect the account as
            // it is when the row is drawn.
            final boolean manager = AccountUtil.isManager();
            final boolean self = isSelf(info);
            boolean waiting = info.viewType == CommonModel.VIEW_TYPE_WAITING_USERS;
            // Example: a manager sees accept and reject on a waiting row and disconnect on a
            // connected row. A normal user sees only disconnect, and only on their own connected
            // row, labelled unbind_self.
            holder.accept.setVisibility(waiting && manager ? View.VISIBLE : View.GONE);
            holder.reject.setVisibility(waiting && manager ? View.VISIBLE : View.GONE);
            holder.disconnect.setVisibility(!waiting && (manager || self) ? View.VISIBLE : View.GONE);
            holder.disconnect.setText(self ? R.string.unbind_self : R.string.disconnect_user);

            holder.accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // Accept asks for no confirmation and always grants ROLE_USER, never the
                        // manager role.
                        callback.accept(ROLE_USER, info.tel);
                    }
                }
            });
            holder.reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirm(pCon.getString(R.string.reject_user_confirm, info.name), new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.reject(info.tel);
                            }
                        }
                    });
                }
            });
            holder.disconnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback == null) {
                        return;
                    }
                    // self was captured when the row was bound, so this follows the account as it
                    // was at bind time.
                    if (self) {
                        // The presenter asks for confirmation itself (and for a new manager).
                        callback.disconnect(info.tel, true);
                    } else {
                        confirm(pCon.getString(R.string.disconnect_user_confirm, info.name), new Runnable() {
                            @Override
                            public void run() {
                                callback.disconnect(info.tel, false);
                            }
                        });
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView title;

        HeaderHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_header);
        }
    }

    private static class MemberHolder extends RecyclerView.ViewHolder {
        final CircleImageView image;
        final TextView name;
        final TextView role;
        final TextView tel;
        final Button accept;
        final Button reject;
        final Button disconnect;

        MemberHolder(View itemView) {
            super(itemView);
            image = (CircleImageView) itemView.findViewById(R.id.iv_member_img);
            name = (TextView) itemView.findViewById(R.id.tv_member_name);
            role = (TextView) itemView.findViewById(R.id.tv_member_role);
            tel = (TextView) itemView.findViewById(R.id.tv_member_tel);
            accept = (Button) itemView.findViewById(R.id.btn_accept);
            reject = (Button) itemView.findViewById(R.id.btn_reject);
            disconnect = (Button) itemView.findViewById(R.id.btn_disconnect);
        }
    }
}
