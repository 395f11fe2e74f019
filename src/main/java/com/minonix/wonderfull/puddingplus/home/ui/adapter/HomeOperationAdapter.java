/*
 * Pages through home-screen operation images and loads each by URL with a placeholder. Every image
 * gets a fixed width from the screen width, and a height that keeps its aspect ratio up to a cap.
 * A tap records a statistics event and routes on the item's native page type code to an in-app
 * screen. When the type is missing or unknown, the tap falls back to the item's web URL. setData
 * supplies the list and refreshes the pager, and the optional click listener fires after routing.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.appstatistics.EventAgent;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HomePageOperateImg;
import com.minonix.wonderfull.puddingplus.bean.HomePageRsp;
import com.minonix.wonderfull.puddingplus.bean.OperationType;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.AddBabyInfoActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.adapter.BasePagerAdapter;
import com.minonix.wonderfull.puddingplus.dynamics.ui.activity.FamilyDynamicsActivity;
import com.minonix.wonderfull.puddingplus.dynamics.ui.activity.FamilyDynamicsSettingActivity;
import com.minonix.wonderfull.puddingplus.gallery.ui.activity.PuddingGalleryActivity;
import com.minonix.wonderfull.puddingplus.growthplan.ui.activity.GrowthPlanActivity;
import com.minonix.wonderfull.puddingplus.neartts.ui.activity.NearTTSActivity;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;
import com.minonix.wonderfull.puddingplus.video.ui.activity.PuddingVideoActivity;
import com.minonix.wonderfull.puddingplus.web.ui.activity.MinonixWebViewActivity;

import java.util.List;

public class HomeOperationAdapter extends BasePagerAdapter<HomePageOperateImg> {

    private Activity activity;
    private LayoutInflater inflater;
    private onClickOperationListener clickListener;
    private int itemWidth;
    /**
     * Upper bound for any image height: the screen height less Util.dip2px(context, 300).
     */
    private int maxItemHeight;
    /**
     * 运营图片数据
     */
    private List<HomePageOperateImg> operationImages;

    public interface onClickOperationListener {
        void onClickOperationListener();
    }

    /**
     * The list is kept by reference, and notifyDataSetChanged asks the pager to rebuild from it.
     */
    public void setData(List<HomePageOperateImg> images) {
        this.operationImages = images;
        notifyDataSetChanged();
    }

    public void setOnClickOperationListener(onClickOperationListener listener) {
        clickListener = listener;
    }

    public HomeOperationAdapter(Activity context) {
        super(context);

        this.activity = context;
        inflater = LayoutInflater.from(activity);
        // For example, if dip2px returns 60 on a 1080 px wide screen, 1080 * 0.85 = 918, and 918 -
        // 60 gives 858.
        itemWidth = (int) (Util.getDisplayMetrics().widthPixels * 0.85 - Util.dip2px(context, 20));
        maxItemHeight = Util.getDisplayMetrics().heightPixels - Util.dip2px(context, 300);
    }

    class ViewHolder {
        public ImageView imageView;

        private ViewHolder() {}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_operate, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HomePageOperateImg item = getItem(position);
        if (item != null) {
            // Keeps the image's aspect ratio at the fixed width: an item reporting width 600 and
            // height 300 gives 858 * 300 / 600 = 429. A width of 0 falls back to a square and
            // avoids dividing by zero.
            int itemHeight = item.getWidth() == 0 ? itemWidth :
                    (int) (itemWidth * item.getHeight() * 1.0f / item.getWidth());
            // Very tall images are cut to maxItemHeight, so past that height they are no longer
            // proportional.
            itemHeight = Math.min(itemHeight, maxItemHeight);
            // The image view's existing params object is changed in place.
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            ImageLoadUtil.showImageForUrl(item.getPic(), holder.imageView, R.drawable.popupop_default);
        }
        // A new listener is set on every bind, so a recycled view opens its current item. The item
        // may be null, and openOperation checks for that.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOperation(item);
                EventAgent.onEvent("234");
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return operationImages == null ? 0 : operationImages.size();
    }

    @Override
    public HomePageOperateImg getItem(int position) {
        return operationImages.get(position);
    }

    /**
     * 处理运营事件
     *
     * @param homePageOperateImg
     */
    private void openOperation(HomePageOperateImg homePageOperateImg) {
        try {
            // Leaving here also skips clickListener.
            if (Util.isActivityFinishing(activity)) {
                return;
            }
            if (homePageOperateImg != null) {
                // Stays true when a type code is handled. It is cleared when the type is null or
                // unmatched, so the web URL is tried instead.
                boolean actionProcessed = true;
                OperationType type = homePageOperateImg.getNativePage();
                if (type == null) {
                    actionProcessed = false;
                } else {
                    switch (type.getType()) {
                        case "1":
                            NearTTSActivity.launch(activity);
                            break;
                        case "2":
                            // Below API 17 the video screen is not opened. A toast is shown and
                            // the method returns without calling clickListener.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                Toaster.show(R.string.video_low_version);
                                return;
                            } else {
                                PuddingVideoActivity.launch(activity);
                            }
                            break;
                        case "3":
                            FamilyDynamicsActivity.launch(activity);
                            break;
                        case "4":
                            FamilyDynamicsSettingActivity.launch(activity);
                            break;
                        case "5":
                            PuddingGalleryActivity.launch(activity);
                            break;
                        case "6":
                            // The growth plan needs baby info for the current master id. Without
                            // it, the add-baby screen opens with argument 2.
                            if (AccountUtil.getCurrentBabyInfoData(AccountUtil.getCurrentMasterId()) != null) {
                                GrowthPlanActivity.launch(activity);
                            } else {//跳转到添加宝宝信息
                                AddBabyInfoActivity.startAddBabyInfoActivity(activity, 2);
                            }
                            break;
                        case "11":
                            HomePageRsp.HomePageCateItem homePageCateItem = new HomePageRsp.HomePageCateItem();
                            // Integer.valueOf throws NumberFormatException for a null or
                            // non-numeric id. The outer catch drops it, and clickListener is
                            // skipped.
                            homePageCateItem.setId(Integer.valueOf(type.getId()));
                            homePageCateItem.setTitle(type.getTitle());
                            homePageCateItem.setImg(type.getImg());
                            homePageCateItem.setAct("tag");
                            PlayUtil.startPlayStatus(activity, homePageCateItem.buildHomePageCenterData());
                            break;
                        default:
                            actionProcessed = false;
                            break;
                    }
                }
                // A null or empty URL opens nothing, but clickListener below still fires.
                if (!actionProcessed) {
                    String url = homePageOperateImg.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        MinonixWebViewActivity.launch(activity, url);
                    }
                }
            }
            // Runs after routing, including for a null item or an unmatched type. It does not run
            // after the early returns or an exception.
            if (clickListener != null) {
                clickListener.onClickOperationListener();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
