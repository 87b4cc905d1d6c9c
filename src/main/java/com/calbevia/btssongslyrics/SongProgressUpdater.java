/*
 * Runs on the UI thread for each progress callback: turns the position into a fill fraction,
 * stores it in the adapter under the playing song's row, then clears and redraws any other row
 * still holding a fraction before redrawing the playing row.
 */
package com.calbevia.btssongslyrics;

import com.zennebex.lagu_daerah_anak_nusantara_indonesia.SongActivity;

public class SongProgressUpdater implements Runnable {

    public final PlaybackProgress progress;
    public final SongActivity activity;

    public SongProgressUpdater(SongActivity activity, PlaybackProgress progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {


        long total = progress.duration;
        long current = total - progress.position;

        // This equals position divided by duration: position 50000 of 200000 gives current 150000
        // and weight 1 - 0.75 = 0.25.
        float weight = 1.0f - ((float) current / (float) total);

        AudioListAdapter adapter = activity.adapter;
        Song song = progress.song;

        // indexOf returns the first equal entry, or -1 when the song is not in the list.
        int position = adapter.songs.indexOf(song);

        adapter.weights.put(position, weight);

        if (adapter.weights.size() > 1) {
            //Only update the previous left item if it exists
            for (int index = 0; index < adapter.weights.size(); index++) {
                if (adapter.weights.keyAt(index) != position) {
                    adapter.notifyItemChanged(adapter.weights.keyAt(index));
                    adapter.weights.delete(adapter.weights.keyAt(index));
                }
            }
        }

        adapter.notifyItemChanged(position);

    }
}
