/*
 * Tests the family members screen of a robot: inviting by phone and role, renaming, removing a
 * member and handing the manager role to someone else. Each test seeds the family, logs in an
 * account and opens the screen, then taps member tiles, their menu dialogs and the invite popup.
 * Results are checked on screen, in the stored login, and in the cloud's robot and user records.
 * Family.settle follows every step that reaches the cloud.
 */
package com.minonix.wonderfull.puddingplus.member.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;
import com.minonix.wonderfull.puddingplus.member.Family;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The family members of a robot: invite, rename, remove, hand over the manager role. */
@RunWith(RobolectricTestRunner.class)
public class MemberManagerActivityTest {
    private Cloud cloud;
    /**
     * The robot record from Family.seed; users() reads its users array with a manager mark.
     */
    private JsonObject robot;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        robot = Family.seed(cloud);
    }

    @After
    public void tearDown() {
        Host.stopServices();
    }

    private Activity open(String userId) {
        Family.login(cloud, userId);
        Activity members = Host.start(new Intent(Host.app(), MemberManagerActivity.class));
        Family.settle();
        return members;
    }

    /** The tile of the member with this name, or null. */
    private static View tile(Activity activity, String name) {
        // Finds the name's text, then climbs to the enclosing layout_item view, which is the
        // clickable tile.
        View found = find(activity.findViewById(R.id.layout_member), name);
        while (found != null && found.getId() != R.id.layout_item) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View view, String text) {
        // Hidden TextViews are skipped, so a tile's invisible labels never match and a removed or
        // hidden tile yields null.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first, returning the first shown match in child order.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private List<String> users() {
        List<String> out = new ArrayList<>();
        for (JsonElement user : robot.getAsJsonArray("users")) {
            // A trailing "*" marks the manager, so one list checks both the names and who manages.
            out.add(user.getAsJsonObject().get("name").getAsString()
                    + (user.getAsJsonObject().get("manager").getAsBoolean() ? "*" : ""));
        }
        return out;
    }

    /** Opens a tile's menu and picks an entry. */
    private static void menu(Activity members, String name, int entry) {
        Host.click(tile(members, name));
        // The entry is looked up in the dialog most recently shown, which is the menu the tap just
        // opened.
        Host.click(ShadowDialog.getLatestDialog().findViewById(entry));
    }

    private static void input(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CustomEditText) dialog.findViewById(R.id.input_name)).setText(text);
        Host.click(dialog.findViewById(R.id.confirm));
        Family.settle();
    }

    private static void confirm() {
        Host.click(((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Family.settle();
    }

    /**
     * role is the id of a role radio button, or 0 to leave no role chosen; the returned popup is
     * the fragment tagged "invite".
     */
    private static DialogFragment invite(Activity members, String phone, int role) {
        // The add entry is found by its shown label, so it can be found only while the add text is
        // on screen.
        Host.click(find(members.findViewById(R.id.layout_member), Host.app().getString(R.string.member_add)));
        DialogFragment popup = (DialogFragment) ((AppCompatActivity) members).getSupportFragmentManager().findFragmentByTag("invite");
        View view = popup.getView();
        ((EditText) view.findViewById(R.id.phone)).setText(phone);
        // Passing 0 skips the role tap, which the tests use to check the missing-role toast.
        if (role != 0) {
            Host.click(view.findViewById(role));
        }
        Host.click(view.findViewById(R.id.confirm));
        return popup;
    }

    @Test
    public void anInvitedMemberShowsOnceTheScreenIsOpenedAgain() {
        Activity members = open(Family.MOM);
        // Mom's tile shows both the manager and the myself labels, and Dad's shows no manager
        // label.
        assertTrue(tile(members, "Mom").findViewById(R.id.manager).isShown());
        assertTrue(tile(members, "Mom").findViewById(R.id.myself).isShown());
        assertFalse(tile(members, "Dad").findViewById(R.id.manager).isShown());

        invite(members, Family.KIM_PHONE, R.id.rb_03);
        // The invite asks for confirmation before anything is sent.
        confirm();
        Family.settle();

        assertEquals(Host.app().getString(R.string.invite_user_succeed), ShadowToast.getTextOfLatestToast());
        // A successful invite closes the screen, so the new member is checked on a fresh start
        // below.
        assertTrue(members.isFinishing());
        assertEquals(Arrays.asList("Mom*", "Dad", "Kim"), users());
        JsonObject role = cloud.received("/invite_user").get(0).json();
        // The rb_03 choice reaches the cloud as GUARDIAN_ROLE "3".
        assertEquals("3", role.get("GUARDIAN_ROLE").getAsString());
        members = Host.start(new Intent(Host.app(), MemberManagerActivity.class));
        Family.settle();
        assertTrue(tile(members, "Kim") != null);
    }

    @Test
    public void anInviteNeedsAFullNumberAndARoleAndAnUnknownNumberGetsAnSms() {
        Activity members = open(Family.MOM);

        invite(members, "0105555", R.id.rb_03);
        // An incomplete number is refused with a toast.
        assertEquals(Host.app().getString(R.string.phone_len_error), ShadowToast.getTextOfLatestToast());
        invite(members, Family.KIM_PHONE, 0);
        assertEquals(Host.app().getString(R.string.set_role), ShadowToast.getTextOfLatestToast());
        // Neither refused invite reached the cloud's bind route.
        assertTrue(cloud.received("/mainctrls/mcbind").isEmpty());

        invite(members, "01099990000", R.id.rb_04);
        confirm();
        // A number with no account is answered with the SMS tip instead of an invite.
        assertEquals(Host.app().getString(R.string.invite_send_sms_tip), ShadowToast.getTextOfLatestToast());
        Intent sms = org.robolectric.Shadows.shadowOf(members).getNextStartedActivity();
        // The app then starts an SMS to that number, and the users stay unchanged.
        assertEquals("smsto:01099990000", sms.getDataString());
        assertEquals(Arrays.asList("Mom*", "Dad"), users());
    }

    @Test
    public void theManagerRenamesAndHandsOver() {
        Activity members = open(Family.MOM);
        menu(members, "Mom", R.id.change_name);
        input("Mommy");
        // Renaming oneself updates both the stored login and the cloud's user record.
        assertEquals("Mommy", AccountUtil.getLoginData().getName());
        assertEquals("Mommy", cloud.users.get(Family.MOM).get("name").getAsString());
        assertTrue(tile(members, "Mommy") != null);

        menu(members, "Dad", R.id.change_name);
        input("Daddy");
        // Renaming another member changes the name in the robot's users list.
        assertEquals(Arrays.asList("Mom*", "Daddy"), users());
        assertTrue(tile(members, "Daddy") != null);

        menu(members, "Daddy", R.id.change_manager);
        confirm();
        // The hand-over moves the "*" from Mom to Daddy.
        assertEquals(Arrays.asList("Mom", "Daddy*"), users());
        assertTrue(tile(members, "Daddy").findViewById(R.id.manager).isShown());
        // Once Mom is no longer manager, the add entry is gone from her screen.
        assertNull(find(members.findViewById(R.id.layout_member), Host.app().getString(R.string.member_add)));
    }

    @Test
    public void theManagerRemovesAMemberButNotThemselves() {
        Activity members = open(Family.MOM);

        Host.click(tile(members, "Mom"));
        Dialog own = ShadowDialog.getLatestDialog();
        // On one's own tile the delete and hand-over entries stay hidden, so the manager cannot
        // remove or replace themselves.
        assertFalse(own.findViewById(R.id.delete_mem).isShown());
        assertFalse(own.findViewById(R.id.change_manager).isShown());
        // Closes this menu so the next menu call finds its own dialog as the latest one.
        own.dismiss();

        menu(members, "Dad", R.id.delete_mem);
        confirm();
        assertEquals(Arrays.asList("Mom*"), users());
        assertNull(tile(members, "Dad"));
    }
}
