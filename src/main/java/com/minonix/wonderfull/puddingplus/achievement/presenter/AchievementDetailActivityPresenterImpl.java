/*
 * Loads one page of achievement detail for a given module type, 20 items per page, and keeps the
 * paging state shared between the view and the callbacks. The view sets or advances the page with
 * setPage or increasePage before calling getBabyAchievementDetail. The success callback records
 * the total from page 1 and marks data as loaded. The error callback and networkOffline step the
 * page back when the view reports a swipe load in progress, so the next advance asks for the same
 * page again.
 */
package com.minonix.wonderfull.puddingplus.achievement.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.achievement.model.AchievementModel;
import com.minonix.wonderfull.puddingplus.achievement.model.AchievementModelImpl;
import com.minonix.wonderfull.puddingplus.achievement.ui.view.AchievementDetailActivityView;
import com.minonix.wonderfull.puddingplus.bean.BabyAchievementModule;
import com.minonix.wonderfull.puddingplus.bean.GetBabyAchievementDetailReq;

/**
 * Description:
 * 成就测评详情Presenter实现
 */
public class AchievementDetailActivityPresenterImpl extends BasePresenter<AchievementDetailActivityView>
        implements AchievementDetailActivityPresenter {

    /**
     * Created in the constructor and shared by every detail request.
     */
    private AchievementModel model;

    public AchievementDetailActivityPresenterImpl(Context context) {
        this.model = new AchievementModelImpl(context);
    }

    // 当前页码
    private int page = 1;
    /**
     * Becomes true after a response with data, after an error that converts to a non-null
     * ApiException, or after networkOffline with a view attached. Nothing here sets it back to
     * false.
     */
    private boolean loadedDate = false;
    /**
     * Stays 0 until a page-1 response with data arrives.
     */
    private int totalCount;

    @Override
    public void getBabyAchievementDetail(String type) {
        GetBabyAchievementDetailReq reqData = new GetBabyAchievementDetailReq();
        reqData.setType(type);
        // The page field is read when the request is built, so setPage or increasePage must come
        // first.
        reqData.setPage(page);
        reqData.setPagesize(20);

        model.getBabyAchievementDetail(reqData,
                new CommonResponseCallback.Listener<BabyAchievementModule>() {
                    @Override
                    public void onResponse(BaseResponse<BabyAchievementModule> response) {
                        try {
                            if (getActivityView() == null) {
                                return;
                            }

                            // 数据为空
                            if (response == null || response.getData() == null) {
                                // Null data still goes to the success method, as null; loadedDate
                                // and totalCount are left unchanged.
                                getActivityView().getBabyAchievementDetailSuccess(null);
                            } else {
                                // 成功
                                if (page == 1) {
                                    totalCount = response.getData().getTotal();
                                }
                                loadedDate = true;
                                getActivityView().getBabyAchievementDetailSuccess(response.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new CommonResponseCallback.ErrorListener() {
                    @Override
                    public void onErrorResponse(Throwable throwable) {
                        if (getActivityView() != null) {
                            // Undoes the view's increasePage. Example: a swipe load of page 3
                            // fails, page goes back to 2, and the next increasePage asks for 3
                            // again.
                            if (getActivityView().isSwipeViewLoading()) {
                                page--;
                            }
                            // 错误
                            ApiException e = ApiUtil.getApiException(throwable);
                            // When conversion gives null, the view is not told and loadedDate is
                            // unchanged, though the page may already have been stepped back.
                            if (e != null) {
                                loadedDate = true;
                                getActivityView().getBabyAchievementDetailError(e);
                            }
                        }
                    }
                });
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void increasePage() {
        // There is no upper bound; stopping at the last page is left to the caller, for example by
        // using getTotalCount.
        page++;
    }

    @Override
    public boolean isLoadedDate() {
        return loadedDate;
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public void networkOffline() {
        if (getActivityView() != null) {
            // Same rollback as the error path, but nothing is sent to the view.
            if (getActivityView().isSwipeViewLoading()) {
                page--;
            }
            loadedDate = true;
        }
    }
}
