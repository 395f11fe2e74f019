/*
 * Sends one reminder's fields for a device serial number to the calendar update endpoint as a JSON
 * string and reports the outcome to the view. Only status_code "0" counts as success; any other
 * code passes the server message to view.error. Transport failures and empty bodies are only
 * logged, so the view gets no callback in those cases.
 */
package com.minonix.wonderfull.puddingplus.home.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.home.model.ReminderInfo;
import com.minonix.wonderfull.puddingplus.home.ui.view.UpdateCalendarInfoView;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 更新日历信息Presenter
 */
public class UpdateCalendarInfoPresenterImpl implements UpdateCalendarInfoPrensenter {
	private Context context;
	private ApiService apiService;
	private UpdateCalendarInfoView view;
	private static String logTag = UpdateCalendarInfoPresenterImpl.class.getSimpleName();
	public UpdateCalendarInfoPresenterImpl(Context context,UpdateCalendarInfoView view){
		this.context = context;
		this.view = view;
	}

	@Override public void updateCalendarInfo(String serialNum, ReminderInfo calendarModel) {
		// The service is fetched anew on every call rather than once in the constructor.
		apiService = UrlManager.getService();
		JSONObject object = new JSONObject();
		// A JSONException while building the request is only printed, and the request is still
		// sent with the fields added so far.
		try {
			object.put("PUDDING_SERIALNUM", serialNum);
			object.put("CALENDAR_NO",calendarModel.getNum());
			object.put("CALENDAR_NAME",calendarModel.getName());
			object.put("CALENDAR_DTL",calendarModel.getDetail());
			object.put("START_DATE",calendarModel.getStartDate());
			object.put("END_DATE",calendarModel.getEndDate());
			object.put("ELDERLY_NO",calendarModel.getSeniorNum());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		apiService.updateCalendarInfo(object.toString()).enqueue(new Callback<JsonObject>() {
			@Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
				if (response.body() == null) {
					Log.d(getLogTag(),"failed....");
					return;
				}
				try {
					// A null body is only logged; a JSONException, such as a missing status_code,
					// leaves the view without a callback.
					JSONObject object = new JSONObject(response.body().toString());
					Log.d(getLogTag(),object.toString()+":::updateCalendarInfo");
					String status_code = object.getString("status_code");
					// The status is compared as the string "0".
					if("0".equals(status_code)){
						view.updateSuccess();
					}else {
						view.error(object.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// A transport failure is only logged; the view is not told.
			@Override public void onFailure(Call<JsonObject> call, Throwable t) {
				Log.d(getLogTag(),"failed....");
			}
		});
	}
	/**
	 * Static accessor that the anonymous callback uses to read the tag.
	 */
	static String getLogTag(){
		return logTag;
	}
}
