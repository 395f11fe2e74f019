/*
 * Turns a HomePageData response into the flat, typed item list that the home centers adapter
 * draws. buildItems first runs mergeBilingualModules over the data. It then walks the modules in
 * order and, depending on each module's flags, appends a title item followed by type-specific
 * content items and TYPE_LINE dividers through the private add helpers. The helpers append to the
 * one shared list, and some also write the module id onto category objects, so the order of the
 * calls fixes the on-screen order.
 */
package com.minonix.wonderfull.puddingplus.home.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.wonderfull.puddingplus.bean.HomePageCateItem;
import com.minonix.wonderfull.puddingplus.bean.HomePageData;
import com.minonix.wonderfull.puddingplus.bean.HomePageMoudles;
import com.minonix.wonderfull.puddingplus.bean.homepage.HomepageItem;
import com.minonix.wonderfull.puddingplus.bean.homepage.HomepageTitleItem;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.HomePageCentersAdapter;
import com.minonix.wonderfull.puddingplus.home.ui.view.HomePageCentersFragmentView;

import java.util.ArrayList;
import java.util.List;

public class HomePageCentersFragmentPresenterImpl extends BasePresenter<HomePageCentersFragmentView>
        implements HomePageCentersFragmentPresenter {
    public static final String TAG = HomePageCentersFragmentPresenterImpl.class.getSimpleName();
    /**
     * Row width of the icon grid: addGridCategories shows at most this many categories and marks
     * the last one in the row.
     */
    public static final int DEFAULT_SPAN_COUNT = 4;//默认列数
    public static final int MAX_SPAN_COUNT = 8;//最大列数

    public HomePageCentersFragmentPresenterImpl(Context context) {
    }

    @Override
    public List<HomepageItem> buildItems(HomePageData result) {

        // Runs before the null check below; mergeBilingualModules itself ignores null data.
        mergeBilingualModules(result);//合并双语模块识别广告标签

        // Left null when result is null or has no modules, so callers get null rather than an
        // empty list in those cases.
        List<HomepageItem> items = null;

        if (result != null) {
            List<HomePageMoudles> modules = result.getModules();
            if (modules != null && modules.size() > 0) {
                items = new ArrayList<>();
                for (int i = 0; i < modules.size(); i++) {
                    HomePageMoudles module = modules.get(i);
                    // A title item is made for every module, but only the branches below decide
                    // whether it is appended; haveBaby, notHaveBaby and banner modules never get
                    // one.
                    HomepageTitleItem title = new HomepageTitleItem(module.getId(), module.getTitle(),
                            module.getDescription(), module.getIcon(), module.getTopicname(), module
                            .isGrowthPlan(),
                            module.isAchievement(), module.isBilingual(), module.haveBaby(), false, module
                            .isBabyStir(), module.isBest(), module.isFavorite(), module.isHabit());
                    HomepageItem moduleItem = new HomepageItem(HomePageCentersAdapter.TYPE_TITLE, title);
                    // This test is separate from the if/else chain that follows, so a growth-plan
                    // module is still checked against the branches below as well.
                    if (module.isGrowthPlan() && module.getCategories().size() > 0) {//成长计划
                        moduleItem.setData(title);
                        items.add(moduleItem);
                        addCategoryItems(module.getCategories(), items, module);
                    }
                    // A bilingual module with categories yields a title, an achievement summary, a
                    // star-total row and a divider, in that order; with no categories it adds
                    // nothing.
                    if (module.isBilingual()) {//双语能力&今日能力
                        List<HomePageCateItem> cates = module.getCategories();
                        if (cates != null && cates.size() > 0) {
                            items.add(moduleItem);
                            addModuleItem(items, module);
                            addStarTotalItem(module.getCategories(), items, module);
                        }
                    } else if (module.haveBaby() || module.notHaveBaby()) {
                        addBabyModuleItem(items, module, module.haveBaby());
                    } else if (module.isBabyStir()) {
                        title.setIsOpen(module.getIsopen());
                        items.add(moduleItem);
                        addOpenStateItem(items, module);
                    } else if (module.isBest() || module.isFavorite() || module.isHabit() || module.isDefaultMod()) {
                        List<HomePageCateItem> cates = module.getCategories();
                        if (cates != null && cates.size() > 0) {
                            items.add(moduleItem);
                            addGridCategories(module.getCategories(), items, module);
                        }
                    } else if (module.isBanner()) {
                        // Banners get no title, and addCategoryGroup returns early when the module
                        // has no categories.
                        addCategoryGroup(items, module);
                    }
                }
                // A single TYPE_RESOURCE spacer goes after all modules, not after each one.
                items.add(new HomepageItem(HomePageCentersAdapter.TYPE_RESOURCE, null));//添加模块间距视图
            }
        }
        return items;
    }

    /**
     * Appends the tags item, then one TYPE_HEART item per category, stamping each category with
     * the module id, and finally one divider; an empty list still yields the tags item and the
     * divider.
     */
    private void addCategoryItems(List<HomePageCateItem> cates, List<HomepageItem> items,
                                  HomePageMoudles module) {


        /**添加tag*/
        HomepageItem tagItem = new HomepageItem(HomePageCentersAdapter.TYPE_HAVE_BABY, module.getTags());
        items.add(tagItem);
        int size = 0;
        for (HomePageCateItem cateItem : cates) {
            HomepageItem item = new HomepageItem(HomePageCentersAdapter.TYPE_HEART, cateItem);
            cateItem.setMoudleId(module.getId());
            items.add(item);
            size++;
        }
        /*宫格后添加一个分割线*/
        items.add(new HomepageItem(HomePageCentersAdapter.TYPE_LINE, null));
    }

    private void addCategoryGroup(List<HomepageItem> items, HomePageMoudles module) {
        if (module == null || module.getCategories() == null || module.getCategories().size() == 0) {
            return;
        }


        // All categories go into one TYPE_BANNER item rather than one item each, so the adapter
        // receives the whole list at once.
        HomepageItem cateItem = new HomepageItem(HomePageCentersAdapter.TYPE_BANNER, module.getCategories());
        items.add(cateItem);
        items.add(new HomepageItem(HomePageCentersAdapter.TYPE_LINE, null));
    }

    /* **
     * 添加开学状态页签
     */
    private void addOpenStateItem(List<HomepageItem> items, HomePageMoudles module) {
        HomepageItem moduleItem = null;
        // Example: isopen 1 with three categories gives a TYPE_BABY_STIR item holding them; isopen
        // 1 with no categories, or any other isopen value, gives TYPE_NOT_BABY_STIR holding the
        // isopen number itself.
        if (module.getIsopen() == 1 &&
                module.getCategories() != null && module.getCategories().size() > 0) {
            moduleItem = new HomepageItem(HomePageCentersAdapter.TYPE_BABY_STIR, module.getCategories());
        } else {
            moduleItem = new HomepageItem(HomePageCentersAdapter.TYPE_NOT_BABY_STIR, module.getIsopen());
        }

        items.add(moduleItem);
        items.add(new HomepageItem(HomePageCentersAdapter.TYPE_LINE, null));
    }

    /**
     * 添加双语模块星星统计
     */
    private void addModuleItem(List<HomepageItem> items, HomePageMoudles module) {
        HomepageItem moduleItem = null;
        if (items != null) {
            moduleItem = new HomepageItem(HomePageCentersAdapter.TYPE_ACHIEVEMENT, module);
            items.add(moduleItem);
        }
    }

    /**
     * 添加双语模块星级统计
     */
    private void addStarTotalItem(List<HomePageCateItem> starTotalItem, List<HomepageItem> items, HomePageMoudles
            module) {

        if (starTotalItem != null) {
            HomepageItem moduleItem = new HomepageItem(HomePageCentersAdapter.TYPE_BILINGUAL, starTotalItem);
            // The row is tagged with the current master id from AccountUtil and with the module's
            // star total; the caller has already checked that the list is non-empty.
            moduleItem.setId(AccountUtil.getCurrentMasterId());
            moduleItem.setStarTotal(module.getStarTotal());
            items.add(moduleItem);
            items.add(new HomepageItem(HomePageCentersAdapter.TYPE_LINE, null));
        }
    }

    /**
     * Fills one grid row of at most DEFAULT_SPAN_COUNT icons. Example with 6 categories: icons 1
     * to 4 are added, the 4th gets lineLast and a divider, and the loop breaks at size 4, so
     * categories 5 and 6 are not shown. With 2 categories, the loop adds two icons and the check
     * after it adds the single divider, since 2 % 4 is not 0.
     */
    private void addGridCategories(List<HomePageCateItem> items, List<HomepageItem> datas, HomePageMoudles module) {
        if (items != null) {
            int size = 0;
            for (HomePageCateItem item : items) {
                boolean needAddSpite = false;
                int dimens = size + 1;
                if (dimens % DEFAULT_SPAN_COUNT == 0) {
                    item.setLineLast(true);
                    needAddSpite = true;
                }
                HomepageItem gridItem = new HomepageItem(HomePageCentersAdapter.TYPE_ICON, item);
                item.setMoudleId(module.getId());
                datas.add(gridItem);
                if (needAddSpite) {
                    datas.add(new HomepageItem(HomePageCentersAdapter.TYPE_LINE, null));
                }
                size++;
                if (size == DEFAULT_SPAN_COUNT) {
                    break;
                }
            }
            // Ensures exactly one divider follows a short row; a full row already got its divider
            // inside the loop.
            if (size % DEFAULT_SPAN_COUNT != 0) {
                datas.add(new HomepageItem(HomePageCentersAdapter.TYPE_LINE, null));
            }
        }
    }


    /**
     * 判断绑定宝宝的类型，开学绑定宝宝并没有小于界限年龄的模块
     */
    private void addBabyModuleItem(List<HomepageItem> items, HomePageMoudles module, Boolean haveBaby) {
        // haveBaby is the module's haveBaby flag, so a notHaveBaby module gets MESSAGE_NONE_BABY;
        // the Boolean is unboxed here and must not be null.
        HomepageItem item = new HomepageItem(haveBaby ? HomePageCentersAdapter.MESSAGE_HAVE_BABY : HomePageCentersAdapter.MESSAGE_NONE_BABY, module);
        items.add(item);
        items.add(new HomepageItem(HomePageCentersAdapter.TYPE_LINE, null));
    }

    private void mergeBilingualModules(HomePageData data) {
        if (data != null) {
            List<HomePageMoudles> modules = data.getModules();
            List<HomePageMoudles> ads = null;
            int index = -1;
            HomePageMoudles bilingual = null;

            // A copy, so the caller's list changes only through setModules. A null module list
            // stays null and is skipped by the check below.
            modules = modules == null ? null : new ArrayList<>(modules);
            if (modules != null && modules.size() > 0) {
                // 过滤条件：isAchievement = false
                for (int i = 0; i < modules.size(); ++i) {
                    HomePageMoudles module = modules.get(i);
                    if (module.isAchievement()) {
                        modules.remove(i);
                        --i;
                    } else {
                        if (module.isBilingual()) {
                            bilingual = module;
                            index = i;
                        }
                    }
                }
            }
            if (index >= 0) {
                if (bilingual != null && ads != null) {
                    bilingual.setLevel(ads.get(0).getLevel());
                    bilingual.setListen(ads.get(0).getListen());
                    bilingual.setProcess(ads.get(0).getProcess());
                    bilingual.setSentence(ads.get(0).getSentence());
                    bilingual.setWord(ads.get(0).getWord());
                    modules.remove(index);
                    modules.add(index, bilingual);
                } else if (bilingual != null) {
                    return;
                } else {
                    modules.remove(index);
                }
                // Only this line writes the filtered copy back to data; any return before it
                // leaves data holding its original module list.
                data.setModules(modules);
            }
        }
    }
}
