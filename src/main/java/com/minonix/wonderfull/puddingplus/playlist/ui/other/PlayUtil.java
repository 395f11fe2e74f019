/*
 * Static helpers for the home page playback state and for dispatching a home page item's action.
 * The playing and stopped resources are kept in shared preferences under separate keys as "pid_id"
 * strings, and parsers turn them back into category and resource ids. An image and a content value
 * are kept under keys of their own. startPlayStatus either sends a play command, guarded by the
 * shared isPlayingCommand flag, or opens the screen matching the item's act. The remaining methods
 * look up or build age filter items from module lists.
 */
package com.minonix.wonderfull.puddingplus.playlist.ui.other;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.appcommon.util.Toaster;
import com.minonix.appstatistics.EventAgent;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.bean.HomePageSelectModeles;
import com.minonix.wonderfull.puddingplus.bean.SendHomePageCommand;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.DialogUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.interactivestory.ui.activity.InteractiveStoryListActivity;
import com.minonix.wonderfull.puddingplus.morningnight.ui.activity.MorningCallActivity;
import com.minonix.wonderfull.puddingplus.morningnight.ui.activity.NightCallActivity;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;
import com.minonix.wonderfull.puddingplus.playlist.ui.activity.PlayListActivity;
import com.minonix.wonderfull.puddingplus.resource.ui.adapter.FilterResourceBaseAdapter;
import com.minonix.wonderfull.puddingplus.update.ui.activity.AboutMeActivity;

import java.util.ArrayList;
import java.util.List;

public class PlayUtil {

    /**
     * Set just before a play command is sent and cleared in both the success and error callbacks.
     * While it is true, any further "play" action only shows a toast. Being static, it is shared
     * by every caller.
     */
    public static boolean isPlayingCommand;

    public static boolean isPlaying(int pid,int id){
        // Compares ignoring case. When nothing is stored, the default "" never matches, because
        // the built key always contains "_".
        return getPlayingOnlyId(pid,id).equalsIgnoreCase(SharedPreferencesUtil.getStringValue("HOMEPAGE_CURRENT_PLAYING_RESOURCE", ""));
    }
    /**
     * Builds the key used by isPlaying and the parsers; pid 3 and id 17 give "3_17".
     */
    public static String getPlayingOnlyId(int  pid,int id) {
        return pid + "_" + id;
    }


    /**
     * Stores the value as given. The parsing getters only understand values in the "pid_id" form.
     */
    public static void setPlayingCache(String value) {
        SharedPreferencesUtil.setStringValue("HOMEPAGE_CURRENT_PLAYING_RESOURCE", value);
    }

    public static String getPlayingCache() {
        return SharedPreferencesUtil.getStringValue("HOMEPAGE_CURRENT_PLAYING_RESOURCE", "");
    }

    /**
     * Returns the part after the underscore, or -1 when the stored value is empty or does not
     * split into exactly two parts. For example, "3_17" gives 17 and "3" gives -1. "3_" also gives
     * -1, since split drops the trailing empty part.
     */
    public static int getPlayingResId(){
        int id = -1;
        String ids = SharedPreferencesUtil.getStringValue("HOMEPAGE_CURRENT_PLAYING_RESOURCE", "");
        if(!TextUtils.isEmpty(ids)) {
            String[] resIds = ids.split("_");
            if(resIds != null && resIds.length == 2) {
                id =Integer.parseInt(resIds[resIds.length-1]);
            }
        }
        return id;
    }

    /**
     * Same parsing as getPlayingResId, but returns the part before the underscore; "3_17" gives 3.
     */
    public static int getPlayingCategoryId(){
        int id = -1;
        String ids = SharedPreferencesUtil.getStringValue("HOMEPAGE_CURRENT_PLAYING_RESOURCE", "");
        if(!TextUtils.isEmpty(ids)) {
            String[] resIds = ids.split("_");
            if(resIds != null && resIds.length == 2) {
                id =Integer.parseInt(resIds[0]);
            }
        }
        return id;
    }

