/*
 * Plays an audio URL through one shared MediaPlayer while an AnimationDrawable runs as the
 * "speaking" indicator. playMp3 resets the animation still running from the previous call,
 * releases the old player, then builds a new one that prepares asynchronously, and the prepared
 * callback starts both the animation and playback. Completion and error both stop the animation
 * and rewind it to its first frame, and onStopMediaPlayer also releases the player. The current
 * player and drawable live in the lazily created singleton, so every caller shares one playback at
 * a time.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayerImpl implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static MediaPlayerImpl mediaPlayerImpl;
    private MediaPlayer mediaPlayer;
    private AnimationDrawable mDrawable;

    public static MediaPlayerImpl getInstance() {
        if (mediaPlayerImpl == null) {
            mediaPlayerImpl = new MediaPlayerImpl();
        }
        return mediaPlayerImpl;
    }

    /**
     * A null or empty URL returns at once, so any playback already running continues untouched.
     */
    public void playMp3(String speechUrl, AnimationDrawable drawable) {
        if (speechUrl != null && speechUrl.length() != 0) {
            // Resets the previous drawable before storing the new one, so an earlier speaker icon
            // does not keep animating.
            mDrawable = isStopAnimation(drawable);
            try {
                // The old player must be stopped and released before the field is overwritten;
                // otherwise that instance would keep playing with no reference left to stop it.
                isStopMediaPlayer();
                mediaPlayer = new MediaPlayer();
                // Animation and sound start together only once preparation finishes, so the icon
                // stays idle while the audio is still buffering.
                mediaPlayer.setOnPreparedListener(mp -> {
                    if (mDrawable != null) {
                        mDrawable.start();
                    }
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                });
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setDataSource(speechUrl);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private AnimationDrawable isStopAnimation(AnimationDrawable drawable) {
        if (mDrawable != null && mDrawable.isRunning()) {
            mDrawable.stop();
            mDrawable.selectDrawable(0);
            mDrawable = null;
        }
        return drawable;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mDrawable != null && mDrawable.isRunning()) {
            mDrawable.stop();
            mDrawable.selectDrawable(0);
            mDrawable = null;
        }
    }

    /**
     * Handled like a normal completion; returning false also makes MediaPlayer call onCompletion
     * afterwards, which is harmless because the drawable is already null by then.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        onCompletion(null);
        return false;
    }

    private void isStopMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Resets the animation first, then stops and releases the player and clears the field.
     */
    public void onStopMediaPlayer() {
        onCompletion(null);
        isStopMediaPlayer();
    }

}
