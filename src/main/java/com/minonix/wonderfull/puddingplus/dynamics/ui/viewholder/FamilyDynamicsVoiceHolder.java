/*
 * Holds the child views of one voice entry row, looked up once in the constructor. They are the
 * shared row parts plus a voice container, the tv_time text and two play icons.
 */
package com.minonix.wonderfull.puddingplus.dynamics.ui.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;

public class FamilyDynamicsVoiceHolder {
    public View layoutItem;
    public View lineTop;
    public View lineBottom;
    public ImageView iconType;
    public TextView msgTime;
    public View viewVideo;
    public CheckBox checkMsg;
    public CheckBox checkMsgFalse;
    public RelativeLayout rlVoice;
    public TextView tvTime;
    public ImageView imPlayVoice;
    public ImageView imPlayVoiceNormal;

    /**
     * A null root leaves all twelve fields null. Otherwise each missing id leaves its field null,
     * and a cast to the wrong widget type throws ClassCastException.
     */
    public FamilyDynamicsVoiceHolder(View rootView) {
        if (rootView != null) {
            this.layoutItem = rootView.findViewById(R.id.layout_item);
            this.lineTop = rootView.findViewById(R.id.line_top);
            this.lineBottom = rootView.findViewById(R.id.line_bottom);
            this.iconType = (ImageView) rootView.findViewById(R.id.icon_type);
            this.msgTime = (TextView) rootView.findViewById(R.id.msg_time);
            this.viewVideo = rootView.findViewById(R.id.view_video_ll);
            this.checkMsg = (CheckBox) rootView.findViewById(R.id.check_msg);
            this.checkMsgFalse = (CheckBox) rootView.findViewById(R.id.check_msg_false);
            this.rlVoice = (RelativeLayout) rootView.findViewById(R.id.rl_voice);
            this.tvTime = (TextView) rootView.findViewById(R.id.tv_time);
            // Two separate play icons come from im_voice_play and im_voice_play_normal; which one
            // is shown is decided by the binding code, not here.
            this.imPlayVoice = (ImageView) rootView.findViewById(R.id.im_voice_play);
            this.imPlayVoiceNormal = (ImageView)rootView.findViewById(R.id.im_voice_play_normal);
        }
    }
}
