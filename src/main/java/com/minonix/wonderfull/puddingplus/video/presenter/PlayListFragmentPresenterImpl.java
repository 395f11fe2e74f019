/*
 * Pages through server content for a PlayListFragmentView. loadResourceData fetches the entries
 * under one category, and loadModuluOrCateData fetches module and category entries. Both calls do
 * nothing until setCanLoadMore(true) has been called, because canLoadMore starts false. Each call
 * keeps its own page counter and advances it before the request, so repeated calls walk forward
 * one page at a time. Replies are mapped into HomePageCenterData objects before the view sees
 * them.
 */
package com.minonix.wonderfull.puddingplus.video.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.GetPlayListReq;
import com.minonix.wonderfull.puddingplus.bean.HomeCatModluesData;
import com.minonix.wonderfull.puddingplus.bean.HomePageCateItem;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.bean.HomePageSelectReq;
import com.minonix.wonderfull.puddingplus.bean.PlayResourceData;
import com.minonix.wonderfull.puddingplus.bean.PlayResourceEntity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.playlist.model.PlayListModel;
import com.minonix.wonderfull.puddingplus.playlist.model.PlayListModelImpl;
import com.minonix.wonderfull.puddingplus.playlist.model.PlayModel;
import com.minonix.wonderfull.puddingplus.playlist.model.PlayModelImpl;
import com.minonix.wonderfull.puddingplus.video.model.VideoModel;
import com.minonix.wonderfull.puddingplus.video.model.VideoModelImpl;
import com.minonix.wonderfull.puddingplus.video.ui.view.PlayListFragmentView;

import java.util.ArrayList;
import java.util.List;

public class PlayListFragmentPresenterImpl extends BasePresenter<PlayListFragmentView> implements PlayListFragmentPresenter {

    private PlayListModel playListModel;

    /**
     * Both counters start at 0 and are only ever pre-incremented, so the first request of each
     * kind asks for page 1. A counter advances even when its request fails.
     */
    private int resourcePage,modulePage;
    private VideoModel videoModel;

    /**
     * Gate for both load methods. Callers must enable it through setCanLoadMore before any page is
     * fetched.
     */
    private boolean canLoadMore = false;

    private PlayModel playModel;
    public PlayListFragmentPresenterImpl(Context context) {
        playListModel = new PlayListModelImpl(context);
        videoModel = new VideoModelImpl(context);
        playModel = new PlayModelImpl(context);
    }

    /**
     * 核心接口，接口返回的data不一定有值
     *
     * @param data 当前资源下对应需要展示的列表
     */
    @Override
    public void loadResourceData(final HomePageCenterData data) {
        if (!canLoadMore) {
            return;
        }
        if (data == null) {
            return;
        }

        // The request names the current master as mainctl and identifies the parent item by its id
        // and title.
        GetPlayListReq getPlayListReq = new GetPlayListReq();
        getPlayListReq.setMainctl(AccountUtil.getCurrentMasterId());
        getPlayListReq.setCid(data.getId());
        getPlayListReq.setName(data.getTitle());
        getPlayListReq.setPage(++resourcePage);


        playListModel.getPlayList(getPlayListReq, new CommonResponseCallback.Listener<PlayResourceData>() {
            @Override
            public void onResponse(BaseResponse<PlayResourceData> t) {
                if (getActivityView() != null && t != null && t.getData() != null) {
                    List<PlayResourceEntity> list = t.getData().getList();
                    List<HomePageCenterData> homePageCenterDatas = new ArrayList<>();
                    // Each returned entity becomes a leaf child that points back to the parent
                    // through pid. The entity's name becomes the title and its content becomes the
                    // URL.
                    for (PlayResourceEntity entity:
                         list) {

                        HomePageCenterData data1 = new HomePageCenterData();
                        data1.setId(entity.getId());
                        data1.setPid(data.getId());
                        data1.setTitle(entity.getName());
                        data1.setAct("leaf");
                        data1.setUrl(entity.getContent());
                        homePageCenterDatas.add(data1);
                    }

                    // Replaces the parent's children with this page only, so the view receives one
                    // page per callback rather than an accumulated list.
                    data.setChilds(homePageCenterDatas);
                    if (getActivityView() == null) {
                        return;
                    }
                    getActivityView().onTotalCount(t.getData().getCount());
                    getActivityView().onPlayListResult(data);
                    // No more pages are offered once the counter reaches the server's page total.
                    // For example, with pages = 3, the third call leaves resourcePage at 3 and
                    // sends onMore(false), while the first and second calls send onMore(true).
                    if (resourcePage >= t.getData().getPages()) {
                        getActivityView().onMore(false);
                    } else {
                        getActivityView().onMore(true);
                    }
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() != null) {
                    ApiException apiException = ApiUtil.getApiException(error);
                    // The parent's title is passed along so the view can tell which item failed to
                    // load.
                    getActivityView().loadResourceDataError(apiException, data.getTitle());
                }
            }
        });
    }

    /**
     * 加载模块或一级栏目信息
     */
    @Override
    public void loadModuluOrCateData(final HomePageCenterData data, int pageSize) {
        if(!canLoadMore){
            return;
        }
        //模块信息
        if (data == null) {
            // The item is only null-checked here. The request built below carries no field taken
            // from it.
            return;
        }
        //模块内容从服务器拉取
        HomePageSelectReq req = new HomePageSelectReq();
        // Age is sent only when a current master exists. Otherwise the request carries no age.
        if (null != AccountUtil.getCurrentMaster()) {
            req.setAge(AccountUtil.getCurrentMaster().getAge());
        }
        // The page size comes from the caller, while the page number comes from modulePage, so the
        // first call asks for page 1.
        req.setPagesize(pageSize);
        req.setPage(++modulePage);

        videoModel.getVideoResourceData(req, new CommonResponseCallback.Listener<HomeCatModluesData>() {
            @Override
            public void onResponse(BaseResponse<HomeCatModluesData> t) {
                if (getActivityView() != null && t != null && t.getData() != null) {
                    if (getActivityView() == null) {
                        return;
                    }
                    HomeCatModluesData homeCatModluesData = t.getData();

                    if(homeCatModluesData != null){
                        List<HomePageCateItem> itemList =homeCatModluesData.getCategories();
                        if(itemList != null){
                            List<HomePageCenterData> itemData = new ArrayList<>();
                            int moduleCount = 0;
                            for (HomePageCateItem item :itemList) {
                                // Entries whose act is cate or tag are converted for display, and
                                // every other entry is only counted. For example, a reply with
                                // five entries, three of them cate or tag, yields a three-item
                                // list and a moduleCount of 2.
                                if (item.getAct().equals("cate") || item.getAct().equals("tag")) {
                                    itemData.add(item.buildHomePageCenterData());
                                } else {
                                    moduleCount = moduleCount + 1;
                                }
                            }

                            // The server's total is passed through unchanged, together with the
                            // number of entries that were counted rather than converted.
                            getActivityView().getVideoResourceDataSuccess(itemData,homeCatModluesData.getTotal(),moduleCount);
                        }
                    }
                }

            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() == null) {
                    return;
                }
            }
        });
    }

    @Override
    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    @Override
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }
}
