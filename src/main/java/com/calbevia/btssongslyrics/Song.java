package com.calbevia.btssongslyrics;

/**
 * A song of the list: its title and the name of its file in the app's assets. Equality is
 * Object's, so two rows with the same title and file stay two songs.
 */
public class Song {
    public String title;
    public String url;
    /**
     * The song's position in the player's playlist, set when the player takes the list. It picks
     * the song's lyric image.
     */
    public Integer index;

    public static Song create(String title, String url) {
        Song song = new Song();
        song.title = title;
        song.url = url;
        return song;
    }
}
