/*
 * Renders the home page as one RecyclerView list of mixed rows, each a HomepageItem whose integer
 * type selects both the row layout and the class its data object is cast to. The owner supplies
 * rows through setItems. getItemViewType passes each row's type to onCreateViewHolder, which
 * inflates one of the CentersViewHolder classes, and onBindViewHolder then fills that holder. The
 * bilingual-lesson and baby-stir strips are built inside one holder's scroll container, reusing
 * child views by index across binds. Taps go through shared listener fields, which read their data
 * back from view tags and forward it to the single OnHomePageAdapterCallBack. Several rows pick
 * their arrow and colour from the current master that AccountUtil returns at bind time.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.pudding.configwifi.data.BabyInfoData;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HomePageCateItem;
import com.minonix.wonderfull.puddingplus.bean.HomePageMessage;
import com.minonix.wonderfull.puddingplus.bean.HomePageMoudles;
import com.minonix.wonderfull.puddingplus.bean.homepage.HomepageItem;
import com.minonix.wonderfull.puddingplus.bean.homepage.HomepageTitleItem;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.AddBabyInfoActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.DateUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder.BabyAchievementHolder;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder.BabyStirViewHolder;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder.BannerViewHolder;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder.BilingualViewHolder;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder.HaveBabyInfoHolder;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder.HeartViewHolder;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder.IconViewHolder;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder.LessonViewHolder;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder.LineViewHolder;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder.MessageViewHolder;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder.NotBabyStirViewHolder;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder.ResourceViewHolder;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.CentersViewHolder.TitleViewHolder;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.bannerView.BannerCellView;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.bannerView.BannerChildView;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.bannerView.BannerListener;
import com.minonix.wonderfull.puddingplus.home.ui.other.BabyMessageOnClickListener;

import java.util.List;

/**
 * 主页面adapter
 */

