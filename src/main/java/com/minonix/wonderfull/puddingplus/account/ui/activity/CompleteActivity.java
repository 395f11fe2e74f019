/*
 * Shows the final step of a flow whose only action is the start button. Both that button and the
 * back key open the home page through HomePageActivity.launchRefresh and then close this screen.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;

public class CompleteActivity extends PlusBaseActivity {
    private static String TAG = CompleteActivity.class.getSimpleName();
    @Bind(R.id.btn_start)
    Button btnStart;
    public static void launch(Context context) {
        Intent intent = new Intent(context, CompleteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_complete;
    }

    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {

    }

    @Override
    public void onBackPressed() {
        // Back does not simply close the screen; it runs the start button's click path, so it also
        // leads to the home page.
        btnStart.performClick();
    }

    @OnClick({R.id.btn_start})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                // Passes false to launchRefresh, then finishes so this screen is not left on the
                // back stack.
                HomePageActivity.launchRefresh(this, false);
                finish();
                break;
            default:
                break;
        }
    }

}
