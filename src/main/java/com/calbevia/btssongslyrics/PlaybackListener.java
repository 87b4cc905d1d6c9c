/*
 * Callbacks from the player to the song screen: each playback event passes a PlaybackProgress
 * snapshot of song, duration and position, and a failure passes the Throwable.
 */
package com.calbevia.btssongslyrics;

/**
 * What the player reports to the song screen.
 */
public interface PlaybackListener {
    void onSongStarted(PlaybackProgress progress);

    void onSongProgress(PlaybackProgress progress);

    void onSongPaused(PlaybackProgress progress);

    void onSongStopped(PlaybackProgress progress);

    void onSongCompleted(PlaybackProgress progress);

    void onSongChanged(PlaybackProgress progress);

    void onPlayerError(Throwable throwable);
}
