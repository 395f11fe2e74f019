/*
 * Fetches the current master's detail or the full master list, writes the result into
 * AccountUtil's stored account state, and then tells the view which refresh finished through a
 * flag. The list path merges server entries with cached master records: an entry with a nested
 * detail is replaced by that detail, and otherwise the cached record gets the fresh name, defense,
 * battery and power fields and replaces the entry. The current master's entry is marked used.
 * Failures pass the converted ApiException to the view; a response with no data gets no view call.
 */
package com.minonix.wonderfull.puddingplus.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.MainctrlListData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModel;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModelImpl;
import com.minonix.wonderfull.puddingplus.home.ui.view.MasterInfoView;

import java.util.ArrayList;

public class MasterInfoPresenterImpl extends BasePresenter<MasterInfoView> implements MasterInfoPresenter {
	private MasterInfoModel masterInfoModel;
	public MasterInfoPresenterImpl(Context context) {
		masterInfoModel =new MasterInfoModelImpl(context);
	}

	@Override public void getMasterDetailFromNet() {
		// The request asks for the current master only.
		String currentMasterId=AccountUtil.getCurrentMasterId();
		JuanReqData data=new JuanReqData();
		data.setMainctl(currentMasterId);
		masterInfoModel.getMasterDetail(data, new CommonResponseCallback.Listener<MasterDetail>() {
			@Override public void onResponse(BaseResponse<MasterDetail> rspData) {
				if(getActivityView()!=null){
					if(rspData!=null && rspData.getData()!=null){
						AccountUtil.setMasterDetail( rspData.getData() );
						// The loaded flag is set only after the detail is stored.
						SharedPreferencesUtil.setMasterDetailLoaded();
						getActivityView().getMasterInfoSuccess(MasterInfoView.FLAG_MASTER_DETAIL);
					}
				}
			}
		}, new CommonResponseCallback.ErrorListener() {
			@Override public void onErrorResponse(Throwable throwable) {
				if(getActivityView()!=null){
					ApiException exception= ApiUtil.getApiException(throwable);
					getActivityView().getMasterInfoError(exception);
				}
			}
		});
	}

	@Override public void getMainCtrlListFromNet() {
		// No mainctl is set, so the request is not tied to one master.
		JuanReqData data=new JuanReqData();
		masterInfoModel.getMainCtrlList(data, new CommonResponseCallback.Listener<MainctrlListData>() {
			@Override
			public void onResponse(BaseResponse<MainctrlListData> rspData) {
				if (getActivityView() != null) {
					if (rspData != null && rspData.getData() != null ) {
						ArrayList<MasterDetail> masterList=rspData.getData().getMasters();
						MasterDetail currentMaster=AccountUtil.getCurrentMaster();
						if(currentMaster!=null && masterList!=null){
							for(int index=masterList.size()-1;index>=0;index--){
								//-----------------指定的布丁返回为空的情况下不做处理
								MasterDetail detail=masterList.get(index);
								if(detail!=null){
									MasterDetail oldDetail=AccountUtil.getMasterById (detail.getId());
									// Masters with no cached record stay in the list exactly as
									// the server returned them.
									if(oldDetail!=null){
										MasterDetail newDetail=masterList.get(index).getDetail();
										if(newDetail!=null){
											// A nested detail becomes the stored account detail
											// only when it belongs to the current master; for
											// other masters it only replaces the list entry.
											if(TextUtils.equals( currentMaster.getId(), newDetail.getId() )){
												AccountUtil.setMasterDetail( newDetail );
											}
										}else {
											// With no nested detail, the cached record takes the
											// fresh status fields and then stands in for the list
											// entry.
											oldDetail.setName (detail.getName());
											oldDetail.setDefense (detail.isDefense());
											oldDetail.setBattery (detail.getBattery());
											oldDetail.setPower (detail.isPower ());
											oldDetail.setPowerSupply (detail.isPowerSupply ());
											newDetail=oldDetail;
										}
										// Removing and re-adding at the same index replaces the
										// entry without changing the list size, so the loop
										// indexes stay valid.
										masterList.remove(index);
										masterList.add(index,newDetail);
									}
									// setUsed is applied to the entry now held in the list, which
									// is the replacement record when a cached record exists.
									if(TextUtils.equals( currentMaster.getId(), detail.getId() )){
										masterList.get(index).setUsed( true );
									}
								}
							}
						}
						// The list is stored even when there is no current master, in which case
						// it is saved unmerged.
						LoginData loginData=AccountUtil.getLoginData();
						if(loginData!=null){
							loginData.setMasters(masterList);
							AccountUtil.setLoginData( loginData );
						}
						getActivityView().getMasterInfoSuccess(MasterInfoView.FLAG_MASTER_LIST);
					}
				}
			}
		}, new CommonResponseCallback.ErrorListener() {
			@Override public void onErrorResponse(Throwable throwable) {
				if (getActivityView() != null) {
					ApiException exception = ApiUtil.getApiException(throwable);
					getActivityView().getMasterInfoError(exception);
				}
			}
		});
	}
}