public class HomePageCentersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids. getItemViewType returns HomepageItem.getType() unchanged, so each item must
     * carry one of these exact values for onCreateViewHolder and onBindViewHolder to reach a case.
     * No case uses the value 6.
     */
    public final static int TYPE_TITLE         = 0;
    public final static int TYPE_ICON          = 1;
    public final static int TYPE_LINE          = 2;
    public final static int TYPE_ACHIEVEMENT   = 3;
    public final static int TYPE_BILINGUAL     = 4;
    public final static int TYPE_HAVE_BABY     = 5;
    public final static int TYPE_BABY_STIR     = 7;
    public final static int TYPE_NOT_BABY_STIR = 8;
    public final static int TYPE_RESOURCE      = 9;
    public final static int TYPE_HEART         = 10;
    public final static int MESSAGE_HAVE_BABY  = 11;
    public final static int MESSAGE_NONE_BABY  = 12;
    public final static int TYPE_BANNER        = 13;

    /**
     * Kept by reference from setItems. It is null until the first setItems, and getItemCount
     * reports that as zero rows.
     */
    private List<HomepageItem> items;
    /**
     * Id of the bilingual row bound most recently. bindBilingual compares it with the row being
     * bound to decide whether to clear and rewind the lesson strip. Because it starts empty, the
     * first bilingual bind always clears.
     */
    private String             lastItemId = "";

    /**
     * Receiver of every tap. Most listeners below check it for null and then do nothing, so the
     * adapter still renders without a callback.
     */
    private OnHomePageAdapterCallBack callback;

    public HomePageCentersAdapter(OnHomePageAdapterCallBack callback) {
        this.callback = callback;
    }

    /**
     * Assumes setItems has already run and that position is within the list; List.get throws for
     * an index outside it.
     */
    public HomepageItem getItem(int position) {
        return items.get(position);
    }

    /**
     * The list is kept as passed, not copied, and this is the only place the RecyclerView is told
     * about changes. A caller that edits the list afterwards should call setItems again so every
     * row is rebound.
     */
    public void setItems(@NonNull List<HomepageItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from the application context with attachToRoot false, so RecyclerView
        // adds each view itself. Types that share a case share a holder class: bilingual and
        // baby-stir rows both get the horizontal strip layout, and both message types get one
        // message layout. A type with no case leaves holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_TITLE:
                holder = new TitleViewHolder(LayoutInflater
                        .from(BaseApplication.mApp)
                        .inflate(R.layout.item_homepage_title, parent, false));
                break;
            case TYPE_ICON:
                holder = new IconViewHolder(LayoutInflater
                        .from(BaseApplication.mApp)
                        .inflate(R.layout.item_homepage_icon, parent, false));
                break;
            case TYPE_LINE:
                holder = new LineViewHolder(LayoutInflater
                        .from(BaseApplication.mApp)
                        .inflate(R.layout.item_homepage_line, parent, false));
                break;
            case TYPE_ACHIEVEMENT:
                holder = new BabyAchievementHolder(LayoutInflater
                        .from(BaseApplication.mApp)
                        .inflate(R.layout.item_homepage_achievement, parent, false));
                break;
            case TYPE_BILINGUAL:
            case TYPE_BABY_STIR:
                holder = new BilingualViewHolder(LayoutInflater
                        .from(BaseApplication.mApp)
                        .inflate(R.layout.item_homepage_bilingual_main_layout, parent, false));
                break;
            case TYPE_HAVE_BABY:
                holder = new HaveBabyInfoHolder(LayoutInflater
                        .from(BaseApplication.mApp)
                        .inflate(R.layout.item_homepage_have_babyinfo, parent, false));
                break;
            case TYPE_NOT_BABY_STIR:
                holder = new NotBabyStirViewHolder(LayoutInflater
                        .from(BaseApplication.mApp)
                        .inflate(R.layout.item_homepage_babystir_not, parent, false));
                break;
            case TYPE_RESOURCE:
                holder = new ResourceViewHolder(LayoutInflater
                        .from(BaseApplication.mApp)
                        .inflate(R.layout.item_homepage_resource, parent, false));
                break;
            case TYPE_HEART:
                holder = new HeartViewHolder(LayoutInflater
                        .from(BaseApplication.mApp)
                        .inflate(R.layout.item_homepage_heart, parent, false));
                break;
            case MESSAGE_HAVE_BABY:
            case MESSAGE_NONE_BABY:
                holder = new MessageViewHolder(LayoutInflater
                        .from(BaseApplication.mApp)
                        .inflate(R.layout.item_homepage_message, parent, false));
                break;
            case TYPE_BANNER:
                holder = new BannerViewHolder(LayoutInflater
                        .from(BaseApplication.mApp)
                        .inflate(R.layout.item_homepage_banner, parent, false));
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The switch reads the item's own type, the same value getItemViewType returned for this
        // position, so each holder cast matches what onCreateViewHolder built. The class of
        // getData() is fixed per type: a title item, a cate item, a list of tag lists, a module,
        // an int or a list of cate items.
        HomepageItem item = getItem(position);
        switch (item.getType()) {
            case TYPE_TITLE: {
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                HomepageTitleItem titleData = (HomepageTitleItem) item
                        .getData();
                // Rows without a baby, and habit rows, hide the "all" link. Both branches set the
                // same title text.
                if (titleData.isNotHaveBaby() || titleData.isHabit()) {
                    titleViewHolder.tvTitle.setText(titleData.getTitle());
                    titleViewHolder.tvAll.setVisibility(View.GONE);
                } else {
                    titleViewHolder.tvAll.setVisibility(View.VISIBLE);
                    titleViewHolder.tvTitle.setText(titleData.getTitle());
                }
                // The unit badge appears only for bilingual titles whose topic name has text; the
                // name is trimmed before it is shown.
                if (titleData.isBilingual() && !TextUtils.isEmpty(titleData.getTopicname())) {
                    titleViewHolder.tvUnit
                            .setText(titleData.getTopicname().trim());
                    titleViewHolder.rlUnit.setVisibility(View.VISIBLE);
                } else {
                    titleViewHolder.rlUnit.setVisibility(View.GONE);
                }
                // glUnit depends only on des_more having text, separately from the unit badge
                // above.
                titleViewHolder.glUnit.setVisibility(TextUtils.isEmpty(titleData.getDes_more()) ? View.GONE : View.VISIBLE);

                // The same title item goes into the tag of all four tap targets, because
                // titleClickListener reads it back from whichever view was tapped.
                titleViewHolder.tvTitle.setTag(titleData);
                titleViewHolder.tvTitle
                        .setOnClickListener(titleClickListener);
                titleViewHolder.tvAll.setTag(titleData);
                titleViewHolder.tvAll.setOnClickListener(titleClickListener);
                titleViewHolder.view1.setTag(titleData);
                titleViewHolder.view1.setOnClickListener(titleClickListener);
                titleViewHolder.view2.setTag(titleData);
                titleViewHolder.view2.setOnClickListener(titleClickListener);
                MasterDetail currentMaster = AccountUtil.getCurrentMaster();
                // Without a current master the green arrow is used.
                Drawable right = PuddingPlusApplication.mApp.getResources().getDrawable(currentMaster != null && currentMaster.isPuddingS() ? R.drawable.new_hp_more
                        : R.drawable.ic_more_green);
                // setCompoundDrawables draws nothing for a drawable that has no bounds, so the
                // bounds come from its minimum size. It is then placed in the left slot of tvAll.
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                titleViewHolder.tvAll.setCompoundDrawables(right, null, null, null);
                //没有宝宝信息时显示本地的成长计划图标
                if (titleData.isNotHaveBaby()){
                    ImageLoadUtil.showImageForResource(R.drawable.icon_growth_plan,titleViewHolder.imIcon, R.drawable.hp_icon_resource_default_small);
                }else {
                    ImageLoadUtil.showImageForUrl(titleData.getIcon(), titleViewHolder.imIcon, R.drawable.hp_icon_resource_default_small);
                }
            }
            break;
            case TYPE_ICON: {
                IconViewHolder iconViewHolder = (IconViewHolder) holder;
                HomePageCateItem iconData = (HomePageCateItem) item.getData();
                iconViewHolder.tvContent.setText(iconData.getTitle());
                // A new square LayoutParams of iconSize is built on every bind, replacing whatever
                // a recycled view carried.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
                layoutParams.topMargin = iconTopMargin;
                iconViewHolder.imIcon.setLayoutParams(layoutParams);

                // The flag's existing params are changed in place rather than replaced, so the
                // rules from the layout file are kept and only the left margin moves.
                RelativeLayout.LayoutParams flagLayoutParams = (RelativeLayout.LayoutParams) iconViewHolder.imFlag.getLayoutParams();
                flagLayoutParams.leftMargin = flagLeftMargin;


                // "Hot" takes priority over "new" when an item has both. The else branch hides the
                // flag so a recycled view does not keep an old badge.
                if (iconData.isHots()) {
                    iconViewHolder.imFlag.setImageResource(R.drawable.homepage_hot_guide);
                    iconViewHolder.imFlag.setVisibility(View.VISIBLE);
                } else if (iconData.isNews()) {
                    iconViewHolder.imFlag.setImageResource(R.drawable.homepage_new_guide);
                    iconViewHolder.imFlag.setVisibility(View.VISIBLE);
                } else {
                    iconViewHolder.imFlag.setVisibility(View.GONE);
                }

                ImageLoadUtil.showImageForUrl(iconData.getThumb(), iconViewHolder.imIcon,
                        R.drawable.icon_home_default_01);
                // tag_first is the key iconClickListener reads. Heart rows store their item under
                // the same key and use the same listener.
                iconViewHolder.imIcon.setTag(R.id.tag_first, iconData);
                iconViewHolder.imIcon.setOnClickListener(iconClickListener);
            }
            break;
            case TYPE_HAVE_BABY:
                HaveBabyInfoHolder haveBabyInfoHolder = (HaveBabyInfoHolder) holder;
                // The data is a list of tag lists; fillTags shows the first string of each inner
                // list.
                List<List<String>> tags = (List<List<String>>) item.getData();
                fillTags(haveBabyInfoHolder, tags);
                haveBabyInfoHolder.llRoot.setOnClickListener(growthPlanClickListener);
                break;
            case TYPE_LINE:
                LineViewHolder lineViewHolder = (LineViewHolder) holder;
                // Only the last row in the whole list hides its divider. INVISIBLE keeps the row's
                // height: with 10 items, the line at position 9 is hidden and the rest are shown.
                if (position + 1 == items.size()) {
                    lineViewHolder.line.setVisibility(View.INVISIBLE);
                } else {
                    lineViewHolder.line.setVisibility(View.VISIBLE);
                }
                break;
            case MESSAGE_NONE_BABY:
                MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
                // Fixed string resources stand in for baby details. setHasBaby(false) runs before
                // the listener is attached, and one listener handles both tap kinds.
                messageViewHolder.nameTextView.setText(R.string.home_page_no_growth_plae);
                messageViewHolder.desTextView.setText(R.string.home_page_no_growth_plae_des);
                messageViewHolder.setHasBaby(false);
                messageViewHolder.setOnClickListener(babyMessageClickListener);
                break;
            case TYPE_ACHIEVEMENT:
                // currentMaster is read here and reused by the MESSAGE_HAVE_BABY case, which
                // reassigns it. A PuddingS master gets the blue arrow; otherwise the arrow is
                // green.
                MasterDetail currentMaster = AccountUtil.getCurrentMaster();
                BabyAchievementHolder babyAchievementHolder = (BabyAchievementHolder) holder;
                HomePageMoudles moudle = (HomePageMoudles) item.getData();
                bindAchievement(moudle, babyAchievementHolder);
                babyAchievementHolder.itemView.setOnClickListener(achievementClickListener);
                babyAchievementHolder.arrowImage.setImageResource(currentMaster != null && currentMaster.isPuddingS() ? R.drawable.icon_home_message_more_blue : R.drawable.ic_home_message_more_green);
                break;
            case TYPE_BILINGUAL:
                BilingualViewHolder bilingualViewHolder = (BilingualViewHolder) holder;
                // lastItemId is updated only after bindBilingual returns, so inside that call it
                // still holds the id of the bilingual row bound before this one.
                bindBilingual((List<HomePageCateItem>) item.getData(), bilingualViewHolder, item.getStarTotal(), item.getId());
                lastItemId = item.getId();
                break;
            case TYPE_BABY_STIR:
                BilingualViewHolder babyStirViewHolder = (BilingualViewHolder) holder;
                // Baby-stir rows reuse BilingualViewHolder's scroll container but fill it with
                // BabyStirViewHolder children instead of lesson children.
                bindBabyStir((List<HomePageCateItem>) item.getData(), babyStirViewHolder);
                break;
            case TYPE_NOT_BABY_STIR: {
                NotBabyStirViewHolder notBabyStirViewHolder = (NotBabyStirViewHolder) holder;
                // The data is an int that is unboxed here. Zero selects the unlock image and the
                // "off" text; any other value selects the default image and the normal text. The
                // same int is stored as the tag so babyStirOpenClickListener can forward it
                // unchanged.
                int data = (int) item.getData();


                if (data == 0) {
                    notBabyStirViewHolder.bsnImage.setImageResource(R.drawable.img_home_baby_default_unlock);
                    notBabyStirViewHolder.bsnDescribe.setText(BaseApplication.mApp.getResources().getString(R.string.home_babystir_off));
                } else {
                    notBabyStirViewHolder.bsnImage.setImageResource(R.drawable.img_home_baby_default);
                    notBabyStirViewHolder.bsnDescribe.setText(BaseApplication.mApp.getResources().getString(R.string.home_babystir));
                }
                notBabyStirViewHolder.rlNotBaby.setTag(data);
                notBabyStirViewHolder.rlNotBaby
                        .setOnClickListener(babyStirOpenClickListener);
            }
            break;
            case TYPE_RESOURCE: {
                ResourceViewHolder resourceViewHolder = (ResourceViewHolder) holder;
                // With no current master, neither the image nor the click listener is set during
                // this bind.
                MasterDetail data = AccountUtil.getCurrentMaster();
                if (data != null) {
                    resourceViewHolder.ivResource.setImageResource(data
                            .isPuddingS() ? R.drawable.sel_btn_home_s_choice
                            : R.drawable.sel_btn_home_choice);
                    resourceViewHolder.ivResource
                            .setOnClickListener(resourceClickListener);
                }
            }
            break;
            case TYPE_HEART: {
                HeartViewHolder heartViewHolder = (HeartViewHolder) holder;
                HomePageCateItem cateItem = (HomePageCateItem) item.getData();

                // A null or empty nickname and a null or empty field both become "", so the
                // endsWith, startsWith and replace calls below always have a string to work on.
                String theme = (null != cateItem.getNickname()) ? cateItem
                        .getNickname().toString() : null;
                if (TextUtils.isEmpty(theme)) {
                    theme = "";
                }
                String field = cateItem.getField();
                if (TextUtils.isEmpty(field)) {
                    field = "";
                }

                // The title always ends with the theme_field suffix. With field "X" and suffix
                // "S", the title becomes "XS"; "XS" stays as it is; an empty field shows just "S".
                if (!field.endsWith(BaseApplication.mApp
                        .getString(R.string.theme_field))) {
                    field += BaseApplication.mApp.getString(R.string.theme_field);
                }
                // When the theme starts with the week_theme text, replace removes every occurrence
                // of that text, not only the leading one. The result is appended to
                // week_theme_development to form the description.
                if (theme.startsWith(BaseApplication.mApp
                        .getString(R.string.week_theme))) {
                    theme = theme.replace(
                            BaseApplication.mApp.getString(R.string.week_theme),
                            "");
                }
                String tmpFieldStr = BaseApplication.mApp
                        .getString(R.string.week_theme_development);

                tmpFieldStr = tmpFieldStr + theme;
                // The title's tag holds the adapter position as a string, separate from the cate
                // item stored on bindView.
                heartViewHolder.heartTitle.setTag("" + position);
                heartViewHolder.heartdesc.setText(tmpFieldStr);
                heartViewHolder.heartTitle.setText(field);
                ImageLoadUtil.showImageForUrl(cateItem.getThumb(), heartViewHolder.heartIcon,
                        R.drawable.icon_home_default_01);
                heartViewHolder.bindView.setTag(R.id.tag_first, cateItem);
                heartViewHolder.bindView.setOnClickListener(iconClickListener);

            }
            break;
            case MESSAGE_HAVE_BABY:
                MessageViewHolder messageHaveBabyHolder = (MessageViewHolder) holder;
                HomePageMoudles messageMoudle = (HomePageMoudles) item.getData();
                // getBabyInfo is used without a null check, so a MESSAGE_HAVE_BABY row needs a
                // module that carries baby info.
                BabyInfoData babyInfoData = messageMoudle.getBabyInfo();
                messageHaveBabyHolder.setHasBaby(true);
                ImageLoadUtil.showImageForUrl(babyInfoData.getImg(), messageHaveBabyHolder.headView, R.drawable.ic_home_head);
                messageHaveBabyHolder.nameTextView.setText(babyInfoData.getNickname());
                messageHaveBabyHolder.ageTextView.setText(babyInfoData.getAge());

                HomePageMessage deviceMessage = messageMoudle.getDeviceMessage();
                // The device message's content takes priority. The baby's tips are shown only when
                // there is no device message or its content is empty.
                if (deviceMessage != null && !TextUtils.isEmpty(deviceMessage.getContent())) {
                    messageHaveBabyHolder.desTextView.setText(deviceMessage.getContent());
                } else {
                    messageHaveBabyHolder.desTextView.setText(babyInfoData.getTips());
                }

                // A PuddingS master gets the blue age background, text colour #27BEF5 and blue
                // arrow; any other master gets the green set with #8EC31F. With no master, these
                // three views are not restyled in this bind.
                currentMaster = AccountUtil.getCurrentMaster();
                if (currentMaster != null) {
                    messageHaveBabyHolder.ageTextView.setBackgroundResource(currentMaster.isPuddingS() ? R.drawable.bg_radius_homepage_item_age_s : R.drawable.bg_radius_homepage_item_age);
                    messageHaveBabyHolder.ageTextView.setTextColor(currentMaster.isPuddingS() ? Color.parseColor("#27BEF5") : Color.parseColor("#8EC31F"));
                    messageHaveBabyHolder.arrowImage.setImageResource(currentMaster.isPuddingS() ? R.drawable.icon_home_message_more_blue : R.drawable.ic_home_message_more_green);
                }

                messageHaveBabyHolder.setOnClickListener(babyMessageClickListener);
                break;
            case TYPE_BANNER:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                List<HomePageCateItem> bannerItems = (List<HomePageCateItem>) item.getData();

                // Each banner item's title is overwritten with its name. This changes the shared
                // item objects themselves before they reach the banner.
                for (HomePageCateItem options : bannerItems) {
                    options.setTitle(options.getName());
                }
                // A new listener replaces the banner's previous one on every bind. A banner tap is
                // handled like an icon tap and goes to onIconClick with the tapped item.
                bannerViewHolder.bannerView.setBannerListener(new BannerListener() {

                    @Override
                    public void selectBannerData(Object obj) {
                        Log.d(AddBabyInfoActivity.TAG, "selectBannerData: ");
                        callback.onIconClick((HomePageCateItem) obj);
                    }


                    @Override
                    public BannerChildView getBannerChildView(Object datas) {
                        BannerCellView bannerCellView = new BannerCellView(BaseApplication.mApp);
                        HomePageCateItem data = (HomePageCateItem) datas;
                        bannerCellView.setCornerRadius(Util.dip2px(BaseApplication.mApp, 10));
                        ImageLoadUtil.showImageForUrl(data.getImg(), bannerCellView, R.drawable.img_zwt);
                        bannerCellView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        return bannerCellView;
                    }
                });
                bannerViewHolder.setDataSource(bannerItems);
                break;
        }

    }


    /**
     * 添加我的习惯标签
     *
     * @param holder
     * @param list
     */
    private void fillTags(HaveBabyInfoHolder holder, List list) {
        // Tags belong to the current master's baby. If there is none, the method returns before
        // touching any tag view.
        BabyInfoData curBaby = AccountUtil.getCurrentBabyInfoData(AccountUtil
                .getCurrentMasterId());
        if (curBaby == null) {
            return;
        }
        // Every child of llTags is visited, but at most five are filled. With 3 tag lists and 6
        // children, children 0 to 2 show text and 3 to 5 are hidden. With 8 lists and 6 children,
        // size is 5, so children 0 to 4 show text and child 5 is hidden. A null list changes
        // nothing.
        int count = holder.llTags.getChildCount();
        if (list != null) {
            int size = Math.min(list.size(), 5);
            for (int i = 0; i < count; i++) {
                TextView tagView = (TextView) holder.llTags.getChildAt(i);
                if (i < size) {
                    List<String> ts = (List<String>) list.get(i);
                    // A null or empty inner list ends the whole fill. That child view and every
                    // later one keep whatever text and visibility they had before.
                    if (null == ts || ts.size() == 0) {
                        return;
                    }
                    tagView.setText(ts.get(0));
                    tagView.setVisibility(View.VISIBLE);
                } else {
                    tagView.setVisibility(View.GONE);
                }
            }
        }
    }

    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The tag is the HomepageTitleItem set on all four title views in onBindViewHolder.
            HomepageTitleItem item = (HomepageTitleItem) v
                    .getTag();
            // Habit titles do nothing when tapped. Every other title goes to onAllClick.
            if (item.isHabit()) {
                //习惯
            } else {
                if (callback != null) {
                    callback.onAllClick(item);
                }
            }

        }
    };


    private View.OnClickListener iconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Reads the cate item that icon and heart rows both store under tag_first.
            HomePageCateItem item = (HomePageCateItem) v.getTag(R.id.tag_first);

            if (callback != null) {
                callback.onIconClick(item);
            }


        }
    };
    /**
     * The width of one of four icon columns: screen width minus 15dp of padding on each side and
     * four 21dp gaps, divided by four and truncated. With 1080px width, 15dp = 45px and 21dp =
     * 63px: (1080 − (90 + 252)) / 4 = 184.5, giving 184. It is computed once when the adapter is
     * built, like the fields below, so BaseApplication.mApp must already be set.
     */
    private int iconSize = (int) ((float) (Util.getDisplayMetrics().widthPixels - (Util.dip2px(BaseApplication.mApp, 15) * 2 + Util.dip2px(BaseApplication.mApp, 21) * 4)) / 4);
    private int iconTopMargin = Util.dip2px(BaseApplication.mApp, 7);

    /**
     * Field initializers run in text order, so this must stay below iconSize and iconTopMargin.
     * Continuing the example with 25dp = 75px and 7dp = 21px: 184 − 75 + 21 = 130px from the left.
     */
    private int flagLeftMargin = iconSize - Util.dip2px(BaseApplication.mApp, 25) + iconTopMargin;

    private View.OnClickListener growthPlanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onGrowthPlanItemClick();
            }
        }
    };

    private View.OnClickListener addBabyInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onAddBabyInfo();
            }
        }
    };

    /**
     * A tap on the baby part of either message row goes to onAddBabyInfo. A tap on the
     * device-message part goes to onDeviceMessageClick.
     */
    private BabyMessageOnClickListener babyMessageClickListener = new BabyMessageOnClickListener() {
        @Override
        public void onBabyMessageClick(View v) {
            if (callback != null) {
                callback.onAddBabyInfo();
            }
        }

        @Override
        public void onDeviceMessageClick(View v) {
            if (callback != null) {
                callback.onDeviceMessageClick();
            }
        }
    };

    private View.OnClickListener achievementClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onAchievementItemClick();
            }
        }
    };

    private View.OnClickListener bilingualClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // bindBilingual stores the lesson item under tag_first on each lesson image.
            HomePageCateItem item = (HomePageCateItem) v.getTag(R.id.tag_first);
            if (callback != null) {
                callback.onBilingualItemClick(item);
            }
        }
    };


    private View.OnClickListener babyStirOpenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag was set from an int in the TYPE_NOT_BABY_STIR bind; the cast unboxes it and
            // passes the same value on.
            int data = (int) v.getTag();
            if (callback != null) {
                callback.onOpenBabyStirItemClick(data);
            }
        }
    };
    private View.OnClickListener babyStirPlayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both tags come from bindBabyStir: the tapped preview URL and the full item list,
            // including any items beyond the eight that are shown.
            String url = (String) v.getTag(R.id.tag_babystir_select);
            List<HomePageCateItem> data = (List<HomePageCateItem>) v.getTag(R.id.tag_babystir_cate);
            if (callback != null) {
                callback.onPlayBabyStirItemClick(data, url);
            }
        }
    };

    private View.OnClickListener resourceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onResourceItemClick();
            }
        }
    };


    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * A null module leaves every view unchanged. Progress is process × 100, truncated on the 0–100
     * scale: 0.456 becomes 45. The counts are joined with "" so setText receives text and not an
     * int, which TextView would look up as a resource id.
     */
    private void bindAchievement(HomePageMoudles factBean,
                                 BabyAchievementHolder holder) {
        if (factBean != null) {
            holder.babyLevelTitle.setText(R.string.title_achievement_level_title);
            holder.babyLevel.setText(factBean.getLevel());
            holder.babyLevelProgressBar.setMax(100);

            holder.babyLevelProgressBar.setProgress((int) (factBean
                    .getProcess() * 100));
            holder.babyWordNum.setText(factBean.getWord() + "");
            holder.babySentenceNum.setText(factBean.getSentence() + "");
            holder.babyListenNum.setText("" + DateUtil
                    .getListenStr(factBean.getListen()));

        }

    }

    private void bindBilingual(List<HomePageCateItem> list, BilingualViewHolder
            holder, int starTotal, String currentid) {
        // unLocking ends up reflecting only the last item's lock state. unLockingPosion records
        // where the first locked run starts; both values together pick the lesson the strip
        // scrolls to.
        int size = list.size();
        boolean unLocking = false;

        int unLockingPosion = 0;

        //数据源变更时清空已有的子视图
        if (lastItemId != null && (lastItemId.equals("") || !lastItemId.equals(currentid))) {
            holder.mScrollContent.scrollTo(0, 0);
            holder.mScrollContentContainer.removeAllViews();
        }
        for (int i = 0; i < size; i++) {
            LessonViewHolder holder1;
            // Children are reused by index, and each keeps its LessonViewHolder in its tag. A
            // missing index is inflated, tagged and appended, so the container grows to at least
            // size children.
            View childAt = holder.mScrollContentContainer.getChildAt(i);
            if (childAt != null) {
                holder1 = (LessonViewHolder) childAt.getTag();
            } else {
                View item = LayoutInflater.from(BaseApplication.mApp).inflate(R.layout.item_homepage_bilingual, null);
                holder1 = new LessonViewHolder(item);
                item.setTag(holder1);
                holder.mScrollContentContainer.addView(item);
            }
            HomePageCateItem item = list.get(i);
            // A locked item shows its lock overlay and records its index in unLockingPosion. A
            // lock at index 0 leaves the value at 0, so the next locked index is recorded in its
            // place.
            if (item.isLocked()) {
                holder1.mLockLayout.setVisibility(View.VISIBLE);
                if (unLockingPosion == 0) {
                    unLockingPosion = i;
                }
                unLocking = false;
            } else {
                holder1.mLockLayout.setVisibility(View.GONE);
                unLocking = true;
            }
            ImageLoadUtil.showImageForUrl(item.getImg(), holder1.biImage, R.drawable.img_english_default);
            holder1.biName.setText(item.getTitle());
            holder1.biImage.setTag(R.id.tag_first, item);
            holder1.biGrade.setNumStars(starTotal);
            holder1.biGrade.setRating(item.getStar());
            holder1.biImage.setOnClickListener(bilingualClickListener);
        }

        // If the last item is unlocked, the target becomes size. The strip then scrolls to child
        // unLockingPosion − 1. Traces: [open, open, locked, locked] gives 2, so child 1; [locked,
        // open] gives 2, so child 1; [locked, locked, locked] gives 1, so child 0; [locked] gives
        // 0, so the strip rewinds to the start.
        if (unLocking) {
            unLockingPosion = size;
        }
        if (unLockingPosion < 1) {
            holder.mScrollContent.scrollTo(0, 0);
        } else {
            LinearLayout childAt = (LinearLayout) holder.mScrollContentContainer.getChildAt(unLockingPosion - 1);
            // The scroll waits for the child's layout so its coordinates are known, then moves to
            // x = left − 3 × top. A new listener is added to that child on every bind.
            childAt.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    holder.mScrollContent.scrollTo(left - childAt.getTop() * 3, 0);
                }
            });
        }


    }

    private void bindBabyStir(List<HomePageCateItem> list, BilingualViewHolder
            holder) {
        int size = list.size();
        // The strip is cleared only when it holds more children than the list has items. Otherwise
        // children are reused by index. At most eight are shown: 12 items give 8 children, and 5
        // items with 8 existing children clear the strip and rebuild 5.
        if (holder.mScrollContentContainer.getChildCount() > size) {
            holder.mScrollContentContainer.removeAllViews();
        }
        int count = size > 8 ? 8 : size;
        for (int i = 0; i < count; i++) {
            BabyStirViewHolder holder1;
            View childAt = holder.mScrollContentContainer.getChildAt(i);
            if (childAt != null) {
                holder1 = (BabyStirViewHolder) childAt.getTag();
            } else {
                View item = LayoutInflater.from(BaseApplication.mApp).inflate(R.layout.item_homepage_babystir, null);
                holder1 = new BabyStirViewHolder(item);
                item.setTag(holder1);

                holder.mScrollContentContainer.addView(item);
            }
            HomePageCateItem item = list.get(i);
            // Video items show the play icon and the video placeholder; photos get the photo
            // placeholder with no play icon.
            ImageLoadUtil.showImageForUrl(item.getPreview(), holder1.bsImage, item.isBabyVideo() ? R.drawable.fd_video_fig_default : R.drawable.fd_photo_fig_default);
            holder1.bsPlsy.setVisibility(item.isBabyVideo() ? View.VISIBLE : View.GONE);
            holder1.bsImage.setTag(R.id.tag_babystir_select, item.getPreview());
            holder1.bsImage.setTag(R.id.tag_babystir_cate, list);
            holder1.bsImage.setOnClickListener(babyStirPlayClickListener);
        }
    }


    /**
     * Implemented by the screen that owns the adapter. Each method is reached from one of the
     * listeners above, or from a banner tap in the case of onIconClick, and
     * onOpenBabyStirItemClick receives the int flag from the not-baby-stir row.
     */
    public interface OnHomePageAdapterCallBack {
        void onBilingualItemClick(HomePageCateItem homepageItem);

        void onAchievementItemClick();

        void onIconClick(HomePageCateItem item);

        void onAllClick(HomepageTitleItem item);

        void onAddBabyInfo();

        void onOpenBabyStirItemClick(int isOpen);

        void onPlayBabyStirItemClick(List<HomePageCateItem> list, String item);

        void onDeviceMessageClick();

        void onGrowthPlanItemClick();

        void onResourceItemClick();

    }
}
