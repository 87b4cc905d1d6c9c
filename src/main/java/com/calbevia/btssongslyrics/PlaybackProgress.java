package com.calbevia.btssongslyrics;

/**
 * Where the player is in a song, in milliseconds.
 */
public class PlaybackProgress {
    public final Song song;
    public final long duration;
    public final long position;

    public PlaybackProgress(Song song, long duration, long position) {
        this.song = song;
        this.duration = duration;
        this.position = position;
    }
}
