/*
 * Requests home page data for two device kinds, the home operation info and the latest device
 * version, and reports each result to the attached HomePageView. Home page responses are tagged
 * with a device type and passed through isRefreshBabyInfo, which edits the first module in place
 * so it carries the current baby info and message before the view receives the data. Operation
 * info is cached per product flag, and only when its production matches the current master's
 * device type. All callbacks first check getActivityView() for null, so results that arrive with
 * no view attached are dropped.
 */
package com.minonix.wonderfull.puddingplus.home.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.pudding.configwifi.data.BabyInfoData;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.bean.GetMasterMaxVersionReq;
import com.minonix.wonderfull.puddingplus.bean.HomePageData;
import com.minonix.wonderfull.puddingplus.bean.HomePageMoudles;
import com.minonix.wonderfull.puddingplus.bean.HomePageOperateData;
import com.minonix.wonderfull.puddingplus.bean.HomePagePlusReq;
import com.minonix.wonderfull.puddingplus.bean.HomePageReq;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.MasterMaxData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.home.model.HomePageModel;
import com.minonix.wonderfull.puddingplus.home.model.HomePageModelImpl;
import com.minonix.wonderfull.puddingplus.home.ui.other.OperationUtil;
import com.minonix.wonderfull.puddingplus.home.ui.view.HomePageView;
import com.minonix.wonderfull.puddingplus.update.model.UpdateModel;
import com.minonix.wonderfull.puddingplus.update.model.UpdateModelImpl;

import java.util.List;

public class HomePagePresenterImpl extends BasePresenter<HomePageView> implements HomePagePresenter {
	/**
	 * Model that sends the home page and operation info requests.
	 */
	public HomePageModel                         mModel;
	/** 获取最新版本号Model */
	private UpdateModel                         updateModel;
	/**
	 * Class simple name, used as the prefix of every log tag in this class.
	 */
	private final static String                 logTag = HomePagePresenterImpl.class.getSimpleName
	 ();

	/**
	 * Each presenter instance builds its own home page model and update model from the given
	 * context.
	 */
	public HomePagePresenterImpl(Context context) {
		mModel = new HomePageModelImpl(context);
		updateModel=new UpdateModelImpl(context);
	}

	/**
	 * Plus variant: the age goes into the request as a string (5 becomes "5") together with a
	 * fixed version of 2.
	 */
	@Override public void getHomePageData(int age) {
		final HomePagePlusReq req = new HomePagePlusReq();
		req.setAge(age + "");
		req.setVersion( 2 );
		mModel.getHomePageData( req, new CommonResponseCallback.Listener<com.minonix.wonderfull
		 .puddingplus.bean.HomePageData>() {
			@Override
			public void onResponse(
			 BaseResponse<HomePageData> rspData) {
				// A response with no data gets no view call at all, unlike a network failure,
				// which goes to getHomePageDataError.
				if (getActivityView() != null && rspData != null && rspData.getData() != null) {
					HomePageData data = rspData.getData();
					// The tag lets the view tell this result from the getHomePageDataS result,
					// which is tagged "pudding1s".
					data.setDeviceType( "pudding-plus" );
					// Baby info is looked up by the mainctl value read from the request; req is
					// final so this callback can reach it.
					BabyInfoData babyInfoData = AccountUtil.getCurrentBabyInfoData( req.getMainctl() );
					// The boolean result is ignored; only the in-place edit of data matters here.
					isRefreshBabyInfo( data, babyInfoData );
					getActivityView().getHomePageDataSuccess(data);

				}
			}
		}, new CommonResponseCallback.ErrorListener() {
			@Override public void onErrorResponse(Throwable throwable) {
				if (getActivityView() != null) {
					ApiException exception = ApiUtil.getApiException(throwable);
					getActivityView().getHomePageDataError(exception);
				}
			}
		});
	}

	/**
	 * Same flow as getHomePageData, but it uses HomePageReq with no version and tags the result
	 * "pudding1s".
	 */
	@Override public void getHomePageDataS(int age) {
		final HomePageReq req = new HomePageReq();
		req.setAge(age + "");
		mModel.getHomePageDataS(req, new CommonResponseCallback.Listener<HomePageData>() {
			@Override
			public void onResponse(BaseResponse<HomePageData> rspData) {
				if (getActivityView() != null && rspData != null && rspData.getData() != null) {
					HomePageData data = rspData.getData();
					data.setDeviceType( "pudding1s" );
					BabyInfoData babyInfoData = AccountUtil.getCurrentBabyInfoData( req.getMainctl());
					isRefreshBabyInfo( data, babyInfoData );
					getActivityView().getHomePageDataSuccess(data);
				}
			}
		}, new CommonResponseCallback.ErrorListener() {
			@Override public void onErrorResponse(Throwable throwable) {
				if (getActivityView() != null) {
					ApiException exception = ApiUtil.getApiException(throwable);
					getActivityView().getHomePageDataError(exception);
				}
			}
		});

	}

