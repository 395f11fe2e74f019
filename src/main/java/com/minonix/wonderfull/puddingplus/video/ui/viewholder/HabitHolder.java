/*
 * Looks up the five child views of one habit item, namely layout, custom icon, custom text,
 * collect view and bottom line, once in the constructor and keeps them in public fields; with a
 * null view every field stays null.
 */
package com.minonix.wonderfull.puddingplus.video.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;

public class HabitHolder {
    public  View viewBootmLine;
    public  View HabitLayoutItem;
    public  ImageView habitCustomIcon;
    public  TextView habitCustomContent;
    public  View collect;

    public HabitHolder(View view) {
        if (null != view) {
            HabitLayoutItem = view.findViewById(R.id.layout_item_habit);
            habitCustomIcon = (ImageView) view.findViewById(R.id.habit_custom_icon);
            habitCustomContent = (TextView) view.findViewById(R.id.habit_custom_content);
            collect = view.findViewById(R.id.collect);
            viewBootmLine = view.findViewById(R.id.view_bootom_Line);
        }
    }
}
