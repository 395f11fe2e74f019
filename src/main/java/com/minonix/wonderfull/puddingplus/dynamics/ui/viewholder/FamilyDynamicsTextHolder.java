/*
 * Holds the child views of one text entry row, found once in the constructor and exposed as public
 * fields for the code that binds the row.
 */
package com.minonix.wonderfull.puddingplus.dynamics.ui.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;

public class FamilyDynamicsTextHolder {
    public  View layoutItem;
    public  View lineTop;
    public  View lineBottom;
    public  ImageView iconType;
    public  TextView msgTime;
    public  TextView tvContent;
    public  CheckBox checkMsg;
    public  CheckBox checkMsgFalse;

    /**
     * Uses the same lookup as the other holders: a null root leaves all eight fields null, and an
     * absent id leaves only that field null.
     */
    public FamilyDynamicsTextHolder(View rootView){
        if(rootView != null){
            this.layoutItem = rootView.findViewById(R.id.layout_item);
            this.lineTop = rootView.findViewById(R.id.line_top);
            this.lineBottom = rootView.findViewById(R.id.line_bottom);
            this.iconType = (ImageView) rootView.findViewById(R.id.icon_type);
            this.msgTime = (TextView) rootView.findViewById(R.id.msg_time);
            this.tvContent = (TextView) rootView.findViewById(R.id.tv_content);
            this.checkMsg = (CheckBox) rootView.findViewById(R.id.check_msg);
            this.checkMsgFalse = (CheckBox) rootView.findViewById(R.id.check_msg_false);
        }
    }
}
