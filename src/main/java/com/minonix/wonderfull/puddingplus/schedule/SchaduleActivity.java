/*
 * Screen that lists schedule alarms, or medication alarms when the MODE extra is "drug". onCreate
 * puts a top bar from CommonTopNavigatorPresenter and a list from SchadulePresenter into two
 * frames. The bar's back action finishes the screen, and its right button opens ScahduleDetailAct
 * for a new alarm. The list is reloaded in onResume and after that screen returns RESULT_OK for
 * request code 100. If the current master account has no stored senior list, the user is sent to
 * ChoiceSeniorActivity and this screen finishes.
 */
package com.minonix.wonderfull.puddingplus.schedule;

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
import com.minonix.wonderfull.puddingplus.schedule.schaduledetail.ScahduleDetailAct;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;

import java.util.List;

public class SchaduleActivity extends CommonActivity {

    private CommonTopNavigatorPresenter navigatorPresenter;
    private SchadulePresenter schadulePresenter;
    private String mode;

    public static void launch(Context activity, String mode) {
        Intent intent =
                new Intent(activity, SchaduleActivity.class);
        intent.putExtra("MODE", mode);

        activity.startActivity(intent);
    }

    @Override
    public Context abReturnThis() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_schadule);
        // mode.equals below needs MODE to be present; launch puts it from its mode argument, which
        // then must not be null.
        mode = getIntent().getStringExtra("MODE");

        String noti = getString(R.string.btn_schadule_noti);
        if(mode.equals("drug")){
            noti = getString(R.string.btn_drug_noti);
        }
        // This constructor leaves the left text empty, so the bar's back icon drives
        // onClickingleft.
        navigatorPresenter = new CommonTopNavigatorPresenter(this, noti, "추가하기", new CommonTopNavigatorPresenter.ICallbackToAct() {
            @Override
            public void onClickingleft(View data) {
                finish();
            }

            @Override
            public void onClickingRight(View data) {
                Intent intent = new Intent(SchaduleActivity.this,ScahduleDetailAct.class);
                intent.putExtra("MODE",mode);
                intent.putExtra("EDIT",false);
                // Request code 100 is the one onActivityResult checks before reloading.
                startActivityForResult(intent,100);
            }
        });
        // No activity callback is needed, as SchadulePresenter.ICallbackToAct declares no methods.
        schadulePresenter = new SchadulePresenter(this,mode,null);

        pFragAdd(R.id.frameTab,navigatorPresenter.asFragCreate());
        pFragAdd(R.id.frameBody,schadulePresenter.asFragCreate());

        // Runs after both fragments are added, so a missing senior list finishes an already built
        // screen.
        startChecker();
    }

    public void startChecker() {
        List<SeniorInfo> seniorList = SharedPrefManager.getInstance(this).getSeniorList(AccountUtil.getCurrentMasterId());

        // A null list and an empty list both count as no senior.
        if(seniorList == null || seniorList.size() == 0) {
            Toaster.show(R.string.need_senior_info);
            ChoiceSeniorActivity.launch(this);
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // onResume also runs on the way back and reloads again, so after an add both refreshes
        // start a request.
        if(requestCode == 100 && resultCode == RESULT_OK){
            if(schadulePresenter!=null){
                schadulePresenter.refreshData();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if(schadulePresenter!=null){
            schadulePresenter.refreshData();
        }
    }
}
