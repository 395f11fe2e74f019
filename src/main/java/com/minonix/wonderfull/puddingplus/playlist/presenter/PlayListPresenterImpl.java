/*
 * Turns play-list screen actions into request beans, sends them through a PlayListModel, and
 * routes each answer back to the PlayListView. Every public method builds a bean from its
 * arguments, hands it to mModel with two anonymous callbacks, and returns at once. The success
 * callback passes response data to a Success view method. The error callback converts the
 * Throwable with ApiUtil.getApiException and calls the matching Error method. Each callback first
 * checks getActivityView() and drops the result when it is null. The collection callbacks also
 * echo back the ids the caller sent, so the view receives its own list alongside the reply.
 */
package com.minonix.wonderfull.puddingplus.playlist.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.CollectionAdd;
import com.minonix.wonderfull.puddingplus.bean.CollectionDeleteReq;
import com.minonix.wonderfull.puddingplus.bean.CollectionPlayAddRspData;
import com.minonix.wonderfull.puddingplus.bean.CollectionResourceReq;
import com.minonix.wonderfull.puddingplus.bean.GetPlayListReq;
import com.minonix.wonderfull.puddingplus.bean.HomeCatModluesData;
import com.minonix.wonderfull.puddingplus.bean.HomePageSelectReq;
import com.minonix.wonderfull.puddingplus.bean.PlayResourceData;
import com.minonix.wonderfull.puddingplus.playlist.model.PlayListModel;
import com.minonix.wonderfull.puddingplus.playlist.model.PlayListModelImpl;
import com.minonix.wonderfull.puddingplus.playlist.ui.view.PlayListView;

import java.util.ArrayList;

public class PlayListPresenterImpl extends BasePresenter<PlayListView> implements PlayListPresenter {


    /**
     * Builds its own PlayListModelImpl from the context; the field is public, so a caller can put
     * another PlayListModel in place before issuing requests.
     */
    public PlayListPresenterImpl(Context context) {
        this.mModel = new PlayListModelImpl(context);
    }

    public PlayListModel mModel;

    /**
     * 获取二级列表或者某个模块列表
     *
     * @param id
     * @param type
     * @param page
     * @param name
     */
    @Override
    public void getCateOrModulesResourceData(String id, String type, int page, final String name) {
        // The request carries id, the cat type set by setCatType, and page; name is captured only
        // for the error callback.
        final HomePageSelectReq homePageSelectReq = new HomePageSelectReq();
        homePageSelectReq.setId(id);
        homePageSelectReq.setCatType();
        homePageSelectReq.setPage(page);
        mModel.getCateOrModulesResourceData(homePageSelectReq,
                new CommonResponseCallback.Listener<HomeCatModluesData>() {
                    @Override
                    public void onResponse(BaseResponse<HomeCatModluesData> response) {
                        // A null response is dropped silently, so the view gets neither success
                        // nor error; the data inside a non-null response is passed through as is.
                        if (getActivityView() == null || response == null) {
                            return;
                        }
                        getActivityView().getCateOrModulesResourceDataSuccess(response.getData());
                    }
                }, new CommonResponseCallback.ErrorListener() {
                    @Override
                    public void onErrorResponse(Throwable error) {
                        if (getActivityView() == null) {

                            return;
                        }
                        // On failure the loading indicator is hidden before the error is reported;
                        // the success path in this method does not call hideLoading.
                        getActivityView().hideLoading();
                        ApiException ex = ApiUtil.getApiException(error);
                        // Passes the caller's name back with the error, as captured when the
                        // request was made.
                        getActivityView().getCateOrModulesResourceDataError(ex, name);
                    }
                });

    }

    @Override
    public void collectionAdd(final ArrayList<CollectionResourceReq> ids) {

        // The list is stored on a CollectionAdd bean, and the same ids reference is closed over by
        // both callbacks, so the view receives the very list object it passed in.
        CollectionAdd collectionId = new CollectionAdd();
        collectionId.setIds(ids);
        mModel.addCollection(collectionId,
                new CommonResponseCallback.Listener<CollectionPlayAddRspData>() {
                    @Override
                    public void onResponse(BaseResponse<CollectionPlayAddRspData> response) {
                        if (getActivityView() == null || response == null) {
                            return;
                        }
                        CollectionPlayAddRspData data = response.getData();
                        // Hands both the original ids and the server's add result to the view.
                        getActivityView().collectionAddSuccess(ids, data);
                    }
                }, new CommonResponseCallback.ErrorListener() {
                    @Override
                    public void onErrorResponse(Throwable error) {
                        if (getActivityView() == null) {
                            return;
                        }
                        ApiException ex = ApiUtil.getApiException(error);
                        getActivityView().collectionAddError(ids, ex);
                    }
                });
    }

