/*
 * Shows one list row for each entry of chatInfos, with its picture, question, time and senior
 * name, and under it the replies that share its group number. Each getView call rebinds the
 * adapter's annotated fields to the row being built, so those fields and currentChatInfo hold the
 * row built most recently. Replies are found by scanning allChatInfos for a matching group number,
 * sorted by group order and inflated into ll_reply. The answer button passes the row's voice id to
 * HumanChatActivity.showDialog, and the play button opens a VoiceDialog with the row's answer URL
 * and voice id.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.chat.model.ChatInfo;
import com.minonix.wonderfull.puddingplus.chat.ui.activity.HumanChatActivity;
import com.minonix.wonderfull.puddingplus.chat.ui.dialog.VoiceDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatListAdapter extends BaseAdapter{
    private static String TAG=ChatListAdapter.class.getSimpleName();
    Context context;
    /**
     * Entries shown as rows; getCount and getItem index into this list.
     */
    private List<ChatInfo> chatInfos;
    private ChatInfo currentChatInfo;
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
    /**
     * Pool searched in getView for replies; each entry whose group number equals a row's group
     * number is drawn under that row.
     */
    private List<ChatInfo> allChatInfos;
    private HumanChatActivity humanChatActivity;
    private VoiceDialog voiceDialog;

    public ChatListAdapter(Context con, List<ChatInfo> chatInfos,List<ChatInfo> allChatInfos, HumanChatActivity hca) {
        this.context = con;
        this.chatInfos = chatInfos;
        this.allChatInfos = allChatInfos;
        this.humanChatActivity = hca;
    }

    @Override
    public int getCount() {
        return  chatInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return chatInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the entry.
        return position;
    }

    /**
     * Set only when getView inflates a new row, then reused below to inflate the reply items.
     */
    LayoutInflater inflater;
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        Log.d(TAG,chatInfos.size()+"::::"+allChatInfos.size());
        if (view == null) {
            inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_senior_chat, viewGroup, false);
        }
        // rebind so the fields point at this row's views, also for a recycled view
        ButterKnife.bind(this, view);
        currentChatInfo = chatInfos.get(position);
        Glide.with(context).load(currentChatInfo.getSeniorImg()).into(iv_pic);
        tv_ask.setText(currentChatInfo.getQuestion());
        // Keeps characters 10 through 15; for a value shaped YYYY-MM-DD hh:mm:ss, that is the
        // space plus hh:mm. A string shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        String date = currentChatInfo.getDate().substring(10,16);
        tv_answer_time.setText(date);
        tv_name.setText(currentChatInfo.getSeniorName());
        // Looks up the entry by the captured position when clicked, because currentChatInfo and
        // the bound fields move on to later rows.
        btn_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                humanChatActivity.showDialog(chatInfos.get(position).getVoiceId());
            }
        });
        List<ChatInfo> tempReply = new ArrayList<>();
        for (ChatInfo tempChat : allChatInfos){

            Log.d(TAG,chatInfos.get(position).getGroupNum()+"::::"+tempChat.getGuardianReply()+"::::" +tempChat.getGroupNum());

            // Calls equals on the row's group number, so that value must be non-null; a pool entry
            // with a null group number simply does not match.
            if(chatInfos.get(position).getGroupNum().equals(tempChat.getGroupNum())) {
                tempReply.add(tempChat);
            }
        }
        // Zero or one match needs no sort; otherwise replies run in ascending group order.
        if (tempReply.size()>1){
            Collections.sort(tempReply, new Comparator<ChatInfo>() {
                @Override
                public int compare(ChatInfo lhs, ChatInfo rhs) {
                    return lhs.getGroupOrder().compareTo(rhs.getGroupOrder());
                }
            });
        }

        Log.d(TAG,tempReply.size()+"::size");
        // Clears replies added by an earlier getView on this view, so they are not shown twice.
        ll_reply.removeAllViews();
        for (ChatInfo info : tempReply){
            View replyItem = inflater.inflate(R.layout.list_guardian_chat,null);

            // These locals shadow the fields of the same name, so the row's senior name and
            // picture stay as set above.
            TextView tv_name = (TextView)replyItem.findViewById(R.id.tv_name);
            TextView tv_content = (TextView)replyItem.findViewById(R.id.tv_content);
            CircleImageView iv_pic = (CircleImageView)replyItem.findViewById(R.id.iv_guardian);
            tv_name.setText(info.getGuardianName());
            tv_content.setText(info.getGuardianReply());

            Log.d(TAG,"reply");
            ll_reply.addView(replyItem);
        }

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every click and replaces the one held in voiceDialog.
                voiceDialog = new VoiceDialog(context,chatInfos.get(position).getAnswerUrl(),chatInfos.get(position).getVoiceId());
                voiceDialog.show();
            }
        });

        return view;
    }

    /**
     * Rows are kept out of recycling, so ListView never hands one row's view to another position.
     */
    @Override
    public int getViewTypeCount() {
        // a ListView rejects a type count below one
        return Math.max(1, getCount());
    }

    @Override
    public int getItemViewType(int position) {
        return AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }
}
