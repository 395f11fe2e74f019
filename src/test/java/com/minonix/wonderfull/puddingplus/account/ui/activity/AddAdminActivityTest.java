/*
 * Walks AddAdminActivity after Steps.boundAsManager has left a bound manager account u1 in the
 * Cloud. The avatar is set twice, once from a gallery pick and once from the camera; each goes
 * through CropImageActivity and an upload. The name is then edited in its dialog, and Next is
 * expected to start AddSeniorActivity in create mode while the robot's name and the guardian's
 * image and name are saved. A second test checks that a blank name and Back only show tips.
 * photo() writes the JPEG that both the gallery answer and camera() hand back.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.CropImageActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import standin.AccountRoutes;
import com.minonix.wonderfull.puddingplus.bind.Steps;
import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The admin's profile after binding (name, photo, the robot's name), then the senior. */
@RunWith(RobolectricTestRunner.class)
public class AddAdminActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        Steps.boundAsManager(cloud);
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    @Test
    public void aPhotoAndANameThenNextSaveTheGuardianNameTheRobotAndAskForTheSenior() throws IOException {
        Activity admin = Host.start(new Intent(Host.app(), AddAdminActivity.class));
        TextView name = admin.findViewById(R.id.tv_name);
        // The name label is expected to start with the name of the account that boundAsManager
        // created.
        assertEquals("Kim", name.getText().toString());

        // the photo: picked in the gallery, cropped, uploaded, and made the avatar
        Host.click(admin.findViewById(R.id.btn_photo));
        // The photo button opens a dialog. Its gallery choice is expected to ask an outside app
        // with ACTION_PICK, which Steps.askedOutside returns so the test can answer that request.
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.from_gallery));
        Intent pick = Steps.askedOutside(Intent.ACTION_PICK);
        // The pick is answered with a file URI to photo(), delivered as the result of that very
        // request.
        shadowOf(admin).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        // The next activity started must be CropImageActivity. It is started from that same
        // intent, and its btn_add is what leads to the upload.
        Intent crop = Steps.nextStarted();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        Activity cropper = Host.start(crop);
        Host.click(cropper.findViewById(R.id.btn_add));
        // The avatar in the login data is null until the first upload completes. picked keeps the
        // first avatar, so the camera round can wait for a different value rather than just a
        // non-null one.
        Steps.until(() -> AccountUtil.getLoginData().getAvatar() != null);
        String picked = AccountUtil.getLoginData().getAvatar();
        // then one taken with the camera, the same way
        Host.click(admin.findViewById(R.id.btn_photo));
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.from_camera));
        camera(admin);
        Host.click(Host.start(Steps.nextStarted()).findViewById(R.id.btn_add));
        Steps.until(() -> !picked.equals(AccountUtil.getLoginData().getAvatar()));
        String avatar = AccountUtil.getLoginData().getAvatar();
        // Two photo rounds mean two /users/upload requests, and the Cloud's record of u1 ends with
        // a .jpg avatar.
        assertEquals(2, cloud.received("/users/upload").size());
        assertTrue(cloud.users.get("u1").get("avatar").getAsString().endsWith(".jpg"));
        // the photo shown is the avatar (the picture's thumbnail) as the cloud serves it; the placeholder is a resource
        ImageView shown = admin.findViewById(R.id.iv_photo);
        // The poll waits for Glide's bitmap to replace the placeholder. The avatar URL's path is
        // then expected to have been requested from the Cloud exactly once.
        Steps.until(() -> shown.getDrawable() != null && shown.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
        assertEquals(1, cloud.received(Uri.parse(avatar).getPath()).size());

        // the name, trimmed
        Host.click(name);
        // The typed text has spaces on both sides. The label and the Cloud's name are both
        // expected without them, and the label is polled.
        Dialog input = ShadowDialog.getLatestDialog();
        ((CustomEditText) input.findViewById(R.id.input_name)).setText("  Kim Minsu ");
        Host.click(input.findViewById(R.id.confirm));
        Steps.until(() -> "Kim Minsu".equals(name.getText().toString()));
        assertEquals("Kim Minsu", cloud.users.get("u1").get("name").getAsString());

        Host.click(admin.findViewById(R.id.btn_next));
        // Next is expected to start AddSeniorActivity with mode "create" and to finish this
        // activity. The robot's name and the guardian's name reach the Cloud and AccountRoutes
        // later, so they are polled.
        Intent next = Steps.nextStarted();

        assertEquals(AddSeniorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("create", next.getStringExtra("mode"));
        assertTrue(admin.isFinishing());
        Steps.until(() -> "다솜이".equals(cloud.robots.get(Steps.ROBOT).get("name").getAsString()));
        JsonObject guardian = AccountRoutes.guardians.get(Steps.PHONE);
        // GUARDIAN_IMG is checked at once while GUARDIAN_NAME is polled, so the image is expected
        // to be recorded before the name.
        assertEquals(avatar, guardian.get("GUARDIAN_IMG").getAsString());
        Steps.until(() -> guardian.has("GUARDIAN_NAME") && "Kim Minsu".equals(guardian.get("GUARDIAN_NAME").getAsString()));
    }

    @Test
    public void aBlankNameIsRefusedAndBackOnlyTips() {
        Activity admin = Host.start(new Intent(Host.app(), AddAdminActivity.class));
        Host.click(admin.findViewById(R.id.tv_name));
        Dialog input = ShadowDialog.getLatestDialog();
        ((CustomEditText) input.findViewById(R.id.input_name)).setText("   ");
        // Three spaces trim to an empty name. Confirming must show the name_can_not_null toast and
        // send nothing to /users/info.
        Host.click(input.findViewById(R.id.confirm));

        assertEquals(admin.getString(R.string.name_can_not_null), ShadowToast.getTextOfLatestToast());
        assertTrue(cloud.received("/users/info").isEmpty());

        // Back here only shows the dasom_register_tip toast and leaves the activity unfinished.
        admin.onBackPressed();
        assertEquals(admin.getString(R.string.dasom_register_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(admin.isFinishing());
    }

    /** The camera app, asked for a photo: it writes one where it was asked to, and answers. */
    public static void camera(Activity from) throws IOException {
        // The capture request is expected to carry EXTRA_OUTPUT. The photo is copied through the
        // content resolver into that URI, and the result carries no data intent, because the
        // picture is already where the activity asked for it.
        Intent camera = Steps.askedOutside(MediaStore.ACTION_IMAGE_CAPTURE);
        try (OutputStream out = from.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Files.copy(photo().toPath(), out);
        }
        shadowOf(from).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** A photo in the phone's picture folder. */
    static File photo() throws IOException {
        // A 400×400 bitmap with a light background and a dark circle of radius 120 at its centre,
        // compressed to JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(230, 200, 170));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(60, 40, 30));
        canvas.drawCircle(200, 200, 120, paint);
        // mkdirs creates the public pictures directory if it is missing. Every call overwrites the
        // same face.jpg there.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "face.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}