    public static void setPlayingImage(String value) {
        SharedPreferencesUtil.setStringValue("HOMEPAGE_CURRENT_PLAYING_RESOURCE_IMAGE", value);
    }

    public static String getPlayingImage() {
        return SharedPreferencesUtil.getStringValue("HOMEPAGE_CURRENT_PLAYING_RESOURCE_IMAGE", "");
    }



    public static void setPlayingContentCache(String value) {
        SharedPreferencesUtil.setStringValue("HOMEPAGE_CURRENT_PLAYING_RESOURCE_CONTENT", value);
    }

    public static String getPlayingContentCache() {
        return SharedPreferencesUtil.getStringValue("HOMEPAGE_CURRENT_PLAYING_RESOURCE_CONTENT", "");
    }

    public static String getStopedOnlyId(int  pid,int id) {
        return pid + "_" + id;
    }

    /**
     * The stopped resource is stored separately from the playing one, but in the same "pid_id"
     * form, so getStopedOnlyId builds keys for it.
     */
    public static void setStopedCache(String value) {
        SharedPreferencesUtil.setStringValue("HOMEPAGE_CURRENT_STOPED_RESOURCE", value);
    }

    public static String getStopedCache() {
        return SharedPreferencesUtil.getStringValue("HOMEPAGE_CURRENT_STOPED_RESOURCE", "");
    }

    /**
     * Parses the stopped value like getPlayingResId does; -1 means there is no usable value.
     */
    public static int getStopedResId(){
        int id = -1;
        String ids = SharedPreferencesUtil.getStringValue("HOMEPAGE_CURRENT_STOPED_RESOURCE", "");
        if(!TextUtils.isEmpty(ids)) {
            String[] resIds = ids.split("_");
            if(resIds != null && resIds.length == 2) {
                id =Integer.parseInt(resIds[resIds.length-1]);
            }
        }
        return id;
    }

    /**
     * Returns the first part of the stopped value, with the same -1 rules.
     */
    public static int getStopedCategoryId(){
        int id = -1;
        String ids = SharedPreferencesUtil.getStringValue("HOMEPAGE_CURRENT_STOPED_RESOURCE", "");
        if(!TextUtils.isEmpty(ids)) {
            String[] resIds = ids.split("_");
            if(resIds != null && resIds.length == 2) {
                id =Integer.parseInt(resIds[0]);
            }
        }
        return id;
    }

    /**
     * Builds a placeholder item with only pid and id set. It returns null if either parsed value
     * is -1, which also happens when a stored id really is -1.
     */
    public static HomePageCenterData getPlayingHomePageCenterData(){
        HomePageCenterData homePageCenterData = null;
        int categoryId = getPlayingCategoryId();
        int contentId= getPlayingResId();
        if(categoryId != -1 && contentId != -1) {
            homePageCenterData = new HomePageCenterData();
            homePageCenterData.setPid(categoryId);
            homePageCenterData.setId(contentId);
        }
        return homePageCenterData;
    }

    /**
     * The stopped counterpart of getPlayingHomePageCenterData, with the same null rules.
     */
    public static HomePageCenterData getStopHomePageCenterData(){
        HomePageCenterData homePageCenterData = null;
        int categoryId = getStopedCategoryId();
        int contentId= getStopedResId();
        if(categoryId != -1 && contentId != -1) {
            homePageCenterData = new HomePageCenterData();
            homePageCenterData.setPid(categoryId);
            homePageCenterData.setId(contentId);
        }
        return homePageCenterData;
    }

    public static void setMasterPlay(String playStatus) {
        // Only "voice", in any case, stores true; any other value, including null, stores false.
        if ("voice".equalsIgnoreCase(playStatus)) {
            SharedPreferencesUtil.setMasterPlay(true);
        } else {
            SharedPreferencesUtil.setMasterPlay(false);
        }
    }

