/*
 * Shows the home page's side panel: the signed-in user's name and avatar, an expandable list with
 * one group per master from the stored login data, and rows that open the account and add screens.
 * setupView fills the list and wires its listeners after the view is created, and again through
 * refresh. Tapping a group either returns to the current content or makes that master current and
 * tells the hosting HomePageActivity to reload. Views are bound in onCreateView and unbound in
 * onDestroyView; attachPresenter and detachPresenter create and release the presenter.
 */
package com.minonix.wonderfull.puddingplus.home.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appstatistics.EventAgent;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.ui.activity.MyAccountActivity;
import com.minonix.wonderfull.puddingplus.base.PlusBaseFragment;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.view.CircleImageView;
import com.minonix.wonderfull.puddingplus.home.presenter.MasterInfoPresenter;
import com.minonix.wonderfull.puddingplus.home.presenter.MasterInfoPresenterImpl;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.HomePageLeftExpandableListAdapter;
import com.minonix.wonderfull.puddingplus.home.ui.view.MasterInfoView;
import com.minonix.wonderfull.puddingplus.member.ui.activity.MemberManagerActivity;
import com.minonix.wonderfull.puddingplus.setting.ui.activity.SettingNomalActivity;
import com.minonix.wonderfull.puddingplus.utils.PlusUtil;

import java.util.ArrayList;

public class HomePageLeftFragment extends PlusBaseFragment implements MasterInfoView{

  public static final String TAG = "HomePageLeftFragment";
  /**
   * Created in attachPresenter and nulled in detachPresenter. switchMaster calls it without a null
   * check, so a master switch must happen between those two calls.
   */
  private MasterInfoPresenter presenter;

  /**
   * Masters from the last non-null login data read in setupView; the old value is kept when the
   * login data is null.
   */
  private ArrayList<MasterDetail> masters;
  /**
   * Null when another activity hosts the fragment, which turns showCurrentContent and switchMaster
   * into no-ops.
   */
  private HomePageActivity homePageActivity;

  /**
   * Kept across setupView calls so a refresh reuses the same instance; cleared only in onDestroy,
   * so it can outlive the bound views.
   */
  HomePageLeftExpandableListAdapter adapter;
  @Bind(R.id.homepage_left_my)
  ImageView homepageLeftMy;
  @Bind(R.id.homepage_left_rl_my)
  RelativeLayout mUserCenterView;
  @Bind(R.id.homepage_left_gallery)
  ImageView homepageLeftGallery;
  @Bind(R.id.homepage_left_rl_gallery)
  RelativeLayout mPuddingGalleryView ;
  @Bind(R.id.homepage_left_suggest)
  ImageView homepageLeftSuggest;
  @Bind(R.id.homepage_left_rl_suggest)
  RelativeLayout mSuggestView;
  @Bind(R.id.homepage_left_about)
  ImageView homepageLeftAbout;
  @Bind(R.id.homepage_left_rl_about)
  RelativeLayout mAboutView;
  @Bind(R.id.avatar)
  CircleImageView mImAvatar;
  @Bind(R.id.tv_account)
  TextView mTvUsername;
  @Bind(R.id.arrow)
  ImageView arrow;
  @Bind(R.id.ll_my_account)
  LinearLayout mLlMyAccount;
  @Bind(R.id.ll_add_pudding)
  LinearLayout mAddMasterView;
  @Bind(R.id.homepage_left_lv)
  ExpandableListView mHomePageLeftLv;

