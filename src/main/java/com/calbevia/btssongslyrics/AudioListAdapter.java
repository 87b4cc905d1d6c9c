/*
 * Binds the song list into rows that show a title, the song's URL, an options button and a
 * two-part progress bar. Context, root layout and click callback are static, so every holder reads
 * whichever values were stored last; the constructor stores the first two and the callback is
 * assigned from outside. Progress arrives as per-position fractions in weights, which
 * onBindViewHolder turns into layout weights; callers change an entry and then call
 * notifyItemChanged for that row.
 */
package com.calbevia.btssongslyrics;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.zennebex.lagu_daerah_anak_nusantara_indonesia.R;

import java.util.List;

public class AudioListAdapter extends RecyclerView.Adapter {
    public static Context context;
    public static RelativeLayout rootLayout;
    public static SongItemListener activityCallback;
    public List<Song> songs;
    /**
     * Maps adapter position to the filled fraction of that row's bar, from 0 to 1; a position with
     * no entry draws as empty.
     */
    public SparseArray<Float> weights = new SparseArray<>();


    public static class AudioViewHolder extends RecyclerView.ViewHolder {
        public TextView urlView;
        public TextView titleView;
        public View progressView;
        public View antiProgressView;
        public ImageView optionsButton;

        public AudioViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.audio_title);
            urlView =  itemView.findViewById(R.id.tvurl);
            // PEMANGGILAN BUTTON OPSI //
            optionsButton = itemView.findViewById(R.id.btn_opsi);

            progressView = itemView.findViewById(R.id.song_progress_view);

            antiProgressView = itemView.findViewById(R.id.song_anti_progress_view);

            // The popup is built on each tap and takes the URL from this row's text view, so it
            // uses the song of the latest bind, not the one present when the holder was created.
            optionsButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    final PopupMenu menu = new PopupMenu(context, v);
                    menu.setOnMenuItemClickListener(new SongMenuClickListener(v, urlView.getText().toString(), context, rootLayout));
                    menu.getMenuInflater().inflate(R.menu.menu_options, menu.getMenu());
                    menu.show();
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (activityCallback != null) {
                        // getAdapterPosition is read at click time so a recycled holder reports
                        // its current row; it can be RecyclerView.NO_POSITION (-1) while the row
                        // awaits layout, and that value is passed on unchanged.
                        activityCallback.onSongItemClicked(AudioViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }
    }

    public AudioListAdapter(Context context, List<Song> songs, RelativeLayout layout) {
        this.context = context;
        this.rootLayout = layout;
        this.songs = songs;
        // Stable ids come from getItemId, which returns the position itself.
        setHasStableIds(true);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_item, parent, false);
        return new AudioViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AudioViewHolder audioHolder = (AudioViewHolder) holder;
        String title = songs.get(position).title;
        audioHolder.titleView.setText(title);
        String audioUrl = songs.get(position).url;
        audioHolder.urlView.setText(audioUrl);

        audioHolder.itemView.setTag(songs.get(position));

        // For example, weight 0.25 gives the progress view a layout weight of 0.25 and the other
        // view 0.75, so a quarter of the bar is filled; with no entry, 0 and 1 leave it empty.
        float weight = weights.get(position, 0.0f);

        // The casts assume both bar views sit directly in a LinearLayout in audio_item;
        // setLayoutParams is called again after each change so the new weight takes effect in
        // layout.
        LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) audioHolder.progressView.getLayoutParams();
        LinearLayout.LayoutParams antiParentParams = (LinearLayout.LayoutParams) audioHolder.antiProgressView.getLayoutParams();

        parentParams.weight = weight;
        audioHolder.progressView.setLayoutParams(parentParams);

        antiParentParams.weight = 1.0f - weight;
        audioHolder.antiProgressView.setLayoutParams(antiParentParams);
    }

    @Override public int getItemCount() {
        return songs == null ? 0 : songs.size();
    }

    @Override public long getItemId(int position) {
        return position;
    }

    public interface SongItemListener {
        void onSongItemClicked(int position);
    }

}