	/**
	 * With a null detail nothing is sent and the view gets no callback.
	 */
	@Override
	public void getHomeOperateInfo(final MasterDetail detail, final boolean isRequestBySerialNum) {
		if(detail!=null) {
			JuanReqData data = new JuanReqData();
			data.setMainctl( detail.getId() );
			mModel.getHomeOperateInfo( data, new CommonResponseCallback.Listener<HomePageOperateData>() {
				@Override
				public void onResponse(BaseResponse<HomePageOperateData> rspData) {
					if (getActivityView() != null) {
						if (rspData == null || rspData.getData() == null) {
							// An empty response is reported through the error callback with a null
							// exception and a null device type.
							getActivityView().getHomeOperateInfoError(null,null);
						} else {
							MasterDetail currentMasterDetail = AccountUtil.getCurrentMaster();
							// Operation data for another product than the current master's, or
							// with no current master, is reported as an error and not stored.
							if(currentMasterDetail == null || !TextUtils.equals( currentMasterDetail.getDeviceType(),
							 rspData.getData().getProduction() )){
								getActivityView().getHomeOperateInfoError(null,null);
							}else {
								HomePageOperateData newOperateData = rspData.getData();
								// Both the cache and the stored operate id are keyed by
								// isPuddingPLUS, so the plus and non-plus products keep separate
								// copies.
								HomePageOperateData oldOperateData =SerialUtil.readHomePageOperateData (currentMasterDetail.isPuddingPLUS());
								if(oldOperateData==null){
									SerialUtil.writeHomePageOperateData (newOperateData,currentMasterDetail.isPuddingPLUS());
								}else {
									// When the new id differs from the locally stored operate id,
									// the animation counters for that product are reset before the
									// new data overwrites the old.
									if(!TextUtils.equals( newOperateData.getId(), OperationUtil
									 .getLocalOperateId(currentMasterDetail.isPuddingPLUS()) )){
										OperationUtil.resetOperationAnimationTiems (currentMasterDetail.isPuddingPLUS());
									}
									// The new data is written on both branches, so the cache
									// always ends up holding the latest server copy.
									SerialUtil.writeHomePageOperateData (newOperateData,currentMasterDetail.isPuddingPLUS());
								}
								// Only the request flag reaches the view; the operation data
								// itself is handed over through the serialized store.
								getActivityView().getHomeOperateInfoSuccess (isRequestBySerialNum);
							}
						}
					}
				}
			}, new CommonResponseCallback.ErrorListener() {
				@Override public void onErrorResponse(Throwable throwable) {
					if (getActivityView() != null) {
						ApiException exception = ApiUtil.getApiException(throwable);
						// The device type reported here comes from the detail argument, not from
						// the current master.
						getActivityView().getHomeOperateInfoError(exception,detail.getDeviceType());
					}
				}
			} );
		}

	}

