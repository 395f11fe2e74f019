/*
 * Shows the full resource list for one category or module item, paging through results, and for
 * module items offers an age-and-module filter board. The item from the launching intent sets
 * categoryId and moduleType, then the presenter is asked for the first page and, for modules, for
 * the filter options. Its answers come back through setData, getResourceError and
 * setFilterModules. The page counter and totalPages are shared between setData and onLoadMore, and
 * the filter board slides over the list with the right button disabled during each animation.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.HomeCatModluesData;
import com.minonix.wonderfull.puddingplus.bean.HomePageSelectModeles;
import com.minonix.wonderfull.puddingplus.bean.resource.AllResourceTitleItem;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;
import com.minonix.wonderfull.puddingplus.resource.presenter.AllResourceSelectPresenter;
import com.minonix.wonderfull.puddingplus.resource.presenter.AllResourceSelectPresenterImpl;
import com.minonix.wonderfull.puddingplus.resource.ui.adapter.FilterResourceBaseAdapter;
import com.minonix.wonderfull.puddingplus.resource.ui.fragment.FilterResourceFragment;
import com.minonix.wonderfull.puddingplus.resource.ui.fragment.SelectResourceFragment;
import com.minonix.wonderfull.puddingplus.resource.ui.view.AllResourceSelectView;

import java.util.List;

/**
 * 分类或者专辑全部资源页面
 */

public class AllResourceSelectActivity extends PlusBaseActivity implements FilterResourceFragment.OnFilterResourceListener, SelectResourceFragment.OnFragmentSelectSourceInteractionListener, AllResourceSelectView {

