/*
 * Dialog for picking the weekdays an alarm repeats on. It works on a seven-character string of '0'
 * and '1' flags, with Monday at index 0 through Sunday at index 6. Each tap on a day row flips
 * that flag and redraws every row from the string, and confirm returns the string to the callback.
 * Cancel closes without calling back, so the caller keeps its previous value.
 */
package com.minonix.wonderfull.puddingplus.schedule.schaduledetail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.utils.Log;

import java.util.Objects;

public class SchaduleReDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ICallback callback;
    private String repeatDays;

    public SchaduleReDialog(Context context, String repeat, ICallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The string is used as given and must be at least seven characters long, since the toggle
        // and redraw code index positions 0 to 6.
        this.repeatDays =repeat;

        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_schadule_re);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
        findViewById(R.id.rlSun).setOnClickListener(this);
        findViewById(R.id.rlMon).setOnClickListener(this);
        findViewById(R.id.rlTus).setOnClickListener(this);
        findViewById(R.id.rlWed).setOnClickListener(this);
        findViewById(R.id.rlThr).setOnClickListener(this);
        findViewById(R.id.rlFir).setOnClickListener(this);
        findViewById(R.id.rlSat).setOnClickListener(this);
        // Drawing once at creation shows the days already set in the string passed in.
        refreshDayViews();
    }

    @Override
    public void onClick(View v) {
        // Cancel does not return, so it goes on to the checks below; it is not the confirm view
        // and matches no day row, so the else branch rebuilds an unchanged string and redraws
        // after the dismiss.
        if (v.getId() == R.id.tvCancel) {
            dismiss();
        }
        if (
            v.getId() == R.id.tvConfirm){
            if (callback != null) {
                callback.getValue(repeatDays);
            }
            dismiss();
        } else {
            // The string is edited as a char array and written back whole, so exactly one flag
            // changes per tap; e.g. "0000000" and a tap on Wednesday give "0010000", and a second
            // tap restores "0000000".
            char[] arr=repeatDays.toCharArray();
            if (
                v.getId() == R.id.rlMon){
                // Each day branch flips only its own position, and any character other than '0'
                // there becomes '0'.
                if (arr[0]=='0') {
                    arr[0]='1';
                } else {
                    arr[0]='0';
                }
            } else if (
                v.getId() == R.id.rlTus){
                if (arr[1]=='0') {
                    arr[1]='1';
                } else {
                    arr[1]='0';
                }
            } else if (
              v.getId() == R.id.rlWed){
                if (arr[2]=='0') {
                    arr[2]='1';
                } else {
                    arr[2]='0';
                }
            } else if (
              v.getId() == R.id.rlThr){
                if (arr[3]=='0') {
                    arr[3]='1';
                } else {
                    arr[3]='0';
                }
            } else if (
                v.getId() == R.id.rlFir){
                if (arr[4]=='0') {
                    arr[4]='1';
                } else {
                    arr[4]='0';
                }
            } else if (
                v.getId() == R.id.rlSat){
                if (arr[5]=='0') {
                    arr[5]='1';
                } else {
                    arr[5]='0';
                }
            } else if (
                v.getId() == R.id.rlSun){
                if (arr[6]=='0') {
                    arr[6]='1';
                } else {
                    arr[6]='0';
                }
            }
            // Only repeatDays holds the selection, so redrawing from it keeps the rows and the
            // value returned on confirm in step.
            repeatDays=String.valueOf(arr);
            Log.i("DUER",repeatDays);
            refreshDayViews();
        }

    }
    /**
     * Sets each day's text and check icon from its flag: '1' gives opaque black text and the
     * active check drawable, and anything else gives translucent black text and the inactive one.
     * Testing substring(i).startsWith("1") is the same as testing the character at index i.
     */
    private void refreshDayViews(){
        if (repeatDays.startsWith("1")){
            ((TextView)findViewById(R.id.tvMon)).setTextColor(Color.parseColor("#000000"));
            ((ImageView)findViewById(R.id.ivMon)).setImageResource(R.drawable.check_active);
        }else {
            ((TextView)findViewById(R.id.tvMon)).setTextColor(Color.parseColor("#33000000"));
            ((ImageView)findViewById(R.id.ivMon)).setImageResource(R.drawable.check_inactive);
        }
        if (repeatDays.substring(1).startsWith("1")){
            ((TextView)findViewById(R.id.tvTus)).setTextColor(Color.parseColor("#000000"));
            ((ImageView)findViewById(R.id.ivTus)).setImageResource(R.drawable.check_active);
        }else {
            ((TextView)findViewById(R.id.tvTus)).setTextColor(Color.parseColor("#33000000"));
            ((ImageView)findViewById(R.id.ivTus)).setImageResource(R.drawable.check_inactive);
        }
        if (repeatDays.substring(2).startsWith("1")){
            ((TextView)findViewById(R.id.tvWed)).setTextColor(Color.parseColor("#000000"));
            ((ImageView)findViewById(R.id.ivWed)).setImageResource(R.drawable.check_active);
        }else {
            ((TextView)findViewById(R.id.tvWed)).setTextColor(Color.parseColor("#33000000"));
            ((ImageView)findViewById(R.id.ivWed)).setImageResource(R.drawable.check_inactive);
        }
        if (repeatDays.substring(3).startsWith("1")){
            ((TextView)findViewById(R.id.tvThr)).setTextColor(Color.parseColor("#000000"));
            ((ImageView)findViewById(R.id.ivThr)).setImageResource(R.drawable.check_active);
        }else {
            ((TextView)findViewById(R.id.tvThr)).setTextColor(Color.parseColor("#33000000"));
            ((ImageView)findViewById(R.id.ivThr)).setImageResource(R.drawable.check_inactive);
        }
        if (repeatDays.substring(4).startsWith("1")){
            ((TextView)findViewById(R.id.tvFir)).setTextColor(Color.parseColor("#000000"));
            ((ImageView)findViewById(R.id.ivFir)).setImageResource(R.drawable.check_active);
        }else {
            ((TextView)findViewById(R.id.tvFir)).setTextColor(Color.parseColor("#33000000"));
            ((ImageView)findViewById(R.id.ivFir)).setImageResource(R.drawable.check_inactive);
        }
        if (repeatDays.substring(5).startsWith("1")){
            ((TextView)findViewById(R.id.tvSat)).setTextColor(Color.parseColor("#000000"));
            ((ImageView)findViewById(R.id.ivSat)).setImageResource(R.drawable.check_active);
        }else {
            ((TextView)findViewById(R.id.tvSat)).setTextColor(Color.parseColor("#33000000"));
            ((ImageView)findViewById(R.id.ivSat)).setImageResource(R.drawable.check_inactive);
        }
        if (repeatDays.substring(6).startsWith("1")){
            ((TextView)findViewById(R.id.tvSun)).setTextColor(Color.parseColor("#000000"));
            ((ImageView)findViewById(R.id.ivSun)).setImageResource(R.drawable.check_active);
        }else {
            ((TextView)findViewById(R.id.tvSun)).setTextColor(Color.parseColor("#33000000"));
            ((ImageView)findViewById(R.id.ivSun)).setImageResource(R.drawable.check_inactive);
        }
    }

    /**
     * Receives the seven-character repeat string when the user confirms.
     */
    public interface ICallback {
        void getValue(String repeat);
    }
}
