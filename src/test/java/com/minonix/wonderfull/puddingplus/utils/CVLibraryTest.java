/*
 * Calls CVLibrary.checkFace with the robot's face-server token and a photo written by photo(),
 * then reads the outcome two ways. One is the callback, which stores the cvid and image path in
 * seen; the other is BindRoutes.people, the person list the face server keeps. An empty id asks
 * for a new person, and a known person's id adds a face to that person. setUp binds the phone as
 * manager and sets up the face account before it reads the token and the one person list.
 */
package com.minonix.wonderfull.puddingplus.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bind.Steps;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import standin.BindRoutes;
import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;

/** A senior's face, checked and registered on the face server as the senior form asks. */
@RunWith(RobolectricTestRunner.class)
public class CVLibraryTest {
    /**
     * seen[0] holds the cvid passed to getCvid and seen[1] the path passed to getCVImage; both
     * stay null until the callback fires, and tests wait on seen[1].
     */
    private final String[] seen = new String[2];
    private final CVCallback callback = new CVCallback() {
        @Override
        public void getCvid(String cvid) {
            seen[0] = cvid;
        }

        @Override
        public void getCVImage(String filePath) {
            seen[1] = filePath;
        }

        @Override
        public void loginSuccess() {
        }

        @Override
        public void loginFail() {
        }
    };
    private String token;
    private List<JsonObject> people;

    @Before
    public void setUp() {
        Cloud cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        Steps.boundAsManager(cloud);
        Steps.faceAccount();
        token = SharedPrefManager.getInstance(Host.app()).getCVToken(Steps.ROBOT);
        // Only one list exists after setUp, so the first value is the one checkFace changes; it
        // already holds one person, which is why the sizes below are 1 or 2.
        people = BindRoutes.people.values().iterator().next();
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    @Test
    public void aPhotoWithAFaceBecomesANewPersonWithThatFace() throws IOException {
        String photo = photo(true);
        new CVLibrary(Host.app(), callback).checkFace(token, photo, "");
        Steps.until(() -> seen[1] != null);

        assertEquals(2, people.size());
        // The new person is at index 1, and its numeric id, as a string, is the cvid handed back.
        assertEquals(String.valueOf(people.get(1).get("id").getAsInt()), seen[0]);
        assertEquals(1, people.get(1).get("faces").getAsInt());
        assertEquals(photo, seen[1]);
    }

    @Test
    public void aPhotoOfAKnownSeniorAddsAFaceToIt() throws IOException {
        int known = BindRoutes.person(Steps.ROBOT, "Grandma");
        new CVLibrary(Host.app(), callback).checkFace(token, photo(true), String.valueOf(known));
        Steps.until(() -> seen[1] != null);

        assertEquals(Host.app().getString(R.string.success_added_face), ShadowToast.getTextOfLatestToast());
        // The known senior now has 2 faces, and the list still holds 2 people: the senior plus the
        // person from setUp.
        assertEquals(2, people.stream().filter(p -> p.get("id").getAsInt() == known).findFirst().get().get("faces").getAsInt());
        assertEquals(2, people.size());
    }

    @Test
    public void aPhotoTooSmallForAFaceRegistersNothing() throws IOException {
        new CVLibrary(Host.app(), callback).checkFace(token, photo(false), "");
        // The 60 px thumbnail fails detection: the test waits for the failure toast, and neither a
        // person nor a cvid results.
        Steps.until(() -> "얼굴 인식에 실패하였습니다. 다시 시도해주세요.".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(1, people.size());
        assertEquals(null, seen[0]);
    }

    /** A photo in the app's files: a face (300 x 300), or a thumbnail too small for one. */
    static String photo(boolean face) throws IOException {
        int side = face ? 300 : 60;
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(230, 200, 170));
        if (face) {
            Paint paint = new Paint();
            paint.setColor(Color.rgb(60, 40, 30));
            // A dark circle in the middle on a skin-toned ground, of radius 0.3 times the side:
            // for 300 px, radius 90 at (150, 150).
            canvas.drawCircle(side / 2f, side / 2f, side * 0.3f, paint);
        }
        File file = new File(Host.app().getFilesDir(), face ? "face.jpg" : "thumb.jpg");
        // The JPEG is written at quality 90 and the stream is closed before the path is returned.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
