package com.minonix.wonderfull.puddingplus.camera.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Cloud;
import standin.ControlRoutes;
import standin.Host;

import static org.junit.Assert.assertTrue;

/**
 * Job 50: the face camera, opened by an intent (nothing in the app opens it). The camera and the
 * face detector are stand-ins that see no face, so a capture sends nothing to the face server.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFaceCameraActivityTest {

    @Before
    public void setUp() {
        Cloud cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        ControlRoutes.signIn(cloud);
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    @Test
    public void withNoFaceSeenACaptureSendsNothingAndTheButtonComesBack() {
        Activity camera = Host.start(new Intent(Host.app(), AddFaceCameraActivity.class).putExtra("who", 1));
        Host.run(500);
        Button capture = camera.findViewById(R.id.camera_btn);

        Host.click(capture);
        Host.run(500);
        assertTrue(capture.isEnabled());
        assertTrue(Cloud.start().received("/api/user/detection").isEmpty());
    }
}