    /**
     * Dispatches on data's act, ignoring case; data must not be null. It does nothing once the
     * activity is finishing.
     */
    public static void startPlayStatus(final Activity activity,final HomePageCenterData data){
        if (Util.isActivityFinishing(activity)) {
            return;
        }

        String act = data.getAct();

        // A play action sends the item id as actid, together with the current master id. A play
        // action that arrives while a command is still pending is dropped with a toast.
        if("play".equalsIgnoreCase(act)) {
            if(isPlayingCommand){
                Toaster.show(R.string.operater_too_offen);
            } else {
                isPlayingCommand = true;
                SendHomePageCommand send = new SendHomePageCommand();
                send.setActid(data.getId());
                send.setMainctl(AccountUtil.getCurrentMasterId());
                ApiHelper.getInstance().sendHomePageCommand(activity, send, new CommonResponseCallback.Listener<Object>() {

                    @Override
                    public void onResponse(BaseResponse<Object> response) {
                        // The flag is cleared before the finishing check, so the guard is released
                        // even when the activity has gone.
                        isPlayingCommand = false;
                        if (Util.isActivityFinishing(activity)) {
                            return;
                        }
                    }
                }, new CommonResponseCallback.ErrorListener() {

                    @Override
                    public void onErrorResponse(Throwable tr) {
                        isPlayingCommand = false;
                        if (Util.isActivityFinishing(activity)) {
                            return;
                        }
                        // The failure toast includes the item's title.
                        Toaster.show(BaseApplication.mApp.getString(R.string.play_failed, data.getTitle()));
                    }
                });
            }

        } else if ("morningcall".equalsIgnoreCase(act)) {
            MorningCallActivity.launch(activity);
            EventAgent.onEvent("152");
        }else if ("bedtime".equalsIgnoreCase(act)) {
            NightCallActivity.launch(activity);
            EventAgent.onEvent("159");
        } else if ("inter_story".equalsIgnoreCase(act)) {
            InteractiveStoryListActivity.launch(activity, data.getId(), data.getTitle());
        } else if ("cate".equalsIgnoreCase(act)
                || "tag".equalsIgnoreCase(act)
                || "leaf".equalsIgnoreCase(act)
                || "s_cls".equalsIgnoreCase(act)) {
            // These four acts all open the play list screen and pass it the whole item.
            PlayListActivity.launch(activity, data);
        } else {
            // Unknown action type: suggest updating the app
            DialogUtil.showGuideUpdateAppDialog(activity,new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The first listener opens the about screen; the second does nothing.
                    AboutMeActivity.launch(activity);
                }
            } ,new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
    }

    /**
     * Returns the first item whose id equals age, or null when the list is null or has no match.
     */
    public static FilterResourceBaseAdapter.FilterContentItem getFilterSourceAgeItemFromId(int age,List<FilterResourceBaseAdapter.FilterContentItem> ageItems) {
        if (ageItems != null) {
            for (FilterResourceBaseAdapter.FilterContentItem temp : ageItems) {
                if(age == temp.getId()){
                    return temp;
                }
            }
        }
        return null;

    }

    /**
     * Returns the first module whose integer age equals age, or null when the list is null or has
     * no match.
     */
    public static HomePageSelectModeles getModules(int age,List<HomePageSelectModeles> modules){
       if(modules != null) {
           for (HomePageSelectModeles temp : modules ) {
               if(age == temp.getIntegerAge()) {
                   return temp;
               }
           }
       }
        return null;
    }

    /**
     * Makes one filter item per module, in the same order, using the module's age as the id and
     * its title as the name. A null list gives an empty list, never null.
     */
    public static List<FilterResourceBaseAdapter.FilterContentItem> getFilterAges(List<HomePageSelectModeles> modules) {
        List<FilterResourceBaseAdapter.FilterContentItem> tempAges = new ArrayList<>();
        if (modules != null) {
            for (HomePageSelectModeles temp : modules) {
                tempAges.add(new FilterResourceBaseAdapter.FilterContentItem(temp.getIntegerAge(), temp.getTitle()));
            }
        }
        return tempAges;
    }
}
