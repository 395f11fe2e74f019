/*
 * Pages through interactive stories for one cid and feeds each page to the list view, ending every
 * page with a shared load-more footer item. refreshInteractiveStorys resets to page 1, while
 * loadMoreInteractiveStorys asks for the next page. Both paths share currentPage, totalPages and
 * the footer's type. The footer's type decides whether load-more runs at all, and a failed
 * load-more rolls currentPage back so that the same page is asked for again.
 */
package com.minonix.wonderfull.puddingplus.interactivestory.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.GetInteractiveStoryListReq;
import com.minonix.wonderfull.puddingplus.bean.InteractiveStoryData;
import com.minonix.wonderfull.puddingplus.bean.InteractiveStoryLoadMoreEntity;
import com.minonix.wonderfull.puddingplus.interactivestory.model.InteractiveStoryModel;
import com.minonix.wonderfull.puddingplus.interactivestory.model.InteractiveStoryModelImpl;
import com.minonix.wonderfull.puddingplus.interactivestory.ui.view.InteractiveStoryListActivityView;

import java.util.List;

/**
 * 描述：互动故事列表Presenter实现类
 */
public class InteractiveStoryListPresenterImpl extends BasePresenter<InteractiveStoryListActivityView>
        implements InteractiveStoryListPresenter {
    /**
     * 当前页
     */
    private int currentPage = 1;
    /**
     * 总页数
     */
    private int totalPages = 0;
    /**
     * Created in the constructor, and both request paths go through it.
     */
    private InteractiveStoryModel model;
    // type：1 可继续加载，2 已全部加载，3 加载失败
    private InteractiveStoryLoadMoreEntity loadMoreEntity = new InteractiveStoryLoadMoreEntity();

    public InteractiveStoryListPresenterImpl(Context context) {
        model = new InteractiveStoryModelImpl(context);
    }

    @Override
    public void refreshInteractiveStorys(final int cid) {
        GetInteractiveStoryListReq req = new GetInteractiveStoryListReq();
        req.setCid(cid);
        // A refresh always starts again from page 1.
        currentPage = 1;
        req.setPage(currentPage);
        model.getInteractiveStoryList(req, new CommonResponseCallback.Listener<InteractiveStoryData>() {
            @Override
            public void onResponse(BaseResponse<InteractiveStoryData> response) {
                // Exceptions while building or delivering the page are printed and dropped, and
                // the error listener is not called for them.
                try {
                    if (getActivityView() != null && response != null
                            && response.getData() != null) {
                        // A page with at least one item updates the footer and hands the list
                        // over. An empty or missing list only marks the footer as no-more and
                        // closes loading. In that case refreshInteractiveStorysSuccess is not
                        // called, and later load-more calls return early.
                        if (response.getData().getList() != null && response.getData().getList().size() >= 1) {
                            InteractiveStoryData interactiveStoryData = response.getData();
                            List list = interactiveStoryData.getList();

                            totalPages = interactiveStoryData.getPages();
                            // Example: pages = 3 after a refresh at page 1 leaves the footer in
                            // loading state, while pages = 1 marks it no-more.
                            if (totalPages > currentPage) {
                                loadMoreEntity.type = InteractiveStoryLoadMoreEntity.TYPE_LOADING;
                            } else {
                                loadMoreEntity.type = InteractiveStoryLoadMoreEntity.TYPE_NOMORE;
                            }
                            // The same footer object is appended to every delivered page, so a
                            // later change to its type, such as on a load-more error, shows on
                            // that one object wherever it was placed.
                            list.add(loadMoreEntity);

                            getActivityView().refreshInteractiveStorysSuccess(list);

                            getActivityView().closeLoadng();
                        } else {
                            loadMoreEntity.type = InteractiveStoryLoadMoreEntity.TYPE_NOMORE;
                            getActivityView().closeLoadng();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable e) {
                // On failure the footer type is left as it was, and loading is closed before the
                // error is passed on.
                if (getActivityView() != null) {
                    getActivityView().closeLoadng();
                    ApiException apiException = ApiUtil.getApiException(e);
                    getActivityView().refreshInteractiveStorysError(apiException);
                }
            }
        });
    }

    @Override
    public void loadMoreInteractiveStorys(int cid) {
        // Only the no-more state blocks a request; the loading and HTTP-error states both let one
        // go out.
        if (loadMoreEntity.type == InteractiveStoryLoadMoreEntity.TYPE_NOMORE) {
            return;
        }
        GetInteractiveStoryListReq req = new GetInteractiveStoryListReq();
        req.setCid(cid);
        // currentPage advances before the request, so the reply compares totalPages with the page
        // just asked for. For example, after page 1 of 3 this sends page 2, and the reply keeps
        // the footer in loading state.
        req.setPage(++currentPage);
        model.getInteractiveStoryList(req, new CommonResponseCallback.Listener<InteractiveStoryData>() {
            @Override
            public void onResponse(BaseResponse<InteractiveStoryData> response) {
                try {
                    if (getActivityView() != null && response != null
                            && response.getData() != null) {
                        InteractiveStoryData interactiveStoryData = response.getData();
                        // The new page is used as returned, with the footer appended, and
                        // loadMoreInteractiveStorysSuccess receives only this page.
                        List list = interactiveStoryData.getList();

                        totalPages = interactiveStoryData.getPages();
                        // Example: at currentPage 3 with pages = 3 the footer becomes no-more, and
                        // the next loadMoreInteractiveStorys returns at once.
                        if (totalPages > currentPage) {
                            loadMoreEntity.type = InteractiveStoryLoadMoreEntity.TYPE_LOADING;
                        } else {
                            loadMoreEntity.type = InteractiveStoryLoadMoreEntity.TYPE_NOMORE;
                        }
                        list.add(loadMoreEntity);

                        getActivityView().loadMoreInteractiveStorysSuccess(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable e) {
                if (getActivityView() != null) {
                    // Rolling back means the next load-more asks for the same page again. The
                    // error type lets that request through, and updateLastItem tells the view to
                    // update its last item.
                    currentPage--;
                    loadMoreEntity.type = InteractiveStoryLoadMoreEntity.TYPE_HTTP_ERROR;
                    getActivityView().updateLastItem();
                }
            }
        });
    }
}
