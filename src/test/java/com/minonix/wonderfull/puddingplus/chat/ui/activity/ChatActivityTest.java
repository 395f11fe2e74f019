/*
 * Drives ChatActivity, the messenger opened from Home, against the Cloud routes whose mail list
 * ChatRoutes holds. It checks what is sent, how the rows are listed and what plays or opens. Each
 * test signs in through Guardian.logIn, with the robot online or offline and a volume, then opens
 * the screen with open() and reads the list through rows() and kinds(). Voice tests run the main
 * looper one task at a time because the record label keeps posting itself. Closing and reopening
 * the screen checks that the history comes back from the server in the order it was sent.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.chat.ui.adapter.ChatRecyclerViewAdapter;
import com.minonix.wonderfull.puddingplus.chat.ui.contents.ListContents;
import com.minonix.wonderfull.puddingplus.chat.ui.fragment.RecordFragment;
import com.minonix.wonderfull.puddingplus.chat.ui.view.DasomHandleView;
import com.minonix.wonderfull.puddingplus.chat.util.WVoiceRecord;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.video.ui.fragment.ExpressionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import standin.ChatRoutes;
import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messenger and voice mail with the senior, opened as Home's messenger button does. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    private Activity open() {
        Activity chat = Host.start(new Intent(Host.app(), ChatActivity.class));
        // With no history the screen shows a start dialog instead of rows, so either one ends the
        // wait.
        Guardian.until(() -> Host.dialog() != null || !rows(chat).isEmpty());
        return chat;
    }

    private static List<ListContents> rows(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.chatListView);
        // Reads the rows the adapter holds rather than the views laid out on screen.
        return ((ChatRecyclerViewAdapter) list.getAdapter()).getContentList();
    }

    /**
     * Codes each row as its type followed by its mail sort, separated by spaces. For example, "0D
     * 1T 1R" is a type-0 D row, then a type-1 T row and a type-1 R row.
     */
    private static String kinds(Activity chat) {
        StringBuilder out = new StringBuilder();
        for (ListContents row : rows(chat)) {
            out.append(row.getType()).append(row.getMail_sort()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void aTextAndAVoiceMailAreSentAndComeBackInOrderAfterReopening() {
        Guardian.logIn(cloud, true, 5);
        Activity chat = open();
        // With no history the no-chat text and the start dialog are up, and the dialog's start
        // button closes it.
        assertTrue(Host.texts(chat).contains(chat.getString(R.string.txt_no_chat, "부모")));
        Host.click(Host.dialog().findViewById(R.id.startBtn));

        EditText input = chat.findViewById(R.id.btn_tts_input);
        input.setText("Good morning, mom");
        Host.click(chat.findViewById(R.id.btn_send));
        Guardian.until(() -> rows(chat).size() == 2);
        // Sending clears the input and adds the text's row after the row already listed.
        assertEquals("", input.getText().toString());

        // the panel's voice button, then record three seconds, stop and send
        File recording = new File(Environment.getExternalStorageDirectory(), "record.mp4");
        // The recorder writes to a file the test chose on external storage.
        WVoiceRecord.getInstance().fileName = recording.getPath();
        Host.click(chat.findViewById(R.id.btn_list));
        Host.click(chat.findViewById(R.id.btn_voice_container));
        // the record label's timer posts itself with no delay, so while recording the looper runs
        // one task at a time (the button's click debounce, then the label's ticks), and Host.click,
        // whose idle would not end, can't be used: the record button, reached as Host.click reaches
        // it, is tapped to start and again to stop
        View record = chat.findViewById(R.id.btn_voice_container);
        Host.reach(record);
        // Taken before the first tap, so recorded spans the whole recording, including the looper
        // tasks run in between.
        long began = SystemClock.elapsedRealtime();
        record.performClick();
        // Three seconds pass on the clock at once. The loop then runs up to 20 label ticks until
        // the label reads 00:03.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        TextView label = chat.findViewById(R.id.txt_record);
        for (int i = 0; i < 20 && !"00:03".contentEquals(label.getText()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Read before the stop tap, so the assert sees what the label showed while recording.
        String shown = label.getText().toString();
        record.performClick();
        long recorded = SystemClock.elapsedRealtime() - began;
        assertEquals("00:03", shown);
        Host.click(chat.findViewById(R.id.btn_send_container));
        Guardian.until(() -> rows(chat).size() == 3);
        // Sending the recording adds the R row after the text.
        assertEquals("0D 1T 1R", kinds(chat));

        Cloud.Request voice = cloud.received("/voice_mail/send_mail").get(1);
        assertEquals("R", voice.parts.get("MAIL_SORT"));
        assertEquals(Guardian.ROBOT, voice.parts.get("PUDDING_SERIALNUM"));
        // The second send_mail request is the voice mail: sort R, the robot's serial and an AMR
        // file beginning with the 6-byte header. Its size is 6 plus 32 bytes per whole 20 ms
        // frame, so 3045 ms recorded gives 152 frames and 6 + 4864 = 4870 bytes.
        assertTrue(voice.parts.get("FILE").startsWith("#!AMR\n"));
        // a frame per 20 ms recorded: three seconds and the host's frames drawn meanwhile (15 ms each)
        assertEquals(6 + recorded / 20 * 32, voice.parts.get("FILE").getBytes(StandardCharsets.ISO_8859_1).length);

        chat.finish();
        Activity again = open();
        assertNull(Host.dialog());
        // Reopening reloads the history from the server. There is no start dialog, and the first
        // row's type is now 2.
        assertEquals("2D 1T 1R", kinds(again));
        assertEquals("Good morning, mom", rows(again).get(1).getMsg());
        // The voice row points at the URL the server stored for the second mail.
        assertEquals(ChatRoutes.mails.get(1).get("FILE_URL").getAsString(), rows(again).get(2).getFile());
        assertTrue(Host.texts(again).contains("Good morning, mom"));

        // the voice mail from the history plays what was recorded, as the phone's player gets it
        Host.click(again.findViewById(R.id.imageTalk));
        // Tapping the voice mail plays it. The duration is the recording rounded down to whole 20
        // ms frames, so 3045 ms becomes 3040.
        assertTrue(WVoiceRecord.getInstance().player.isPlaying());
        assertEquals(recorded / 20 * 20, WVoiceRecord.getInstance().player.getDuration());
    }

    @Test
    public void aTapDuringTheReplayOfARecordingStopsIt() {
        Guardian.logIn(cloud, true, 5);
        Activity chat = open();
        Host.click(Host.dialog().findViewById(R.id.startBtn));
        WVoiceRecord.getInstance().fileName = new File(Environment.getExternalStorageDirectory(), "record.mp4").getPath();
        Host.click(chat.findViewById(R.id.btn_list));
        Host.click(chat.findViewById(R.id.btn_voice_container));
        // as above: the label's ticks and the replay's checks post themselves, so while they run
        // the looper runs one task at a time (the button's click debounce among them)
        View record = chat.findViewById(R.id.btn_voice_container);
        Host.reach(record);
        record.performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        TextView label = chat.findViewById(R.id.txt_record);
        for (int i = 0; i < 20 && !"00:03".contentEquals(label.getText()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The second tap stops recording. idle lets the stop finish before the third tap replays
        // the recording.
        record.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        record.performClick();
        assertTrue(WVoiceRecord.getInstance().player.isPlaying());
        // Runs a few of the replay's self-posted checks one by one, since idle would not end while
        // they keep reposting.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }

        record.performClick();
        // The fourth tap comes during the replay, and isPlay is read at once to see whether that
        // tap stopped it.
        boolean replaying = WVoiceRecord.getInstance().isPlay;
        // a replay that went on ends as its length passes
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // Five seconds is more than the three recorded, so any replay still going would end here
        // by itself. The earlier read of replaying is what shows the tap stopped it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(replaying);
        // The player has been released and dropped.
        assertNull(WVoiceRecord.getInstance().player);
        // the next test's process has its own player
        WVoiceRecord.getInstance().player = new MediaPlayer();
    }

    @Test
    public void enterMakesTheRobotSayTheTextAndSavesIt() {
        Guardian.logIn(cloud, true, 5);
        Activity chat = open();
        EditText input = chat.findViewById(R.id.btn_tts_input);
        input.setText("Did you eat lunch?");
        // The keyboard's send action works like the send button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Guardian.until(() -> rows(chat).size() == 2);

        // The robot was told to say exactly the text, the text was saved as a mail and a success
        // toast shown. The list holds the text row after the first row.
        assertEquals("[Did you eat lunch?]", String.valueOf(Guardian.said()));
        assertEquals("Did you eat lunch?", ChatRoutes.mails.get(0).get("MAIL_CONTENT").getAsString());
        assertEquals(chat.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
        assertEquals("0D 1T", kinds(chat));
    }

    @Test
    public void anEmptyTextOrAMutedRobotSendsNothing() {
        // Volume 0 makes the robot muted.
        Guardian.logIn(cloud, true, 0);
        Activity chat = open();
        EditText input = chat.findViewById(R.id.btn_tts_input);
        // Whitespace alone counts as empty.
        input.setText("   ");
        Host.click(chat.findViewById(R.id.btn_send));
        assertEquals(chat.getString(R.string.content_can_not_null), ShadowToast.getTextOfLatestToast());

        input.setText("Hello");
        Host.click(chat.findViewById(R.id.btn_send));
        // A real text is refused for the muted robot both by the button and by the keyboard
        // action. The 1.5 s run gives the keyboard path time to answer.
        assertEquals(chat.getString(R.string.master_sound_off), ShadowToast.getTextOfLatestToast());
        input.setText("Hello");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Host.run(1500);
        assertEquals(chat.getString(R.string.master_sound_off), ShadowToast.getTextOfLatestToast());
        // Neither a mail nor a robot command went out.
        assertTrue(cloud.received("/voice_mail/send_mail").isEmpty());
        assertTrue(cloud.received("/mainctrls/mctlcmd").isEmpty());
    }

    @Test
    public void anOfflineRobotGivesTheTextBackUnsaved() {
        // The robot is offline.
        Guardian.logIn(cloud, false, 5);
        Activity chat = open();
        EditText input = chat.findViewById(R.id.btn_tts_input);
        input.setText("Are you there?");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Sending empties the input, so the wait ends once the text is put back.
        Guardian.until(() -> input.getText().length() > 0);

        assertEquals("Are you there?", input.getText().toString());
        assertEquals(ErrorCodeData.getErrorMsg(ErrorCodeData.MASTER_IS_OFFLINE_CODE), ShadowToast.getTextOfLatestToast());
        assertTrue(ChatRoutes.mails.isEmpty());
        assertTrue(Guardian.said().isEmpty());
    }

    @Test
    public void theSeniorsPhotoShowsOnTheLeftUnderItsDayAndOpensFullSize() {
        Guardian.logIn(cloud, true, 5);
        JsonObject mail = new JsonObject();
        mail.addProperty("PUDDING_SERIALNUM", Guardian.ROBOT);
        mail.addProperty("GUARDIAN_TEL", Guardian.PHONE);
        mail.addProperty("MAIL_SORT", "I");
        // The file URL points at the Cloud server's own address, so the picture is served by the
        // same server.
        mail.addProperty("FILE_URL", "http://" + System.getProperty(Cloud.PROPERTY) + "/voice_mail/files/1_garden.jpg");
        mail.addProperty("SEND_SORT", "P");
        mail.addProperty("REGISTRATION_DATE", "2024-05-01 09:30:00");
        ChatRoutes.mails.add(mail);
        Activity chat = open();

        assertEquals("2D 0I", kinds(chat));
        assertTrue(Host.texts(chat).contains("2024-05-01 Wed"));
        Host.click(chat.findViewById(R.id.image));
        Intent full = Host.nextStarted();
        assertEquals(ImageViewActivity.class.getName(), full.getComponent().getClassName());
        // The full-size screen gets the mail's URL unchanged, and tapping its image closes it.
        assertEquals(mail.get("FILE_URL").getAsString(), full.getStringExtra(ImageViewActivity.EXTRA_IMAGE_URI));

        Activity photo = Host.start(full);
        assertFalse(photo.isFinishing());
        Host.click(photo.findViewById(R.id.iv_image));
        assertTrue(photo.isFinishing());
    }

    @Test
    public void theMoreButtonOpensThePanelsAfterTheExpressionsWereShownFirst() {
        Guardian.logIn(cloud, true, 5);
        Activity chat = open();
        Host.click(Host.dialog().findViewById(R.id.startBtn));
        // the expressions open by themselves first, as they do for a Pudding PLUS robot
        DasomHandleView handle = chat.findViewById(R.id.dasom_handle);
        // The more button still has to bring up the panel with the photo button.
        handle.switchFragment(null, ExpressionFragment.newInstance(handle));
        Host.click(chat.findViewById(R.id.btn_list));
        assertNotNull(chat.findViewById(R.id.btn_photo_container));
    }

    @Test
    public void theVoicePanelShowsItsPanelAgainAfterBackClosedIt() {
        Guardian.logIn(cloud, true, 5);
        Activity chat = open();
        Host.click(Host.dialog().findViewById(R.id.startBtn));
        Host.click(chat.findViewById(R.id.btn_list));
        Host.click(chat.findViewById(R.id.btn_voice_container));
        RecordFragment record = (RecordFragment) ((FragmentActivity) chat).getSupportFragmentManager()
                .findFragmentById(R.id.content_container);
        View panel = chat.findViewById(R.id.content_container);
        // Back hides the panel's container but leaves the record fragment in it, and show() makes
        // the container visible again.
        chat.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());

        record.show();
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void aPhotoPickedFromTheGalleryIsCroppedAndSent() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg");
        picture.getParentFile().mkdirs();
        // A 64 px JPEG on external storage serves as the gallery's picture.
        Files.write(picture.toPath(), jpeg(64));
        // the media store knows the gallery's picture
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            // Answers any query with one row holding the picture's path, so the picked content URI
            // resolves to that file.
            @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                cursor.addRow(new Object[] {picture.getPath()});
                return cursor;
            }
            @Override public String getType(Uri uri) { return "image/jpeg"; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String where, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        Guardian.logIn(cloud, true, 5);
        Activity chat = open();
        Host.click(Host.dialog().findViewById(R.id.startBtn));
        Host.click(chat.findViewById(R.id.btn_list));
        Host.click(chat.findViewById(R.id.btn_photo_container));

        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The photo button asks the gallery for an image. The result hands back a media URI that
        // the provider above answers.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("vnd.android.cursor.dir/image", pick.getType());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        // the crop app writes its picture over the copy it was given
        Intent crop = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A 32 px JPEG, smaller than the original, so the sent file's length shows that the
        // cropped picture was sent.
        byte[] cropped = jpeg(32);
        try (OutputStream out = chat.getContentResolver().openOutputStream(crop.getData())) {
            out.write(cropped);
        }
        shadowOf(chat).receiveResult(crop, Activity.RESULT_OK, new Intent());
        Guardian.until(() -> rows(chat).size() == 1);
        // Only the photo row is listed, since this chat has no earlier history to add a D row.
        assertEquals("1I", kinds(chat));

        Cloud.Request photo = cloud.received("/voice_mail/send_mail").get(0);
        assertEquals("I", photo.parts.get("MAIL_SORT"));
        assertEquals(cropped.length, photo.parts.get("FILE").length());
        chat.finish();
        Activity again = open();
        assertEquals("2D 1I", kinds(again));
        // After reopening, the photo row points at the URL the server stored for the mail.
        assertEquals(ChatRoutes.mails.get(0).get("FILE_URL").getAsString(), rows(again).get(1).getFile());
        // the photo comes back from the cloud into the history, and opens full size
        ImageView shown = again.findViewById(R.id.image);
        // Waits until the picture has been fetched from the server and drawn before tapping it.
        Guardian.until(() -> shown.getDrawable() != null);
        Host.click(shown);
        ImageView full = Host.start(Host.nextStarted()).findViewById(R.id.iv_image);
        Guardian.until(() -> full.getDrawable() != null);
    }

    /**
     * Encodes a black size-by-size RGB image as a JPEG. Different sizes give files of different
     * lengths.
     */
    private static byte[] jpeg(int size) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }
}