  public HomePageLeftFragment() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupView();
  }

  @Override protected int getLayoutResID() {
    return R.layout.act_homepage_left;
  }

  @Override protected void attachPresenter() {
    presenter = new MasterInfoPresenterImpl(getActivity());
    presenter.attachView(this);
  }

  @Override protected void detachPresenter() {

    presenter.detachView();
    presenter = null;
  }

  @Override public void onResume() {
    super.onResume();

  }

  @Override public void onPause() {
    super.onPause();
  }

  /**
   * Runs on every view creation and on each refresh. It must cope with an adapter that already
   * exists, and each run replaces the list's previous listeners.
   */
  private void setupView() {
    homePageActivity = getHomePageActivity();
    //设置个人信息
    LoginData loginData = AccountUtil.getLoginData();
    if (loginData != null) {
      masters = loginData.getMasters();
      // Shows the login name followed by the suffix " 님", e.g. "Lee" becomes "Lee 님".
      mTvUsername.setText(loginData.getName() + " 님");
      PlusUtil.showUserHeadImage(mImAvatar);
    }

    // setData is skipped for a null or empty master list, so the adapter keeps whatever data it
    // had before.
    if (adapter == null) {
      adapter = new HomePageLeftExpandableListAdapter();
      if (masters != null && masters.size() > 0) {

        adapter.setData(masters);
      }

      mHomePageLeftLv.setAdapter(adapter);
    } else {
      if (masters != null && masters.size() > 0) {

        adapter.setData(masters);
      }
      adapter.notifyDataSetChanged();
      // After the view is recreated, the new ExpandableListView has no adapter while the field
      // still holds the old one, so the adapter is reattached unless it is already the same
      // instance.
      if (mHomePageLeftLv.getExpandableListAdapter() != adapter) {
        mHomePageLeftLv.setAdapter(adapter);
      }
    }

    mHomePageLeftLv.setGroupIndicator(null);
    // Needs the adapter attached above, because it expands groups by position.
    expandCurrentMaster();

    mHomePageLeftLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      @Override
      public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        String groupId = adapter.getGroup(groupPosition).getId();

        boolean isAfterDo = true;
        //如果groupId 与当前一样，返回homepageactivity
        if(!groupId.equals(AccountUtil.getCurrentMasterId())){
          MasterDetail masterDetail = AccountUtil.getMasterById(groupId);
          if(masterDetail != null){
            switchMaster(masterDetail);
          }

          isAfterDo = false;
        }else{
          // Tapping the master that is already current only brings the content back, without
          // fetching or reloading.
          showCurrentContent();
          isAfterDo = true;
        }
        //返回true时屏蔽group展开
        return isAfterDo;
      }

    });

    mHomePageLeftLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      @Override
      public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
          int childPosition, long id) {
        // Only the member and setting rows open screens; any other type is ignored. Returning false lets
        // the list handle the click as well.
        int type = adapter.getChild(groupPosition,childPosition).getType();
        switch (type){
          case HomePageLeftExpandableListAdapter.TYPE_MASTER_INFO_MEMBER:
            MemberManagerActivity.launch(getActivity());
            EventAgent.onEvent("220");
            break;
          case HomePageLeftExpandableListAdapter.TYPE_MASTER_INFO_PUDDING_SETTING:
            SettingNomalActivity.launch(getActivity());
            EventAgent.onEvent("221");
            break;
        }
        return false;
      }
    });

    mHomePageLeftLv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
      public void onGroupExpand(int groupPosition) {
        // Keeps at most one group open: expanding group 2 of 4 collapses groups 0, 1 and 3.
        int groupCount =  mHomePageLeftLv.getExpandableListAdapter().getGroupCount();
        for(int i=0; i<groupCount; i++){
          if(i != groupPosition){// 关闭其他分组
            mHomePageLeftLv.collapseGroup(i);
          }
        }
      }
    });

  }

  /**
   * Index i addresses both masters and the adapter's groups. They line up because setupView gave
   * the adapter this same list. When no id matches, no group is expanded.
   */
  private void expandCurrentMaster(){
    if(masters != null){
      for(int i=0;i<masters.size();i++){
        Log.d("mHomePageLeftLv",masters.size()+", "+adapter.getGroup(i).getName()+", "+adapter.getGroup(i).isOnline());
        if(masters.get(i).getId().equals(AccountUtil.getCurrentMasterId())){
          mHomePageLeftLv.expandGroup(i);
          break;
        }
      }
    }

  }

  private void showCurrentContent(){
    //切换回已选择的master

    if(homePageActivity != null){
      homePageActivity.showContent();
      adapter.notifyDataSetChanged();

    }
  }


  /**
   * The new id and master data reach AccountUtil and the adapter before notifyDataSetChanged, so
   * the redraw uses them. The host shows its content before it is told to change master, refresh
   * and start its operation. Nothing happens when homePageActivity is null.
   */
  private void switchMaster(MasterDetail masterDetail){
    if(homePageActivity != null){
      //切換master
      AccountUtil.setCurrentMasterId(masterDetail.getId());

      adapter.setCurrentMasterId(masterDetail.getId());
      adapter.setData(masters);
      //切換content
      homePageActivity.showContent();

      //更新左侧栏
      adapter.notifyDataSetChanged();
      //从网络获取人物信息
      presenter.getMasterDetailFromNet();
      homePageActivity.changeManster();
      homePageActivity.refreshData();
      homePageActivity.startGetOperation();

    }
  }

  private HomePageActivity getHomePageActivity(){
    // Returns null when the fragment is detached or is hosted by another activity.
    return getActivity() != null && getActivity() instanceof HomePageActivity ? (HomePageActivity) getActivity():null;
  }

  /**
   * Lets the host reread the login data and redraw the list without recreating the fragment. It
   * needs the bound views, so it only works between onCreateView and onDestroyView.
   */
  public void refresh(){
    setupView();
  }
  public void refreshHomeReceiver(String masterId){

  }
  @Override public void getMasterInfoSuccess(int from) {
    if(homePageActivity != null){
    }
  }

  @Override public void getMasterInfoError(ApiException e) {

  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = super.onCreateView(inflater, container, savedInstanceState);
    // Binding follows the superclass call, which supplies the view. onViewCreated runs after this
    // method, so setupView there sees the bound fields.
    ButterKnife.bind(this,v);
    return v;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound fields. adapter and homePageActivity survive until onDestroy.
    ButterKnife.unbind(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    adapter = null;
    homePageActivity = null;
  }

  /**
   * Shared by both rows wired in the view binder; any other id does nothing.
   */
  @OnClick({R.id.ll_my_account, R.id.ll_add_pudding}) public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.ll_my_account: {
        MyAccountActivity.launch(getActivity());
        EventAgent.onEvent("218");
        break;
      }
      case R.id.ll_add_pudding: {
        PreAddPuddingActivity.launch(getActivity());
        EventAgent.onEvent("63");
        break;
      }
    }
  }
}
