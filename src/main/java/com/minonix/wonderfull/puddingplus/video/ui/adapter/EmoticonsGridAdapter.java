/*
 * Fills a grid of emoticons from a list of EmotionData, each cell showing the item's icon resource
 * and name from layout item_expression. getView recycles cells through a ViewHolder kept in the
 * view's tag. Each bind attaches a click handler that passes that cell's EmotionData to the
 * listener set with setOnEmotionClickListener.
 */
package com.minonix.wonderfull.puddingplus.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.EmotionData;

import java.util.List;

public class EmoticonsGridAdapter extends BaseAdapter {
    private List<EmotionData> emotions;
    private LayoutInflater inflater;

    /**
     * Optional; while it is null, cell clicks do nothing.
     */
    private OnEmotionClickListener listener;

    public EmoticonsGridAdapter(Context context, List<EmotionData> emotions) {
        this.emotions = emotions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The cell is inflated with no parent, and the holder is built only here, so recycled
            // cells skip the findViewById lookups.
            convertView = inflater.inflate(R.layout.item_expression, null);

            holder = new ViewHolder();
            holder.imExpression = (ImageView) convertView.findViewById(R.id.expression);
            holder.tvExpDec = (TextView) convertView.findViewById(R.id.exp_dec);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final EmotionData emotion = getItem(position);

        holder.imExpression.setImageResource(emotion.getIconResourceId());
        holder.tvExpDec.setText(emotion.getName());

        // The handler is replaced on every bind, so a recycled cell reports the emotion now at its
        // position rather than the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickItem(emotion);
                }
            }
        });

        return convertView;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid; getItem has no such check and needs a non-null list and
        // a position below this count.
        return emotions == null ? 0 : emotions.size();
    }

    @Override
    public EmotionData getItem(int position) {
        return emotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public ImageView imExpression;
        public TextView tvExpDec;
    }

    public void setOnEmotionClickListener(OnEmotionClickListener listener){
        this.listener = listener;
    }

    public interface OnEmotionClickListener{
        void clickItem(EmotionData emotion);
    }
}
