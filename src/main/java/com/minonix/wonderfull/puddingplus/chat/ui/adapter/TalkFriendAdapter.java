/*
 * Renders a chat transcript in a RecyclerView from a flat list of ListContents entries whose type
 * string picks the row: "0" is a date divider, "1" a left bubble for the senior, and anything else
 * a right bubble with a fixed name and profile drawable. Entries arrive through add or
 * setContentList, and neither notifies the view, so the caller must signal changes.
 * getItemViewType turns the type string into a view type, onCreateViewHolder inflates a layout for
 * it, and onBindViewHolder checks the same string again to fill the row. Left bubbles show the
 * message masked with asterisks and take the first senior's name and photo from shared
 * preferences.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.chat.ui.contents.DateViewHolder;
import com.minonix.wonderfull.puddingplus.chat.ui.contents.ListContents;
import com.minonix.wonderfull.puddingplus.chat.ui.contents.TextViewHolder;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TalkFriendAdapter extends RecyclerView.Adapter {

    private static String tag = "TalkDebug";
    private static String className = TalkFriendAdapter.class.getName();

    /**
     * Taken from the parent in onCreateViewHolder and used by onBindViewHolder for screen density
     * and image loading.
     */
    Context mContext;
    String last_date = null;

    SimpleDateFormat sdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat format = new SimpleDateFormat("a hh:mm");

    private List<SeniorInfo> mSeniorList = new ArrayList<>();
    private ArrayList<ListContents> mList = new ArrayList<>();

    public static final int isStop = 0;
    public static final int isPlaying = 1;

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; they
     * differ from the list's type strings, where "1" maps to LEFT and "0" maps to DATE.
     */
    final static public int DATE = 0;
    final static public int LEFT = 1;
    final static public int RIGHT = 2;

    public TalkFriendAdapter() {

        Log.d(tag + ":::" + className, "start : " + mList.size());
    }


    /**
     * Returns the adapter's own list, so edits made through it change the rows once the view is
     * notified.
     */
    public ArrayList<ListContents> getContentList() {
        return mList;
    }

    /**
     * Keeps the caller's list itself, not a copy, and notifies nothing.
     */
    public void setContentList(ArrayList<ListContents> init_list) {
        mList = init_list;
    }

    @Override
    public int getItemViewType(int position) {
        // Must stay in step with onBindViewHolder. An unknown type maps to RIGHT here, and in
        // binding it is drawn as a right bubble as well.
        return ((mList.get(position).getType().equals("1")) ? LEFT : (mList.get(position).getType().equals("0")) ? DATE : RIGHT);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        mContext = parent.getContext();

        RecyclerView.ViewHolder vh = null;

        Log.d(tag + ":::" + className, "onCreateViewHolder : " + viewType);

        // LEFT and RIGHT share TextViewHolder but inflate mirrored bubble layouts; DATE gets its
        // own layout and holder.
        switch (viewType) {

            case LEFT: {

                View view = LayoutInflater.from(mContext).inflate(R.layout.item_dasom_talk, parent, false);
                vh = new TextViewHolder(view);

                break;
            }
            case DATE: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_dasom_date, parent, false);
                vh = new DateViewHolder(view);
                break;
            }
            case RIGHT: {

                View view = LayoutInflater.from(mContext).inflate(R.layout.item_dasom_talk_right, parent, false);
                vh = new TextViewHolder(view);

                break;
            }
        }

        return vh;

    }

    /**
     * Appends one entry at the end and records its date in last_date; the caller must then notify
     * the RecyclerView, for example with notifyItemInserted(getItemCount() - 1).
     */
    public void add(String msg, String type, String date, String sort, String file) {

        Log.d(tag + ":::" + className + ":::" + "add :", mList.size() + ", " + msg + " , " + type + " , " + date + " , " + sort + " , " + file);

        last_date = date;
        mList.add(new ListContents(msg, type, date, sort, file));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        Log.d(tag + ":::" + className, " onBindViewHolder : " + mList.get(position).getType());

        // The branch order matches getItemViewType, so each cast fits the holder built for that
        // view type: "1" and any other non-"0" type cast to TextViewHolder, and "0" casts to
        // DateViewHolder.
        if (mList.get(position).getType().equals("1")) { // left-side

            TextViewHolder mHolder = (TextViewHolder) holder;

            RelativeLayout.LayoutParams text_layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // density is pixels per dp, so at 2.0 the 10dp and 5dp paddings become 20 and 10
            // pixels; the margins below are given in raw pixels.
            final float scale = mContext.getResources().getDisplayMetrics().density;
            int padding_10dp = Math.round(10f * scale); // converting 10dp to pixels for padding
            int padding_5dp = Math.round(5f * scale); // converting 5dp to pixels for padding


            text_layout.setMargins(30, 10, 0, 0);
            mHolder.layout.setLayoutParams(text_layout);   // chat-list layout
            mHolder.layout.setGravity(Gravity.LEFT);

            // The left bubble shows its time in the right-hand text and hides the left one, and
            // the right bubble does the reverse. Both are set on every bind because a holder can
            // be reused for either side.
            mHolder.dateRightText.setVisibility(View.VISIBLE);
            mHolder.dateLeftText.setVisibility(View.GONE);

            mHolder.text.setPadding(padding_10dp, padding_5dp, padding_10dp, padding_5dp); // chat-text layout

            String _msg = mList.get(position).getMsg();

            Log.d(tag + ":::" + className, "msg : " + _msg + ", msg# : " + _msg.length());

            // mask every non-space character
            String[] _msgArray = _msg.split("");
            StringBuilder msg_ary = new StringBuilder();

            // Only a plain space is kept; every other piece, tabs included, becomes an asterisk,
            // so word lengths stay visible but the text does not.
            for (int i = 0; i < _msgArray.length; i++) {
                _msgArray[i] = (!_msgArray[i].equals(" ")) ? "*" : " ";
                msg_ary.append(_msgArray[i]);
            }

            Log.d(tag + ":::" + className, "msg#Array : " + msg_ary.toString());

            mHolder.text.setText(msg_ary.toString());
            mHolder.dateRightText.setText(mList.get(position).getDate());
            mHolder.dateLeftText.setText(mList.get(position).getDate());

            Log.d(tag, "onBindViewHolder : m_List.get(position).getMsg())" + mList.get(position).getMsg() + ", " + mList.get(position).getDate());
            Log.d(tag, "onBindViewHolder : m_List.get(position).getFile())" + mList.get(position).getMsg() + ", " + mList.get(position).getFile());

            // If a senior is stored, the first one in the list supplies the name.
            if (SharedPrefManager.getInstance(mContext).getSeniorList(AccountUtil.getCurrentMasterId()).isEmpty()) { //senior정보가 없을 때..
                mHolder.nameText.setText("부모님");
            } else {
                mHolder.nameText.setText(SharedPrefManager.getInstance(mContext).getSeniorList(AccountUtil.getCurrentMasterId()).get(0).getName());
            }

            // The photo follows the same first-senior rule. An empty image string or an empty list
            // both load the default drawable, and fit() scales the image to the view.
            if (SharedPrefManager.getInstance(mContext).getSeniorList(AccountUtil.getCurrentMasterId()).size() > 0) {
                if (!SharedPrefManager.getInstance(mContext).getSeniorList(AccountUtil.getCurrentMasterId()).get(0).getImg().isEmpty()) {

                    Picasso.with(mContext)
                            .load(SharedPrefManager.getInstance(mContext).getSeniorList(AccountUtil.getCurrentMasterId()).get(0).getImg())
                            .fit()
                            .into(mHolder.photo);

                } else {

                    Picasso.with(mContext)
                            .load(R.drawable.default_img_2)
                            .fit()
                            .into(mHolder.photo);
                }
            } else {

                Picasso.with(mContext)
                        .load(R.drawable.default_img_2)
                        .fit()
                        .into(mHolder.photo);

            }


        } else if (!mList.get(position).getType().equals("0")) {

            // Right bubble: a fixed profile drawable and name, and unlike the left side the
            // message is shown unmasked.
            TextViewHolder mHolder = (TextViewHolder) holder;
            RelativeLayout.LayoutParams text_layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            Picasso.with(mContext)
                    .load(R.drawable.profile_dasomi)
                    .fit()
                    .into(mHolder.photo);
            mHolder.nameText.setText("다솜이");

            // These margins mirror the left bubble's, with 30 pixels on the right instead of the
            // left.
            text_layout.setMargins(0, 10, 30, 0);
            mHolder.layout.setLayoutParams(text_layout);   // chat-list layout
            mHolder.layout.setGravity(Gravity.RIGHT);

            mHolder.dateRightText.setVisibility(View.GONE);
            mHolder.dateLeftText.setVisibility(View.VISIBLE);

            mHolder.text.setText(mList.get(position).getMsg());
            mHolder.dateRightText.setText(mList.get(position).getDate());
            mHolder.dateLeftText.setText(mList.get(position).getDate());

            Log.d(tag, "onBindViewHolder : m_List.get(position).getMsg())" + mList.get(position).getMsg() + ", " + mList.get(position).getDate());

        } else { // date


            // Reached for type "0" only.
            DateViewHolder mHolder = (DateViewHolder) holder;

            // Date rows show the entry's date between two side views, and all three are set
            // visible on every bind.
            mHolder.dateText.setText(mList.get(position).getDate());
            mHolder.dateText.setVisibility(View.VISIBLE);
            mHolder.viewLeft.setVisibility(View.VISIBLE);
            mHolder.viewRight.setVisibility(View.VISIBLE);


        }

    }

    /**
     * One row per entry; date dividers are entries in the list themselves, not extra rows.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }


}
