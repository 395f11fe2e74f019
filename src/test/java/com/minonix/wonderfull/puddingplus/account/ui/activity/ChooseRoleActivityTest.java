/*
 * Runs the role-and-photo sign-up steps under Robolectric against a local Cloud in which user "u1"
 * is signed in. A preset role or a typed custom role is saved on the cloud and in AccountUtil's
 * login data, and then UploadHeadActivity opens. On that screen a photo is picked from the
 * gallery, cropped in CropImageActivity and uploaded, and then PreAddPuddingActivity opens. Each
 * screen is started by hand from the intent the previous one launched, so every hand-off is
 * checked before the next screen runs.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bind.Steps;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.CropImageActivity;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import standin.BindRoutes;
import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new user's role, then their photo; opened by the host with an intent. */
@RunWith(RobolectricTestRunner.class)
public class ChooseRoleActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        // Signs in "u1" before every test, so the role and avatar changes below land on that
        // user's record in cloud.users.
        BindRoutes.signIn(cloud, "u1", Steps.PHONE, "01012345678");
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    @Test
    public void aRoleThenAPhotoSaveBothAndGoOnToAddingARobot() throws IOException {
        Activity roles = Host.start(new Intent(Host.app(), ChooseRoleActivity.class));
        Host.click(roles.findViewById(R.id.iv_role_mama));
        Intent next = Steps.nextStarted();
        assertEquals(UploadHeadActivity.class.getName(), next.getComponent().getClassName());
        // The preset role is saved as its resource string, so the expected name is read from the
        // same resource.
        String role = roles.getString(R.string.role_mama);
        assertEquals(role, cloud.users.get("u1").get("name").getAsString());
        // Checking both the cloud and AccountUtil shows that the local login cache is updated
        // along with the server record.
        assertEquals(role, AccountUtil.getLoginData().getName());

        Activity head = Host.start(next);
        // Upload stays disabled until a cropped photo exists.
        assertFalse(head.findViewById(R.id.tv_upload).isClickable());
        Host.click(head.findViewById(R.id.civ_head));
        // The head image opens a dialog whose gallery choice asks the system with ACTION_PICK;
        // Steps.askedOutside returns that intent.
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.from_gallery));
        Intent pick = Steps.askedOutside(Intent.ACTION_PICK);
        // Robolectric hands the photo's Uri back as the result of the pick, as a gallery would.
        shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AddAdminActivityTest.photo())));
        Intent crop = Steps.nextStarted();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        Activity cropper = Host.start(crop);
        // Confirming the crop returns the image to the head screen, which enables upload.
        Host.click(cropper.findViewById(R.id.btn_add));
        assertTrue(head.findViewById(R.id.tv_upload).isClickable());

        Host.click(head.findViewById(R.id.tv_upload));
        Intent after = Steps.nextStarted();

        assertEquals(PreAddPuddingActivity.class.getName(), after.getComponent().getClassName());
        // The add-robot screen opens with EXTRA_PREADD_ISRETURN set to true, and the head screen
        // finishes behind it.
        assertTrue(after.getBooleanExtra("EXTRA_PREADD_ISRETURN", false));
        assertTrue(head.isFinishing());
        // Exactly one upload reached the cloud, and the stored avatar name ends in .jpg.
        assertEquals(1, cloud.received("/users/upload").size());
        assertTrue(cloud.users.get("u1").get("avatar").getAsString().endsWith(".jpg"));
    }

    @Test
    public void aCustomRoleMustNotBeBlank() {
        Activity roles = Host.start(new Intent(Host.app(), ChooseRoleActivity.class));
        Host.click(roles.findViewById(R.id.iv_role_other));
        Dialog input = ShadowDialog.getLatestDialog();
        ((CustomEditText) input.findViewById(R.id.input_name)).setText("  ");
        Host.click(input.findViewById(R.id.confirm));
        assertEquals(roles.getString(R.string.role_can_not_null), ShadowToast.getTextOfLatestToast());
        assertTrue(cloud.received("/users/info").isEmpty());

        Host.click(roles.findViewById(R.id.iv_role_other));
        input = ShadowDialog.getLatestDialog();
        ((CustomEditText) input.findViewById(R.id.input_name)).setText(" Uncle ");
        Host.click(input.findViewById(R.id.confirm));
        assertEquals(UploadHeadActivity.class.getName(), Steps.nextStarted().getComponent().getClassName());
        assertEquals("Uncle", cloud.users.get("u1").get("name").getAsString());
    }

    @Test
    public void skippingGoesHomeWhenARobotIsBound() {
        // With a robot bound, skip opens HomePageActivity directly.
        Steps.boundAsManager(cloud);
        Activity roles = Host.start(new Intent(Host.app(), ChooseRoleActivity.class));
        Host.click(roles.findViewById(R.id.tv_role_skip));

        assertEquals(HomePageActivity.class.getName(), Steps.nextStarted().getComponent().getClassName());
        assertTrue(roles.isFinishing());
        // Skipping saves no role, so /users/info is never called.
        assertTrue(cloud.received("/users/info").isEmpty());
    }
}
