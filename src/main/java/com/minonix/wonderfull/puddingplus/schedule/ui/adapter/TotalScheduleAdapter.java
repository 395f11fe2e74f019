/*
 * Binds a list of AlarmInfo to rows and turns row actions into server calls through two
 * presenters. The adapter itself is the view of both presenters, which are created in the
 * constructor with this, so their answers come back to updateSuccess, deleteSuccess and error; all
 * three ask the optional Callback to reload. Subclasses change only getAlarmMode and getIconRes.
 * Row taps start the editor for result with request code 100 on the given Activity, so that
 * Activity's onActivityResult is where the edit's outcome arrives.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.chat.ui.view.Callback;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.common.view.DeleteView;
import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;
import com.minonix.wonderfull.puddingplus.schedule.presenter.AlarmDeletePresenterImpl;
import com.minonix.wonderfull.puddingplus.schedule.presenter.AlarmUsagePresenterImpl;
import com.minonix.wonderfull.puddingplus.schedule.ui.activity.AddAlarmContainerActivity;
import com.minonix.wonderfull.puddingplus.schedule.ui.view.AlarmUsageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The senior's schedule alarms, one row each: icon, name, time, an on/off switch and a delete
 * button. The switch sends the alarm's use flag to the server; delete asks first, then deletes
 * it; both ask the callback to reload the list once the server agreed. A tap on a row opens the
 * alarm in the alarm editor, whose result reloads the list.
 */
public class TotalScheduleAdapter extends RecyclerView.Adapter<TotalScheduleAdapter.VH>
        implements AlarmUsageView, DeleteView {
    private final Context context;
    /**
     * Held by reference, not copied: when the owner changes the list it must also notify the
     * adapter; a null list counts as empty.
     */
    private final List<AlarmInfo> alarms;
    private final Activity activity;
    /**
     * Optional; while it is null, server answers reload nothing and errors only show a toast.
     */
    private Callback callback;
    private final AlarmUsagePresenterImpl usagePresenter;
    private final AlarmDeletePresenterImpl deletePresenter;

    public TotalScheduleAdapter(Context context, List<AlarmInfo> alarms, Activity activity) {
        this.context = context;
        this.alarms = alarms;
        this.activity = activity;
        usagePresenter = new AlarmUsagePresenterImpl(context, this);
        deletePresenter = new AlarmDeletePresenterImpl(context, this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The mode the alarm editor (AddAlarmContainerActivity) opens these alarms in.
     */
    protected String getAlarmMode() {
        return "alarm";
    }

    protected int getIconRes() {
        return R.drawable.schedule_on;
    }

    static class VH extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView time;
        final CompoundButton use;
        final View delete;

        VH(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            name = (TextView) view.findViewById(R.id.tv_name);
            time = (TextView) view.findViewById(R.id.tv_time);
            use = (CompoundButton) view.findViewById(R.id.sw_use);
            delete = view.findViewById(R.id.btn_delete);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_total_alarm, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final AlarmInfo alarm = alarms.get(position);
        holder.icon.setImageResource(getIconRes());
        holder.name.setText(alarm.getDetail());
        holder.time.setText(convertTime(alarm.getTime()));
        // A recycled holder still carries the previous row's listener, so it is detached before
        // setChecked; otherwise binding alone would send a usage update for the previous alarm.
        holder.use.setOnCheckedChangeListener(null);
        // Anything other than exactly "Y", null included, shows the switch off.
        holder.use.setChecked("Y".equals(alarm.getUseYN()));
        holder.use.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sends the alarm's num with "Y" or "N"; the switch already shows the new state,
                // and a failure reaches error(), which also asks for a reload.
                usagePresenter.updateAlarmUsage(alarm.getNum(), isChecked ? "Y" : "N");
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(alarm);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddAlarmContainerActivity.class);
                // The editor reads MODE, EDIT and CONTENT; putting the AlarmInfo itself as an
                // extra requires it to be Serializable or Parcelable.
                intent.putExtra("MODE", getAlarmMode());
                intent.putExtra("EDIT", true);
                intent.putExtra("CONTENT", alarm);
                // Request code 100 is what the Activity's onActivityResult receives for this edit.
                activity.startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return alarms == null ? 0 : alarms.size();
    }

    private void confirmDelete(final AlarmInfo alarm) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessage(R.string.text_alarm_delete);
        dialog.setCancel(R.string.butn_cancel, null);
        dialog.setConfirm(R.string.butn_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes under the current account's master id and the alarm's num; the row stays
                // in the list until deleteSuccess leads to a reload.
                deletePresenter.deleteAlarm(AccountUtil.getCurrentMasterId(), alarm.getNum());
            }
        });
        dialog.show();
    }

    /**
     * "HH:mm:ss" as "a hh:mm", e.g. "14:30:00" gives "PM 02:30"; unreadable input is shown as is.
     */
    private static String convertTime(String time) {
        try {
            // Parses with a fixed locale and formats with the device locale, so the AM/PM marker
            // follows the user's language: "09:05:00" becomes "AM 09:05" in English.
            return new SimpleDateFormat("a hh:mm", Locale.getDefault())
                    .format(new SimpleDateFormat("HH:mm:ss", Locale.KOREA).parse(time));
        } catch (ParseException | NullPointerException e) {
            // parse throws NullPointerException on null input, which lands here as an empty
            // string; text outside the pattern, such as "9:5" with no seconds, comes back
            // unchanged.
            return time == null ? "" : time;
        }
    }

    @Override
    public void updateSuccess() {
        if (callback != null) {
            callback.refreshData();
        }
    }

    @Override
    public void deleteSuccess() {
        if (callback != null) {
            callback.refreshData();
        }
    }

    @Override
    public void error(String message) {
        Toaster.show(message);
        if (callback != null) {
            callback.refreshData();
        }
    }
}
