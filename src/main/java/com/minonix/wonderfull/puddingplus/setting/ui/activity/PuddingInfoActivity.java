/*
 * Shows a list of device details for the current master. initView sets the title bar, shows the
 * divider and picks the icon by account type. If a master exists, it first fills the list from
 * AccountUtil's stored info and then asks the presenter for fresh data. The presenter answers
 * through getPuddingInfoSuccess, which replaces infoItems and refreshes the list, or through
 * getPuddingInfoError. InfoAdapter reads the infoItems field directly, so replacing that field and
 * notifying the adapter is enough to redraw the list.
 */
package com.minonix.wonderfull.puddingplus.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.MLog;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WActionBar;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.InfoItem;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.setting.presenter.PuddingInfoActivityPresenter;
import com.minonix.wonderfull.puddingplus.setting.presenter.PuddingInfoActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.setting.ui.view.PuddingInfoActivityView;

import java.util.List;

/**
 * 布丁机器信息
 */
public class PuddingInfoActivity extends PlusBaseActivity
    implements PuddingInfoActivityView {

  private static final String TAG = PuddingInfoActivity.class.getSimpleName();
  /**
   * Joined to TAG with ":::" to form the log tag for the back-button click.
   */
  private static String logPrefix = "JohnDoe";

  static String getLogPrefix() {
    return logPrefix;
  }

  @Bind(R.id.line1)
  View mLine1;

  private PuddingInfoActivityPresenter presenter;

  @Bind(R.id.lv_info)
  ListView mListView;

  @Bind(R.id.iv_infoicon)
  ImageView ivInfoicon;

  /**
   * initView points this instance's tv and iv at this screen's title and left-button views before
   * setting the text and click action through it.
   */
  WActionBar actionBar = WActionBar.getInstance();

  private MasterDetail master;

  private List<InfoItem> infoItems;

  private InfoAdapter adapter;

  public static void launch(Context context) {
    Intent intent = new Intent(context, PuddingInfoActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutResID() {
    return R.layout.activity_info;
  }

  @Override
  protected void attachPresenter() {
    presenter = new PuddingInfoActivityPresenterImpl(this);
    presenter.attachView(this);
  }

  @Override
  protected void detachPresenter() {
    presenter.detachView();
    presenter = null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
  }

  private void initView() {
    // The views are handed to actionBar first, and only then are the title and back action set
    // through it.
    actionBar.tv = (TextView) findViewById(R.id.title);
    actionBar.iv = (ImageView) findViewById(R.id.butn_left);
    actionBar.setTitleText(R.string.master_info);
    actionBar.setTitleLeft(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Log.d(getLogPrefix() + ":::" + TAG, "back click");
        finish();
      }
    });
    // Shown on every start; showLoadError hides it again when loading fails.
    mLine1.setVisibility(View.VISIBLE);
    master = AccountUtil.getCurrentMaster();
    if (master != null && master.isPuddingPLUS()) {
      ivInfoicon.setImageResource(R.drawable.img_pudding_info);
    } else {
      ivInfoicon.setImageResource(R.drawable.home_setting_buddinginfo_tittle);
    }
    // With no master, neither load runs and refreshList is never called, so the list has no
    // adapter and stays empty.
    if (master != null) {
      // Stored info is shown at once, and the network result replaces it when it arrives.
      loadInfo();
      requestPuddingInfo();
    }
  }

  private void loadInfo() {
    infoItems = AccountUtil.getMasterInfo(master.getId());
    refreshList();
  }

  private void requestPuddingInfo() {
    presenter.getPuddingInfo(master.getId());
  }

  /**
   * The first call creates and attaches the adapter; later calls only notify it, because the
   * adapter reads whatever list infoItems holds at that moment.
   */
  private void refreshList() {
    if (adapter == null) {
      adapter = new InfoAdapter();
      mListView.setAdapter(adapter);
    } else {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showLoadError() {
    mLine1.setVisibility(View.GONE);
    Toast.makeText(PuddingInfoActivity.this, R.string.master_read_info_failed,
        Toast.LENGTH_SHORT)
        .show();
  }

  @Override
  public void getPuddingInfoSuccess(List<InfoItem> items) {
    infoItems = items;
    refreshList();
  }

  @Override
  public void getPuddingInfoError(ApiException e) {
    // A network-unavailable code shows only the network toast and keeps the divider visible. A
    // null exception or any other code is logged and goes to showLoadError.
    if (e != null && ErrorCodeData.NET_BAD_CODE == e.getErrorCode()) {
      Toaster.show(R.string.network_disable);
      return;
    }
    MLog.logd(TAG, "getMasterInfo resp fail");
    showLoadError();
  }

  /**
   * Each row view keeps its holder in its tag, so the two TextViews are looked up once per
   * inflated row.
   */
  static class ViewHolder {
    TextView title;
    TextView value;

    private ViewHolder() {}
  }

  class InfoAdapter extends BaseAdapter {
    private InfoAdapter() {}

    @Override
    public int getCount() {
      // A null list, for example when the stored info is missing, gives zero rows.
      return infoItems != null ? infoItems.size() : 0;
    }

    /**
     * Rows are built from infoItems by position in getView, so getItem and getItemId are not used
     * to supply data.
     */
    @Override
    public Object getItem(int i) {
      return null;
    }

    @Override
    public long getItemId(int i) {
      return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
      ViewHolder holder;
      if (convertView == null) {
        // Inflated with a null parent; the row is attached by the ListView itself.
        convertView = LayoutInflater.from(PuddingInfoActivity.this)
            .inflate(R.layout.item_master_info, null);
        holder = new ViewHolder();
        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.value = (TextView) convertView.findViewById(R.id.value);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      // Each of the five known keys gets a fixed replacement title. A key matching none of them
      // leaves the title untouched, so it shows whatever the inflated or reused row view already
      // held.
      if (infoItems.get(i).getKey().equals("布丁型号")) {
        holder.title.setText("푸딩정보");
      } else if (infoItems.get(i).getKey().equals("连接的WiFi")) {
        holder.title.setText("WiFi");
      } else if (infoItems.get(i).getKey().equals("底部SN号")) {
        holder.title.setText("시리얼번호");
      } else if (infoItems.get(i).getKey().equals("IP地址")) {
        holder.title.setText("IP주소");
      } else if (infoItems.get(i).getKey().equals("MAC地址")) {
        holder.title.setText("MAC주소");
      }
      // The value is always set from the item, whatever its key.
      holder.value.setText(infoItems.get(i).getVal());
      return convertView;
    }
  }
}
