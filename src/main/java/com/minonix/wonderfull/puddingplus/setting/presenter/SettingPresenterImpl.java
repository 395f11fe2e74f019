/*
 * Drives the settings screen for a master device. Each public method shows the view's loading
 * indicator and builds a request object. It sends that request through SettingModel, through
 * MasterInfoModel, or, for the daily alarm calls, through a Retrofit ApiService taken from
 * UrlManager. Callbacks arrive later and first check getActivityView(), so nothing is pushed to a
 * detached view; they then hide loading and report success or an ApiException to SettingView.
 * Successful calls also write the changed MasterDetail back through AccountUtil. transManager
 * chains into deleteMaster on success, so handing over the manager role also sends the unbind
 * request for the same master.
 */
package com.minonix.wonderfull.puddingplus.setting.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.appcommon.util.Toaster;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.pudding.model.data.User;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.bean.MasterStatusSwitch;
import com.minonix.wonderfull.puddingplus.bean.RestartMasterDataReq;
import com.minonix.wonderfull.puddingplus.bean.TransManagerReq;
import com.minonix.wonderfull.puddingplus.bean.UnbindPuddingReq;
import com.minonix.wonderfull.puddingplus.bean.UpdateMasterNameReq;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.IntentUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModel;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModelImpl;
import com.minonix.wonderfull.puddingplus.push.NotifyUtil;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.setting.model.SettingModel;
import com.minonix.wonderfull.puddingplus.setting.model.SettingModelImpl;
import com.minonix.wonderfull.puddingplus.setting.ui.view.SettingView;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;
import com.minonix.wonderfull.puddingplus.utils.reservoir.Reservoir;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingPresenterImpl extends BasePresenter<SettingView> implements SettingPresenter {
    private static final String TAG = SettingPresenterImpl.class.getSimpleName();
    private SettingModel        settingModel;
    private MasterInfoModel     masterInfoModel;
    /**
     * Replaced with a fresh UrlManager.getService() result at the start of each daily alarm call,
     * and read only by those calls.
     */
    private ApiService          apiService;
    private Context            context;
    List<String> items = new ArrayList<>();
    String  cachedText = null;

    /**
     * Returns the simple class name, which the daily alarm calls use as their log tag or inside
     * it.
     */
    static String getTag() {
        return TAG;
    }

    /**
     * Creates the settings and master-info models from the given Context. Every request here goes
     * through one of them except the three daily alarm calls.
     */
    public SettingPresenterImpl(Context context) {
        settingModel = new SettingModelImpl(context);
        masterInfoModel = new MasterInfoModelImpl(context);
    }
    @Override
    public void transManager(final User useroutManager, final MasterDetail masterDetail) {
        getActivityView().showLoading("");
        TransManagerReq transManagerReq = new TransManagerReq();
        transManagerReq.setOtherid(useroutManager.getUserId());
        settingModel.transManager(transManagerReq, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                if (getActivityView() != null) {
                    List<User> users = masterDetail.getUsers();
                    // Mirrors the handover locally: the signed-in user loses the manager flag and
                    // the chosen user gains it, and all other users are left as they are. If the
                    // chosen user is the signed-in user, the first branch matches and that user
                    // ends up with setManager(false).
                    for (User user : users) {
                         if (AccountUtil.getUserId().equals(user.getUserId())) {
                             user.setManager(false);
                         }else if (useroutManager.getUserId().equals(user.getUserId())) {
                             user.setManager(true);
                         }
                    }

                    AccountUtil.setMasterDetail(masterDetail);
                    // Stores the updated detail, then starts deleteMaster with clearMessage false.
                    // That call shows loading again and sends its own unbind request, while
                    // transManagerSuccess is reported right away without waiting for it. On this
                    // success path no hideLoading is called in this method.
                    deleteMaster(masterDetail, false);
                    getActivityView().transManagerSuccess();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    ApiException apiException = ApiUtil.getApiException(error);
                    getActivityView().transManagerError(apiException, useroutManager);
                }
            }
        });
    }

    @Override
    public void deleteMaster(final MasterDetail masterDetail, final boolean clearMessage) {
        WLog.d("연동해제 시작");
        getActivityView().showLoading("");
        UnbindPuddingReq puddingReq = new UnbindPuddingReq();
        puddingReq.setMainctl(masterDetail.getId());
        // The clear-message field is set only when clearMessage is true, and then it carries
        // whether the current account is manager. When clearMessage is false, the field keeps
        // whatever UnbindPuddingReq gives it by default.
        if (clearMessage) {
            puddingReq.setClearMessage(AccountUtil.isManager());
        }
        Logger.d(puddingReq.getMainctl() + "::" + puddingReq.getAppid() + "::" + puddingReq.getApp() + "::" + puddingReq.getMyid() + "::" + puddingReq.getProduction() + "::" + puddingReq.getToken());
        settingModel.deleteMaster(puddingReq, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                if (getActivityView() != null) {
                    if (clearMessage) {
                        try {
                            // The family dynamics cache key is built from the current master id.
                            // Any exception from Reservoir is swallowed, so a cache error does not
                            // stop the cleanup below.
                            String key = "FamilyDynamics:" + AccountUtil.getCurrentMasterId();

                            if (Reservoir.contains(key)) {
                                Reservoir.deleteAsync(key, null);
                                WLog.d("연동해제 시작 2");
                            }
                        } catch (Exception e) {
                        }
                    }

                    //清除主页缓存
                    SharedPreferencesUtil.setStringValue("homepage_sp_" + masterDetail.getId(), null);
                    AccountUtil.setCurrentBabyInfoData(masterDetail.getId(), null);
                    // The account record is removed before the change-current-master broadcast is
                    // sent and before all notifications are cleared.
                    AccountUtil.deleteMaster(masterDetail);
                    IntentUtil.sendReceiverChangeCurrentMaster();
                    NotifyUtil.clearAllNotify();
                    WLog.d("연동해제 시작 3");
                    try {
                        // This key uses getCurrentMasterId() as read after
                        // AccountUtil.deleteMaster has run, so it names whichever master is
                        // current at that point, which is not necessarily masterDetail. An
                        // IOException is ignored, and success is still reported.
                        Reservoir.delete("homepage_" + AccountUtil.getCurrentMasterId());
                        WLog.d("연동해제 시작 4");
                    } catch (IOException e) {
                    }
                    getActivityView().deleteMasterSuccess();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    ApiException apiException = ApiUtil.getApiException(error);
                    getActivityView().deleteMasterError(apiException);
                    WLog.d("연동해제 에러");
                }
            }
        });
    }

    @Override
    public void updateMasterName(final MasterDetail masterDetail, final String newMasterName) {
        if (masterDetail == null || TextUtils.isEmpty(newMasterName)) {
            return;
        }

        getActivityView().showLoading("");
        UpdateMasterNameReq updateMasterNameReq = new UpdateMasterNameReq();
        updateMasterNameReq.setMainctl(masterDetail.getId());
        updateMasterNameReq.setNewname(newMasterName);
        settingModel.updateMasterRemark(updateMasterNameReq, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    // The local name changes only after the server accepts the rename, so a failed
                    // call leaves masterDetail as it was. The stored detail is updated before the
                    // rename broadcast goes out.
                    masterDetail.setName(newMasterName);
                    AccountUtil.setMasterDetail(masterDetail);
                    IntentUtil.sendReceiverChangeMasterName();
                    getActivityView().updateMasterNameSuccess(masterDetail);
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    ApiException apiException = ApiUtil.getApiException(error);
                    getActivityView().updateMasterNameError(apiException);
                }
            }
        });


    }

    @Override
    public void restartMaster(final MasterDetail masterDetail) {
        // A null master returns before loading is shown.
        if (masterDetail == null) {
            return;
        }

        getActivityView().showLoading("");
        RestartMasterDataReq restartMasterDataReq = new RestartMasterDataReq();
        // Sends the shutdown command with restart, timer and the slient flag, all as strings.
        // Success only reports back and changes no local state.
        restartMasterDataReq.setMainctl(masterDetail.getId());
        restartMasterDataReq.setRestart("true");
        restartMasterDataReq.setTimer("0");
        restartMasterDataReq.setSlient("false");
        masterInfoModel.sendMasterCmd(restartMasterDataReq, "DeviceManager/Shutdown", new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().restartMasterSuccess();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() != null) {
                    ApiException apiException = ApiUtil.getApiException(error);
                    getActivityView().hideLoading();
                    getActivityView().restartMasterError(apiException);
                }
            }
        });
    }

    @Override
    public void sendMoveDetection(final MasterDetail masterDetail) {
        if (masterDetail == null) {
            return;
        }
        try {
            getActivityView().showLoading("");
            final MasterStatusSwitch masterStatusSwitch = new MasterStatusSwitch();
            masterStatusSwitch.setMainctl(masterDetail.getId());
            // The toggle is relative to the cached value: 1 sends 0, and any other value, such as
            // 0 or an unexpected 2, sends 1.
            if (masterDetail.getMoveDetection() == 1) {
                masterStatusSwitch.setStatus(0);

            } else {
                masterStatusSwitch.setStatus(1);
            }
            masterInfoModel.sendMasterCmd(masterStatusSwitch, "VideoMaster/moveDetection", new CommonResponseCallback.Listener<Object>() {
                @Override
                public void onResponse(BaseResponse<Object> response) {
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                        // The cached flag is set from the status that was sent. On error,
                        // masterDetail keeps its old value and the view receives the status that
                        // failed.
                        if (masterStatusSwitch.getStatus() == 1) {
                            masterDetail.setMoveDetection(1);
                        } else {
                            masterDetail.setMoveDetection(0);
                        }
                        AccountUtil.setMasterDetail(masterDetail);
                        getActivityView().sendMoveDetectionSuccess(masterStatusSwitch.getStatus(), masterDetail);
                    }
                }
            }, new CommonResponseCallback.ErrorListener() {
                @Override
                public void onErrorResponse(Throwable error) {
                    if (getActivityView() != null) {
                        ApiException apiException = ApiUtil.getApiException(error);
                        getActivityView().hideLoading();
                        getActivityView().sendMoveDetectionError(masterStatusSwitch.getStatus(), apiException);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendUserEnterRemind(final MasterDetail masterDetail) {
        try {
            if (getActivityView() != null) {
                getActivityView().showLoading("");
            }
            final MasterStatusSwitch masterStatusSwitch = new MasterStatusSwitch();
            masterStatusSwitch.setMainctl(masterDetail.getId());
            if (masterDetail.getUserEnterRemind() == 1) {
                masterStatusSwitch.setStatus(0);
            } else {
                masterStatusSwitch.setStatus(1);
            }
            masterInfoModel.sendMasterCmd(masterStatusSwitch, "VideoMaster/userEnterRemind", new CommonResponseCallback.Listener<Object>() {
                @Override
                public void onResponse(BaseResponse<Object> response) {
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                        if (masterStatusSwitch.getStatus() == 1) {
                            masterDetail.setUserEnterRemind(1);
                        } else {
                            masterDetail.setUserEnterRemind(0);
                        }
                        AccountUtil.setMasterDetail(masterDetail);
                        getActivityView().sendUserEnterRemindSuccess(masterStatusSwitch.getStatus(), masterDetail);
                    }
                }
            }, new CommonResponseCallback.ErrorListener() {
                @Override
                public void onErrorResponse(Throwable error) {
                    if (getActivityView() != null) {
                        ApiException apiException = ApiUtil.getApiException(error);
                        getActivityView().hideLoading();
                        getActivityView().sendUserEnterRemindError(masterStatusSwitch.getStatus(), apiException);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	@Override
	public void setDateMode(String puddingId, String puddingDailyAlarm) {
		try {
            getActivityView().showLoading("");
			Log.d("DateAlarm:::" + getTag(), "setDateMode : " + puddingId + " : " + puddingDailyAlarm);
			apiService=  UrlManager.getService();

			JSONObject param = new JSONObject();
			// A JSONException from put is only printed, and the request still goes out with
			// whatever fields were added.
			try {
				param.put("PUDDING_SERIALNUM", puddingId);
				param.put("ALARM_TIME", puddingDailyAlarm);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			Call<JsonObject> call = apiService.setDateAlarm(param.toString());
			call.enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					if (response.isSuccessful()) {
						try {
							// The Gson body is turned into JSON text and reparsed with org.json so
							// status_code can be read as a string. A status of "0" counts as
							// success, and any other code logs the server message.
							JSONObject jObject = new JSONObject(response.body().toString());
							Log.d("DateAlarm", "setDailyAlarm :: onResponse : " + response.code());
							if ("0".equals(jObject.getString("status_code"))) {
								Log.d("DateAlarm", "setDailyAlarm :: status_code"  + jObject.getString("status_code"));
                                if (getActivityView() != null) {
                                    getActivityView().hideLoading();
                                }
							} else {
								Log.d("DateAlarm", "talk :: msg : " + jObject.getString("message"));
								if (getActivityView() != null) {
									getActivityView().hideLoading();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						Log.d("DateAlarm", "onResponse :: fail ");
						if (getActivityView() != null) {
							getActivityView().hideLoading();
						}
					}
				}

				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					Log.d(getTag(), "onFailure!!");
					// A network failure hides the loading indicator and shows a toast.
					if (getActivityView() != null) {
						getActivityView().hideLoading();
					}
					Toaster.show(R.string.pudding_video_netbad);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void useDateMode(String puddingId,boolean isOnOff) {
        getActivityView().showLoading("");
		String puddingDailyAlarmUse="";
		if (isOnOff)
			puddingDailyAlarmUse = "on";
		else
			puddingDailyAlarmUse = "off";

		Log.d("DateAlarm:::" + getTag(), "useDateMode : " + puddingId + " : " + isOnOff + " : " + puddingDailyAlarmUse);
		apiService=  UrlManager.getService();

		JSONObject param = new JSONObject();
		try {
			param.put("PUDDING_SERIALNUM", puddingId);
			param.put("ALARM_USE_YN", puddingDailyAlarmUse);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Call<JsonObject> call = apiService.useDateAlarm(param.toString());
		call.enqueue(new Callback<JsonObject>() {
			@Override
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
				if (response.isSuccessful()) {
					try {
						JSONObject jObject = new JSONObject(response.body().toString());
						Log.d("DateAlarm", "useDailyAlarm :: onResponse : " + response.code());
						if ("0".equals(jObject.getString("status_code"))) {
							Log.d("DateAlarm", "useDailyAlarm :: status_code"  + jObject.getString("status_code"));
                            if (getActivityView() != null) {
                                getActivityView().hideLoading();
                            }
						} else {
							Log.d("DateAlarm", "talk :: msg : " + jObject.getString("message"));
							if (getActivityView() != null) {
								getActivityView().hideLoading();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Log.d("DateAlarm", "onResponse :: fail ");
					if (getActivityView() != null) {
						getActivityView().hideLoading();
					}
				}
			}

			@Override
			public void onFailure(Call<JsonObject> call, Throwable t) {
				Log.d(getTag(), "onFailure!!");
				if (getActivityView() != null) {
					getActivityView().hideLoading();
				}
				Toaster.show(R.string.pudding_video_netbad);
			}
		});
	}

	@Override
	public void getDateMode(String puddingId) {
        Log.d("DateAlarm:::" + getTag(), "getDateMode : " + puddingId);
		apiService=  UrlManager.getService();

		JSONObject param = new JSONObject();
		try {
			param.put("PUDDING_SERIALNUM", puddingId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Call<JsonObject> call = apiService.getDateAlarm(param.toString());
		call.enqueue(new Callback<JsonObject>() {
			@Override
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
				if (response.isSuccessful()) {
					try {
						JSONObject jObject = new JSONObject(response.body().toString());
						Log.d("DateAlarm", "getDateAlarm :: onResponse : " + response.code());
						if ("0".equals(jObject.getString("status_code"))) {
							JSONObject objectData = jObject.getJSONObject("dailyAlarmInfo");
							Log.d("DateAlarm", "getDateAlarm :: DAILY_ALARM_USE : "  + objectData.getString("DAILY_ALARM_USE"));
							Log.d("DateAlarm", "getDateAlarm :: DAILY_ALARM : "  + objectData.getString("DAILY_ALARM"));
							// Both values are read as strings from the dailyAlarmInfo object. The
							// preference is written even when no view is attached, because the
							// view check comes after this line.
							SharedPrefManager.getInstance(context).setDateMode(AccountUtil.getCurrentMasterId(),objectData.getString("DAILY_ALARM_USE"), objectData.getString("DAILY_ALARM"));
							if (getActivityView() != null) {
								getActivityView().hideLoading();
								getActivityView().getAlarmInfoSuccess(objectData.getString("DAILY_ALARM_USE"),objectData.getString("DAILY_ALARM"));
							}
						} else {
							// A non-zero status_code is only logged; the view is not told and
							// nothing is cached. An HTTP error below is handled the same way.
							Log.d("DateAlarm", "talk :: msg : " + jObject.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Log.d("DateAlarm", "onResponse :: fail ");
				}
			}

			@Override
			public void onFailure(Call<JsonObject> call, Throwable t) {
				Log.d(getTag(), "onFailure!!");
				// A network failure shows a toast and leaves the loading indicator alone, since
				// this method never showed it.
				Toaster.show(R.string.pudding_video_netbad);
			}
		});
	}

}
