/*
 * Fills a ListView with one row per senior chat. Under each row it nests the guardian chats that
 * share that row's group number, ordered by group order. getView inflates or recycles a row and
 * binds the adapter's own annotated fields to it through ButterKnife. It then writes the senior's
 * photo, question, time and name, rebuilds the reply list, and wires two buttons: one asks the
 * activity to show a dialog for the voice id, the other opens a VoiceDialog with the answer URL.
 * The bound widget fields and currentChat belong to the adapter, so they describe only the row
 * filled most recently.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.chat.model.ChatInfo;
import com.minonix.wonderfull.puddingplus.chat.ui.activity.VoiceChatActivity;
import com.minonix.wonderfull.puddingplus.chat.ui.dialog.VoiceDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VoiceChatListAdapter extends BaseAdapter {
    private static String logTag = ChatListAdapter.class.getSimpleName();
    private static String logPrefix = "ChatDebug";
    /**
     * These widget fields belong to the adapter, not to a holder, and each ButterKnife.bind call
     * in getView overwrites them.
     */
    @Bind(R.id.ll_reply)
    LinearLayout ll_reply;
    @Bind(R.id.tv_dasom_ask)
    TextView tv_ask;
    @Bind(R.id.iv_senior)
    CircleImageView iv_pic;
    @Bind(R.id.tv_answer_time)
    TextView tv_answer_time;
    @Bind(R.id.tv_senior_name)
    TextView tv_name;
    @Bind(R.id.btn_answer)
    TextView btn_answer;
    @Bind(R.id.btn_play)
    ImageView btn_play;
    LayoutInflater inflater;
    Context context;
    /**
     * Both lists are kept by reference, so changes the caller makes appear on the next getCount or
     * getView.
     */
    private List<ChatInfo> seniorChats;
    private List<ChatInfo> guardianChats;
    private ChatInfo currentChat;
    private VoiceChatActivity activity;
    private VoiceDialog voiceDialog;
    public VoiceChatListAdapter(Context context, List<ChatInfo> seniorChats, List<ChatInfo> guardianChats, VoiceChatActivity activity) {
        this.context = context;
        this.seniorChats = seniorChats;
        this.guardianChats = guardianChats;
        this.activity = activity;
        Log.d(logPrefix + "::::" + logTag, "Start");
    }

    @Override
    public int getCount() {
        // Only senior chats become rows; guardian chats never add rows and appear only as replies
        // inside them.
        return seniorChats.size();
    }

    @Override
    public Object getItem(final int position) {
        return seniorChats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Log.d(logPrefix + "::::" + logTag, seniorChats.size() + "::::" + guardianChats.size());


        /* 1. 뷰 생성 및 재활용 */
        if (convertView == null) {
                /* 1. 레이아웃을 위해서 레이아웃 인플레이터를 생성 */
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // inflater is assigned only here, so inflating the reply views below relies on at
            // least one row having been inflated before a recycled row is filled.
            convertView = inflater.inflate(R.layout.list_senior_chat, parent, false);
        }
        // Binding happens on every call, so the fields point at the row being filled, whether it
        // was just inflated or recycled.
        ButterKnife.bind(this, convertView);

        currentChat = seniorChats.get(position);
        Glide.with(this.context)
                .load(currentChat.getSeniorImg())
                .into(iv_pic);
        tv_ask.setText(currentChat.getQuestion());
        // Takes the six characters at indices 10 through 15 of the date string. A string shorter
        // than 16 characters makes substring throw StringIndexOutOfBoundsException.
        String time = currentChat.getDate().substring(10, 16);
        tv_answer_time.setText(time);
        tv_name.setText(currentChat.getSeniorName());
        // The listener captures position and reads seniorChats only when clicked, so it uses
        // whatever chat sits at that index at click time.
        btn_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showDialog(seniorChats.get(position).getVoiceId());
            }
        });

        // Collects the guardian chats whose group number equals this row's, scanning every
        // guardian chat for each row drawn.
        List<ChatInfo> replyList = new ArrayList<>();
        for (ChatInfo gr : guardianChats) {
            Log.d(logTag, seniorChats.get(position).getGroupNum() + "::::" + gr.getGuardianReply() + "::::" + gr.getGroupNum());
            if (seniorChats.get(position).getGroupNum().equals(gr.getGroupNum()))
                replyList.add(gr);
        }

        // Sorting is skipped for zero or one reply. Otherwise replies go in ascending group order,
        // and Collections.sort keeps entries with equal order in their scan order.
        if (replyList.size() > 1) {
            Collections.sort(replyList, new Comparator<ChatInfo>() {
                @Override
                public int compare(ChatInfo lhs, ChatInfo rhs) {
                    return lhs.getGroupOrder().compareTo(rhs.getGroupOrder());
                }
            });
        }

        Log.d(logTag, replyList.size() + "::size");

        // A recycled row still holds the previous position's reply views, so they are cleared
        // first; without this, replies from earlier rows would pile up.
        ll_reply.removeAllViews();

        View nview;
        for(ChatInfo replyInfo : replyList) {
            nview = inflater.inflate(R.layout.list_guardian_chat, null);
            TextView name = (TextView) nview.findViewById(R.id.tv_name);
            TextView reply = (TextView) nview.findViewById(R.id.tv_content);
            CircleImageView img = (CircleImageView) nview.findViewById(R.id.iv_guardian);
            name.setText(replyInfo.getGuardianName());
            reply.setText(replyInfo.getGuardianReply());
            Log.d(logTag, "reply");
            ll_reply.addView(nview);
        }

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new VoiceDialog and stores it in voiceDialog, replacing any
                // earlier reference.
                voiceDialog = new VoiceDialog(context, seniorChats.get(position).getAnswerUrl(), seniorChats.get(position).getVoiceId());
                voiceDialog.show();
            }
        });


        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // All rows share one view type, so rows are recycled across positions and rebound in
        // getView.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
