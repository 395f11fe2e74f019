/*
 * Caches the views of one recorded voice message row in a RecyclerView. It keeps the layout,
 * avatar, name and left and right date labels found in the other holders. It adds a play image, a
 * talk image, an item layout, a play area and a content layout. All are found once in the
 * constructor, so binding a recycled row needs no further lookups. A setter changes only which
 * view the holder points at.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.contents;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.CircleImageView;

public class RecordViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout layout;
    public CircleImageView photo;
    public TextView nameText;
    public TextView dateLeftText;
    public TextView dateRightText;


    public ImageView imagePlay;
    public ImageView imageTalk;
    public LinearLayout itemLayout;

    /**
     * playRL is a RelativeLayout, while itemLayout and ll_content are LinearLayouts. The row
     * layout must use those types for these ids, or the casts throw ClassCastException.
     */
    public RelativeLayout playRL;
    public LinearLayout ll_content;
    /**
     * Every field here is filled from the row. Any id the inflated layout lacks leaves its field
     * null, since findViewById returns null and the cast accepts it.
     */
    public RecordViewHolder(View view) {
        super(view);
        layout = (RelativeLayout) view.findViewById(R.id.layout);
        photo = (CircleImageView) view.findViewById(R.id.avatar);
        nameText = (TextView) view.findViewById(R.id.nameText);
        dateLeftText = (TextView) view.findViewById(R.id.dateLeftText);
        dateRightText = (TextView) view.findViewById(R.id.dateRightText);
        imagePlay = (ImageView) view.findViewById(R.id.imagePlay);
        imageTalk = (ImageView) view.findViewById(R.id.imageTalk);
        itemLayout = (LinearLayout) view.findViewById(R.id.itemLayout);
        playRL = (RelativeLayout) view.findViewById(R.id.playRL);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
    }

    public RelativeLayout getLayout() {
        return layout;
    }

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

    public ImageView getImagePlay() {
        return imagePlay;
    }

    public void setImagePlay(ImageView imagePlay) {
        this.imagePlay = imagePlay;
    }

    public ImageView getImageTalk() {
        return imageTalk;
    }

    public void setImageTalk(ImageView imageTalk) {
        this.imageTalk = imageTalk;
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

    public LinearLayout getItemLayout() {
        return itemLayout;
    }

    public void setItemLayout(LinearLayout itemLayout) {
        this.itemLayout = itemLayout;
    }

    public RelativeLayout getPlayRL() {
        return playRL;
    }

    public void setPlayRL(RelativeLayout playRL) {
        this.playRL = playRL;
    }

    public LinearLayout getLl_content() {
        return ll_content;
    }

    public void setLl_content(LinearLayout ll_content) {
        this.ll_content = ll_content;
    }
}
