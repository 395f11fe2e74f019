/*
 * Groups the view-holder classes for message list rows, each caching the child views a row layout
 * needs so a reused row need not search its view tree again. The time header holder carries one
 * text view. The default, picture and alarm holders share the line, icon, time, content and item
 * fields, and all three inherit a checkbox and a checked flag from the base holder. MsgWeCha adds
 * a title on top of the picture holder. Each constructor looks its views up by resource id, and
 * the null checks leave fields null when convertView is null.
 */
package com.minonix.wonderfull.puddingplus.msgcenter.ui.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;

public class Holders {

    public static class MsgCenterTimeHolder {
        public TextView msgTime;

        public MsgCenterTimeHolder(View convertView) {
            if (null != convertView) {
                msgTime = (TextView) convertView.findViewById(R.id.msg_time);
            }
        }
    }

    /**
     * isChecked is a plain flag kept beside the checkbox; nothing here keeps the two in step, so
     * the code that binds rows must set both.
     */
    public static class MsgCenterBaseHolder {
        public boolean isChecked;
        public CheckBox checkMsg;
    }

    public static class MsgCenterDefaultHolder extends MsgCenterBaseHolder {
        public View layoutItem;
        public View lineTop, lineBottom;
        public ImageView iconType;
        public TextView msgTime;
        public TextView msgContent;

        public MsgCenterDefaultHolder(View convertView) {
            if (null != convertView) {
                layoutItem = convertView.findViewById(R.id.layout_item);
                lineTop = convertView.findViewById(R.id.line_top);
                lineBottom = convertView.findViewById(R.id.line_bottom);
                iconType = (ImageView) convertView.findViewById(R.id.icon_type);
                msgTime = (TextView) convertView.findViewById(R.id.msg_time);
                msgContent = (TextView) convertView.findViewById(R.id.msg_content);
                // checkMsg is declared in the base class and filled by each subclass constructor,
                // since the base class has no constructor that takes a view.
                checkMsg = (CheckBox) convertView.findViewById(R.id.check_msg);
            }
        }
    }

    public static class MsgCenterHavePicHolder extends MsgCenterBaseHolder {
        public ImageView showImageOne;
        public View layoutItem;
        public View lineTop, lineBottom;
        public ImageView iconType;
        public TextView msgTime;
        public TextView msgContent;
        public MsgCenterHavePicHolder(View convertView) {
            if (null != convertView) {
                showImageOne = (ImageView) convertView.findViewById(R.id.show_image_one);
                layoutItem = convertView.findViewById(R.id.layout_item);
                lineTop = convertView.findViewById(R.id.line_top);
                lineBottom = convertView.findViewById(R.id.line_bottom);
                iconType = (ImageView) convertView.findViewById(R.id.icon_type);
                msgTime = (TextView) convertView.findViewById(R.id.msg_time);
                msgContent = (TextView) convertView.findViewById(R.id.msg_content);
                checkMsg = (CheckBox) convertView.findViewById(R.id.check_msg);
            }
        }
    }

    public static class MsgWeCha extends MsgCenterHavePicHolder {
        public TextView msgTitle;

        /**
         * convertView must be non-null here: the superclass skips its lookups on null, but
         * msgTitle is looked up without that check.
         */
        public MsgWeCha(View convertView) {
            super(convertView);
            msgTitle = (TextView) convertView.findViewById(R.id.msg_title);
        }
    }

    public static class MsgCenterAlarmHolder extends MsgCenterBaseHolder {
        public View lineTop, lineBottom;
        public ImageView iconType;
        public TextView msgTime;
        public TextView msgContent;
        public View layoutItem;

        public MsgCenterAlarmHolder(View convertView) {
            if (null != convertView) {
                lineTop = convertView.findViewById(R.id.line_top);
                lineBottom = convertView.findViewById(R.id.line_bottom);
                iconType = (ImageView) convertView.findViewById(R.id.icon_type);
                msgTime = (TextView) convertView.findViewById(R.id.msg_time);
                msgContent = (TextView) convertView.findViewById(R.id.msg_content);
                layoutItem = convertView.findViewById(R.id.layout_item);
                checkMsg = (CheckBox) convertView.findViewById(R.id.check_msg);
            }
        }
    }
}
