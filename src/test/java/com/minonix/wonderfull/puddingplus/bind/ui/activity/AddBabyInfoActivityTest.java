/*
 * Drives AddBabyInfoActivity in both of its launch modes against the test cloud, with the robot
 * already bound to this user as manager. Flag 1 (after setup) first leads through
 * AddSuccessActivity and ConfigAfterActivity, then saves a new child. Flag 2 (from settings) loads
 * the saved child, changes it, and uploads a camera photo. Every test begins from a reset cloud
 * and a cleared AccountUtil cache, and its services are stopped afterwards so no work leaks into
 * the next test.
 */
package com.minonix.wonderfull.puddingplus.bind.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.ui.activity.AddAdminActivityTest;
import com.minonix.wonderfull.puddingplus.bind.Steps;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.spinnerwheel.AbstractWheel;
import com.minonix.wonderfull.puddingplus.soundbind.ui.activity.AddSuccessActivity;
import com.minonix.wonderfull.puddingplus.soundbind.ui.activity.ConfigAfterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BindRoutes;
import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The child's profile after the robot's Wi-Fi setup, its welcome, and its later edit. */
@RunWith(RobolectricTestRunner.class)
public class AddBabyInfoActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        // reset clears what an earlier test left in the shared cloud before this test's robot and
        // user are added.
        cloud = Cloud.start();
        cloud.reset();
        // The cache is cleared before boundAsManager so the current master id it sets is the only
        // one.
        AccountUtil.clearCache();
        Steps.boundAsManager(cloud);
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    /**
     * The launch mode travels in EXTRA_INIT_FLAG: 1 makes the screen start the welcome flow, 2
     * makes it load the saved child. The robot is always Steps.ROBOT.
     */
    static Intent profile(int flag) {
        return new Intent(Host.app(), AddBabyInfoActivity.class)
                .putExtra("EXTRA_INIT_FLAG", flag).putExtra("EXTRA_MASTER_ID", Steps.ROBOT);
    }

    @Test
    public void afterTheSetupTheWelcomePlaysThenTheChildIsSaved() {
        // Starting the profile with flag 1 is enough for it to ask for AddSuccessActivity at once.
        Activity profile = Host.start(profile(1));
        // the welcome: the ceremony video, then the robot's welcome and the closing screen
        Intent welcome = Steps.nextStarted();
        assertEquals(AddSuccessActivity.class.getName(), welcome.getComponent().getClassName());
        Activity success = Host.start(welcome);
        VideoView video = success.findViewById(R.id.videoView);
        // Robolectric reports a raw resource's video path as ending in "/raw/" plus its integer
        // id.
        assertTrue(shadowOf(video).getVideoPath().endsWith("/raw/" + R.raw.ceremony_movie));
        assertTrue(video.isPlaying());
        Intent after = Steps.nextStarted();
        assertEquals(ConfigAfterActivity.class.getName(), after.getComponent().getClassName());
        // The ceremony request must reach the cloud first; the 500 ms run then gives the success
        // screen time to finish itself.
        Steps.until(() -> BindRoutes.ceremonies.contains(Steps.ROBOT));
        Host.run(500);
        assertTrue(success.isFinishing());
        Activity done = Host.start(after);
        Host.click(done.findViewById(R.id.btn_config_comp));
        assertTrue(done.isFinishing());

        // back on the profile
        TextView finish = profile.findViewById(R.id.butn_finish);
        // Finish stays unclickable until a name is typed.
        assertFalse(finish.isClickable());
        ((EditText) profile.findViewById(R.id.baby_name)).setText("Minji");
        assertTrue(finish.isClickable());
        Host.click(profile.findViewById(R.id.ll_girl));
        Host.click(profile.findViewById(R.id.baby_birthday));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((AbstractWheel) picker.findViewById(R.id.start_year)).setCurrentItem(3);
        Host.click(picker.findViewById(R.id.confirm_time));
        String shown = ((TextView) profile.findViewById(R.id.baby_birthday)).getText().toString();
        assertTrue(shown.matches("\\d{4}-\\d{1,2}-\\d{1,2}"));
        Host.click(finish);
        // Wait for the save to reach the cloud, then let the toast and the finish run.
        Steps.until(() -> BindRoutes.babies.containsKey(Steps.ROBOT));
        Host.run(500);

        JsonObject child = BindRoutes.babies.get(Steps.ROBOT);
        assertEquals("Minji", child.get("nickname").getAsString());
        assertEquals("girl", child.get("sex").getAsString());
        // The birthday is sent exactly as it appears on screen.
        assertEquals(shown, child.get("birthday").getAsString());
        assertEquals(profile.getString(R.string.baby_info_add_success), ShadowToast.getTextOfLatestToast());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void fromTheSettingsTheSavedChildIsShownAndChanged() throws java.io.IOException {
        // The child is placed in BindRoutes before the screen opens, so the flag 2 load finds it.
        JsonObject saved = new JsonObject();
        saved.addProperty("mcid", Steps.ROBOT);
        saved.addProperty("nickname", "Minji");
        saved.addProperty("birthday", "2019-05-07");
        saved.addProperty("sex", "girl");
        BindRoutes.babies.put(Steps.ROBOT, saved);
        Activity profile = Host.start(profile(2));
        EditText name = profile.findViewById(R.id.baby_name);
        Steps.until(() -> "Minji".equals(name.getText().toString()));
        assertEquals("2019-05-07", ((TextView) profile.findViewById(R.id.baby_birthday)).getText().toString());
        // Flag 2 opens no other screen, unlike flag 1's welcome flow.
        assertTrue(Steps.started().isEmpty());

        name.setText("Minjun");
        Host.click(profile.findViewById(R.id.ll_boy));
        Host.click(profile.findViewById(R.id.butn_finish));
        // The wait compares the stored nickname, which changes only after the update request
        // arrives; sex changes too, while the birthday stays as it was.
        Steps.until(() -> "Minjun".equals(BindRoutes.babies.get(Steps.ROBOT).get("nickname").getAsString()));

        assertEquals("boy", BindRoutes.babies.get(Steps.ROBOT).get("sex").getAsString());
        assertEquals("2019-05-07", BindRoutes.babies.get(Steps.ROBOT).get("birthday").getAsString());
        // The modify toast comes after the reply, so it is waited for rather than read at once.
        Steps.until(() -> profile.getString(R.string.baby_info_modify_success).equals(ShadowToast.getTextOfLatestToast()));

        // a photo taken with the camera, cropped and uploaded
        Host.click(profile.findViewById(R.id.profile_image));
        Host.click(Host.dialog().findViewById(R.id.from_camera));
        // AddAdminActivityTest.camera supplies the camera result to this profile; the screen then
        // started is opened and its add button tapped.
        AddAdminActivityTest.camera(profile);
        Host.click(Host.start(Steps.nextStarted()).findViewById(R.id.btn_add));
        // The image path is read from AccountUtil's cached baby info, which only holds it once the
        // upload has finished.
        Steps.until(() -> AccountUtil.getCurrentBabyInfoData(Steps.ROBOT) != null
                && AccountUtil.getCurrentBabyInfoData(Steps.ROBOT).getImg() != null);
        assertTrue(AccountUtil.getCurrentBabyInfoData(Steps.ROBOT).getImg().endsWith(".jpg"));
    }
}