    @Override
    public void deleteCollection(final ArrayList<Integer> ids) {
        // Deletion sends only the integer ids; the response body is typed Object and never read.
        CollectionDeleteReq collectionDeleteReq = new CollectionDeleteReq();
        collectionDeleteReq.setIds(ids);
        mModel.collectionDelete(collectionDeleteReq,
                new CommonResponseCallback.Listener<Object>() {
                    @Override
                    public void onResponse(BaseResponse<Object> response) {
                        // Unlike the other success callbacks here, this one does not reject a null
                        // response, since nothing is read from it.
                        if (getActivityView() == null) {
                            return;
                        }
                        getActivityView().collectionDeleteSuccess(ids);
                    }
                }, new CommonResponseCallback.ErrorListener() {
                    @Override
                    public void onErrorResponse(Throwable error) {
                        if (getActivityView() == null) {
                            return;
                        }
                        ApiException ex = ApiUtil.getApiException(error);
                        getActivityView().collectionDeleteError(ids, ex);
                    }
                });
    }


    /**
     * 获取播放列表
     * @param type
     * @param mainctl
     * @param cid
     * @param name
     * @param page
     */
    @Override
    public void getPlayList(String type, String mainctl, int cid, String name, int page) {
        // The request is built once before branching, so both endpoints receive the same mainctl,
        // cid, name and page.
        GetPlayListReq juanReqData = new GetPlayListReq();
        juanReqData.setMainctl(mainctl);
        juanReqData.setCid(cid);
        juanReqData.setName(name);
        juanReqData.setPage(page);
        // type chooses the endpoint: "s_cls" in any letter case, e.g. "S_CLS", goes to
        // getClsPlayList, and every other value, including null, goes to getPlayList.
        if ("s_cls".equalsIgnoreCase(type)) {
            requestClsPlayList(juanReqData);
        } else {
            requestPlayList(juanReqData);
        }
    }

    /**
     * Both request helpers report to the same getPlayListSuccess and getPlayListError view
     * methods, so the view is not told which endpoint answered.
     */
    private void requestPlayList(final GetPlayListReq getPlayListReq) {
        mModel.getPlayList(getPlayListReq,
                new CommonResponseCallback.Listener<PlayResourceData>() {
                    @Override
                    public void onResponse(BaseResponse<PlayResourceData> response) {
                        if (getActivityView() == null || response == null) {
                            return;
                        }
                        if (getActivityView() == null) {
                            return;
                        }
                        getActivityView().getPlayListSuccess(response.getData());
                    }
                }, new CommonResponseCallback.ErrorListener() {
                    @Override
                    public void onErrorResponse(Throwable error) {
                        if (getActivityView() == null) {
                            return;
                        }
                        getActivityView().hideLoading();
                        ApiException ex = ApiUtil.getApiException(error);
                        // The list name is read back from the request bean rather than from a
                        // captured argument, so it reflects whatever setName stored.
                        getActivityView().getPlayListError(ex, getPlayListReq.getName());
                    }
                });
    }

    /**
     * Mirrors requestPlayList except that it calls mModel.getClsPlayList.
     */
    private void requestClsPlayList(final GetPlayListReq getPlayListReq) {
        mModel.getClsPlayList(getPlayListReq, new CommonResponseCallback.Listener<PlayResourceData>
                () {
            @Override
            public void onResponse(BaseResponse<PlayResourceData> response) {
                if (getActivityView() == null || response == null) {
                    return;
                }
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().getPlayListSuccess(response.getData());

            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() == null) {

                    return;
                }
                getActivityView().hideLoading();
                ApiException ex = ApiUtil.getApiException(error);
                getActivityView().getPlayListError(ex, getPlayListReq.getName());
            }
        });
    }


}
