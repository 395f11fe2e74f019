/*
 * Exercises the guardian's profile screen with a user signed in by AccountSteps.signIn, whose name
 * is its phone, and a guardian entry for that phone from AccountSteps.guardian. A rename goes from
 * the name dialog to "/users/info", and leaving the screen sends "/update_info/guardian". A photo,
 * from the gallery or the camera, passes through CropImageActivity before "/update_guardianImg".
 * Assertions compare the cloud user, the AccountRoutes.guardians entry and
 * AccountUtil.getLoginData, to see that both servers and the app agree.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.AccountSteps;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.CropImageActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.AccountRoutes;
import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guardian's own profile: name and photo (password and phone have their own tests). */
@RunWith(RobolectricTestRunner.class)
public class SettingUserActivityTest {
    private static final String PHONE = "01012345678";
    private Cloud cloud;
    private String userId;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        // The name given is the phone itself, which the first test expects to find on the profile
        // before the rename.
        userId = AccountSteps.signIn(cloud, PHONE, "secret1", PHONE, true);
        AccountSteps.guardian(PHONE, userId, null);
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    @Test
    public void aGuardianNamesThemselvesAndBothServersKeepTheName() {
        Activity account = Host.start(new Intent(Host.app(), MyAccountActivity.class));
        Host.click(account.findViewById(R.id.ll_personal));
        Activity setting = Host.start(Host.nextStarted());
        assertTrue(Host.texts(setting).contains(PHONE));

        Host.click(setting.findViewById(R.id.layout_user_name));
        Dialog input = Host.dialog();
        ((CustomEditText) input.findViewById(R.id.input_name)).setText("  Lee ");
        // The name was typed with spaces around it; the shown name and the cloud name must both
        // come out as "Lee".
        AccountSteps.tap(cloud, input.findViewById(R.id.confirm), "/users/info");
        assertEquals("Lee", ((TextView) setting.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Lee", cloud.users.get(userId).get("name").getAsString());
        // The guardian server is updated when the screen is left, so onBackPressed is the action
        // given to answered for "/update_info/guardian".
        AccountSteps.answered(cloud, "/update_info/guardian", setting::onBackPressed);

        assertEquals("Lee", AccountRoutes.guardians.get(PHONE).get("GUARDIAN_NAME").getAsString());
        assertEquals("Lee", AccountUtil.getLoginData().getName());
    }

    @Test
    public void aBlankNameIsRefusedWithoutARequest() {
        Activity setting = Host.start(new Intent(Host.app(), SettingUserActivity.class));
        Host.click(setting.findViewById(R.id.layout_user_name));
        Dialog input = Host.dialog();
        ((CustomEditText) input.findViewById(R.id.input_name)).setText("   ");
        // Three spaces count as blank, so confirm refuses without any request.
        Host.click(input.findViewById(R.id.confirm));

        assertEquals(Host.app().getString(R.string.name_can_not_null), ShadowToast.getTextOfLatestToast());
        assertTrue(cloud.received("/users/info").isEmpty());
    }

    @Test
    public void aPhotoFromTheGalleryIsCroppedUploadedAndShownToTheCareServer() throws IOException {
        Activity setting = Host.start(new Intent(Host.app(), SettingUserActivity.class));
        Host.click(setting.findViewById(R.id.ll_photo));
        Host.click(Host.dialog().findViewById(R.id.from_gallery));
        // The gallery is asked for with startActivityForResult and an ACTION_PICK intent.
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Answers the pick with RESULT_OK and the photo file's Uri, which makes the activity start
        // the crop screen.
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        Intent cropAsked = Host.nextStarted();
        assertEquals(CropImageActivity.class.getName(), cropAsked.getComponent().getClassName());
        Activity crop = Host.start(cropAsked);
        // Tapping add on the crop screen is the action expected to reach "/update_guardianImg".
        AccountSteps.answered(cloud, "/update_guardianImg", () -> Host.click(crop.findViewById(R.id.btn_add)));

        String avatar = cloud.users.get(userId).get("avatar").getAsString();
        // Only the ".jpg" ending of the cloud avatar is checked, not the whole name.
        assertTrue(avatar, avatar.endsWith(".jpg"));
        // Exactly one upload reached the cloud.
        assertEquals(1, AccountRoutes.uploads.size());
        assertEquals(AccountUtil.getLoginData().getAvatar(), AccountRoutes.guardians.get(PHONE).get("GUARDIAN_IMG").getAsString());
        assertEquals(Host.app().getString(R.string.update_avatar_succeed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoTakenWithTheCameraIsCroppedAndUploaded() throws IOException {
        Activity setting = Host.start(new Intent(Host.app(), SettingUserActivity.class));
        Host.click(setting.findViewById(R.id.ll_photo));
        Host.click(Host.dialog().findViewById(R.id.from_camera));
        // AddAdminActivityTest.camera answers the camera request made from setting.
        AddAdminActivityTest.camera(setting);
        Intent cropAsked = Host.nextStarted();
        assertEquals(CropImageActivity.class.getName(), cropAsked.getComponent().getClassName());
        Activity crop = Host.start(cropAsked);
        AccountSteps.answered(cloud, "/update_guardianImg", () -> Host.click(crop.findViewById(R.id.btn_add)));

        assertEquals(1, AccountRoutes.uploads.size());
        assertEquals(AccountUtil.getLoginData().getAvatar(), AccountRoutes.guardians.get(PHONE).get("GUARDIAN_IMG").getAsString());
    }

    /** A picture in the phone's gallery. */
    private File photo() throws IOException {
        // A 400 by 300 bitmap in one colour, saved as JPEG at quality 90 in the cache directory,
        // is the picture the gallery returns.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        File file = new File(Host.app().getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
