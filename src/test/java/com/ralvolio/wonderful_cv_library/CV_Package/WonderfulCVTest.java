/*
 * Calls the face client the way a robot app does, against a Cloud server and a DNS responder
 * started before each test, with any saved token deleted so each test starts without a login.
 * initiateServerConnection resolves the server name, signs in and keeps a token. The async tasks
 * then take that token and serverAddress, and they report through callbacks that the local until
 * helper waits for. Tests check the HTTP methods and paths the server recorded, the saved token
 * file and its key file, and the failures for a wrong password, an unknown name, a DNS that never
 * answers and a link made before connecting.
 */
package com.ralvolio.wonderful_cv_library.CV_Package;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BindRoutes;
import standin.Cloud;
import standin.Dns;
import standin.FaceRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The face-recognition client's robot side, called as a robot app calls it (README's example). */
@RunWith(RobolectricTestRunner.class)
public class WonderfulCVTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        Dns.start();
        Crypto.deleteExistingTokenFromStorage();
    }

    @Test
    public void theFaceClientsCompanyLinkAndUnlinkReachTheStandIn() throws Exception {
        FaceRoutes.company(cloud, "PD1@mail.example", "pw1");
        // The second company's id is the one the person is later linked to and unlinked from.
        int other = FaceRoutes.company(cloud, "PD2@mail.example", "pw2");
        BindRoutes.person("PD1", "Grandma");

        WonderfulCV cv = new WonderfulCV();
        assertTrue(cv.initiateServerConnection(context, "cv-server.example", 5000, "PD1@mail.example", "pw1"));
        assertEquals("http://127.0.0.1:5000", cv.serverAddress);   // the stand-in DNS's answer

        List<ArrayList<Identity>> lists = new ArrayList<>();
        RequestUserImagesAsyncTask people = new RequestUserImagesAsyncTask(lists::add);
        people.setRequestParameters(cv.serverAddress + "/api/users", cv.token, 20);
        people.execute();
        // The callback adds one list per reply; its first entry is the person bound under PD1.
        until(() -> lists.size() == 1);
        Identity grandma = lists.get(0).get(0);
        assertEquals("Grandma senior", grandma.name);

        List<ServerResponse> replies = new ArrayList<>();
        LinkUserToCompanyAsyncTask link = new LinkUserToCompanyAsyncTask(replies::add);
        link.setConnectionInfo(cv.token, cv.serverAddress, grandma.id, other);
        link.execute();
        until(() -> replies.size() == 1);
        // Linking answers 201, and the person then shows up among that company's people.
        assertEquals(201, (int) replies.get(0).statusCode);
        assertTrue(linked(grandma.id, other));

        UnlinkUserFromCompanyAsyncTask unlink = new UnlinkUserFromCompanyAsyncTask(replies::add);
        unlink.setConnectionInfo(cv.token, cv.serverAddress, grandma.id, other);
        unlink.execute();
        until(() -> replies.size() == 2);
        assertEquals(200, (int) replies.get(1).statusCode);
        assertFalse(linked(grandma.id, other));

        // Link and unlink hit the same path, recorded in order as POST and then DELETE.
        String path = "/api/user/" + grandma.id + "/company-link/" + other;
        assertEquals("POST", cloud.received(path).get(0).method);
        assertEquals("DELETE", cloud.received(path).get(1).method);
    }

    @Test
    public void aSavedLoginIsUsedWithoutAskingTheServerAgain() {
        int company = FaceRoutes.company(cloud, "PD1@mail.example", "pw1");
        assertTrue(new WonderfulCV().initiateServerConnection(context, "cv-server.example", 5000, "PD1@mail.example", "pw1"));
        assertEquals(1, cloud.received("/api/account/auth").size());

        WonderfulCV again = new WonderfulCV();
        assertTrue(again.initiateServerConnection(context, "cv-server.example", 5000, "PD1@mail.example", "pw1"));
        // The count stays at 1, so the second connection used the saved token without a new
        // sign-in.
        assertEquals(1, cloud.received("/api/account/auth").size());
        // The company id read back from the saved token is the one FaceRoutes created.
        assertEquals(String.valueOf(company), CVServiceConnectionManager.getCompanyIdFromToken(again.token));
        assertEquals("PD1@mail.example", again.retrieveEmailFromStorage());
        // the key that opens the file stays out of shared storage
        File shared = new File(Environment.getExternalStorageDirectory(), "wonderful_cv");
        assertTrue(new File(shared, again.tokenFilename).exists());
        // The token file sits in shared storage, and no file named after it with .key is there.
        assertFalse(new File(shared, again.tokenFilename + ".key").exists());
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsKept() {
        int company = FaceRoutes.company(cloud, "PD1@mail.example", "pw1");
        WonderfulCV wrong = new WonderfulCV();
        // A refused sign-in returns false and writes no token file, so the correct login after it
        // still signs in.
        assertFalse(wrong.initiateServerConnection(context, "cv-server.example", 5000, "PD1@mail.example", "pw2"));
        assertFalse(Crypto.checkIfTokenFileExists(wrong.tokenFilename));

        WonderfulCV right = new WonderfulCV();
        assertTrue(right.initiateServerConnection(context, "cv-server.example", 5000, "PD1@mail.example", "pw1"));
        assertEquals(String.valueOf(company), CVServiceConnectionManager.getCompanyIdFromToken(right.token));
    }

    @Test
    public void aServerNameTheDnsDoesNotKnowEndsInFalse() {
        FaceRoutes.company(cloud, "PD1@mail.example", "pw1");
        WonderfulCV cv = new WonderfulCV();
        // The DNS returns no address for the .invalid name, so the connection fails before any
        // sign-in and no token is kept.
        assertFalse(cv.initiateServerConnection(context, "cv-server.invalid", 5000, "PD1@mail.example", "pw1"));
        assertFalse(Crypto.checkIfTokenFileExists(cv.tokenFilename));
    }

    @Test
    public void aDnsServerThatDoesNotAnswerLeavesNoServerAddress() throws Exception {
        FaceRoutes.company(cloud, "PD1@mail.example", "pw1");
        // A UDP socket bound to a free loopback port receives the DNS questions and never answers
        // them, so each lookup times out.
        try (DatagramSocket silent = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            WonderfulCV cv = new WonderfulCV();
            cv.changeDefaultDNSServer("127.0.0.1", silent.getLocalPort());
            assertFalse(cv.initiateServerConnection(context, "cv-server.example", 5000, "PD1@mail.example", "pw1"));
            // the last question's wait (2 s) runs out
            Thread.sleep(2500);
            // Even after the last wait has expired, the connection is still not initialized.
            assertFalse(cv.checkIfServerConnectionInitialized());
        }
    }

    @Test
    public void aLinkBeforeConnectingReportsNoReply() throws Exception {
        WonderfulCV cv = new WonderfulCV();
        List<ServerResponse> replies = new ArrayList<>();
        LinkUserToCompanyAsyncTask link = new LinkUserToCompanyAsyncTask(replies::add);
        // The token and serverAddress are whatever an unconnected WonderfulCV holds.
        link.setConnectionInfo(cv.token, cv.serverAddress, 1, 2);
        link.execute();
        until(() -> replies.size() == 1);

        assertFalse(cv.checkIfServerConnectionInitialized());
        // A statusCode of -1 reports no reply, and the empty request log shows nothing reached the
        // server.
        assertEquals(-1, (int) replies.get(0).statusCode);
        assertTrue(cloud.requests.isEmpty());
    }

    /**
     * Scans the people BindRoutes holds for the company and checks for the person's id.
     */
    private static boolean linked(int person, int company) {
        for (JsonObject p : BindRoutes.people.get(company)) {
            if (p.get("id").getAsInt() == person) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polls for up to 10 s; each pass advances the main looper by 10 ms so task results posted
     * there get delivered, and sleeps 10 ms so background threads can run. The final assert checks
     * the condition once more.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("no reply in time", done.getAsBoolean());
    }
}
