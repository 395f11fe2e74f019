package standin;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowVideoView;

import java.io.IOException;

/**
 * Stand-in for the phone's video playback behind android.widget.VideoView (a device part,
 * registered in robolectric.properties; Robolectric's VideoView only keeps what it is told): as
 * the platform's VideoView does, it plays the video it is given through the phone's media player
 * ({@link ShadowMediaDecoder}: the length the file holds, its time running while it plays, its
 * completion at the end), preparing it as soon as it is set, starting it once prepared if asked
 * to, and telling the view's listeners. No picture is drawn.
 */
@Implements(VideoView.class)
public class ShadowVideoSurface extends ShadowVideoView {
    @RealObject
    private VideoView view;
    private Uri uri;
    private MediaPlayer player;
    private boolean prepared;
    private boolean playWhenPrepared;
    private int seekWhenPrepared;

    @Override
    @Implementation
    protected void setVideoPath(String path) {
        super.setVideoPath(path);
        // Unlike the platform's VideoView, which opens the video only once its surface exists (the
        // view attached and laid out), this opens and prepares it at once.
        open(Uri.parse(path));
    }

    @Override
    @Implementation
    protected void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        open(uri);
    }

    /** Opens the video in a new player and prepares it; a source that is no video is an error. */
    private void open(Uri uri) {
        this.uri = uri;
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (getOnPreparedListener() != null) {
                getOnPreparedListener().onPrepared(mp);
            }
            if (seekWhenPrepared != 0) {
                seekTo(seekWhenPrepared);
            }
            if (playWhenPrepared) {
                start();
            }
        });
        player.setOnCompletionListener(mp -> {
            playWhenPrepared = false;
            if (getOnCompletionListener() != null) {
                getOnCompletionListener().onCompletion(mp);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> error(what, extra));
        try {
            player.setDataSource(view.getContext(), uri);
            player.prepareAsync();
        } catch (IOException e) {
            error(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private boolean error(int what, int extra) {
        playWhenPrepared = false;
        // Unlike the platform's VideoView, which shows an alert dialog when no error listener
        // handles the error and the view is in a window, this shows nothing.
        return getOnErrorListener() != null && getOnErrorListener().onError(player, what, extra);
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        seekWhenPrepared = 0;
    }

    @Override
    @Implementation
    protected void start() {
        super.start();
        playWhenPrepared = true;
        if (prepared && !player.isPlaying()) {
            player.start();
        }
    }

    @Override
    @Implementation
    protected void pause() {
        super.pause();
        playWhenPrepared = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    @Implementation
    protected void resume() {
        super.resume();
        if (uri != null) {
            open(uri);
        }
    }

    @Override
    @Implementation
    protected void suspend() {
        super.suspend();
        release();
    }

    @Override
    @Implementation
    protected void stopPlayback() {
        super.stopPlayback();
        release();
        playWhenPrepared = false;
    }

    @Override
    @Implementation
    protected boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    @Implementation
    protected int getDuration() {
        return prepared ? player.getDuration() : -1;
    }

    @Override
    @Implementation
    protected int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    @Implementation
    protected void seekTo(int millis) {
        if (prepared) {
            player.seekTo(millis);
        } else {
            seekWhenPrepared = millis;
        }
    }
}
