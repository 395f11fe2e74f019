/*
 * Dialog that lists the given seniors as rows and lets the user pick one. Tapping a row clears the
 * selected state of every row, marks only that one and records its senior. Confirm passes the
 * recorded senior to the callback; cancel, or a confirm with no pick, closes without calling back.
 */
package com.minonix.wonderfull.puddingplus.schedule.schaduledetail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SchaduleSeniorSelectDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ICallback callback;
    private List<SeniorInfo> seniors;
    private LinearLayout listLayout;
    /**
     * Every row built by populateList, kept so that a tap can clear the selection on all the
     * others.
     */
    private ArrayList<SeniorItemRelativeView> itemViews=new ArrayList<>();
    private SeniorInfo selectedSenior;

    public SchaduleSeniorSelectDialog(Context context, List<SeniorInfo> seniors,ICallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.seniors=seniors;

        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_schadule_to);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);

        listLayout= (LinearLayout) findViewById(R.id.llScroll);
        populateList();
    }


    /**
     * Must run after listLayout is found in onCreate; it adds one row per senior in list order,
     * each starting unselected.
     */
    private void populateList(){
        for (final SeniorInfo seniorInfo:seniors) {
            final SeniorItemRelativeView itemView=new SeniorItemRelativeView(context,seniorInfo,false);
            listLayout.addView(itemView);
            itemViews.add(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (SeniorItemRelativeView relativeView:itemViews){
                        relativeView.setSelected(false);
                    }
                    // Only the last tapped row counts; each tap overwrites the earlier choice.
                    selectedSenior =itemView.item;
                    itemView.setSelected(true);
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) {
            // Cancel falls through to the next check, which does not match, so it only dismisses.
            dismiss();
        }
        if (
            v.getId() == R.id.tvConfirm){
            // Without a pick the dialog still closes, but the caller gets no value and keeps its
            // own previous choice.
            if (selectedSenior!=null&&callback != null) {
                callback.getValue(selectedSenior);
            }
            dismiss();
        }
    }


    public interface ICallback {
        void getValue(SeniorInfo result);
    }
}
