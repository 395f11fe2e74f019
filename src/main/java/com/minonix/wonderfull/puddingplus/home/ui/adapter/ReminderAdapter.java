/*
 * Feeds a RecyclerView with reminder rows and lets the user delete or edit a reminder from a
 * per-row option dialog. onBindViewHolder fills each row from the reminders list and wires its
 * popup button to showOptionDialog with that row's num and start date. Delete records the num in
 * deletingNum and hands it to the DeleteCalendarPresenter. The adapter is itself the presenter's
 * view, so the outcome comes back through deleteSuccess or error. Edit opens an AddReminderDialog
 * that carries the Callback given to the constructor.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.chat.ui.view.Callback;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.OptionDialog;
import com.minonix.wonderfull.puddingplus.home.model.ReminderInfo;
import com.minonix.wonderfull.puddingplus.home.presenter.DeleteCalendarPresenter;
import com.minonix.wonderfull.puddingplus.home.presenter.DeleteCalendarPresenterImpl;
import com.minonix.wonderfull.puddingplus.home.ui.dialog.AddReminderDialog;
import com.minonix.wonderfull.puddingplus.home.ui.view.DeleteCalendarView;

import java.util.List;

public class ReminderAdapter extends RecyclerView.Adapter implements DeleteCalendarView {
	private Context          context;
	private List<ReminderInfo> reminders;
	private static String logTag = ReminderAdapter.class.getSimpleName();
	private DeleteCalendarPresenter presenter;
	/**
	 * Scratch field overwritten on every bind, so it refers to the last bound row rather than to
	 * any selection.
	 */
	private ReminderInfo currentReminder;
	private Callback callback;
	/** The num of the reminder whose delete was last asked for; deleteSuccess takes it off the list. */
	private String deletingNum;

	public ReminderAdapter(Context context, List<ReminderInfo> reminders, Callback callback) {
		this.context = context;
		this.reminders = reminders;
		this.callback = callback;

		// Passing this makes the adapter receive the delete outcome through deleteSuccess or
		// error.
		this.presenter = new DeleteCalendarPresenterImpl(context, this);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
		ViewGroup parent, int viewType) {
		View view =
			LayoutInflater.from(context).inflate(R.layout.list_reminder, parent, false);
		return new VH(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh = (VH) holder;
		currentReminder = reminders.get(position);
		vh.tv_name.setText(currentReminder.getName());
		vh.tv_date.setText(currentReminder.getStartDate());
		vh.tv_detail.setText(currentReminder.getDetail());

		// capture the reminder of this row; the field holds whichever row was bound last
		final ReminderInfo reminder = currentReminder;
		vh.btn_popup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showOptionDialog(reminder.getNum(),reminder.getStartDate());
			}
		});


		// getSort must not be null, since a switch on a String throws on null. Sort "1" sets only
		// the label text, while "2" and "3" also swap the label background. Any other value
		// touches neither the text nor the background.
		switch (currentReminder.getSort()) {
			case "1":
				vh.tv_period.setText("반복없음");
				break;
			case "2":
				vh.tv_period.setText("매월");
				vh.tv_period.setBackground(context.getResources().getDrawable(R.drawable.shape_reminder2));
				break;
			case "3":
				vh.tv_period.setText("매년");
				vh.tv_period.setBackground(context.getResources().getDrawable(R.drawable.shape_reminder3));

				break;
		}

		// Only the value "both" shows the second senior icon; iv_senior1 keeps whatever visibility
		// the layout gives it.
		if ("both".equals(currentReminder.getSeniorNum())) {
			vh.iv_senior2.setVisibility(View.VISIBLE);
		} else {
			vh.iv_senior2.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return reminders.size();
	}

	public class VH extends RecyclerView.ViewHolder {

		@Bind(R.id.iv_senior1)
		ImageView iv_senior1;

		@Bind(R.id.iv_senior2)
		ImageView iv_senior2;

		@Bind(R.id.tv_name)
		TextView tv_name;

		@Bind(R.id.tv_date)
		TextView tv_date;

		@Bind(R.id.tv_period)
		TextView tv_period;

		@Bind(R.id.tv_detail)
		TextView tv_detail;

		@Bind(R.id.btn_popup)
		View btn_popup;

		public VH(View v) {
			super(v);
			ButterKnife.bind(this, v);
		}
	}

	/**
	 * num identifies the reminder for both delete and edit; startDate is used only by the edit
	 * dialog.
	 */
	private void showOptionDialog(final String num, final String startDate) {
		OptionDialog dialog = new OptionDialog(context);
		dialog.setFromDeleteListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// Stored before the request is sent so that deleteSuccess knows which row to drop.
				deletingNum = num;
				presenter.deleteCalendar(AccountUtil.getCurrentMasterId(), num);
			}
		});
		dialog.setFromEditListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				AddReminderDialog addReminderDialog = new AddReminderDialog(context,startDate,callback,true,num);

				addReminderDialog.show();
			}
		});
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Shows a toast and takes the deleted reminder off the list (the screen's own list too, as it
	 * is the same list object).
	 */
	@Override
	public void deleteSuccess() {
		Toaster.show(R.string.dynamic_info_delete_success);
		// Removes only the first entry whose num matches and then redraws the whole list. If no
		// entry matches, the list is unchanged and only the toast shows. deletingNum must already
		// have been set by a delete tap, or the equals call throws.
		for (int i = 0; i < reminders.size(); i++) {
			if (deletingNum.equals(reminders.get(i).getNum())) {
				reminders.remove(i);
				notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void error(String msg) {
		// Every presenter failure shows the same not-saved message; the detail goes only to the
		// debug log.
		Toaster.show(R.string.not_saved);
		Log.d(logTag, msg + ":::error");
	}


}
