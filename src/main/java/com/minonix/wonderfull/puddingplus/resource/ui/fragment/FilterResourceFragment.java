/*
 * Shows a filter panel in a four-column grid: a titled block of age options, a divider, then a
 * titled block of category options built from a HomePageSelectModeles. Both data sets arrive as
 * fragment arguments and are read in onCreate. They are turned into adapter rows each time the
 * list is rebuilt. The host activity must implement OnFilterResourceListener, which supplies the
 * default selections and a new category set when an age is tapped, and receives the chosen pair
 * and hide requests. The adapter reports taps through onOk and onAgeItemClick, and a tap on the
 * root layout asks the host to hide the panel.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.base.BaseFragment;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HomePageMoudles;
import com.minonix.wonderfull.puddingplus.bean.HomePageSelectModeles;
import com.minonix.wonderfull.puddingplus.resource.ui.adapter.FilterResourceBaseAdapter;
import com.minonix.wonderfull.puddingplus.resource.ui.adapter.FilterResourceBaseAdapter.FilterContentItem;
import com.minonix.wonderfull.puddingplus.resource.ui.adapter.FilterResourceBaseAdapter.FilterResourceItem;

import java.util.ArrayList;
import java.util.List;

public class FilterResourceFragment extends BaseFragment implements FilterResourceBaseAdapter.OnFilterResoutceFrmgmentListener {

    /**
     * Number of grid columns. Content rows take one column each; titles and the divider take all
     * of them.
     */
    public static final int SpanCount = 4;

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_DATA_CATE = "key_data_cate";
    private static final String ARG_DATA_AGE = "key_data_age";

    @Bind(R.id.recycle_view)
    RecyclerView recycleView;
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * Current category set. It is replaced when the host answers getAgeItmes after an age tap, or
     * through refreshAdapter.
     */
    private HomePageSelectModeles category;// 分类
    private List<FilterContentItem> ageItems;// 年龄

    /**
     * Host activity, set in onAttach and cleared in onDetach. Every call through it checks for
     * null, so callbacks that arrive after detach do nothing.
     */
    private OnFilterResourceListener listener;

    private FilterResourceBaseAdapter adapter;


    public interface OnFilterResourceListener {
        /**
         * fragment 选中item
         */
        void onOkFragment(FilterContentItem ageItem, FilterContentItem cateItem);

        /**
         * 隐藏fragment
         */
        void onHideFiltesrourceFragment();

        /**
         * 获取默认 年龄分类
         */
        FilterContentItem getDefaultAae();

        /**
         * 获取默认 内容分类
         */
        FilterContentItem getDefaultCate();

        /**
         * 点击年龄段 来获取 内容分类
         *
         * @param ageItem
         */
        HomePageSelectModeles getAgeItmes(FilterContentItem ageItem);
    }

    /**
     * The age list is cast to ArrayList for the bundle, so callers must pass an ArrayList or null.
     * The category set is stored as a Serializable.
     */
    public static FilterResourceFragment newInstance(HomePageSelectModeles category, List<FilterContentItem> ageItems) {
        FilterResourceFragment fragment = new FilterResourceFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA_CATE, category);
        args.putParcelableArrayList(ARG_DATA_AGE, (ArrayList<FilterContentItem>) ageItems);
        fragment.setArguments(args);
        return fragment;
    }

    public FilterResourceFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null. buildItemList then still emits the two titles
        // and the divider, with no content rows.
        if (getArguments() != null) {
            category = (HomePageSelectModeles) getArguments().getSerializable(ARG_DATA_CATE);
            ageItems = getArguments().getParcelableArrayList(ARG_DATA_AGE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_filter_resource;
    }

    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {

    }

    /**
     * Runs from onViewCreated, which comes after onAttach has set the listener, so applyDefaults
     * can read the host's defaults. The adapter is created here, and every later rebuild depends
     * on it.
     */
    private void initView() {
        // 初始化RecycleView
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SpanCount);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        // Picks each row's width from the adapter item type. Example with six age items: the title
        // fills a whole row, the ages fill one row of four and one of two, and the divider fills
        // the next whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize;
                switch (adapter.getItem(position).getType()) {
                    case FilterResourceBaseAdapter.TYPE_CONTENT:// content
                        spanSize = 1;
                        break;
                    default:
                        spanSize = SpanCount;
                        break;
                }
                return spanSize;
            }
        });
        recycleView.setLayoutManager(layoutManager);
        // The adapter gets this fragment as its listener; that is how onOk and onAgeItemClick are
        // reached.
        adapter = new FilterResourceBaseAdapter(getActivity(), this);
        recycleView.setAdapter(adapter);

        // 入口默认
        applyDefaults();

        // apply items
        updateItems();
    }

    /**
     * 更新items
     */
    private void updateItems() {
        // Rebuilds every row and hands the list to the adapter, so changes to ageItems or category
        // appear only after this runs.
        List<FilterResourceItem> list = buildItemList();
        adapter.setItems(list);
    }

    /**
     * 组件数据源
     */
    private List<FilterResourceItem> buildItemList() {
        // Row order is age title, age options, divider, type title, category options. For example,
        // three ages and two modules give 1 + 3 + 1 + 1 + 2 = 8 rows.
        List<FilterResourceItem> list = new ArrayList<>();

        // 年龄分类
        list.add(new FilterResourceItem(FilterResourceBaseAdapter.TYPE_TITLE, getString(R.string.by_age)));
        if (ageItems != null) {
            for (FilterContentItem contentItem : ageItems) {
                // Tags the items in ageItems in place as age content, on every rebuild.
                contentItem.setContentType(FilterResourceBaseAdapter.TYPE_CONTENT_AGE);
                list.add(new FilterResourceItem(FilterResourceBaseAdapter.TYPE_CONTENT, contentItem));
            }
        }
        list.add(new FilterResourceItem(FilterResourceBaseAdapter.TYPE_LINE, ""));
        // 分类类别
        list.add(new FilterResourceItem(FilterResourceBaseAdapter.TYPE_TITLE, getString(R.string.by_type)));
        List<FilterResourceItem> categoryResourceItems = buildCategoryItems(category);
        list.addAll(categoryResourceItems);
        return list;
    }

    /**
     * 组装分类
     */
    private List<FilterResourceItem> buildCategoryItems(final HomePageSelectModeles category) {
        // Each module becomes a FilterContentItem built from its id and title and tagged as
        // category content. A null category or null module list gives an empty list, which leaves
        // the type title with nothing under it.
        List<FilterResourceItem> categoryResourceItems = new ArrayList<>();
        if (category != null) {
            List<HomePageMoudles> moudles = category.getModules();
            if (moudles != null) {
                for (HomePageMoudles contentItem : moudles) {
                    FilterContentItem content = new FilterContentItem(contentItem.getId(), contentItem.getTitle());
                    content.setContentType(FilterResourceBaseAdapter.TYPE_CONTENT_CAT);
                    categoryResourceItems.add(new FilterResourceItem(FilterResourceBaseAdapter.TYPE_CONTENT, content));
                }
            }
        }
        return categoryResourceItems;
    }

    /**
     * 根据activity  默认的年龄和类别,进行初始化显示
     */
    private void applyDefaults() {
        // With no host attached, no defaults are passed to the adapter.
        if (listener != null) {
            applyDefaultAgeItem(listener.getDefaultAae());
            applyDefaultContentItem(listener.getDefaultCate());
        }
    }

    /**
     * 适配默认的 age item
     *
     * @param contentitem
     */
    private void applyDefaultAgeItem(FilterContentItem contentitem) {
        adapter.setDefaultAgeItem(contentitem);
    }

    /**
     * 适配默认 category item
     *
     * @param contentItem
     */
    private void applyDefaultContentItem(FilterContentItem contentItem) {
        adapter.setDefaultContentItem(contentItem);
    }

    /**
     * 当年龄选中item 时,更新分类类别
     *
     * @param ageItem
     */
    private void onAgeSelected(FilterContentItem ageItem) {
        if (listener != null) {
            // The age list is kept. Only the category block is replaced with the set the host
            // returns for the tapped age, and then all rows are rebuilt.
            category = listener.getAgeItmes(ageItem);
            List<FilterResourceItem> list = buildItemList();
            adapter.setItems(list);
        }
    }

    /**
     * 隐藏自己
     */
    private void hideSelf() {
        if (listener != null)
            listener.onHideFiltesrourceFragment();
    }

    /**
     * notify OK fragment
     *
     * @param ageItem
     * @param catItem
     */
    private void notifyOkFragment(FilterContentItem ageItem, FilterContentItem catItem) {
        if (listener != null)
            listener.onOkFragment(ageItem, catItem);
    }

    /**
     * 判断是否finishing
     */
    private void checkActivityFinishing() {
        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        }
    }

    /**
     * translate 背景
     */
    public void translateBg() {
        // Uses rlRoot, so it works only while the view is bound; before binding and after unbind
        // the field is null.
        rlRoot.setBackgroundResource(R.color.translate);
    }

    /**
     * black 0.5 背景
     */
    public void black50Bg() {
        rlRoot.setBackgroundResource(R.color.color_50_black);
    }

    /**
     * 更新FilterResourceBaseAdapter 
     *
     * @param category
     * @param ageItems
     */
    public void refreshAdapter(HomePageSelectModeles category, List<FilterContentItem> ageItems) {
        checkActivityFinishing();
        // Replaces both data sets and rebuilds the rows. The adapter exists only after initView,
        // so this must be called after the view has been created.
        this.category = category;
        this.ageItems = ageItems;
        updateItems();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OnFilterResourceListener fails at once with
        // a RuntimeException.
        if (context instanceof OnFilterResourceListener) {
            listener = (OnFilterResourceListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick(R.id.rl_root)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_root:
                hideSelf();
                break;
        }
    }

    @Override
    public void onOk(FilterContentItem ageItem, FilterContentItem catItem) {
        // Hides the panel before reporting the chosen age and category items. Both items are read
        // for their ids, so the adapter must pass non-null items.
        hideSelf();
        notifyOkFragment(ageItem, catItem);
        handleOkIds(ageItem.getId(), catItem.getId());
    }


    @Override
    public void onAgeItemClick(FilterContentItem ageItem) {
        onAgeSelected(ageItem);
    }

    private void handleOkIds(int gradeId,int cateId){
    }
}
