/*
 * Caches the views of one image message row in a RecyclerView: layout, avatar, sender name, the
 * picture, and three date labels, one plain and one for each side. The constructor finds them
 * once, so binding a recycled row needs no further lookups.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.contents;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.CircleImageView;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout layout;
    public CircleImageView photo;
    public TextView nameText;
    public TextView dateText;
    public TextView dateLeftText;
    public TextView dateRightText;
    public ImageView imageView;
    /**
     * Each cast assumes the layout's view type. findViewById yields null for an absent id and the
     * cast lets null through, so that field stays null.
     */
    public ImageViewHolder(View view) {
        super(view);
        layout = (RelativeLayout) view.findViewById(R.id.layout);
        photo = (CircleImageView) view.findViewById(R.id.avatar);
        nameText = (TextView) view.findViewById(R.id.nameText);
        dateText = (TextView) view.findViewById(R.id.dateText);
        imageView = (ImageView) view.findViewById(R.id.image);
        dateLeftText = (TextView) view.findViewById(R.id.dateLeftText);
        dateRightText = (TextView) view.findViewById(R.id.dateRightText);
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    /**
     * Setters replace only the holder's reference and leave the row untouched.
     */
    public void setLayout(RelativeLayout layout) {
        this.layout = layout;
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

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public TextView getDateText() {
        return dateText;
    }

    public void setDateText(TextView dateText) {
        this.dateText = dateText;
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
}
