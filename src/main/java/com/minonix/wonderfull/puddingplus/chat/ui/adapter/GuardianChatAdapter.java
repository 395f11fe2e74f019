/*
 * Shows a list of ChatInfo entries with one row each, displaying the guardian's name and reply
 * text from the list_guardian_chat layout. The constructor keeps the caller's list by reference,
 * so the caller's later changes appear once the adapter is notified.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.chat.model.ChatInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GuardianChatAdapter extends RecyclerView.Adapter {
    private static String simpleName=GuardianChatAdapter.class.getSimpleName();

    Context context;
    List<ChatInfo> chatList;
    /**
     * Overwritten on every bind, so it holds only the most recently bound entry, not the entry a
     * given row shows.
     */
    ChatInfo currentChat;

    public GuardianChatAdapter(Context context, List<ChatInfo> chatList) {
        this.context = context;
        this.chatList = chatList;
    }

    /**
     * Its fields are filled in the constructor by ButterKnife.bind, which uses the matching
     * $$ViewBinder class.
     */
    public class VH extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tv_name;

        @Bind(R.id.tv_content)
        TextView tv_content;

        @Bind(R.id.iv_guardian)
        CircleImageView iv_pic;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Inflates with the constructor's context instead of the parent's, but still passes the
        // parent so the layout params are resolved against it.
        view = LayoutInflater.from(context).inflate(R.layout.list_guardian_chat, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentChat = chatList.get(position);
        VH vh = (VH) holder;
        vh.tv_name.setText(currentChat.getGuardianName());
        vh.tv_content.setText(currentChat.getGuardianReply());
    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }
}
