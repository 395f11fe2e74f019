/*
 * Dialog for entering the alarm memo; it opens prefilled with the given text and, on confirm,
 * hands the typed text to the callback and closes.
 */
package com.minonix.wonderfull.puddingplus.schedule.schaduledetail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;

public class SchaduleMemoDialog extends Dialog implements View.OnClickListener {

    private TextView cancelView, confirmView;
    private EditText memoEdit;
    private Context context;
    private ICallback callback;
    private String memo;

    public SchaduleMemoDialog(Context context,String memo, ICallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.memo=memo;
        // The title feature has to be requested before content is set, which onCreate does later;
        // the transparent window lets the layout's own background show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_schadule_memo);

        memoEdit= (EditText) findViewById(R.id.etMemo);
        memoEdit.setText(memo);
        cancelView = (TextView) findViewById(R.id.tvCancel);
        confirmView = (TextView) findViewById(R.id.tvConfirm);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) {
            dismiss();
        } else if (v.getId() == R.id.tvConfirm) {
            // Whitespace-only input is ignored, so the caller keeps its previous memo; otherwise
            // the untrimmed text is passed on, and the dialog closes in both cases.
            if(memoEdit.getText().toString().trim().length()>0&&callback!=null){
                callback.getValue(memoEdit.getText().toString());
            }
            dismiss();
        }
    }

    public interface ICallback {
        void getValue(String memo);
    }
}
