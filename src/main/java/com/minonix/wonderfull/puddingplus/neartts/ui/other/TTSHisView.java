/*
 * Shows a history of text items as child rows of this LinearLayout, one inflated row for each
 * TTSContent with non-empty text. buildTTSContents replaces every row with a whole list.
 * buildSingle adds one row and then drops the oldest once the count passes ten. Each row's icon
 * depends on the current master at the moment the row is built. Tapping any row forwards to the
 * single OnClickListenerView set on this view.
 */
package com.minonix.wonderfull.puddingplus.neartts.ui.other;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonix.applogcat.MLog;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.TTSContent;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import java.util.List;

public class TTSHisView extends LinearLayout {
    /**
     * Receives taps on every row. It is read when a tap happens, not when the row is built, so
     * setting it after building rows still takes effect.
     */
    OnClickListenerView clickListener;

    public TTSHisView(Context context) {
        super(context);
    }

    public TTSHisView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TTSHisView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnClickListenerView(OnClickListenerView listener) {
        this.clickListener = listener;
    }

    /**
     * Replaces all rows with one row per usable item, skipping items that createItemView rejects
     * (null item or empty text). On a null or empty list it returns before removeAllViews, so the
     * rows already shown stay. Unlike buildSingle it does not trim, so a list of 15 usable items
     * yields 15 rows.
     */
    public void buildTTSContents(List<TTSContent> ttsContents)  {
        if (ttsContents == null || ttsContents.isEmpty()) {
            MLog.loge("TTSHisView", "build tts content data is null");
            return ;
        }
        removeAllViews();
        for (TTSContent ttsContent : ttsContents) {
            View item = createItemView(ttsContent);
            if (item == null) {
                MLog.logd("TTSHisView", "build view is null,continue");
                continue;
            }
            addView(item);
        }
    }

    /**
     * When clearFirst is false the new item is appended to the existing history; when true, the
     * history is cleared first.
     */
    public void buildSingle(TTSContent ttsContent,boolean clearFirst) {
        if (clearFirst) {
            MLog.loge("TTSHisView", "build single view with clear other all views");
            removeAllViews();
        }
        // createItemView returns null for empty content, and in that case nothing is added.
        View item = createItemView(ttsContent);
        if (item == null) {
            MLog.logd("TTSHisView", "build single view is null");
            return;
        }
        addView(item);
        // Trims only after adding. Starting from 10 rows, the new row makes 11 and the oldest, at
        // index 0, is dropped, leaving 10.
        removeFirst();
    }

    /**
     * Returns null for a null item or empty text. Otherwise it returns a new row whose icon
     * depends on whether the current master is a PLUS device, read once here, so a later change of
     * master does not alter rows already built.
     */
    private View createItemView(TTSContent ttsContent)  {
        if (ttsContent == null
                || TextUtils.isEmpty(ttsContent.getContent())) {
            return null;
        }

        // With a null root, the row's own layout attributes are not turned into layout params, so
        // addView later gives it this LinearLayout's default params.
        View itemView = inflate(getContext(), R.layout.item_tts_his, null);

        ImageView mTtsIcon = (ImageView) itemView.findViewById(R.id.tts_icon);
        MasterDetail curMasterDetail = AccountUtil.getCurrentMaster();
        // A null current master falls through to the default icon.
        if (curMasterDetail != null && curMasterDetail.isPuddingPLUS()) {
            mTtsIcon.setImageResource(R.drawable.avatar_beanq);
        } else {
            mTtsIcon.setImageResource(R.drawable.img_tts_pudding);
        }
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick();
            }
        });
        // Returning true consumes the long press, so the click listener is not also fired when the
        // finger lifts.
        itemView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        TextView textView = (TextView) itemView.findViewById(R.id.tts_content_history);
        textView.setText(ttsContent.getContent());
        return itemView;
    }


    /**
     * Removes at most one row, the oldest at index 0, and only when more than 10 rows exist. With
     * 15 rows it leaves 14, so the count stays at 10 only when this runs after each single add.
     */
    public void removeFirst() {
        int count = getChildCount();
        if (count > 10) {
            removeViewAt(0);
        }
    }
    public interface OnClickListenerView {
        public void onClick();
    }

    public interface ITTSHisView {
        public void onDeleteItem();
    }

    public void setIttsHisView(ITTSHisView ittsHisView) {
        this.hisViewListener = ittsHisView;
    }

    ITTSHisView hisViewListener;
}
