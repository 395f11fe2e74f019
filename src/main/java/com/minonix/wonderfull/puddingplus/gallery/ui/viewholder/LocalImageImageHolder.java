/*
 * Holds the views of one grid item, each looked up once by id when the holder is created so
 * binding code can reuse them. The fields are public, and any field whose id is missing from the
 * item layout stays null.
 */
package com.minonix.wonderfull.puddingplus.gallery.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;

public class LocalImageImageHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public View itemRl;
    public ImageView itemIv1;
    public TextView itemTv1;
    public CheckBox checkMsg;

    public LocalImageImageHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.image);
        itemRl = itemView.findViewById(R.id.item_rl);
        itemIv1 = (ImageView) itemView.findViewById(R.id.item_iv1);
        itemTv1 = (TextView) itemView.findViewById(R.id.item_tv1);
        checkMsg = (CheckBox) itemView.findViewById(R.id.check_msg);
    }
}
