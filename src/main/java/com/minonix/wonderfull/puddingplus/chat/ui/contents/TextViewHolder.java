/*
 * Caches the views of one text message row in a RecyclerView: layout, message text, sender name,
 * left and right date labels, and avatar. It looks up the same ids as EmotionViewHolder and has
 * the same fields and accessors.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.contents;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.CircleImageView;

public class TextViewHolder extends RecyclerView.ViewHolder {
    /**
     * imagePlay is not filled by the constructor and stays null until setImagePlay assigns it.
     */
    public ImageView imagePlay;
    public RelativeLayout layout;
    public TextView text;
    public TextView nameText;
    public TextView dateLeftText;
    public TextView dateRightText;
    public CircleImageView photo;
    /**
     * Each lookup runs once per holder. An id missing from the row leaves its field null with no
     * error, because the cast accepts null.
     */
    public TextViewHolder(View view) {
        super(view);
        layout = (RelativeLayout) view.findViewById(R.id.layout);
        text = (TextView) view.findViewById(R.id.text);
        dateLeftText = (TextView) view.findViewById(R.id.dateLeftText);
        dateRightText = (TextView) view.findViewById(R.id.dateRightText);
        nameText = (TextView) view.findViewById(R.id.nameText);
        photo = (CircleImageView) view.findViewById(R.id.avatar);
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    /**
     * Setters only replace the holder's reference to a view.
     */
    public void setLayout(RelativeLayout layout) {
        this.layout = layout;
    }

    public TextView getText() {
        return text;
    }

    public void setText(TextView text) {
        this.text = text;
    }

    public CircleImageView getPhoto() {
        return photo;
    }

    public void setPhoto(CircleImageView photo) {
        this.photo = photo;
    }

    public TextView getNameText() {
        return nameText;
    }

    public void setNameText(TextView nameText) {
        this.nameText = nameText;
    }

    public TextView getDateLeftText() {
        return dateLeftText;
    }

    public void setDateLeftText(TextView dateLeftText) {
        this.dateLeftText = dateLeftText;
    }

    public TextView getDateRightText() {
        return dateRightText;
    }

    public void setDateRightText(TextView dateRightText) {
        this.dateRightText = dateRightText;
    }


    public ImageView getImagePlay() {
        return imagePlay;
    }

    public void setImagePlay(ImageView imagePlay) {
        this.imagePlay = imagePlay;
    }
}
