package com.calbevia.btssongslyrics;

/**
 * Called by the player when the playlist has played to its end.
 */
public interface SongSelectionListener {
    void showSongList();
}
