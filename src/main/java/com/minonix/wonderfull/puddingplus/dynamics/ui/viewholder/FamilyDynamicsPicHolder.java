/*
 * Holds the child views of one image-style entry row, so binding code can reach them through
 * public fields instead of calling findViewById again. All lookups happen once, in the
 * constructor, under the given root. Nothing here sets content, visibility or listeners.
 */
package com.minonix.wonderfull.puddingplus.dynamics.ui.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;

public class FamilyDynamicsPicHolder {
    public ImageView showImageOne;
    public ImageView showImageLine;
    public View layoutItem;
    public View lineTop;
    public View lineBottom;
    public ImageView iconType;
    public TextView msgTime;
    public View viewVideo;
    public CheckBox checkMsg;
    public CheckBox checkMsgFalse;
    public ImageView iconVideo;
    public View imageRoundView;
    public RelativeLayout fromShare;

    /**
     * A null root leaves every field null, so binding code must not assume the fields are set.
     * Otherwise a missing id gives a null field, and a view of the wrong type makes its cast throw
     * ClassCastException.
     */
    public FamilyDynamicsPicHolder(View rootView){
        if (rootView != null) {
            this.showImageOne = (ImageView) rootView.findViewById(R.id.show_image_one);
            this.showImageLine = (ImageView) rootView.findViewById(R.id.show_image_line);
            this.layoutItem = rootView.findViewById(R.id.layout_item);
            this.lineTop = rootView.findViewById(R.id.line_top);
            this.lineBottom = rootView.findViewById(R.id.line_bottom);
            this.iconType = (ImageView) rootView.findViewById(R.id.icon_type);
            this.msgTime = (TextView) rootView.findViewById(R.id.msg_time);
            this.viewVideo = rootView.findViewById(R.id.view_video_ll);
            this.checkMsg = (CheckBox) rootView.findViewById(R.id.check_msg);
            this.checkMsgFalse = (CheckBox) rootView.findViewById(R.id.check_msg_false);
            this.iconVideo = (ImageView) rootView.findViewById(R.id.show_image_video);
            this.imageRoundView = rootView.findViewById(R.id.image_round_view);
            this.fromShare = (RelativeLayout) rootView.findViewById(R.id.share_view);
        }
    }
}
