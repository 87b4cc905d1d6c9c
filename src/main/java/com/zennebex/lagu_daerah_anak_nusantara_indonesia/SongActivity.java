/*
 * Playback screen: builds a fixed playlist of 50 tracks, hands it to the JcPlayer view and lists
 * the player's own playlist through AudioListAdapter. Tapping a row plays that song and swaps the
 * list for a WebView showing its lyric image, chosen from lyricImages by the song's index; the
 * lyric button, a stop or showSongList swap back. Player callbacks drive the view: start and
 * change reload the lyric, and progress is posted to the UI thread as a SongProgressUpdater, which
 * reads the public adapter field. Banner and interstitial ads load at creation, and the menu
 * offers about, disclaimer and rate actions.
 */
package com.zennebex.lagu_daerah_anak_nusantara_indonesia;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.calbevia.btssongslyrics.AdBannerHelper;
import com.calbevia.btssongslyrics.AudioListAdapter;
import com.calbevia.btssongslyrics.InterstitialAdListener;
import com.calbevia.btssongslyrics.PlaybackListener;
import com.calbevia.btssongslyrics.PlaybackProgress;
import com.calbevia.btssongslyrics.SongProgressUpdater;
import com.calbevia.btssongslyrics.SongSelectionListener;
import com.calbevia.btssongslyrics.Song;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.gauravk.audiovisualizer.visualizer.BarVisualizer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class SongActivity extends AppCompatActivity implements SongSelectionListener, PlaybackListener {

    public static final String TAG = SongActivity.class.getSimpleName();

    /**
     * Public because SongProgressUpdater reads it to store progress weights and redraw rows; it is
     * null until onCreate builds it.
     */
    public AudioListAdapter adapter;

    public LinearLayout adLayout;
    /**
     * Passed to the adapter, where the row menus attach their snackbars to it.
     */
    public RelativeLayout rootLayout;
    public WebView lyricView;
    public Button lyricButton;
    /**
     * Holds the playlist; the adapter and the row handler both read it through getMyPlaylist.
     */
    public JcPlayerView player;

    public RecyclerView recyclerView;

    public BarVisualizer visualizer;

    /**
     * Indexed by Song.index in onSongStarted, onSongChanged and the row handler, so an index at or
     * past the array length throws ArrayIndexOutOfBoundsException. Entries follow the order of the
     * songs added in onCreate: the third song plays s28 and the third entry is da28, and the final
     * three, da4, da1 and da9, match the repeated s4, s1 and s9.
     */
    public String[] lyricImages = {
            "file:///android_asset/lirik/da1.jpg",
            "file:///android_asset/lirik/da2.jpg",
            "file:///android_asset/lirik/da28.jpg",
            "file:///android_asset/lirik/da4.jpg",
            "file:///android_asset/lirik/da5.jpg",
            "file:///android_asset/lirik/da6.jpg",
            "file:///android_asset/lirik/da7.jpg",
            "file:///android_asset/lirik/da8.jpg",
            "file:///android_asset/lirik/da9.jpg",
            "file:///android_asset/lirik/da10.jpg",
            "file:///android_asset/lirik/da11.jpg",
            "file:///android_asset/lirik/da12.jpg",
            "file:///android_asset/lirik/da13.jpg",
            "file:///android_asset/lirik/da14.jpg",
            "file:///android_asset/lirik/da15.jpg",
            "file:///android_asset/lirik/da16.jpg",
            "file:///android_asset/lirik/da17.jpg",
            "file:///android_asset/lirik/da18.jpg",
            "file:///android_asset/lirik/da19.jpg",
            "file:///android_asset/lirik/da20.jpg",
            "file:///android_asset/lirik/da32.jpg",
            "file:///android_asset/lirik/da22.jpg",
            "file:///android_asset/lirik/da23.jpg",
            "file:///android_asset/lirik/da24.jpg",
            "file:///android_asset/lirik/da25.jpg",
            "file:///android_asset/lirik/da26.jpg",
            "file:///android_asset/lirik/da27.jpg",
            "file:///android_asset/lirik/da28.jpg",
            "file:///android_asset/lirik/da29.jpg",
            "file:///android_asset/lirik/da30.jpg",
            "file:///android_asset/lirik/da31.jpg",
            "file:///android_asset/lirik/da32.jpg",
            "file:///android_asset/lirik/da33.jpg",
            "file:///android_asset/lirik/da34.jpg",
            "file:///android_asset/lirik/da35.jpg",
            "file:///android_asset/lirik/da17.jpg",
            "file:///android_asset/lirik/da37.jpg",
            "file:///android_asset/lirik/da38.jpg",
            "file:///android_asset/lirik/da39.jpg",
            "file:///android_asset/lirik/da40.jpg",
            "file:///android_asset/lirik/da41.jpg",
            "file:///android_asset/lirik/da42.jpg",
            "file:///android_asset/lirik/da43.jpg",
            "file:///android_asset/lirik/da44.jpg",
            "file:///android_asset/lirik/da45.jpg",
            "file:///android_asset/lirik/da46.jpg",
            "file:///android_asset/lirik/da47.jpg",
            "file:///android_asset/lirik/da4.jpg",
            "file:///android_asset/lirik/da1.jpg",
            "file:///android_asset/lirik/da9.jpg",

    };

    @Override
    public void onSongStarted(PlaybackProgress progress) {
        // Same lookup as onSongChanged and the row handler; loadUrl leaves the WebView's
        // visibility as it is, so the image may load while the list is showing.
        lyricView.loadUrl(lyricImages[progress.song.index]);
    }

    @Override
    public void onSongProgress(PlaybackProgress progress) {
        // runOnUiThread runs the updater at once when already on the main thread and posts it
        // otherwise, so adapter weights and notifyItemChanged are touched on the UI thread.
        runOnUiThread(new SongProgressUpdater(this, progress));
    }


    @Override
    public void onSongPaused(PlaybackProgress progress) {

    }

    @Override
    public void onSongStopped(PlaybackProgress progress) {
        // Stopping returns to the song list and hides the lyric page, the same swap as
        // showSongList but without touching the visualizer.
        recyclerView.setVisibility(View.VISIBLE);
        lyricView.setVisibility(View.GONE);
    }

    @Override
    public void onSongCompleted(PlaybackProgress progress) {
    }

    @Override
    public void onSongChanged(PlaybackProgress progress) {
        // Fires on a track switch, so the lyric page follows whichever song the player moved to.
        lyricView.loadUrl(lyricImages[progress.song.index]);
    }


    @Override
    public void onPlayerError(Throwable throwable) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_song);

        adLayout = findViewById(R.id.ladView);
        rootLayout = findViewById(R.id.activity_main);

        // BAR VISUALIZER (Memvisualisasikan dalam bentuk garis-garis)
        visualizer = findViewById(R.id.bar);

        // JavaScript is turned on in the settings and the background made transparent so the
        // layout behind the lyric image shows through around it.
        lyricView = findViewById(R.id.weblirik);

        //Lyricview
        lyricView.getSettings().setJavaScriptEnabled(true);
        lyricView.setBackgroundColor(Color.TRANSPARENT);


        //Memanggil Button lyricbutton
        lyricButton = findViewById(R.id.btnlirik);

        //Memaggil AdBannerHelper.java
        AdBannerHelper.loadBanner(this, adLayout);


        // The interstitial starts loading here, once per creation of this screen; this method does
        // not show it, and the listener attached next receives its ad events.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        final InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        //Fungsi yg digunakan saat ads sudah close
        mInterstitialAd.setAdListener(new InterstitialAdListener(mInterstitialAd));

        recyclerView = findViewById(R.id.recyclerView);
        lyricButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lyric view's visibility decides the toggle: visible means hide it and show
                // the list, otherwise the reverse; the label names the action the next tap will
                // take.
                if (lyricView.getVisibility() == View.VISIBLE) {
                    //Show'Lyric  memanggil nama button yg akan menjadi teks pada button
                    lyricButton.setText("   Show Lyric   ");

                    //Memanggil lyric layout dan fungsi agar tidak terlihat
                    lyricView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    //Hidden Lyric Memanggil teks belakang pada Button
                    lyricButton.setText("   Hidden Lyric   ");
                    lyricView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });


        player = findViewById(R.id.jcplayer);
        // Titles and file names are fixed here, some entries repeat with the same file, and any
        // song added needs a lyricImages entry for its index.
        ArrayList<Song> songs = new ArrayList<>();

        songs.add(Song.create("AMPAR PISANG", "s1.mp3"));
        songs.add(Song.create("ANAK KUNANG", "s2.mp3"));
        songs.add(Song.create("TOKECANG", "s28.mp3"));
        songs.add(Song.create("ANGIN MAMIRI", "s4.mp3"));
        songs.add(Song.create("APUSE ", "s5.mp3"));
        songs.add(Song.create("AYO MAMA", "s6.mp3"));
        songs.add(Song.create("BUNGONG JEUMPA", "s7.mp3"));
        songs.add(Song.create("CING CANGKELING", "s8.mp3"));
        songs.add(Song.create("CUBLAK SUWUNG", "s9.mp3"));
        songs.add(Song.create("CURIK-CURIK", "s10.mp3"));
        songs.add(Song.create("JARANAN", "s11.mp3"));
        songs.add(Song.create("KAMPUNG NAN JAUH DIMATO", "s12.mp3"));
        songs.add(Song.create("JAMURAN", "s13.mp3"));
        songs.add(Song.create("ANDE ANDE LUMUT", "s14.mp3"));
        songs.add(Song.create("KICIR-KICIR", "s15.mp3"));
        songs.add(Song.create("MANDE=MANDE", "s16.mp3"));
        songs.add(Song.create("SUWE ORA JAMU", "s17.mp3"));
        songs.add(Song.create("LENGGANG KANGKUNG", "s18.mp3"));
        songs.add(Song.create("BURUNG TANTINA ", "s19.mp3"));
        songs.add(Song.create("AYUN AMBING", "s20.mp3"));
        songs.add(Song.create("RASA SAYANGE", "s32.mp3"));
        songs.add(Song.create("ANAK KAMBING SAYA", "s22.mp3"));
        songs.add(Song.create("ONDEL-ONDEL", "s23.mp3"));
        songs.add(Song.create("MANUK DADALI", "s24.mp3"));
        songs.add(Song.create("POTONG BEBEK", "s25.mp3"));
        songs.add(Song.create("REK AYO REK", "s26.mp3"));
        songs.add(Song.create("SOLERAM", "s27.mp3"));
        songs.add(Song.create("TOKECANG", "s28.mp3"));
        songs.add(Song.create("YAMKO RAMBE YAMKO", "s29.mp3"));
        songs.add(Song.create("DESAKU", "s30.mp3"));
        songs.add(Song.create("KASIH IBU", "s31.mp3"));
        songs.add(Song.create("RASA SAYANGE", "s32.mp3"));
        songs.add(Song.create("NONA MANIS", "s33.mp3"));
        songs.add(Song.create("BINTANG KEJORA", "s34.mp3"));
        songs.add(Song.create("SAJOJO", "s35.mp3"));
        songs.add(Song.create("SUWE ORA JAMU", "s17.mp3"));
        songs.add(Song.create("TERIMA KASIHKU ", "s37.mp3"));
        songs.add(Song.create("SIPATOKAN ", "s38.mp3"));
        songs.add(Song.create("SIJALI", "s39.mp3"));
        songs.add(Song.create("SANSARO", "s40.mp3"));
        songs.add(Song.create("TANAH AIRKU", "s41.mp3"));
        songs.add(Song.create("IBU KITA KARTINI", "s42.mp3"));
        songs.add(Song.create("BERKIBARLAH BENDERAKU", "s43.mp3"));
        songs.add(Song.create("GARUDA PANCASILA", "s44.mp3"));
        songs.add(Song.create("HALO BANDUNG", "s45.mp3"));
        songs.add(Song.create("SATU NUSA", "s46.mp3"));
        songs.add(Song.create("DARI SABANG - MERAUKE ", "s47.mp3"));
        songs.add(Song.create("ANGIN MAMIRI", "s4.mp3"));
        songs.add(Song.create("AMPAR PISANG", "s1.mp3"));
        songs.add(Song.create("CUBLAK SUWUNG ", "s9.mp3"));

        player.initPlaylist(songs, this);

        // The adapter gets the player's playlist rather than the local list, so row positions,
        // SongItemHandler's get(position) and SongProgressUpdater's indexOf all refer to the same
        // list.
        adapter = new AudioListAdapter(this, player.getMyPlaylist(), rootLayout);
        // Assigned after construction because the callback is a static field of the adapter that
        // the constructor does not set.
        AudioListAdapter.activityCallback = new SongItemHandler();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Change animations are turned off so the frequent notifyItemChanged calls from progress
        // updates redraw rows in place instead of cross-fading them.
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);


    }

    /**
     * Non-static inner class, so it reaches the enclosing activity's player, recyclerView and
     * lyricView directly.
     */
    public class SongItemHandler implements AudioListAdapter.SongItemListener  {

        @Override public void onSongItemClicked(int position) {
            // position comes straight from the row's getAdapterPosition and indexes the player's
            // playlist, the list the adapter shows.
            Song song = player.getMyPlaylist().get(position);
            player.playAudio(song);
            recyclerView.setVisibility(View.GONE);
            lyricView.setVisibility(View.VISIBLE);

            // The song's index selects the lyric page.
            lyricView.loadUrl(lyricImages[song.index]);

            // After playback starts, the player view is made visible and its notification built;
            // the list stays hidden until the lyric button, showSongList or a stop brings it back.
            player.setVisibility(View.VISIBLE);
            player.createNotification();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showSongList() {
        // Reached through the SongSelectionListener interface; besides swapping the views it turns
        // off the visualizer's drawing.
        recyclerView.setVisibility(View.VISIBLE);
        lyricView.setVisibility(View.GONE);
        // findViewById returns null when the layout has no bar view, hence the check.
        if (visualizer != null) {
            visualizer.visualizationEnabled = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // createNotification is called here and again in onStop, so leaving the screen builds it
        // twice.
        player.createNotification();
    }

    @Override
    public void onStop() {
        player.createNotification();
        super.onStop();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        player.kill();
        // The adapter's static fields would keep this destroyed screen alive; a newer screen's
        // values stay.
        if (AudioListAdapter.context == this) {
            AudioListAdapter.context = null;
            AudioListAdapter.rootLayout = null;
            AudioListAdapter.activityCallback = null;
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            // Each handled branch returns true to consume the item; unknown ids go to the
            // superclass.
            case R.id.menu_about:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Studio Contoh Merupakan Pengembang Aplikasi Pendidikan Anak")
                        .setTitle("About");

                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();

                return true;
            case R.id.menu_disclamer:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setMessage("Aplikasi ini hanya dikembangkan untuk tujuan hiburan, hak cipta lagu dalam aplikasi ini secara resmi menjadi milik label rekaman dan bukan dari pemilik aplikasi ini. Jika ada yang tidak menyukai lagu ini di aplikasi ini, silakan hubungi pengembang melalui email. Terima kasih")
                        .setTitle("Disclaimer");

                // The email action sends a mailto SENDTO intent; with no mail app installed the
                // exception is caught and the tap has no visible effect.
                builder2.setPositiveButton("Email To", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("mailto:" + "contact@developer.example"));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // no mail app installed
                        }
                    }
                });
                builder2.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder2.show();
                return true;
            case R.id.menu_rate:
                // Same store intent and web fallback as MainActivity's rate and like images.
                Uri uri2 = Uri.parse("market://details?id=" + getPackageName());
                Intent goTogoogle2 = new Intent(Intent.ACTION_VIEW, uri2);
                goTogoogle2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goTogoogle2);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