    public static final String TAG = AllResourceSelectActivity.class.getSimpleName();
    public static final String KEY_TITLE_MODULES_ITEM = "key_tiele_modules_item";
    /**
     * Values for showListState: only NORMAL shows the list, and the other two show the empty
     * layout with different messages.
     */
    public static final int TYPE_DATA_NORMAL = 1;   // 正常值情况
    public static final int TYPE_DATA_NO_DATA = 2;  // 无数据
    public static final int TYPE_DATA_NO_NETWORK = 3; // 无网络
    @Bind(R.id.butn_left)
    ImageView butnLeft;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.butn_right)
    TextView butnRight;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    @Bind(R.id.error_msg)
    TextView errorMsg;
    @Bind(R.id.ll_des)
    LinearLayout llDes;

    @Bind(R.id.fl_list)
    FrameLayout flList;
    @Bind(R.id.select_board)
    FrameLayout selectBoard;
    private SelectResourceFragment selectResourceFragment;
    private FilterResourceFragment filterResourceFragment;
    private AllResourceSelectPresenter presenter;
    /**
     * Next page to request, starting at 1; setData increments it after each successful page, so a
     * failed request retries the same page.
     */
    private int page = 1;
    private int pageSize = 20;
    private int categoryId;
    private int ageId;
    /**
     * Page count derived from the total in the first page's response; onLoadMore stops requesting
     * once page exceeds it.
     */
    private int totalPages = 1;
    private AllResourceTitleItem titleItem;
    private String moduleType;
    /**
     * Filter options from the presenter; filterAges is derived from them in setFilterModules and
     * used to map ageId to an age item.
     */
    private List<HomePageSelectModeles> filterModules;
    private List<FilterResourceBaseAdapter.FilterContentItem> filterAges;

    /**
     * The item is passed as a Parcelable extra and read back in readIntentData.
     */
    public static void launch(Context context, AllResourceTitleItem item) {
        Intent intent = new Intent(context, AllResourceSelectActivity.class);
        intent.putExtra(KEY_TITLE_MODULES_ITEM, item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntentData must run first because initViews reads titleItem and moduleType;
        // initViews also issues presenter requests, so presenter must already be set by then.
        readIntentData();
        initViews();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_all_resource_select;
    }

    @Override
    protected void attachPresenter() {
        presenter = new AllResourceSelectPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    /**
     * 绑定页面基本参数
     */
    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(KEY_TITLE_MODULES_ITEM)) {
            titleItem = intent.getParcelableExtra(KEY_TITLE_MODULES_ITEM);
            categoryId = titleItem.getId();
            // An item with isClass true becomes "cls" and anything else "mod"; updateAgeText
            // compares against "cls" to leave out the age word.
            moduleType = titleItem.isClass() ? "cls" : "mod";
        }
    }

    /**
     * 初始化标题和筛选按钮，并加载数据
     */
    private void initViews() {
        title.setText(getString(R.string.filter_resource_title));
        // The else branch is taken only for module items, which get the filter button and the
        // module request. If titleItem is null, an empty title is used in this
        // branch.
        if (titleItem == null || titleItem.isClass()) {
            updateAgeText("", titleItem == null ? "" : titleItem.getTitle());
        } else {
            // 专辑类型才显示
            butnRight.setVisibility(View.VISIBLE);
            butnRight.setText(R.string.filter);
            // Kept disabled until showFilterFragment adds the filter fragment, since the board
            // animations call into that fragment.
            butnRight.setEnabled(false);
            loadModulesData();
        }
        loadResourceData();
        // Sets ageId from the current account for later callbacks such as setFilterModules and
        // getDefaultAae; with no current account ageId keeps its previous value.
        loadMasterAge();
    }

    /**
     * 显示多少个精品音频
     *
     * @param count 精品课程个数
     */
    private void showHighQualityCount(int count) {
        // The count is passed as a string format argument, and the description row is hidden when
        // the count is 0.
        tvType.setText(getString(R.string.hight_quality, "" + count));
        llDes.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 读取当前账号的年龄
     */
    private void loadMasterAge() {
        MasterDetail master = AccountUtil.getCurrentMaster();
        if (master != null) {
            ageId = master.getAge();
        }
    }

    /**
     * 加载对应的资源
     */
    private void loadResourceData() {
        presenter.getCateOrModulesResourceData(categoryId, moduleType, page, pageSize);
    }

    /**
     * 加载筛选条件的资源
     */
    private void loadModulesData() {
        presenter.getModulesData(ageId);
    }

    /**
     * 更新年龄和资源
     *
     * @param age  年龄文字，分类类型时不显示
     * @param resourceTitle 资源标题
     */
    private void updateAgeText(String age, String resourceTitle) {
        // Example: with moduleType "mod", age A and title B the text is the find string followed
        // by "A B"; with "cls" it is the find string followed by "B". A null moduleType does not
        // equal "cls", so the age is kept.
        StringBuilder text = new StringBuilder(getString(R.string.find, " "));
        if (!TextUtils.equals(moduleType, "cls")) {
            text.append(age).append(" ");
        }
        text.append(resourceTitle);
        tvAge.setText(text.toString());
    }

    /**
     * 展示资源列表
     *
     * @param data 数据
     */
    private void showResourceFragment(HomeCatModluesData data) {
        if (!isFinishing()) {
            // The first result creates and adds the fragment with its data; later results go to
            // refreshAdapter, whose flag is true only while page is still 1, which setData ensures
            // by calling this before incrementing page.
            if (selectResourceFragment == null) {
                selectResourceFragment = SelectResourceFragment.newInstance(data);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_list, selectResourceFragment)
                        .commitAllowingStateLoss();
            } else {
                selectResourceFragment.refreshAdapter(data, page == 1 ? true : false);
            }
        }
    }

    /**
     * 选择或者关闭二级页面
     */
    private void toggleSelectBoard() {
        if (selectBoard.getVisibility() == View.VISIBLE) {
            hideSelectBoard();
            butnRight.setTextColor(getResources().getColor(R.color.title_color));
        } else {
            // The board is made visible before its slide-in starts so the animation can be seen;
            // hideSelectBoard sets it GONE only at the end of its slide-out.
            selectBoard.setVisibility(View.VISIBLE);
            showSelectBoard();
            butnRight.setTextColor(getResources().getColor(R.color.color_29c6ff));
        }
    }

    /**
     * 隐藏选择面板
     */
    private void hideSelectBoard() {
        Animation hideAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_out);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The button is disabled for the length of each animation so a click mid-slide
                // cannot start the opposite animation.
                butnRight.setEnabled(false);
                filterResourceFragment.translateBg();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                butnRight.setEnabled(true);
                selectBoard.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        selectBoard.startAnimation(hideAnim);
    }

    /**
     * 显示选择面板
     */
    private void showSelectBoard() {
        Animation showAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_in);
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                butnRight.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                butnRight.setEnabled(true);
                // The dimmed backdrop is applied only after the board has finished sliding in; on
                // hide, translateBg runs as the slide-out starts.
                filterResourceFragment.black50Bg();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        selectBoard.startAnimation(showAnim);
    }

    /**
     * 展示过滤资源列表
     *
     * @param data        数据
     * @param filterAages 过滤项
     */
    private void showFilterFragment(HomePageSelectModeles data, List<FilterResourceBaseAdapter.FilterContentItem> filterAages) {
        if (!isFinishing()) {
            if (filterResourceFragment == null) {
                filterResourceFragment = FilterResourceFragment.newInstance(data, filterAages);
                getSupportFragmentManager().beginTransaction().add(R.id.select_board, filterResourceFragment)
                        .commitAllowingStateLoss();
                // The fragment now exists, so toggling the board is allowed; a later call only
                // refreshes its contents.
                butnRight.setEnabled(true);
            } else {
                filterResourceFragment.refreshAdapter(data, filterAages);
            }
        }
    }

    /**
     * 设置不同显示类型
     *
     * @param type 显示类型，TYPE_DATA_*
     */
    private void showListState(int type) {
        flList.setVisibility(type == TYPE_DATA_NORMAL ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(type == TYPE_DATA_NO_DATA || type == TYPE_DATA_NO_NETWORK ? View.VISIBLE : View.GONE);
        // The message is set in every state, choosing the network text only for
        // TYPE_DATA_NO_NETWORK; it is seen only when the empty layout is shown.
        errorMsg.setText(TYPE_DATA_NO_NETWORK == type ? R.string.not_bad_net_error : R.string.not_net_lesson);
    }

    @OnClick({R.id.butn_left, R.id.butn_right})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.butn_left:
                finish();
                break;
            case R.id.butn_right:
                toggleSelectBoard();
                break;
        }
    }

    /*************************start SelectResourceFragment.OnFragmentSelectSourceInteractionListener*********************/
    @Override
    public void onLoadMore() {
        // Example: total 45 with pageSize 20 gives totalPages 3; after three successful pages page
        // is 4, so the next call shows the all-loaded toast instead of requesting.
        if (page > totalPages) {
            Toaster.show(R.string.loaded_all2);
        } else {
            loadResourceData();
        }
    }
    /*************************end SelectResourceFragment.OnFragmentSelectSourceInteractionListener*********************/

    /*************************start FilterResourceFragment.OnFilterResourceListener*****************************/
    @Override
    public void onOkFragment(FilterResourceBaseAdapter.FilterContentItem age, FilterResourceBaseAdapter.FilterContentItem module) {
        // The board is open when OK is chosen, so this toggle closes it; resetting page to 1 makes
        // the next setData treat the result as a first page, so refreshAdapter gets true and
        // totalPages and the count are recomputed.
        toggleSelectBoard();
        updateAgeText(age.getContent(), module.getContent());
        ageId = age.getId();
        categoryId = module.getId();
        page = 1;
        loadResourceData();
    }

    @Override
    public FilterResourceBaseAdapter.FilterContentItem getDefaultAae() {
        // Returns the age item matching the stored ageId among the options loaded in
        // setFilterModules.
        FilterResourceBaseAdapter.FilterContentItem itm = PlayUtil.getFilterSourceAgeItemFromId(ageId, filterAges);
        return itm;
    }

    @Override
    public FilterResourceBaseAdapter.FilterContentItem getDefaultCate() {
        return titleItem != null ? new FilterResourceBaseAdapter.FilterContentItem(titleItem.getId(), titleItem.getTitle()) : null;
    }

    @Override
    public HomePageSelectModeles getAgeItmes(FilterResourceBaseAdapter.FilterContentItem module) {
        HomePageSelectModeles item = PlayUtil.getModules(module.getId(), filterModules);
        return item;
    }

    @Override
    public void onHideFiltesrourceFragment() {
        toggleSelectBoard();
    }
    /*************************end FilterResourceFragment.OnFilterResourceListener*****************************/

    /*************************start AllResourceSelectView*****************************/
    @Override
    public void setData(HomeCatModluesData data) {
        showResourceFragment(data);

        // Only the first page's response sets the count, the list state and totalPages; later
        // pages only go to the fragment.
        if (page == 1) {
            showHighQualityCount(data.getTotal());
            if (data.getTotal() == 0) {
                showListState(TYPE_DATA_NO_DATA);
                totalPages = 1;
            } else {
                showListState(TYPE_DATA_NORMAL);
                // Ceiling division: total 45 with pageSize 20 gives 2 plus 1 for the remainder 5,
                // so 3; total 40 gives exactly 2.
                int total = data.getTotal() / pageSize + (data.getTotal() % pageSize > 0 ? 1 : 0);
                totalPages = total;
            }
        }
        // Incremented only on success, after showResourceFragment has read the current value.
        page++;
    }

    @Override
    public void getResourceError(ApiException e) {

        String errorMsg = ErrorCodeData.getErrorMsg(e.getErrorCode());
        if (errorMsg != null && !errorMsg.isEmpty()) {
            Toaster.show(errorMsg);
        }

        // Only a first-page failure changes the screen, hiding the count row and showing the
        // network or no-data message; a failed later page leaves the loaded list in place and page
        // unchanged, so the next onLoadMore asks for the same page.
        if (page == 1 && e.getErrorCode() == ErrorCodeData.NET_BAD_CODE) {
            llDes.setVisibility(View.GONE);
            showListState(TYPE_DATA_NO_NETWORK);
        } else if (page == 1) {
            llDes.setVisibility(View.GONE);
            showListState(TYPE_DATA_NO_DATA);
        }
    }

    @Override
    public void setFilterModules(List<HomePageSelectModeles> models) {
        filterModules = models;
        filterAges = PlayUtil.getFilterAges(filterModules);
        FilterResourceBaseAdapter.FilterContentItem item = PlayUtil.getFilterSourceAgeItemFromId(ageId, filterAges);
        if (item != null) {
            // The age text is updated only when ageId matches one of the loaded age options.
            updateAgeText(item.getContent(), titleItem == null ? "" : titleItem.getTitle());
        }
        // The first call adds the filter fragment and enables the right button; later calls
        // refresh it.
        showFilterFragment(PlayUtil.getModules(ageId, models), filterAges);
    }

    @Override
    public void getModulesError(ApiException e) {

    }
    /*************************end AllResourceSelectView*****************************/
}
