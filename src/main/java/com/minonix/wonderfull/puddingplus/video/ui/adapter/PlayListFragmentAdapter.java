/*
 * Lists HomePageCenterData entries in one of three row styles chosen by each entry's act value.
 * Entries with "cate" or "tag" show a thumbnail and arrow when image loading is on. Entries with
 * "leaf" show an animated play marker and a pause control while PlayUtil reports them playing.
 * Every other entry shows only its running number and title. Data arrives through setData or
 * addAll and the image flag through setCanLoadImage, and a tap on the pause control reaches the
 * PlayListFragmentCallBack as onStop with that row's item. Rows are recycled through a ViewHolder,
 * so each branch sets the visibility of every view.
 */
package com.minonix.wonderfull.puddingplus.video.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayListFragmentAdapter extends BaseAdapter {

    /**
     * Placeholders shown while a thumbnail loads, cycled by position; position 4 gives 4 % 3 = 1,
     * the second icon.
     */
    private static final int[] defaultIcons = {
            R.drawable.icon_home_default_01,
            R.drawable.icon_home_default_02,
            R.drawable.icon_home_default_03,
    };
    private LayoutInflater inflater = null;
    private Context context;
    private List<HomePageCenterData> items;
    /**
     * Starts false, so category and tag rows render without thumbnails until setCanLoadImage(true)
     * is called and the caller redraws the list.
     */
    private boolean canLoadImage;
    private PlayListFragmentCallBack callBack;

    public PlayListFragmentAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<HomePageCenterData>();
    }

    /**
     * Appends rather than replaces and does not call notifyDataSetChanged; addAll both appends and
     * redraws.
     */
    public void setData(List<HomePageCenterData> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public void setOnPlayListFragentListener(PlayListFragmentCallBack callBack) {
        this.callBack = callBack;

    }

    /**
     * Recreates the list when it is null, so callers get a list they can add to.
     */
    public List<HomePageCenterData> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void addAll(List<HomePageCenterData> items) {
        if (items != null) {
            getItems().addAll(items);
            this.notifyDataSetChanged();
        }
    }

    public void setCanLoadImage(boolean can) {
        this.canLoadImage = can;
    }

    public int getmItemHeight() {
        return Util.dip2px(context, 50.0F);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_playlist_fragment, null);
            holder = new ViewHolder();
            holder.mImageViewIcon = (ImageView) convertView.findViewById(R.id.item_iv_icon);
            holder.mImageViewPlay = (ImageView) convertView.findViewById(R.id.item_iv_play);
            holder.mTextViewNumber = (TextView) convertView.findViewById(R.id.item_tv_number);
            holder.mImageViewArrow = (ImageView) convertView.findViewById(R.id.item_iv_arrow);
            holder.mTextViewContent = (TextView) convertView.findViewById(R.id.item_tv_content);
            holder.mImageViewPause = (ImageView) convertView.findViewById(R.id.item_iv_pause);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HomePageCenterData item = items.get(position);

        // act is compared case-sensitively for "cate" and "tag" but case-insensitively for "leaf",
        // so "LEAF" lands in the leaf branch while "TAG" falls to the plain branch. A null act
        // also falls to the plain branch.
        if ("cate".equals(item.getAct()) || "tag".equals(item.getAct())) {
            if (canLoadImage) {
                // Glide loads the thumb as a bitmap into the icon, using the placeholder picked by
                // position modulo the table length.
                Glide.with(context).load(item.getThumb()).asBitmap()
                        .placeholder(defaultIcons[position % defaultIcons.length]).into(holder.mImageViewIcon);
                holder.mImageViewIcon.setVisibility(View.VISIBLE);
                holder.mTextViewNumber.setVisibility(View.GONE);
                holder.mImageViewPlay.setVisibility(View.GONE);
                holder.mImageViewPause.setVisibility(View.GONE);
                holder.mImageViewArrow.setVisibility(View.VISIBLE);
                holder.mTextViewContent.setTextColor(context.getResources().getColor(R.color.text_color_habit));
            }else {
                holder.mImageViewIcon.setVisibility(View.GONE);
                holder.mTextViewNumber.setVisibility(View.VISIBLE);
                holder.mImageViewPlay.setVisibility(View.GONE);
                holder.mImageViewPause.setVisibility(View.GONE);
                holder.mImageViewArrow.setVisibility(View.GONE);
                holder.mTextViewContent.setTextColor(context.getResources().getColor(R.color.text_color_habit));
            }
        } else if ("leaf".equalsIgnoreCase(item.getAct())) {
            // The playing check uses both the parent id and the item id of the entry.
            if (PlayUtil.isPlaying(item.getPid(), item.getId())) {
                // The cast needs the play image's drawable to be an AnimationDrawable; a null
                // drawable skips the start, otherwise it is set to loop and restarted on each bind
                // of the playing row.
                AnimationDrawable animation = (AnimationDrawable) holder.mImageViewPlay.getDrawable();
                if (animation != null) {
                    animation.setOneShot(false);
                    animation.start();
                }
                holder.mImageViewPlay.setVisibility(View.VISIBLE);

                holder.mTextViewNumber.setVisibility(View.GONE);
                holder.mImageViewPause.setVisibility(View.VISIBLE);
                holder.mTextViewContent.setTextColor(context.getResources().getColor(R.color.text_play_list_play_color));
            } else {
                holder.mImageViewPlay.setVisibility(View.GONE);

                holder.mTextViewNumber.setVisibility(View.VISIBLE);
                holder.mImageViewPause.setVisibility(View.GONE);
                holder.mTextViewContent.setTextColor(context.getResources().getColor(R.color.text_color_habit));
            }
            // Leaf rows never show the thumbnail or arrow, whether playing or not.
            holder.mImageViewIcon.setVisibility(View.GONE);
            holder.mImageViewArrow.setVisibility(View.GONE);
        } else {
            holder.mImageViewIcon.setVisibility(View.GONE);
            holder.mTextViewNumber.setVisibility(View.VISIBLE);
            holder.mImageViewPlay.setVisibility(View.GONE);
            holder.mImageViewPause.setVisibility(View.GONE);
            holder.mImageViewArrow.setVisibility(View.GONE);
            holder.mTextViewContent.setTextColor(context.getResources().getColor(R.color.text_color_habit));
        }
        // Numbers are one-based, so position 0 shows "1".
        holder.mTextViewNumber.setText((position + 1) + "");
        holder.mTextViewContent.setText(item.getTitle());
        // the pause button's word goes with it
        ((View) holder.mImageViewPause.getParent()).setVisibility(holder.mImageViewPause.getVisibility());
        // Rebound on each bind, so a tap stops the item now in this row; with no callback set the
        // tap does nothing.
        holder.mImageViewPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onStop(item);
                }
            }
        });
        return convertView;
    }

    /**
     * Receives the entry whose pause control was tapped.
     */
    public interface PlayListFragmentCallBack {
        void onStop(HomePageCenterData data);
    }

    public static class ViewHolder {
        public ImageView mImageViewIcon;
        public TextView mTextViewNumber;
        public ImageView mImageViewPlay;
        public ImageView mImageViewArrow;
        public TextView mTextViewContent;
        public ImageView mImageViewPause;
    }
}