	/**
	 * 更新宝宝信息
	 * 一、没有模块或第一个模块不是宝宝模块时，新增宝宝模块
	 * 二、宝宝信息或消息内容不一样时，更新第一个模块
	 * 三、宝宝信息一样，消息内容也一样，则不改变
	 * */
	@Override public boolean isRefreshBabyInfo(HomePageData rspData, BabyInfoData infoData) {
		// A true result means the module list was changed.
		if(rspData==null){
			return false;
		}
		boolean isNeedAdd=false;
		boolean isNeedUpdate=false;
		List<HomePageMoudles> moudlesList=rspData.getModules();
		int moudleSize=moudlesList.size();
		// An empty module list goes to the add path.
		if(moudleSize<=0){
			isNeedAdd=true;
		}else {
			HomePageMoudles moudle = moudlesList.get(0);
			if (moudle == null) {
				isNeedAdd = true;
			}else {
				// A first module that is neither a have-baby nor a not-have-baby module is not
				// treated as the baby module, so a new one is inserted ahead of it.
				if(!moudle.haveBaby() && !moudle.notHaveBaby()){
					isNeedAdd = true;
				}
			}
			if (isNeedAdd == false) {
				// infoData may be null here; isSameBabyInfo then treats it as different baby
				// info.
				if (isSameBabyInfo(infoData, moudle) && moudle.getDeviceMessage()
				 .getContent().equals(rspData.getMessage().getContent())) {
					// 一样的宝宝，一样的消息，那么就啥都不改变
					return false;
				} else {
					isNeedUpdate = true;
				}
			}
		}
		// The update path rewrites the existing first module in place: message, baby info and
		// attr.
		if (isNeedUpdate) {
			HomePageMoudles moudle = moudlesList.get(0);
			moudle.setDeviceMessage(rspData.getMessage());
			// Empty baby info clears the module's baby info, so the module holds no partial
			// record.
			if (isBabyInfoEmpty(infoData)) {
				moudle.setBabyInfo(null);
				moudle.setAttr("not_hava_baby");
			} else {
				moudle.setBabyInfo(infoData);
				moudle.setAttr("have_baby");
			}
			return true;
		}else {
			if(isNeedAdd){
				HomePageMoudles moudle=new HomePageMoudles();
				moudle.setDeviceMessage(rspData.getMessage());
				if(isBabyInfoEmpty(infoData)){
					moudle.setAttr("not_hava_baby");
				}else {
					moudle.setAttr("have_baby");
				}
				// Unlike the update path, the add path stores infoData even when it counts as
				// empty.
				moudle.setBabyInfo(infoData);
				// The new module goes in at index 0 and pushes the others down, so modules [A, B]
				// become [baby, A, B].
				moudlesList.add(0,moudle);
				return true;
			}else {
				return false;
			}
		}
	}
	/**
	 * Only nickname and age decide emptiness; img and tips are not checked.
	 */
	private boolean isBabyInfoEmpty(BabyInfoData info){
		if(info==null
		 || info.getNickname().isEmpty()
		 || info.getAge().isEmpty()){
			return true;
		}
		return false;
	}
	/**
	 * All four fields must match through TextUtils.equals, which treats two nulls as equal; a null
	 * info or a module without baby info never counts as the same.
	 */
	private boolean isSameBabyInfo(BabyInfoData info, HomePageMoudles moudle){
		return info!=null && moudle.getBabyInfo()!=null
		 && TextUtils.equals( info.getNickname(), moudle.getBabyInfo().getNickname() )
		 && TextUtils.equals( info.getAge(), moudle.getBabyInfo().getAge() )
		 && TextUtils.equals( info.getImg(), moudle.getBabyInfo().getImg() )
				&& TextUtils.equals( info.getTips(), moudle.getBabyInfo().getTips() );
	}

	/**
	 * 获取布丁最新版本
	 */
	@Override
	public void getMasterMaxVersion(final int from){
		// With no current master, no request is sent and the view is not called.
		final MasterDetail currentMaster = AccountUtil.getCurrentMaster();
		if(currentMaster!=null) {
			GetMasterMaxVersionReq req = new GetMasterMaxVersionReq();
			/**设置产品类型 */
			req.setProduction( currentMaster.isPuddingS() ? "pudding1s.appupdate" :
			 "pudding-plus.appupdate" );
			Log.d(logTag + " \ubc84\uc804\ud14c\uc2a4\ud2b8", "getMasterMaxVersion : " + currentMaster.isPuddingS());
			Log.d(logTag + " \ubc84\uc804\ud14c\uc2a4\ud2b8", "AppConfig.PRODUCTION_APP_UPDATE  : pudding1s.appupdate");
			Log.d(logTag + " \ubc84\uc804\ud14c\uc2a4\ud2b8", " AppConfig.PRODUCTION_PLUS_UPDATE  : pudding-plus.appupdate");
			// The client id is the current master id, read separately from AccountUtil.
			req.setClientId( AccountUtil.getCurrentMasterId() );
			updateModel.getMasterMaxVersion( req,new CommonResponseCallback.Listener<MasterMaxData>() {
				@Override public void onResponse(BaseResponse<MasterMaxData> rspData) {
					if(getActivityView()!=null){
						if(rspData!=null && rspData.getData()!=null){
							/** 存储最新的布丁版本号 */
							SharedPreferencesUtil.setPlusVersionCode( currentMaster.getId() ,rspData.getData().getVcode() );
							// from is passed back unchanged so the view can tell which caller
							// asked.
							getActivityView().getMasterVersionSuccess(rspData.getData(),from);
							Log.d(logTag + " \ubc84\uc804\ud14c\uc2a4\ud2b8", "rspData.getData() : " + rspData.getData() + ",from : " +
							 from);
						}
					}
				}
			} , new CommonResponseCallback.ErrorListener() {
				@Override public void onErrorResponse(Throwable throwable) {
					if(getActivityView()!=null){
						ApiException exception= ApiUtil.getApiException(throwable);
						getActivityView().getMasterVersionError(exception,from);
						Log.d(logTag + " \ubc84\uc804\ud14c\uc2a4\ud2b8", ",from : " + from);
					}
				}
			}
			 );
		}
	}

}
