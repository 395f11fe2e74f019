/*
 * Lists topics in a RecyclerView; each row shows a title, a title image and a FlowLayout of
 * tappable entries built from the topic's item list. setItems swaps in a new topic list and
 * redraws. Each bind reuses the FlowLayout's existing entry views, inflating only extra ones and
 * hiding any surplus. Tapping an entry hands its TtsNewResponseItem to the callback's
 * penetrateSendTtsText, while tapping elsewhere on the row calls onHideClick.
 */
package com.minonix.wonderfull.puddingplus.neartts.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.TtsNewResponseItem;
import com.minonix.wonderfull.puddingplus.bean.TtsNewResponseTopic;
import com.minonix.wonderfull.puddingplus.common.GlideRoundTransform;
import com.minonix.wonderfull.puddingplus.common.view.FlowLayout;

import java.util.List;

/**
 * 会话返回
 */

public class TtsNewResponseAdapter extends RecyclerView.Adapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Package-private, unlike the other fields; each row's root click listener reads it at click
     * time, so setting it after rows exist still takes effect.
     */
    OnHideViewListener hideViewListener = null;
    private List<TtsNewResponseTopic> topics = null;
    private TtsNewResponseAdapterCalBack callBack = null;
    private GlideRoundTransform roundTransform = null;

    public TtsNewResponseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        roundTransform = new GlideRoundTransform(this.context, 10);
    }

    public void setOnHideViewListener(OnHideViewListener hideViewListener) {
        this.hideViewListener = hideViewListener;
    }

    public void setAdapterCallBack(TtsNewResponseAdapterCalBack callBack) {
        this.callBack = callBack;
    }


    /**
     * The list is kept by reference, not copied, and notifyDataSetChanged rebinds every row.
     */
    public void setItems(List<TtsNewResponseTopic> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }


    /**
     * Returns null when topics is null or the position is out of range, because the exception is
     * swallowed; onBindViewHolder skips such rows.
     */
    public TtsNewResponseTopic getItem(int position) {
        TtsNewResponseTopic topic = null;
        try {
            topic = topics.get(position);
        } catch (Exception e) {
        }
        return topic;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_tts_new_response, parent, false);
        TtsNewResponseViewHolder viewHolder = new TtsNewResponseViewHolder(view);
        // Set once per created view rather than per bind, since the action does not depend on the
        // position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hideViewListener != null) {
                    hideViewListener.onHideClick();
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TtsNewResponseViewHolder viewHolder = (TtsNewResponseViewHolder) holder;
        TtsNewResponseTopic item = getItem(position);
        if (item != null) {
            viewHolder.tvTitle.setText(item.getName());
            ImageLoadUtil.showImageForUrl(item.getTitimg(), viewHolder.imTitle, R.drawable.tts_new_response_title_icon);
            List<TtsNewResponseItem> responseItems = item.getList();
            if (responseItems != null) {
                try {
                    int size = responseItems.size();
                    for (int i = 0; i < size; i++) {
                        // Children are reused by index. For example, if an earlier bind added five
                        // entries and this topic has three, children 0 to 2 are reused and 3 and 4
                        // are hidden below; with seven, children 5 and 6 are inflated and added.
                        // Children are never removed, so the layout keeps as many as the largest
                        // topic it has shown.
                        View view = viewHolder.flowLayout.getChildAt(i);
                        TtsItemViewHolder itemViewHolder = null;
                        if (view != null) {
                            // Reuse depends on every child carrying its TtsItemViewHolder as a
                            // tag, which the else branch sets when it adds the child.
                            itemViewHolder = (TtsItemViewHolder) view.getTag();
                        } else {
                            view = inflater.inflate(R.layout.item_tts_new_response_flow_layout, null);
                            itemViewHolder = new TtsItemViewHolder(view);
                            view.setTag(itemViewHolder);
                            viewHolder.flowLayout.addView(view);
                        }
                        TtsNewResponseItem responseItem = responseItems.get(i);
                        itemViewHolder.tvContent.setText(responseItem.getName());
                        // The item is stored on the text view so the shared itemClickListener can
                        // recover which entry was tapped.
                        itemViewHolder.tvContent.setTag(responseItem);
                        itemViewHolder.tvContent.setOnClickListener(itemClickListener);
                        ImageLoadUtil.showImageForUrl(responseItem.getIcon(), itemViewHolder.imVoiceFlag,R.drawable.playpudding_default);
                    }

                    int count = viewHolder.flowLayout.getChildCount();
                    // Visibility is reset for every child, because a recycled row may have hidden
                    // children that this topic now needs.
                    for (int j = 0; j < count; j++) {
                        if (j < size) {
                            viewHolder.flowLayout.getChildAt(j).setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.flowLayout.getChildAt(j).setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

    public interface OnHideViewListener {
        public void onHideClick();
    }

    /**
     * One listener instance serves every entry; the instanceof check ignores views without a
     * TtsNewResponseItem tag, and the callback is read at click time.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof TtsNewResponseItem) {
                TtsNewResponseItem responseItem = (TtsNewResponseItem) v.getTag();
                if (callBack != null) {
                    callBack.penetrateSendTtsText(responseItem);
                }
            }
        }
    };

    /**
     * A plain holder, not a RecyclerView one, kept in each flow-layout child's tag.
     */
    public static class TtsItemViewHolder {
        @Bind(R.id.im_voice_flag)
        ImageView imVoiceFlag;
        @Bind(R.id.tv_content)
        TextView tvContent;

        public TtsItemViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    public interface TtsNewResponseAdapterCalBack {
        public void penetrateSendTtsText(TtsNewResponseItem ttsNewResponseItem);
    }

    public static class TtsNewResponseViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.flow_layout)
        FlowLayout flowLayout;
        @Bind(R.id.im_title)
        ImageView imTitle;

        public TtsNewResponseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
