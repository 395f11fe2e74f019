/*
 * Tests AddFaceCameraActivity: its preview, face detection, and adding a captured face to a person
 * on the face server. Every test registers one back camera and a blank scene, signs in through
 * ControlRoutes, and shows the preview surface by hand. personOnTheFaceServer builds the
 * face-server account with the library's own RegisterNewAccountAsyncTask, then adds a person with
 * one face, whose id is passed to the camera as the cvid extra. A person's face count goes from 1
 * to 2 when the add succeeds and stays at 1 when the server fails.
 */
package com.minonix.wonderfull.puddingplus.camera.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bind.Steps;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;
import com.ralvolio.wonderful_cv_library.CV_Package.RegisterNewAccountAsyncTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.List;

import standin.BindRoutes;
import standin.Cloud;
import standin.ControlRoutes;
import standin.Host;
import standin.ShadowSceneCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The face camera, opened by an intent (nothing in the app opens it): it films what is in
 * front of it, finds a face there and adds the captured face to a person on the face server.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFaceCameraActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        // ControlRoutes.signIn sets up the signed-in user and robot that the camera's face-server
        // login uses.
        ControlRoutes.signIn(cloud);
        ShadowSceneCamera.show(null);
        // the phone's camera, on its back
        Camera.CameraInfo back = new Camera.CameraInfo();
        // One back-facing camera at index 0 with a 90° sensor orientation, registered with
        // ShadowCamera so opening the camera finds it.
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void tearDown() {
        // The scene is static, so it is cleared again and the next test cannot start with a face
        // in view.
        ShadowSceneCamera.show(null);
        Host.stopServices();
        AccountUtil.clearCache();
    }

    @Test
    public void aFaceFilmedIsCapturedAndAddedToThePersonOnTheFaceServer() {
        JsonObject senior = personOnTheFaceServer();
        // A face is put in the scene before the activity starts, so the preview frames can contain
        // it.
        ShadowSceneCamera.showPerson();
        AddFaceCameraActivity camera = (AddFaceCameraActivity) Host.start(new Intent(Host.app(), AddFaceCameraActivity.class)
                .putExtra("who", 1).putExtra("cvid", senior.get("id").getAsString()));
        surfaceShown(camera);
        // the camera logs in to the face server and sees the face in its preview
        Steps.until(() -> SharedPrefManager.getInstance(Host.app()).getCVToken(ControlRoutes.ROBOT) != null);
        Steps.until(() -> camera.faceDetected);

        Host.click(camera.findViewById(R.id.camera_btn));
        Steps.until(() -> Host.texts(camera).contains(camera.getString(R.string.success_added_face)));

        // The face count on the server rose from 1 to 2. Closing the dialog with its negative
        // button sets RESULT_OK and returns the same cvid, as a string.
        assertEquals(2, senior.get("faces").getAsInt());
        Host.click(((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(senior.get("id").getAsString(), shadowOf(camera).getResultIntent().getStringExtra("cvid"));
    }

    @Test
    public void aFaceTheFaceServerFailsToAddIsSaidToHaveFailed() {
        JsonObject senior = personOnTheFaceServer();
        ShadowSceneCamera.showPerson();
        AddFaceCameraActivity camera = (AddFaceCameraActivity) Host.start(new Intent(Host.app(), AddFaceCameraActivity.class)
                .putExtra("who", 1).putExtra("cvid", senior.get("id").getAsString()));
        surfaceShown(camera);
        Steps.until(() -> camera.faceDetected);

        // cloud.failing makes the face-add path fail only while the block runs; afterwards the
        // count is still 1 and the capture button is enabled again.
        cloud.failing("/api/user/face", () -> {
            Host.click(camera.findViewById(R.id.camera_btn));
            Steps.until(() -> Host.texts(camera).contains(camera.getString(R.string.fail_recognize_face)));
        });
        assertEquals(1, senior.get("faces").getAsInt());
        assertTrue(camera.findViewById(R.id.camera_btn).isEnabled());
    }

    @Test
    public void withNoFaceSeenACaptureSendsNothingAndTheButtonComesBack() {
        // No cvid and an empty scene: after 500 ms of preview there is still no face, so the tap
        // makes no detection request and the button comes back.
        Activity camera = Host.start(new Intent(Host.app(), AddFaceCameraActivity.class).putExtra("who", 1));
        surfaceShown(camera);
        Host.run(500);
        Button capture = camera.findViewById(R.id.camera_btn);

        Host.click(capture);
        Host.run(500);
        assertTrue(capture.isEnabled());
        assertTrue(cloud.received("/api/user/detection").isEmpty());
    }

    /** The host shows the preview's surface (the window compositor's part), as the device does. */
    private static void surfaceShown(Activity camera) {
        // The surface view is created in code as the first child of the preview container, not
        // declared in the layout.
        SurfaceView surface = (SurfaceView) ((ViewGroup) camera.findViewById(R.id.preview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    /**
     * The camera's account on the face server (the robot's, made as the library makes one) and a
     * person there with one face, whose id the camera is given.
     */
    private static JsonObject personOnTheFaceServer() {
        boolean[] made = new boolean[1];
        // The callback sets the flag to the reported success, so a failed registration leaves it
        // false and the wait below times out.
        RegisterNewAccountAsyncTask account = new RegisterNewAccountAsyncTask(success -> made[0] = success);
        account.setNewUserInfo("http://cv.example:5000/api/company", ControlRoutes.ROBOT + "@cv.example",
                ControlRoutes.ROBOT, "CV_PASSWORD_PLACEHOLDER");
        account.execute();
        // The person is only added after the account is made, because the account's creation is
        // what creates the group in BindRoutes.people.
        Steps.until(() -> made[0]);
        JsonObject person = new JsonObject();
        // The id is a number here; the camera receives it as a string extra, and its result
        // returns it in the same form.
        person.addProperty("id", 7001);
        person.addProperty("firstName", "Grandma");
        person.addProperty("lastName", "senior");
        person.addProperty("faces", 1);
        // The person goes into the first group BindRoutes lists.
        List<JsonObject> people = BindRoutes.people.values().iterator().next();
        people.add(person);
        return person;
    }
}
