/*
 * A dialog form for creating or editing one schedule entry for one or both of the current
 * account's seniors. initViews binds the views and presenters, labels the senior checkboxes from
 * saved preferences and, in edit mode, asks for the existing entry, which arrives through
 * readSuccess and fills the form. saveInfo checks the input, builds a ReminderInfo and hands it to
 * the add or update presenter. Success shows a toast, asks the Callback to refresh and closes the
 * dialog; failure only shows a toast and leaves the form open.
 */
package com.minonix.wonderfull.puddingplus.home.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.chat.ui.view.Callback;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.BaseDialog;
import com.minonix.wonderfull.puddingplus.home.model.ReminderInfo;
import com.minonix.wonderfull.puddingplus.home.presenter.AddCalendarPresenter;
import com.minonix.wonderfull.puddingplus.home.presenter.AddCalendarPresenterImpl;
import com.minonix.wonderfull.puddingplus.home.presenter.GetCalendarDetailPresenter;
import com.minonix.wonderfull.puddingplus.home.presenter.GetCalendarDetailPresenterImpl;
import com.minonix.wonderfull.puddingplus.home.presenter.UpdateCalendarInfoPrensenter;
import com.minonix.wonderfull.puddingplus.home.presenter.UpdateCalendarInfoPresenterImpl;
import com.minonix.wonderfull.puddingplus.home.ui.view.AddCalendarView;
import com.minonix.wonderfull.puddingplus.home.ui.view.GetCalendarDetailView;
import com.minonix.wonderfull.puddingplus.home.ui.view.UpdateCalendarInfoView;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;

import java.util.List;

/**
 * desc：日程设置
 */

public class AddReminderDialog extends BaseDialog implements AddCalendarView, GetCalendarDetailView, UpdateCalendarInfoView {
    private Context context;
    private View windowView;
    private TextView titleView;
    private EditText nameEdit;
    private EditText detailEdit;
    private CheckBox senior1Box;
    private CheckBox senior2Box;
    private RadioGroup sortGroup;
    private RadioButton sortRadio1;
    private RadioButton sortRadio2;
    private RadioButton sortRadio3;
    private Button saveButton;
    private Button cancelButton;
    private String title;
    private List<SeniorInfo> seniorList;
    private AddCalendarPresenter addPresenter;
    private GetCalendarDetailPresenter detailPresenter;
    private UpdateCalendarInfoPrensenter updatePresenter;
    private Callback callback;
    /**
     * Chooses between update and add on save, and whether initViews loads an existing entry.
     */
    private boolean isUpdate = false;
    /**
     * Only read in update mode; the add path sends an empty id instead.
     */
    private String calendarId;
    private static String TAG = AddReminderDialog.class.getSimpleName();

    /**
     * Add mode: isUpdate stays false and no id is kept.
     */
    public AddReminderDialog(Context context, String title, Callback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.title = title;
    }

