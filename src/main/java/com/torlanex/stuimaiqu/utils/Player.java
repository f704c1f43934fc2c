package com.torlanex.stuimaiqu.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;

/**
 * Streams one audio URL with a MediaPlayer and shows its progress: the SeekBar position (its
 * secondary progress is the buffered part), the played time and the total time. Callers may use
 * mediaPlayer directly (isPlaying, start, seekTo, getDuration).
 */
public class Player implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    public MediaPlayer mediaPlayer;
    private final SeekBar skbProgress;
    private final TextView txtStart;
    private final TextView txtEnd;
    private final Button btnPlayOrPause;
    /**
     * Main looper, so the progress runnable touches views on the UI thread whichever thread built
     * the Player.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Refreshes the bar and the played time once a second until stop(). */
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            // Nothing to show after stop(); returning also ends the once-a-second loop.
            if (mediaPlayer == null) {
                return;
            }
            // Leaves the bar alone while the user drags it.
            if (mediaPlayer.isPlaying() && !skbProgress.isPressed()) {
                int duration = mediaPlayer.getDuration();
                int position = mediaPlayer.getCurrentPosition();
                // Some streams report no duration (0 or -1); then only the played time moves.
                if (duration > 0) {
                    // The long product avoids int overflow: a max of 1000 and a position of
                    // 3000000 ms already exceed int's range.
                    skbProgress.setProgress((int) ((long) skbProgress.getMax() * position / duration));
                }
                txtStart.setText(FormatHelper.formatDuration(position));
            }
            // Rescheduled even while paused, so the display follows on its own once mediaPlayer
            // plays again.
            handler.postDelayed(this, 1000);
        }
    };

    public Player(SeekBar skbProgress, TextView txtStart, TextView txtEnd, Button btnPlayOrPause) {
        this.skbProgress = skbProgress;
        this.txtStart = txtStart;
        this.txtEnd = txtEnd;
        this.btnPlayOrPause = btnPlayOrPause;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    /**
     * Starts streaming the URL; playback begins once it is prepared. A source that cannot be
     * opened is only logged.
     */
    public void playUrl(String url) {
        try {
            // reset() puts the player back into the idle state that setDataSource requires,
            // dropping any previous URL.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // Prepares without blocking the caller; onPrepared then starts playback.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            MyLog.e("Player", "cannot play " + url + ": " + e);
        }
    }

    public void pause() {
        // The update loop keeps running and skips updates while not playing.
        mediaPlayer.pause();
    }

    /** Ends playback for good and frees the player. */
    public void stop() {
        handler.removeCallbacks(updateProgress);
        if (mediaPlayer != null) {
            // No other method may be called after this, since mediaPlayer is null from here on.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        txtEnd.setText(FormatHelper.formatDuration(mp.getDuration()));
        // Removed first, so a second prepare does not start a second update loop.
        handler.removeCallbacks(updateProgress);
        handler.post(updateProgress);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
        // bufferingProgress is a percent, e.g. 50 on a max of 1000 gives 500.
        skbProgress.setSecondaryProgress(skbProgress.getMax() * bufferingProgress / 100);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Filled by hand, since the update loop moves the bar only while playing.
        skbProgress.setProgress(skbProgress.getMax());
        btnPlayOrPause.setBackgroundResource(R.drawable.play_bg);
    }
}
