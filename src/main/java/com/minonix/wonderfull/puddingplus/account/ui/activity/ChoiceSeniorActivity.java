/*
 * Shows up to two senior entries for the current master account and sends taps on them to
 * AddSeniorActivity. onCreate sets up the title bar and asks the presenter for the seniors of
 * AccountUtil.getCurrentMasterId(). The presenter answers through readSuccess, which replaces
 * seniorList and calls refreshSeniorViews to set visibilities, names and avatars. OnClickView
 * reads the size of that same list to choose between update and add and to pick a 1-based slot. It
 * then launches AddSeniorActivity and closes this screen.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WActionBar;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.account.presenter.GetInfoPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.GetInfoPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.GetSeniorView;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.chat.ui.view.Callback;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChoiceSeniorActivity extends PlusBaseActivity implements GetSeniorView{

    private static String TAG = ChoiceSeniorActivity.class.getSimpleName();
    private static String logPrefix = "AlexMoor";
    @Bind(R.id.btn_add)
    ImageView btn_add;
    @Bind(R.id.ll_add)
    View ll_add;
    @Bind(R.id.ll_senior1)
    View ll_senior1;
    @Bind(R.id.ll_senior2)
    View ll_senior2;
    @Bind(R.id.iv_senior1)
    CircleImageView iv_senior1;
    @Bind(R.id.iv_senior2)
    CircleImageView iv_senior2;
    @Bind(R.id.tv_name1)
    TextView tv_senior1;
    @Bind(R.id.tv_name2)
    TextView tv_senior2;

    /**
     * Starts empty, so a tap on the add button before readSuccess arrives takes the size-0 path
     * and asks for slot 1.
     */
    private List<SeniorInfo> seniorList = new ArrayList<>();
    private GetInfoPresenter presenter;
    public Callback callback;
    /**
     * onCreate stores this screen's title TextView and left button into this instance's public
     * fields before setting the title text and back listener.
     */
    WActionBar actionBar = WActionBar.getInstance();

    public static void launch(Context context) {
        Intent intent = new Intent(context, ChoiceSeniorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        actionBar.tv = (TextView) findViewById(R.id.title);
        actionBar.iv = (ImageView) findViewById(R.id.butn_left);
        actionBar.setTitleText(R.string.title_choice_senior);
        actionBar.setTitleLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(logPrefix+":::"+TAG, "back click");
                finish();
            }
        });
        // presenter is only assigned in attachPresenter, so that must have run before this call.
        // The reply comes back through readSuccess, error or noData.
        presenter.getSeniorInfo(AccountUtil.getCurrentMasterId());
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_choice_senior;
    }

    @Override
    protected void attachPresenter() {
        presenter = new GetInfoPresenterImpl(this,this);
    }

    @Override
    protected void detachPresenter() {

    }

    private void refreshSeniorViews() {
        // Shows one or two senior entries, or only the add entry when there are none
        Log.d(TAG, seniorList.size()+":::size");
        // Size 1 shows the first entry plus the add entry. Size 2 shows both entries and hides the
        // add entry. Any other size, 0 or for example 3, falls to default and shows only the add
        // entry with no names set.
        switch (seniorList.size()) {
            case 1:
                ll_senior1.setVisibility(View.VISIBLE);
                ll_senior2.setVisibility(View.GONE);
                ll_add.setVisibility(View.VISIBLE);
                tv_senior1.setText(seniorList.get(0).getName());
                // An avatar is loaded only for a non-null, non-empty image URL; otherwise the
                // image view keeps whatever it already showed.
                if (!(seniorList.get(0).getImg()==null||"".equals(seniorList.get(0).getImg()))) {
                    Picasso.with(this)
                            .load((seniorList.get(0).getImg()))
                            .fit()
                            .into(iv_senior1);
                }
                break;
            case 2:
                ll_senior1.setVisibility(View.VISIBLE);
                ll_senior2.setVisibility(View.VISIBLE);
                ll_add.setVisibility(View.GONE);
                tv_senior1.setText(seniorList.get(0).getName());
                tv_senior2.setText(seniorList.get(1).getName());
                if (!(seniorList.get(0).getImg()==null||"".equals(seniorList.get(0).getImg()))) {
                    Glide.with(this)
                            .load((seniorList.get(0).getImg()))
                            .into(iv_senior1);
                }
                if (!(seniorList.get(1).getImg()==null||"".equals(seniorList.get(1).getImg()))) {
                    Glide.with(this)
                            .load(seniorList.get(1).getImg())
                            .into(iv_senior2);
                }
                break;
            default:
                ll_add.setVisibility(View.VISIBLE);
                ll_senior1.setVisibility(View.GONE);
                ll_senior2.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Avatar taps open AddSeniorActivity in "update" mode for slot 1 or 2. The add button uses the
     * next free slot: size 0 gives slot 1 and size 1 gives slot 2. At size 2 or more it does
     * nothing and the screen stays open.
     */
    @OnClick({R.id.iv_senior1,R.id.iv_senior2, R.id.btn_add})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_senior1:
                // Finishing here means returning from AddSeniorActivity does not come back to this
                // list.
                AddSeniorActivity.launch(this,"update",1);
                finish();
                break;
            case R.id.iv_senior2:
                AddSeniorActivity.launch(this,"update",2);
                finish();
                break;
            case R.id.btn_add:
                if (seniorList.size()==1) {
                    AddSeniorActivity.launch(this,"add",2);
                    finish();
                }else if(seniorList.size()==0) {
                    AddSeniorActivity.launch(this,"add",1);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void readSuccess(List<SeniorInfo> list) {
        // A null list leaves seniorList empty, so the views fall to the add-only layout. A
        // non-null list is kept by reference, not copied.
        seniorList.clear();
        if (list!=null) {
            seniorList = list;
        }
        refreshSeniorViews();
    }

    @Override
    public void error(String str) {
        // Only logs; the views keep their previous state.
        Log.d(TAG, str);
    }

    @Override
    public void noData() {

    }

}
