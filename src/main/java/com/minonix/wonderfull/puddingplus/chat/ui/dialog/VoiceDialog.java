/*
 * Downloads a voice clip from a URL into the app cache on a background thread, then plays it
 * through a MediaPlayer with a Visualizer attached, closing when playback ends or the stop button
 * is pressed. initViews creates the player, starts the download and wires the stop button, and
 * completion of playback reuses that same stop path by clicking the button. The stopped flag,
 * guarded by the dialog's own monitor, is shared between the download thread and the UI thread:
 * once stop has released the player, the download thread skips preparing and starting it.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.dialog.BaseDialog;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class VoiceDialog extends BaseDialog{
    private static String TAG = VoiceDialog.class.getSimpleName();
    static String getTag() {
        return TAG;
    }
    private Context context;
    private MediaPlayer mediaPlayer;
    private Button stopButton;

    /**
     * The cached file path is built by plain string concatenation as getCacheDir() + fileName +
     * ".3gp"; for example a cache dir "/c" and fileName "v1" give "/cv1.3gp".
     */
    private String voiceUrl;
    private String fileName;

    private Thread playThread;
    private Visualizer visualizer;
    private boolean stopped;


    public VoiceDialog(Context context) {
        super(context);
        this.context = context;
    }
    public VoiceDialog(Context context, String voiceUrl, String fileName) {
        super(context);
        this.context = context;
        this.voiceUrl = voiceUrl;
        this.fileName = fileName;
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_voice;
    }

    @Override
    public void initViews() {
        stopButton = (Button) findViewById(R.id.btn_stop);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {

                    // Clicking the stop button here runs its release-and-dismiss path when
                    // playback reaches the end.
                    stopButton.performClick();
            }
        });
        playVoice(voiceUrl, fileName);
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Locks the same monitor as the download thread, so the player is never released
                // while that thread is setting its data source, preparing it or starting it.
                synchronized (VoiceDialog.this) {
                    // A second click returns early, so the visualizer and player are released only
                    // once.
                    if (stopped) {
                        return;
                    }
                    stopped = true;
                    // Still null if stop comes before the download finished, because
                    // startVisualizer has not run yet.
                    if (visualizer != null) {
                        visualizer.release();
                        visualizer = null;
                    }
                    // reset, unlike stop, is allowed before the clip was prepared
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }

                // Dismissing happens outside the lock, after the player has been released.
                dismiss();

            }
        });


    }



    public void playVoice(final String url, final String fileName) {
        playThread = new Thread() {
            @Override
            public void run() {

                try {
                    URL server = new URL(url);
                    URLConnection conn = server.openConnection();
                    conn.connect();
                    InputStream in = new BufferedInputStream(server.openStream(),8192);
                    OutputStream fos = new FileOutputStream(context.getCacheDir()+fileName+".3gp");
                    Log.d(getTag(),url+ context.getCacheDir()+fileName+".3gp");
                    // Copies the body in 1024-byte chunks until read returns -1 at the end of the
                    // stream.
                    byte[] buf = new byte[1024];
                    int length;
                    while(true) {
                        length = in.read(buf);
                        if(length == -1)
                            break;
                        fos.write(buf, 0, length);
                    }
                    fos.flush();
                    in.close();
                    // Checking stopped under the lock keeps a player that was released during the
                    // download from being used.
                    synchronized (VoiceDialog.this) {
                        if (stopped) {
                            return;
                        }
                        mediaPlayer.setDataSource(context.getCacheDir()+fileName+".3gp");
                        mediaPlayer.prepare();
                        startVisualizer();
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        playThread.start();
    }


    private void startVisualizer() {
        // The visualizer is bound to the player's audio session, so it is created after prepare;
        // its capture size is the largest allowed, taken from index 1 of getCaptureSizeRange().
        visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // Both capture callbacks are empty; waveform capture is requested at half the maximum
        // capture rate and FFT capture is turned off.
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {

            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
                                              int samplingRate) {
            }

            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {}
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);

        // start player
        mediaPlayer.start();
    }


}
