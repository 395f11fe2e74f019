/*
 * Holds three views of a time row: the msg_time text, a check box and the line_bottom container.
 */
package com.minonix.wonderfull.puddingplus.dynamics.ui.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;

public class FamilyDynamicsTimeHolder {
    public TextView msgTime;
    public CheckBox checkMsg;
    public FrameLayout lineView;
    public FamilyDynamicsTimeHolder(View rootView){
        if(rootView != null){
            this.msgTime = (TextView) rootView.findViewById(R.id.msg_time);
            this.checkMsg = (CheckBox) rootView.findViewById(R.id.check_msg);
            // The line_bottom id is cast to FrameLayout here, while the other holders keep it as a
            // plain View, so this layout needs a FrameLayout under that id.
            this.lineView = (FrameLayout) rootView.findViewById(R.id.line_bottom);
        }
    }
}
