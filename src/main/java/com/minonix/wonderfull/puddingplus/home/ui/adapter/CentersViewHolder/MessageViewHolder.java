/*
 * Holds one message row's views and routes a touch on the row to one of two listener callbacks.
 * The touch listener reads onClickListener and haveBaby as each touch arrives, so both setters
 * take effect on the next touch. setHasBaby also shows or hides the age and arrow views.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.home.ui.other.BabyMessageOnClickListener;

/**
 * @file MessageViewHolder
 * @brief 用户消息视图单元
 */
public class MessageViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.home_page_message_icon)
    public ImageView headView;//头像
    @Bind(R.id.home_page_message_name)
    public TextView nameTextView;//宝宝名字
    @Bind(R.id.home_page_message_age)
    public TextView ageTextView;//宝宝年龄
    @Bind(R.id.home_page_message_des)
    public TextView desTextView;//宝宝描述（连续使用多少天）
    @Bind(R.id.home_page_message_arrow)
    public ImageView arrowImage;//箭头

    public BabyMessageOnClickListener onClickListener;
    public boolean                    haveBaby = true; //默认有

    public MessageViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != onClickListener) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Touches at or right of nameTextView's x go to the device callback only while
                    // haveBaby is true. For example, with the name at x=120, a touch at x=150
                    // gives onDeviceMessageClick, while a touch at x=40, or any x without a baby,
                    // gives onBabyMessageClick.
                    if ((x >= (int) nameTextView.getX()) && haveBaby) {
                        onClickListener.onDeviceMessageClick(itemView);
                    } else {
                        onClickListener.onBabyMessageClick(itemView);
                    }
                }
                // Returning false leaves the event unconsumed, so the row's own touch handling
                // still runs.
                return false;
            }
        });
    }

    public void setOnClickListener(BabyMessageOnClickListener listener) {
        this.onClickListener = listener;
    }

    /**
     * hasBaby must not be null, as unboxing it throws. Passing true leaves headView's image as it
     * is.
     */
    public void setHasBaby(Boolean hasBaby) {
        this.haveBaby = hasBaby;
        ageTextView.setVisibility(hasBaby ? View.VISIBLE : View.GONE);
        arrowImage.setVisibility(hasBaby ? View.VISIBLE : View.GONE);
        if (!hasBaby) {
            headView.setImageResource(R.drawable.btn_add_baby);
        }
    }
}
