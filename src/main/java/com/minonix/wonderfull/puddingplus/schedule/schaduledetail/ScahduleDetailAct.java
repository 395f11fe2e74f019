/*
 * Activity for creating or editing one schedule alarm. launch packs a mode string, an edit flag
 * and a ModelAlarmInfo into the intent, and onCreate reads them back. It then builds a top bar
 * (cancel, title, save or edit label) and a SchaduleDetailPresenter, and adds each one's fragment.
 * The right button makes vTop visible and hands it to the presenter's setAlarmInfo. startChecker
 * runs first and leaves for senior selection when no seniors are stored.
 */
package com.minonix.wonderfull.puddingplus.schedule.schaduledetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.account.ui.activity.ChoiceSeniorActivity;
import com.minonix.wonderfull.puddingplus.base.CommonActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.model.ModelAlarmInfo;
import com.minonix.wonderfull.puddingplus.schedule.CommonTopNavigatorPresenter;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;

import java.util.List;

public class ScahduleDetailAct extends CommonActivity {
    private SchaduleDetailPresenter detailPresenter;
    private CommonTopNavigatorPresenter topNavigatorPresenter;
    private String mode;
    private View topView;
    private boolean edit;
    private ModelAlarmInfo alarmInfo;

    /**
     * The extra keys MODE, EDIT and MODEL must match the reads in onCreate; MODEL is read back
     * with getParcelableExtra.
     */
    public static void launch(Context context,String type, boolean edit, ModelAlarmInfo info) {
        Intent intent = new Intent(context, ScahduleDetailAct.class);
        intent.putExtra("MODE", type);
        intent.putExtra("EDIT", edit);
        intent.putExtra("MODEL", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_schadule);
        // startChecker may call finish(), but onCreate still carries on building the screen in
        // this pass.
        startChecker();

        Intent intent = getIntent();
        mode = intent.getStringExtra("MODE");
        edit = intent.getBooleanExtra("EDIT", false);
        alarmInfo = (ModelAlarmInfo) intent.getParcelableExtra("MODEL");
        topView = findViewById(R.id.vTop);
        String rightText = getString(R.string.butn_save);
        // In edit mode a hard-coded label replaces the save string resource.
        if (edit) {
            rightText = "수정";
        }
        topNavigatorPresenter = new CommonTopNavigatorPresenter(this, getString(R.string.butn_cancel), getString(R.string.my_account),
                rightText, new CommonTopNavigatorPresenter.ICallbackToAct() {
            @Override
            public void onClickingleft(View view) {
                finish();
            }

            @Override
            public void onClickingRight(View view) {
                // vTop is shown before it is passed to the presenter.
                topView.setVisibility(View.VISIBLE);
                detailPresenter.setAlarmInfo(topView);
            }
        });
        // The third argument is passed as null; the mode, edit flag and alarm come straight from
        // the intent.
        detailPresenter = new SchaduleDetailPresenter(this, mode, null, edit, alarmInfo);
        // Top bar goes into frameTab and the detail form into frameBody.
        pFragAdd(R.id.frameTab, topNavigatorPresenter.asFragCreate());
        pFragAdd(R.id.frameBody, detailPresenter.asFragCreate());
    }

    @Override
    public Context abReturnThis() {
        return null;
    }

    public void startChecker() {
        //check senior
        SharedPrefManager prefManager = SharedPrefManager.getInstance(ScahduleDetailAct.this);
        List<SeniorInfo> seniorList = prefManager.getSeniorList(AccountUtil.getCurrentMasterId());
        // A null list and an empty list both count as having no seniors.
        if (seniorList == null || seniorList.size() == 0) {
            Toaster.show(R.string.need_senior_info);
            ChoiceSeniorActivity.launch(ScahduleDetailAct.this);
            finish();
        }
    }


}
