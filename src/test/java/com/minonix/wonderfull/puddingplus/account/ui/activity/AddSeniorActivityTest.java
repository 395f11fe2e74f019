/*
 * Drives AddSeniorActivity through form(mode, who), which starts it with a mode extra ("create",
 * "add" or "update") and a slot number who. Before each test, Steps has bound a manager account
 * and prepared a face account. A senior is entered through typeName's dialog and the form's
 * buttons and saved when Next is tapped. The result is checked in BindRoutes' per-robot senior and
 * face (people) lists and in the Cloud's robot record, whose name the tests expect to follow the
 * senior saved. Results arrive later, so most checks wait behind Steps.until.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bind.Steps;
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

import java.lang.reflect.Method;
import java.util.List;

import standin.BindRoutes;
import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seniors a robot cares for (up to two), their form, and the faces of them. */
@RunWith(RobolectricTestRunner.class)
public class AddSeniorActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        Steps.boundAsManager(cloud);
        Steps.faceAccount();
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    /**
     * who picks the slot. The update test with who 2 edits the second senior that BindRoutes holds
     * and leaves the first one untouched.
     */
    static Activity form(String mode, int who) {
        return Host.start(new Intent(Host.app(), AddSeniorActivity.class).putExtra("mode", mode).putExtra("who", who));
    }

    /**
     * The name label opens a dialog; the text typed into input_name is applied when confirm is
     * tapped.
     */
    static void typeName(Activity form, String name) {
        Host.click(form.findViewById(R.id.tv_name));
        Dialog input = ShadowDialog.getLatestDialog();
        ((CustomEditText) input.findViewById(R.id.input_name)).setText(name);
        Host.click(input.findViewById(R.id.confirm));
    }

    @Test
    public void aNewSeniorIsSavedWithTheFormAndTheSetupCompletes() throws Exception {
        Activity form = form("create", 1);
        typeName(form, "Grandma");
        Host.click(form.findViewById(R.id.btn_female));
        Host.click(form.findViewById(R.id.blood_ab));
        Host.click(form.findViewById(R.id.reli4));
        // the address comes from the search page: a pick there calls the page's bridge
        Host.click(form.findViewById(R.id.btn_search));
        // The search button is expected to load the address page into webView_addr and to register
        // a JavaScript interface named "coco".
        WebView page = form.findViewById(R.id.webView_addr);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/address.service.example/daumService"));
        Object bridge = shadowOf(page).getJavascriptInterface("coco");
        // setAddress is called by reflection, as the page's script would call it, with three
        // strings. The second one is expected to show in tv_address1, and the label is polled.
        Method pick = bridge.getClass().getMethod("setAddress", String.class, String.class, String.class);
        pick.invoke(bridge, "04524", "서울 중구 세종대로 110", "서울 중구 태평로1가 31");
        Steps.until(() -> "서울 중구 세종대로 110".equals(((TextView) form.findViewById(R.id.tv_address1)).getText().toString()));
        ((TextView) form.findViewById(R.id.tv_address2)).setText("3층");

        Host.click(form.findViewById(R.id.btn_next));
        // no face yet: save without one
        AlertDialog noPhoto = (AlertDialog) Host.dialog();
        // With no face taken, Next shows the didnt_take_pic dialog. Its negative button saves
        // without a photo and is expected to start CompleteActivity.
        assertTrue(Host.texts(form).contains(form.getString(R.string.didnt_take_pic)));
        Host.click(noPhoto.getButton(AlertDialog.BUTTON_NEGATIVE));
        Intent complete = Steps.nextStarted();

        assertEquals(CompleteActivity.class.getName(), complete.getComponent().getClassName());
        // One senior is expected for the robot. btn_female is stored as GENDER "2", blood_ab and
        // reli4 as the fixed strings asserted, and TEL is the manager's phone.
        List<JsonObject> seniors = BindRoutes.seniors.get(Steps.ROBOT);
        assertEquals(1, seniors.size());
        JsonObject senior = seniors.get(0);
        assertEquals("Grandma", senior.get("NAME").getAsString());
        assertEquals("2", senior.get("GENDER").getAsString());
        assertEquals("AB형", senior.get("BLOODTYPE").getAsString());
        assertEquals("무교", senior.get("RELIGION").getAsString());
        assertEquals("서울 중구 세종대로 110", senior.get("ADDRESS1").getAsString());
        assertEquals("3층", senior.get("ADDRESS2").getAsString());
        assertEquals(Steps.PHONE, senior.get("TEL").getAsString());
        // The robot is expected to be renamed after the senior: the senior's name followed by a
        // fixed suffix. The edit test below expects the same pattern.
        Steps.until(() -> "Grandma의 다솜이".equals(cloud.robots.get(Steps.ROBOT).get("name").getAsString()));

        // Completing the setup from CompleteActivity's start button is expected to open
        // HomePageActivity.
        Activity done = Host.start(complete);
        Host.click(done.findViewById(R.id.btn_start));
        assertEquals(HomePageActivity.class.getName(), Steps.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aNameAndAGenderAreNeededBeforeSaving() {
        // Validation runs in order: a missing name shows must_write first, and once a name is
        // typed a missing gender shows must_gender. Nothing reaches /set_elderly_info_photo.
        Activity form = form("add", 1);
        Host.click(form.findViewById(R.id.btn_next));
        assertEquals(form.getString(R.string.must_write), ShadowToast.getTextOfLatestToast());

        typeName(form, "Grandpa");
        Host.click(form.findViewById(R.id.btn_next));
        assertEquals(form.getString(R.string.must_gender), ShadowToast.getTextOfLatestToast());
        assertTrue(cloud.received("/set_elderly_info_photo").isEmpty());
    }

    @Test
    public void theSecondSeniorIsEditedFromItsSlot() {
        // Two seniors are stored, the second one with a face registered through BindRoutes.person.
        // Slot 2 must load the second senior, with blood_o and reli1 checked.
        BindRoutes.senior(Steps.ROBOT, "Grandma", "2", "");
        JsonObject grandpa = BindRoutes.senior(Steps.ROBOT, "Grandpa", "1", String.valueOf(BindRoutes.person(Steps.ROBOT, "Grandpa")));
        Activity form = form("update", 2);
        TextView name = form.findViewById(R.id.tv_name);
        Steps.until(() -> "Grandpa".equals(name.getText().toString()));
        assertTrue(((RadioGroup) form.findViewById(R.id.rg_blood)).getCheckedRadioButtonId() == R.id.blood_o);
        assertTrue(((RadioGroup) form.findViewById(R.id.rg_religion)).getCheckedRadioButtonId() == R.id.reli1);

        typeName(form, "Grandpa Lee");
        Host.click(form.findViewById(R.id.btn_next));
        // A successful edit finishes the form. Only the second senior's name changes, its gender
        // stays "1", and the first senior stays at index 0.
        Steps.until(form::isFinishing);

        assertEquals("Grandpa Lee", grandpa.get("NAME").getAsString());
        assertEquals("1", grandpa.get("GENDER").getAsString());
        assertEquals("Grandma", BindRoutes.seniors.get(Steps.ROBOT).get(0).get("NAME").getAsString());
        Steps.until(() -> "Grandpa Lee의 다솜이".equals(cloud.robots.get(Steps.ROBOT).get("name").getAsString()));
    }

    @Test
    public void deletingASeniorRemovesItAndItsFace() {
        // The senior's FACE value is the id of a face registered for the robot, so deleting the
        // senior can be checked against the face list.
        int face = BindRoutes.person(Steps.ROBOT, "Grandma");
        BindRoutes.senior(Steps.ROBOT, "Grandma", "2", String.valueOf(face));
        Activity form = form("update", 1);
        Steps.until(() -> "Grandma".equals(((TextView) form.findViewById(R.id.tv_name)).getText().toString()));

        // Confirming the delete dialog's positive button must empty the robot's senior list, show
        // dynamic_info_delete_success and finish the form. The face is then expected to leave the
        // robot's people list, which is the only entry in BindRoutes.people.
        Host.click(form.findViewById(R.id.btn_delete));
        Host.click(((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Steps.until(form::isFinishing);

        assertTrue(BindRoutes.seniors.get(Steps.ROBOT).isEmpty());
        assertEquals(form.getString(R.string.dynamic_info_delete_success), ShadowToast.getTextOfLatestToast());
        Steps.until(() -> BindRoutes.people.values().iterator().next().stream()
                .noneMatch(p -> p.get("id").getAsInt() == face));
        // With no senior left, the robot's name is expected to go back to the plain name without a
        // senior prefix.
        Steps.until(() -> "다솜이".equals(cloud.robots.get(Steps.ROBOT).get("name").getAsString()));
    }

    @Test
    public void aFailedEditSaysNotSavedAndKeepsTheSeniorItsFaceAndTheRobotName() {
        int face = BindRoutes.person(Steps.ROBOT, "Grandma");
        BindRoutes.senior(Steps.ROBOT, "Grandma", "2", String.valueOf(face));
        Activity form = form("update", 1);
        Steps.until(() -> "Grandma".equals(((TextView) form.findViewById(R.id.tv_name)).getText().toString()));
        // meanwhile another guardian removes her: the care server no longer knows the senior edited
        BindRoutes.seniors.get(Steps.ROBOT).clear();

        typeName(form, "Grandma Kim");
        Host.click(form.findViewById(R.id.btn_next));
        // The poll waits for both the /update_elderly_photo request and a toast, because the toast
        // only appears once the refusal comes back.
        Steps.until(() -> !cloud.received("/update_elderly_photo").isEmpty() && ShadowToast.getTextOfLatestToast() != null);

        assertEquals(form.getString(R.string.not_saved), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // settled is fixed once, so the poll waits about one second of real time, plus the
        // helper's tail. Only then is the face checked as still present and the robot's name as
        // not reset.
        long settled = System.currentTimeMillis() + 1000;
        Steps.until(() -> System.currentTimeMillis() > settled);
        assertTrue(BindRoutes.people.values().iterator().next().stream().anyMatch(p -> p.get("id").getAsInt() == face));
        assertFalse("다솜이".equals(cloud.robots.get(Steps.ROBOT).get("name").getAsString()));
    }

    @Test
    public void aThirdSeniorIsRefusedAndSkippingIsOffered() {
        // Two seniors already fill the robot's two slots, so adding a third with slot 2 is
        // expected to be refused.
        BindRoutes.senior(Steps.ROBOT, "Grandma", "2", "");
        BindRoutes.senior(Steps.ROBOT, "Grandpa", "1", "");
        Activity form = form("add", 2);
        typeName(form, "Aunt");
        Host.click(form.findViewById(R.id.btn_female));
        Host.click(form.findViewById(R.id.btn_next));
        // The negative button saves without a photo. The refusal then shows not_saved and reveals
        // butn_right with the skip text, while the stored seniors stay at two.
        Host.click(((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        TextView skip = form.findViewById(R.id.butn_right);
        Steps.until(skip::isShown);

        assertEquals(form.getString(R.string.not_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("건너뛰기", skip.getText().toString());
        assertEquals(2, BindRoutes.seniors.get(Steps.ROBOT).size());
    }

    @Test
    public void leavingTheFirstFormAsksThenCompletes() {
        Activity form = form("create", 1);
        // Back on a create form asks first. The positive button is expected to finish the form and
        // start CompleteActivity without sending any senior to /set_elderly_info_photo.
        form.onBackPressed();
        Host.click(((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));

        assertTrue(form.isFinishing());
        assertEquals(CompleteActivity.class.getName(), Steps.nextStarted().getComponent().getClassName());
        assertTrue(cloud.received("/set_elderly_info_photo").isEmpty());
    }
}
