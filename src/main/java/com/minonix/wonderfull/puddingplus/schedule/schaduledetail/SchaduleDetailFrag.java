/*
 * Form fragment for one alarm: a 24-hour TimePicker, rows for memo, recipient, repeat and photo,
 * and a delete button. Clicks on those rows and the button go to the owner's ICallbackEvent, and
 * the setXxxTxt methods let the owner write chosen values back in black. setEditInfo must be
 * called before the view is created, because abCreateView reads isEdit and editInfo to prefill the
 * form. It then reports detail, date and number through the callback. The type survives recreation
 * through arguments, but the callback does not.
 */
package com.minonix.wonderfull.puddingplus.schedule.schaduledetail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.base.CommonFragment;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.model.ModelAlarmInfo;
import com.minonix.wonderfull.puddingplus.utils.CommonUtil;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;

import java.util.List;

public class SchaduleDetailFrag extends CommonFragment implements View.OnClickListener {
    protected TimePicker timePicker;
    private RelativeLayout memoLayout;
    private RelativeLayout toLayout;
    private RelativeLayout reLayout;
    private RelativeLayout photoLayout;
    private TextView memoText;
    private TextView toText;
    private TextView reText;
    private TextView photoText;
    /**
     * Null after the system recreates the fragment. onClick checks for that, but the edit prefill
     * calls setEditInfo on it directly, so edit mode needs a callback.
     */
    private ICallbackEvent callbackEvent;
    private String alarmType;
    private boolean isEdit;
    private ModelAlarmInfo editInfo;
    private Button deleteButton;
    private static final String ARG_ALARM_TYPE = "alarm_type";
    public interface ICallbackEvent {
        void pickedTime(String time);

        void onClick(View v);

        void setEditInfo(String detail, String date, String number);
    }

    /**
     * The type is also kept in arguments; the callback is set on the instance only, so a fragment
     * rebuilt by the system comes back without it.
     */
    protected static SchaduleDetailFrag with(String type, ICallbackEvent callback) {
        SchaduleDetailFrag fragment = new SchaduleDetailFrag();
        fragment.setCallbackAndType(callback, type);
        Bundle args = new Bundle();
        args.putString(ARG_ALARM_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    private void setCallbackAndType(ICallbackEvent callback, String type) {
        callbackEvent = callback;
        alarmType = type;
    }

    @Override
    public View abCreateView(LayoutInflater inflater, ViewGroup container) {
        View view;
        view = inflater.inflate(R.layout.fragment_k_alarm, container, false);
        timePicker = (TimePicker) view.findViewById(R.id.time_picker);
        // 24-hour mode keeps the hour value in 0–23, matching the two-digit hours parsed below.
        timePicker.setIs24HourView(true);

        memoLayout = (RelativeLayout) view.findViewById(R.id.rlMemo);
        toLayout = (RelativeLayout) view.findViewById(R.id.rlTo);
        reLayout = (RelativeLayout) view.findViewById(R.id.rlRe);
        photoLayout = (RelativeLayout) view.findViewById(R.id.rlPhoto);
        reText = (TextView) view.findViewById(R.id.tvRe);
        toText = (TextView) view.findViewById(R.id.tvTo);
        memoText = (TextView) view.findViewById(R.id.tvMemo);
        photoText = (TextView) view.findViewById(R.id.tvPhoto);
        deleteButton = (Button) view.findViewById(R.id.btnDelete);
        memoLayout.setOnClickListener(this);
        toLayout.setOnClickListener(this);
        reLayout.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Restores the type from arguments when the instance field was lost. alarmType must end up
        // non-null, or the equals below throws.
        if (alarmType == null && getArguments() != null) {
            alarmType = getArguments().getString(ARG_ALARM_TYPE);
        }
        // Type "drug" retitles the memo row; both branches hide the photo row.
        if (alarmType.equals("drug")) {
            TextView desTitle = ((TextView) view.findViewById(R.id.tvMemoTitle));
            desTitle.setText(pCon.getString(R.string.text_drug_name));
            photoLayout.setVisibility(View.GONE);
        } else {
            photoLayout.setVisibility(View.GONE);
        }
        //check senior
        SharedPrefManager prefManager = SharedPrefManager.getInstance(pCon);
        List<SeniorInfo> seniorList = prefManager.getSeniorList(AccountUtil.getCurrentMasterId());
        // The recipient is prefilled only when exactly one senior is stored; the list is used here
        // without a null check.
        if (seniorList.size() == 1) {
            toText.setText(seniorList.get(0).getName());
        }

        if (isEdit) {
            deleteButton.setVisibility(View.VISIBLE);
            memoText.setText(editInfo.detail);
            // Matches the stored senior by seniorNum; if several match, the last one's name wins.
            for (SeniorInfo item : seniorList) {
                if (item.getSeniorNum().equals(editInfo.seniorNum)) {
                    toText.setText(item.getName());
                }
            }
            String originDay = editInfo.date;
            // The stored date is passed to covertDay as is, while setReTxt prepends "0" first.
            reText.setText(CommonUtil.with().covertDay(originDay));
            // setHour and setMinute exist from API 23; older devices use setCurrentHour and
            // setCurrentMinute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // time must hold two-digit hour and minute at indexes 0–1 and 3–4. For example,
                // "07:30" gives hour 7 and minute 30. A shorter string throws
                // StringIndexOutOfBoundsException.
                timePicker.setHour(Integer.parseInt(editInfo.time.substring(0, 2)));
                timePicker.setMinute(Integer.parseInt(editInfo.time.substring(3, 5)));
            } else {
                timePicker.setCurrentHour(Integer.parseInt(editInfo.time.substring(0, 2)));
                timePicker.setCurrentMinute(Integer.parseInt(editInfo.time.substring(3, 5)));
            }
            // Passes the original detail, date and number back so the owner starts from the saved
            // values.
            callbackEvent.setEditInfo(editInfo.detail, editInfo.date, editInfo.num);
        }
        return view;
    }

    protected void setMemoTxt(String txt) {
        memoText.setText(txt);
        // Black marks the row as holding a chosen value.
        memoText.setTextColor(Color.parseColor("#000000"));
    }

    protected void setToTxt(String txt) {
        toText.setText(txt);
        toText.setTextColor(Color.parseColor("#000000"));
    }

    protected void setReTxt(String txt) {
        // Prepends "0" to the value before covertDay converts it for display.
        reText.setText(CommonUtil.with().covertDay("0" + txt));
        reText.setTextColor(Color.parseColor("#000000"));
    }

    protected void setPhotoTxt(String txt) {
        photoText.setText(txt);
        photoText.setTextColor(Color.parseColor("#000000"));
    }

    /**
     * Must run before abCreateView, which is the only place these fields are read.
     */
    protected void setEditInfo(boolean isEdit, ModelAlarmInfo info) {
        this.isEdit = isEdit;
        this.editInfo = info;
    }

    @Override
    public void onClick(View v) {
        // With no callback (after recreation) clicks are ignored.
        if (callbackEvent != null) {
            callbackEvent.onClick(v);
        }
    }
}
