/*
 * Stores and reports log records. addLog stamps a record with the account ids, app version and
 * current time in milliseconds, fills up to three text columns from its arguments, posts the first
 * argument, the user id and the second argument to a server endpoint asynchronously, then inserts
 * the row locally. getList reads up to 300 stored rows and deleteList removes rows by their time
 * stamp, so a caller can read a batch and then clear it.
 */
package com.minonix.wonderfull.puddingplus.db.sql;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.db.table.TbLog;
import com.minonix.wonderfull.puddingplus.db.valueobject.VoLog;
import com.minonix.wonderfull.puddingplus.service.ApiService;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SQLLog extends PSqlEntity {

    private static final String TAG = SQLLog.class.getSimpleName();

    static String getLogTag() {
        return TAG;
    }

    public SQLLog(SQLiteOpenHelper dbHelper){
        super(dbHelper);
    }

    @SuppressLint("HardwareIds")
    private synchronized boolean insertLog(VoLog log){
        boolean result=false;

        ContentValues values = new ContentValues();
        values.put(TbLog.COLUMN_COL_1, log.COL_1);
        values.put(TbLog.COLUMN_COL_2, log.COL_2);
        values.put(TbLog.COLUMN_COL_3, log.COL_3);
        values.put(TbLog.COLUMN_ID, log.userId);
        values.put(TbLog.COLUMN_APP_VERSION, log.APP_VERSION);
        values.put(TbLog.COLUMN_USER_DATE, log.USER_DATE);

        try {
            // SQLiteDatabase.insert returns -1 on failure; that and any exception both yield
            // false.
            if (pDatabase.insert(TbLog.TABLE_TITLE, null, values) != -1) {
                result = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }



    public String getAppVersion(Context context) {
        // Stays empty when the package lookup fails.
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    @SuppressLint("HardwareIds")
    public void addLog(Context context, String... params) {
        try{
            int i = 0;
            // Joined as master id, colon, user id; this same string is stored and sent.
            String userId = AccountUtil.getCurrentMasterId() + ":" + AccountUtil.getUserId();

            String appVersion = getAppVersion(context);
            VoLog voLog = new VoLog(userId, appVersion, String.valueOf(System.currentTimeMillis()));

            // Arguments fill COL_1 to COL_3 in order and any beyond the third are ignored;
            // addLog(ctx, "timeout", "room7") sets COL_1 and COL_2 and leaves COL_3 as the
            // constructor left it.
            if (params != null && params.length > 0) {
                for (String value : params) {
                    if (i == 0) {
                        voLog.COL_1 = value;
                    } else if (i == 1) {
                        voLog.COL_2 = value;
                    } else if (i == 2) {
                        voLog.COL_3 = value;
                    }
                    i++;
                }
            }

            // The network send comes before the insert inside the same try, so an exception while
            // preparing the request skips the local row as well.
            setVideocallErrorLog(voLog.COL_1, userId, voLog.COL_2);
            insertLog(voLog);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private synchronized void deleteLog(VoLog log){
        // USER_DATE acts as the key: every row sharing that millisecond stamp is removed, not just
        // one.
        pDatabase.delete(TbLog.TABLE_TITLE, TbLog.COLUMN_USER_DATE + "=?", new String[]{log.USER_DATE});
    }

    public synchronized void deleteList(ArrayList<VoLog> list){
        for(VoLog log : list){
            deleteLog(log);
        }
    }


    public ArrayList<VoLog> getList(){

        Cursor cursor=null;
        ArrayList< VoLog > logList = new ArrayList< VoLog >();

        try {
            // No ORDER BY, so the query does not define which 300 rows come back when more are
            // stored.
            String mySQL = "SELECT "
                    + TbLog.COLUMN_ID + ","
                    + TbLog.COLUMN_APP_VERSION + ","
                    + TbLog.COLUMN_USER_DATE + ","
                    + TbLog.COLUMN_COL_1 + ","
                    + TbLog.COLUMN_COL_2 + ","
                    + TbLog.COLUMN_COL_3 
                    + " FROM " + TbLog.TABLE_TITLE
                    + "  LIMIT 300 ";

            cursor = pDatabase.rawQuery(mySQL, null);
            WLog.d("SQLLog", "mySQL : ");

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Cursor indices 0 to 5 follow the SELECT order: id, app version, date, then
                    // the three text columns.
                    VoLog log = new VoLog(
                            cursor.getString(0)
                            , cursor.getString(1)
                            , cursor.getString(2)
                            , cursor.getString(3)
                            , cursor.getString(4)
                            , cursor.getString(5)
                    );
                    logList.add(log);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        // Empty on any failure, since exceptions are printed and swallowed.
        return logList;
    }

    private ApiService apiService;
    public void setVideocallErrorLog(String msg, String id, String data) {
        // Runs getList, a query of up to 300 rows, only to log the current count before each send.
        WLog.d(TAG, "setVideocallErrorLog start : "+this.getList().size());

        JSONObject jsonParams = new JSONObject();
        apiService = UrlManager.getService();

        try {
            jsonParams.put("VIDEOCALL_ERROR_MESSAGE", msg);
            jsonParams.put("ETC1", id);
            jsonParams.put("ETC2", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<JsonObject> call = apiService.setVideoCallErrorLog(jsonParams.toString());
        // enqueue returns at once; the outcome is only logged and never reaches addLog or the
        // local table.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonData = new JSONObject(response.body().toString());
                        String status_code = jsonData.getString("status_code");
                        // A status_code of "0" counts as success; any other value logs the
                        // server's message field.
                        if ("0".equals(status_code)) {
                            WLog.d(getLogTag(), "setVideocallErrorLog :: onResponse : "+response.code());
                        } else {
                            String status_msg = jsonData.getString("message");
                            WLog.d(getLogTag(), "talk :: msg : " + status_msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    WLog.d(getLogTag(), "onResponse :: fail ");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                WLog.d(getLogTag(), "onFailure!!");
            }
        });
    }
}
