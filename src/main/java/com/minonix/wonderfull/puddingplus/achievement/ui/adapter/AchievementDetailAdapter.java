/*
 * Feeds achievement detail items to a list view, drawing every row with one of three layouts
 * chosen by the detailType given at construction. setItems installs a module's item list and
 * addAllItems appends a later module's list to it, each then asking the view to redraw. getCount,
 * getItem and getView all read that one list. Rows are recycled through a holder stored as the
 * view's tag, and getLastModuleItem exposes the tail item for paging.
 */
package com.minonix.wonderfull.puddingplus.achievement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.BabyAchievementModule;
import com.minonix.wonderfull.puddingplus.bean.BabyAchievementModuleItem;

import java.util.List;

public class AchievementDetailAdapter extends BaseAdapter {

    /**
     * Holds the list object returned by the current module's getList(); null until setItems runs.
     */
    private List<BabyAchievementModuleItem> items;
    private BabyAchievementModule module;
    private LayoutInflater inflater;
    /**
     * Compared case-insensitively with word, sentence and listen in getView; it is only assigned
     * in the constructor.
     */
    private String detailType;


    public AchievementDetailAdapter(Context context, String detailType) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.detailType = detailType;
    }

    /**
     * Requires a non-null module, since getList() is called on it directly.
     */
    public void setItems(BabyAchievementModule module) {
        this.module = module;
        items = this.module.getList();
        notifyDataSetChanged();
    }

    public List<BabyAchievementModuleItem> getItems() {
        return items;
    }

    public void clear() {
        if (null != items) {
            items.clear();
        }
    }

    /**
     * A null module is ignored; otherwise setItems must already have run so that items is non-null
     * before appending.
     */
    public void addAllItems(BabyAchievementModule newModule) {
        if (null == newModule) {
            return;
        }
        module = newModule;
        items.addAll(module.getList());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero until a list is installed, so the view can render before data arrives.
        return null == items ? 0 : items.size();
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
        if ("word".equalsIgnoreCase(detailType)) {
            WordViewHolder holder;
            // A null convertView means no recycled row exists, so a new one is inflated and its
            // holder saved as the tag.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.achievement_detail_word_item, null);
                holder = new WordViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                // The cast holds because detailType does not change, so every recycled row was
                // inflated with this same layout.
                holder = (WordViewHolder) convertView.getTag();
            }
            BabyAchievementModuleItem item = (BabyAchievementModuleItem) getItem(position);
            holder.tvMeaning.setText(item.getMeaning());
            holder.tvName.setText(item.getContent());
        } else if ("sentence".equalsIgnoreCase(detailType)) {
            SentenceViewHolder holder;
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.achievement_detail_sentence_item, null);
                holder = new SentenceViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SentenceViewHolder) convertView.getTag();
            }
            BabyAchievementModuleItem item = (BabyAchievementModuleItem) getItem(position);
            holder.tvMeaning.setText(item.getMeaning());
            holder.tvName.setText(item.getContent());
        } else if ("listen".equalsIgnoreCase(detailType)) {
            ListenViewHolder holder;
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.achievement_detail_listen_item, null);
                holder = new ListenViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ListenViewHolder) convertView.getTag();
            }
            BabyAchievementModuleItem item = (BabyAchievementModuleItem) getItem(position);
            holder.tvName.setText(item.getContent());
        }

        // For a detailType matching none of the three values nothing is inflated and convertView
        // is returned as given.
        return convertView;
    }

    /**
     * 获取最后一条item，用于加载
     *
     * @return
     */
    public BabyAchievementModuleItem getLastModuleItem() {
        // With 5 items this returns index 4; with none, getCount() - 1 is -1 and null is returned.
        return getCount() - 1 >= 0 ? (BabyAchievementModuleItem) getItem(getCount() - 1) : null;
    }

    /**
     * Holders extend RecyclerView.ViewHolder only to carry the row view; ButterKnife fills their
     * fields from the ids in the constructor.
     */
    class WordViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name) TextView tvName;
        @Bind(R.id.tv_meaning) TextView tvMeaning;

        public WordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class SentenceViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name) TextView tvName;
        @Bind(R.id.tv_meaning) TextView tvMeaning;

        public SentenceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ListenViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name) TextView tvName;

        public ListenViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
