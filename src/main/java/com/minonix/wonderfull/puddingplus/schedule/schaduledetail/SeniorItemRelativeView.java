/*
 * Inflates a one-line senior row into itself, showing the senior's name and a radio image that
 * reflects a selected flag. Each constructor stores the item, the inflater and the initial flag
 * before calling init, because init reads all three. A null item fails when init reads its name.
 */
package com.minonix.wonderfull.puddingplus.schedule.schaduledetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;

public class SeniorItemRelativeView extends RelativeLayout {
    protected SeniorInfo item;
    LayoutInflater inflater;
    private boolean selected;
    private ImageView radioView;

    public SeniorItemRelativeView(Context context, SeniorInfo item, boolean selected) {
        super(context);
        this.item = item;
        this.inflater = LayoutInflater.from(context);
        this.selected = selected;
        init();
    }

    public SeniorItemRelativeView(Context context, AttributeSet attrs, int defStyle, SeniorInfo item, boolean selected) {
        super(context, attrs, defStyle);
        this.item = item;
        this.inflater = LayoutInflater.from(context);
        this.selected = selected;
        init();
    }

    public SeniorItemRelativeView(Context context, AttributeSet attrs, SeniorInfo item, boolean selected) {
        super(context, attrs);
        this.item = item;
        this.inflater = LayoutInflater.from(context);
        this.selected = selected;
        init();
    }

    /**
     * Inflating with attachToRoot true adds the layout's children to this view, so the returned
     * view is this one and the lookups search its new children.
     */
    public void init(){
        View view=inflater.inflate(R.layout.dialog_schadule_to_item,this,true);
        TextView textView=(TextView)view.findViewById(R.id.tvName);
        textView.setText(item.getName());
        radioView = (ImageView)view.findViewById(R.id.ivRadio);
        setSelected(selected);
    }

    /**
     * Only swaps the radio drawable; neither the selected field nor the base view's own selected
     * state changes here.
     */
    @Override
    public void setSelected(boolean selected){
        if(selected){
            radioView.setImageResource(R.drawable.radion_on);
        }else{
            radioView.setImageResource(R.drawable.radio_off);
        }
    }
}
