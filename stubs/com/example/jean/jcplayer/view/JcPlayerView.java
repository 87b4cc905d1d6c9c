/*
 * Working replacement for the JcPlayer library's JcPlayerView (not served here, and its form
 * differs from what the song screen calls). It plays the app's asset files with
 * android.media.MediaPlayer, shows the title of the song now playing, names it in a notification
 * and reports to the song screen.
 */
package com.example.jean.jcplayer.view;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.calbevia.btssongslyrics.PlaybackListener;
import com.calbevia.btssongslyrics.PlaybackProgress;
import com.calbevia.btssongslyrics.Song;
import com.calbevia.btssongslyrics.SongSelectionListener;

import java.io.IOException;
import java.util.List;

public class JcPlayerView extends LinearLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static final String CHANNEL_ID = "player";
    private static final int NOTIFICATION_ID = 1;
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final TextView titleView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<Song> playlist;
    private PlaybackListener playbackListener;
    private SongSelectionListener selectionListener;
    private MediaPlayer mediaPlayer;
    private Song current;

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            playbackListener.onSongProgress(progress());
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    /**
     * Only a padded title line is built here, so this stub offers no buttons or seek bar, unlike
     * the JcPlayer library's view, which inflates its own play, pause, next and previous controls.
     */
    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setPadding(16, 16, 16, 16);
        addView(titleView);
    }

    /**
     * Takes the playlist, numbering each song with its position in it, and the screen that hears
     * the player.
     */
    public <T extends PlaybackListener & SongSelectionListener> void initPlaylist(List<Song> songs, T listener) {
        playlist = songs;
        for (int i = 0; i < songs.size(); i++) {
            songs.get(i).index = i;
        }
        playbackListener = listener;
        selectionListener = listener;
    }

    public List<Song> getMyPlaylist() {
        return playlist;
    }

    /**
     * Plays the song from the app's assets, stopping any other.
     */
    public void playAudio(Song song) {
        release();
        current = song;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try (AssetFileDescriptor file = getContext().getAssets().openFd(song.url)) {
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            fail(e);
            return;
        }
        titleView.setText(song.title);
        playbackListener.onSongStarted(progress());
        handler.postDelayed(progressTicker, PROGRESS_INTERVAL_MS);
    }

    /**
     * Shows, or updates, the notification that names the song now playing.
     */
    public void createNotification() {
        if (mediaPlayer == null) {
            return;
        }
        NotificationManager manager = notificationManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(getContext(), CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(current.title)
                .setOngoing(true)
                .build());
    }

    /**
     * Stops playback, lets the song go and reports it stopped.
     */
    public void kill() {
        if (mediaPlayer == null) {
            return;
        }
        PlaybackProgress stopped = progress();
        stop();
        playbackListener.onSongStopped(stopped);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        playbackListener.onSongCompleted(progress());
        int next = current.index + 1;
        if (next < playlist.size()) {
            playAudio(playlist.get(next));
            if (mediaPlayer != null) {
                playbackListener.onSongChanged(progress());
                createNotification();
            }
        } else {
            stop();
            selectionListener.showSongList();
        }
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        fail(new IOException("MediaPlayer error " + what + ", " + extra));
        return true;
    }

    private void fail(Exception e) {
        stop();
        playbackListener.onPlayerError(e);
    }

    private void stop() {
        release();
        current = null;
        notificationManager().cancel(NOTIFICATION_ID);
    }

    private void release() {
        handler.removeCallbacks(progressTicker);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private PlaybackProgress progress() {
        return new PlaybackProgress(current, mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
