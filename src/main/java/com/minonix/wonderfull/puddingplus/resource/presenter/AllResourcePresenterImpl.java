/*
 * Drives the all-resources screen. getAllResourceData builds an age-based request, shows loading,
 * and sends the request through ResourceModel; its callbacks hide loading and report success or
 * error to the attached view. The view then hands its module list back to buildAllResourceItems,
 * which flattens it into typed rows for AllResourceAdapter. The spanCount field is the only
 * mutable state, and it is rewritten for every default module during that flattening.
 */
package com.minonix.wonderfull.puddingplus.resource.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.resource.AllResourceData;
import com.minonix.wonderfull.puddingplus.bean.resource.AllResourceItem;
import com.minonix.wonderfull.puddingplus.bean.resource.AllResourceMoudles;
import com.minonix.wonderfull.puddingplus.bean.resource.AllResourceReq;
import com.minonix.wonderfull.puddingplus.bean.resource.AllResourceTitleItem;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.resource.model.ResourceModel;
import com.minonix.wonderfull.puddingplus.resource.model.ResourceModelImpl;
import com.minonix.wonderfull.puddingplus.resource.ui.adapter.AllResourceAdapter;
import com.minonix.wonderfull.puddingplus.resource.ui.view.AllResourceView;

import java.util.ArrayList;
import java.util.List;

public class AllResourcePresenterImpl extends BasePresenter<AllResourceView> implements AllResourcePresenter {

    private ResourceModel resourceModel;
    /**
     * Holds how many icons the current default module shows, at most DEFAULT_SPAN_COUNT; it is
     * reset for each module in buildAllResourceItems.
     */
    private int spanCount;
    public static final int DEFAULT_SPAN_COUNT = 4;

    public AllResourcePresenterImpl(Context context) {
        resourceModel = new ResourceModelImpl(context);
    }

    @Override
    public void getAllResourceData() {
        // With no attached view, nothing is requested and no loading indicator appears.
        if (getActivityView() != null) {
            getActivityView().showLoading("");

            AllResourceReq req = new AllResourceReq();
            // Sends the age as a string; for example, an age of 3 becomes "3".
            req.setAge(AccountUtil.getMasterBabyAge() + "");

            resourceModel.getAllResourceData(req, new CommonResponseCallback.Listener<AllResourceData>() {
                @Override
                public void onResponse(BaseResponse<AllResourceData> response) {
                    // The view is checked again because it may be null by the time the callback
                    // runs.
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                        // A response without data still hides loading but reports neither success
                        // nor error.
                        if (response != null && response.getData() != null) {
                            getActivityView().getAllResourceSuccess(response.getData());
                        }
                    }
                }
            }, new CommonResponseCallback.ErrorListener() {
                @Override
                public void onErrorResponse(Throwable e) {
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                        // Converts the throwable into an ApiException for the view.
                        ApiException apiException = ApiUtil.getApiException(e);
                        getActivityView().getAllResourceError(apiException);
                    }
                }
            });
        }
    }

    @Override
    public List<AllResourceItem> buildAllResourceItems(List<AllResourceMoudles> list) {
        // Returns null for a null or empty input, and an empty list if no module yields a row.
        List<AllResourceItem> items = null;
        if (list != null && list.size() > 0) {
            items = new ArrayList<AllResourceItem>();
            for (AllResourceMoudles allResourceMoudles : list) {
                // The checks run in the order class, age, default, so a module matching more than
                // one takes the first branch. A module matching none adds no row.
                if (allResourceMoudles.isClass()) {
                    // A class module with no categories is dropped entirely.
                    if (allResourceMoudles.getCategories() != null && allResourceMoudles.getCategories().size() > 0) {
                        // class item
                        items.add(new AllResourceItem(AllResourceAdapter.TYPE_CLASS, allResourceMoudles.getCategories()));
                    }
                } else if (allResourceMoudles.isAge()) {
                    // age item
                    items.add(new AllResourceItem(AllResourceAdapter.TYPE_AGE, null));
                } else if (allResourceMoudles.isDefaultMod()) {
                    // The title row is built first but added only if the module has categories.
                    AllResourceTitleItem allResourceTitleItem = new AllResourceTitleItem(allResourceMoudles.getId(), allResourceMoudles.getTitle(),
                            allResourceMoudles.getDescription(), allResourceMoudles.getIcon(), allResourceMoudles.getAttr());
                    // title item
                    AllResourceItem<AllResourceTitleItem> item = new AllResourceItem<>(AllResourceAdapter.TYPE_TITLE, allResourceTitleItem);
                    List categories = allResourceMoudles.getCategories();
                    if (categories != null && categories.size() > 0) {
                        items.add(item);
                    } else {
                        // Skips to the next module, so an empty default module leaves no title and
                        // no icons.
                        continue;
                    }

                    // Limits the icons to DEFAULT_SPAN_COUNT; 6 categories give 4 icons and 2
                    // categories give 2.
                    if (categories.size() >= DEFAULT_SPAN_COUNT) {
                        spanCount = DEFAULT_SPAN_COUNT;
                    } else {
                        spanCount = categories.size();
                    }

                    // For 6 categories the rows are title, icon ×4, then line; for 2 they are
                    // title, icon, icon, then line.
                    for (int i = 0; i < spanCount; i++) {
                        // category item, followed by a "view more" item after the last one
                        items.add(new AllResourceItem(AllResourceAdapter.TYPE_ICON, categories.get(i)));
                        // Because spanCount never exceeds the category count, the line row follows
                        // only the last icon added.
                        if (i + 1 == spanCount || i + 1 == categories.size()) {
                            items.add(new AllResourceItem(AllResourceAdapter.TYPE_LINE, null));
                        }
                    }
                }
            }
        }

        // The list order matches the module order and is the order the adapter displays.
        return items;
    }
}