    /**
     * Update mode when isUpdate is true; calendarId names the entry to load and to overwrite.
     */
    public AddReminderDialog(Context context, String title, Callback callback, boolean isUpdate, String calendarId) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.isUpdate = isUpdate;
        this.calendarId = calendarId;
        this.title = title;
    }


    @Override
    public int getContentResourceId() {
        return R.layout.dialog_reminder_add;
    }

    @Override
    public void initViews() {
        windowView = findViewById(R.id.window);
        // Tapping the view with id window closes the dialog without saving.
        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        titleView = (TextView) findViewById(R.id.tv_title);
        nameEdit = (EditText) findViewById(R.id.et_name);
        detailEdit = (EditText) findViewById(R.id.et_detail);
        senior1Box = (CheckBox) findViewById(R.id.cb_senior1);
        senior2Box = (CheckBox) findViewById(R.id.cb_senior2);
        sortGroup = (RadioGroup) findViewById(R.id.radioGroup);
        sortRadio1 = (RadioButton) findViewById(R.id.rb_01);
        sortRadio2 = (RadioButton) findViewById(R.id.rb_02);
        sortRadio3 = (RadioButton) findViewById(R.id.rb_03);

        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo();
            }
        });

        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each presenter gets this dialog as its view, so its results come back through the
        // overridden callbacks below.
        updatePresenter = new UpdateCalendarInfoPresenterImpl(context, this);
        addPresenter = new AddCalendarPresenterImpl(context, this);
        detailPresenter = new GetCalendarDetailPresenterImpl(context, this);

        // The heading is the title passed in plus a fixed suffix.
        titleView.setText(title + " 스케줄");
        // Must run before the detail request, since fillForm matches the loaded entry against
        // seniorList.
        setSeniorInfo();
        if (isUpdate) {
            detailPresenter.getCalendarDetail(AccountUtil.getCurrentMasterId(), calendarId);
        }

    }

    //回显信息，仅用于日程修改从server拉回数据
    private void fillForm(ReminderInfo info) {
        nameEdit.setText(info.getName());
        detailEdit.setText(info.getDetail());
        // The sort code "1" to "3" picks a radio button; any other code leaves the group as it
        // was.
        switch (info.getSort()) {
            case "1":
                sortRadio1.setChecked(true);
                break;
            case "2":
                sortRadio2.setChecked(true);
                break;
            case "3":
                sortRadio3.setChecked(true);
                break;
        }

        // "both" ticks both boxes; otherwise the entry's senior number is matched against the
        // saved list, and only the first two positions have a box.
        if ("both".equals(info.getSeniorNum())) {
            senior1Box.setChecked(true);
            senior2Box.setChecked(true);
        } else {
            for (int i = 0; i < seniorList.size(); i++) {
                if (seniorList.get(i).getSeniorNum().equals(info.getSeniorNum())) {
                    switch (i) {
                        case 0:
                            senior1Box.setChecked(true);
                            break;
                        case 1:
                            senior2Box.setChecked(true);
                            break;
                    }
                }
            }
        }
    }

    public void setSeniorInfo() {
        // Fills seniorList, which fillForm and saveInfo index by box order: box 1 is item 0, box 2
        // is item 1.
        seniorList = SharedPrefManager.getInstance(context).getSeniorList(AccountUtil.getCurrentMasterId());
        if (seniorList != null) {
            senior1Box.setText(seniorList.get(0).getName());
        }

        if (seniorList != null && seniorList.size() > 1) {
            senior2Box.setVisibility(View.VISIBLE);
            senior2Box.setText(seniorList.get(1).getName());
        } else {
            // With fewer than two seniors the second box is hidden, but INVISIBLE keeps its space
            // in the layout.
            senior2Box.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Validates in order, senior then name, stopping at the first failure with a toast so no
     * request is sent; a name of only spaces counts as empty.
     */
    public void saveInfo() {
        //确保选择了老人
        if (!(senior1Box.isChecked() || senior2Box.isChecked())) {
            Toaster.show(R.string.plz_select_senior);
            return;
        }

        //确保填写了名称
        if (nameEdit.getText() == null || "".equals(nameEdit.getText().toString().trim())) {
            Toaster.show(R.string.plz_write_title);
            return;
        }

        String seniorNum = "";
        // Both boxes give "both"; a single box gives that senior's own number from the saved list.
        if (senior1Box.isChecked() && senior2Box.isChecked()) {
            seniorNum = "both";
        } else if (senior1Box.isChecked()) {
            seniorNum = seniorList.get(0).getSeniorNum();
        } else if (senior2Box.isChecked()) {
            seniorNum = seniorList.get(1).getSeniorNum();
        }

        String sort = "";
        // No checked radio button leaves sort empty.
        switch (sortGroup.getCheckedRadioButtonId()) {
            case R.id.rb_01:
                sort = "1";
                break;
            case R.id.rb_02:
                sort = "2";
                break;
            case R.id.rb_03:
                sort = "3";
                break;

        }

        // Update reuses calendarId and calls the update presenter; add sends an empty id to the
        // add presenter; both answer through the callbacks below.
        if (isUpdate) {
            ReminderInfo info = new ReminderInfo(seniorNum, calendarId,
                    nameEdit.getText().toString(), detailEdit.getText().toString(), title,
                    title, sort, "Y");
            updatePresenter.updateCalendarInfo(AccountUtil.getCurrentMasterId(), info);
        } else {
            ReminderInfo info = new ReminderInfo(seniorNum, "",
                    nameEdit.getText().toString(), detailEdit.getText().toString(), title,
                    title, sort, "Y");
            addPresenter.addCalendarInfo(AccountUtil.getCurrentMasterId(), info);
        }

    }

    @Override
    public void saveSuccess() {
        Toaster.show(R.string.saved);
        // The caller's Callback reloads its data before the dialog closes.
        callback.refreshData();
        dismiss();
    }

    @Override
    public void error(String message) {
        // Shows a toast only; the dialog stays open with the entered values.
        Toaster.show(R.string.not_saved);
    }

    @Override
    public void readSuccess(ReminderInfo info) {
        // The loaded entry arrives here in update mode.
        fillForm(info);
    }

    @Override
    public void updateSuccess() {
        // Same result as saveSuccess, reached from the update path.
        Toaster.show(R.string.saved);
        callback.refreshData();
        dismiss();
    }
}
