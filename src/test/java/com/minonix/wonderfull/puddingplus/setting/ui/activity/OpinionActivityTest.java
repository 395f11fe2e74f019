/*
 * Submits feedback through OpinionActivity while Family's seeded account is logged in as DAD. A
 * text and a contact that are not blank must reach SettingRoutes.feedback, show a SuccessDialog,
 * and then finish the screen and open HomePageActivity. Blank fields only raise a toast and send
 * nothing to the cloud.
 */
package com.minonix.wonderfull.puddingplus.setting.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.member.Family;
import com.minonix.wonderfull.puddingplus.setting.ui.dialog.SuccessDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Cloud;
import standin.Host;
import standin.SettingRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback (the screen is opened by an intent). */
@RunWith(RobolectricTestRunner.class)
public class OpinionActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        Family.seed(cloud);
        Family.login(cloud, Family.DAD);
    }

    @After
    public void tearDown() {
        Host.stopServices();
    }

    /**
     * Fills both fields and clicks submit. Family.settle then lets the request and its UI
     * callbacks run before the caller asserts anything.
     */
    private static void submit(Activity opinion, String text, String contact) {
        ((EditText) opinion.findViewById(R.id.suggest)).setText(text);
        ((CustomEditText) opinion.findViewById(R.id.contact)).setText(contact);
        Host.click(opinion.findViewById(R.id.btn_submit));
        Family.settle();
    }

    @Test
    public void feedbackIsSentThenHomeOpens() {
        Activity opinion = Host.start(new Intent(Host.app(), OpinionActivity.class));

        submit(opinion, "The robot talks too fast", "dad@home");
        // Family.until waits for the SuccessDialog, because the server's reply arrives
        // asynchronously.
        assertTrue(Family.until(() -> Host.dialog() instanceof SuccessDialog));

        assertEquals(1, SettingRoutes.feedback.size());
        assertEquals("The robot talks too fast", SettingRoutes.feedback.get(0).get("description").getAsString());
        // The contact travels under the key "contract" in the request body, not "contact".
        assertEquals("dad@home", SettingRoutes.feedback.get(0).get("contract").getAsString());
        // The screen finishes only after the success dialog, and it then queues the home page.
        assertTrue(Family.until(opinion::isFinishing));
        assertEquals(HomePageActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void blankTextOrContactIsNotSent() {
        Activity opinion = Host.start(new Intent(Host.app(), OpinionActivity.class));

        // Three spaces count as an empty text, so whitespace alone is rejected with the empty-text
        // toast.
        submit(opinion, "   ", "dad@home");
        assertEquals(Host.app().getString(R.string.hint_suggest_content_is_null), ShadowToast.getTextOfLatestToast());
        // A single-space contact is refused in the same way, with its own message.
        submit(opinion, "Too fast", " ");
        assertEquals(Host.app().getString(R.string.hint_suggest_contact_is_null), ShadowToast.getTextOfLatestToast());

        // Neither refused attempt produced a request to /feedback.
        assertTrue(cloud.received("/feedback").isEmpty());
    }
}
