/*
 * Robolectric tests of the song screen, reached as a user would through the start screen's song
 * button. ShadowMediaPlayer simulates playback: a test first registers a duration for each asset
 * file it will play through media(), and play() advances the paused main looper so the simulated
 * players report progress and completion on time. players records every MediaPlayer shadow in
 * creation order, so players.get(n) is the n-th song the screen tried to play. The other helpers
 * read the recycler rows, the lyric view's last URL and the first posted notification.
 */
package com.zennebex.lagu_daerah_anak_nusantara_indonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevia.btssongslyrics.AudioListAdapter;
import com.calbevia.btssongslyrics.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SongActivityTest {
    private ActivityController<SongActivity> controller;
    private SongActivity activity;
    /**
     * One entry per MediaPlayer created, in order, filled by the create listener set in
     * openSongScreen.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** Opens the song screen as the start screen's song button does. */
    @Before
    public void openSongScreen() throws Exception {
        // An asset's file descriptor is named by its offset in the app's package, so that media
        // can be given to each song file.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Set before launching so that no player the screen creates is missed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity main = (MainActivity) MainActivityTest.launch();
        main.findViewById(R.id.btnsong).performClick();
        // Reuses the exact intent the song button started, so SongActivity gets the same extras as
        // in the app.
        Intent intent = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(SongActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Gives the song file its media, so that the host's MediaPlayer can play it. */
    private DataSource media(String url, int durationMs) throws IOException {
        // openFd works only for assets stored uncompressed and throws otherwise.
        try (AssetFileDescriptor file = activity.getAssets().openFd(url)) {
            // With the transform above, the source's key is the asset's offset, so it matches the
            // one built when the screen opens the same file later, even after this descriptor is
            // closed.
            DataSource source = DataSource.toDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            // The second argument is the preparation delay, zero so prepare finishes at once; the
            // source is returned so a test can attach an exception to it.
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(durationMs, 0));
            return source;
        }
    }

    private RecyclerView.ViewHolder row(int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the list
        // is scrolled there and the looper idled to bind it first; row 49 needs this.
        activity.recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private void tap(int position) {
        row(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void play(Duration time) {
        // Moves the main looper's clock forward by time and runs everything due by then, including
        // progress ticks and the end of any song shorter than time.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private String lyric() {
        return shadowOf(activity.lyricView).getLastLoadedUrl();
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Only the first notification is read; null when none is posted.
        return all.isEmpty() ? null : all.get(0);
    }

    private String title(Notification notification) {
        // setContentTitle stores the title under EXTRA_TITLE.
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private float bar(int position) {
        AudioListAdapter.AudioViewHolder holder = (AudioListAdapter.AudioViewHolder) row(position);
        // The progress bar's layout weight is the played fraction: 3000 ms into a 10000 ms song
        // gives 0.3.
        return ((LinearLayout.LayoutParams) holder.progressView.getLayoutParams()).weight;
    }

    @Test
    public void listShowsTheFiftySongsInOrderWithEmptyBars() {
        // All fifty rows are there, including twins such as rows 2 and 27, which both play
        // s28.mp3.
        assertEquals(50, activity.recyclerView.getAdapter().getItemCount());
        AudioListAdapter.AudioViewHolder first = (AudioListAdapter.AudioViewHolder) row(0);
        assertEquals("AMPAR PISANG", first.titleView.getText().toString());
        assertEquals("s1.mp3", first.urlView.getText().toString());
        assertEquals(0f, bar(0), 0f);
        AudioListAdapter.AudioViewHolder last = (AudioListAdapter.AudioViewHolder) row(49);
        // The title keeps its trailing space, and the last row's file is s9.mp3, so file names do
        // not follow row order.
        assertEquals("CUBLAK SUWUNG ", last.titleView.getText().toString());
        assertEquals("s9.mp3", last.urlView.getText().toString());
        // The player numbered each song with its list position when it took the playlist.
        assertEquals(27, activity.player.getMyPlaylist().get(27).index.intValue());
        assertTrue(((LinearLayout) activity.findViewById(R.id.ladView)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void tappingARowPlaysItsSongAndShowsItsLyric() throws Exception {
        // Row 2's file is s28.mp3, so its media must be registered before the tap.
        media("s28.mp3", 10000);
        assertEquals(View.GONE, activity.player.getVisibility());
        tap(2);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(View.VISIBLE, activity.player.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, activity.lyricView.getVisibility());
        // Row 2, which plays s28.mp3, shows da28.jpg.
        assertEquals("file:///android_asset/lirik/da28.jpg", lyric());

        // Row 20 plays the second copy of RASA SAYANGE and shows that song's lyric.
        media("s32.mp3", 10000);
        // The tap hid the list, so the button brings it back before the next tap.
        activity.lyricButton.performClick();
        tap(20);
        assertEquals("file:///android_asset/lirik/da32.jpg", lyric());
    }

    @Test
    public void lyricButtonSwapsListAndLyric() {
        activity.lyricButton.performClick();
        assertEquals(View.VISIBLE, activity.lyricView.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        // The text is trimmed, so spaces around the label do not matter.
        assertEquals("Hidden Lyric", activity.lyricButton.getText().toString().trim());
        activity.lyricButton.performClick();
        assertEquals(View.GONE, activity.lyricView.getVisibility());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals("Show Lyric", activity.lyricButton.getText().toString().trim());
    }

    @Test
    public void onlyThePlayingRowShowsItsProgressEvenForATwinRow() throws Exception {
        media("s28.mp3", 10000);
        // Rows 27 and 2 share a file, so progress has to be kept per row position, not per file.
        tap(27);
        play(Duration.ofSeconds(3));
        assertEquals(1, activity.adapter.weights.size());
        // After 3 s of a 10 s song only row 27 holds a weight: 3000 / 10000 = 0.3.
        assertEquals(0.3f, activity.adapter.weights.get(27), 0.01f);

        // Shows the list so row 2 can be tapped; the tap hides it again, so the list is shown once
        // more before bar() reads rows.
        activity.lyricButton.performClick();
        tap(2);
        play(Duration.ofSeconds(1));
        activity.lyricButton.performClick();
        assertEquals(0.1f, bar(2), 0.01f);
        // Switching rows puts the old row's weight back to 0.
        assertEquals(0f, bar(27), 0f);
    }

    @Test
    public void theNextSongPlaysAtTheEndAndTheListReturnsAfterTheLast() throws Exception {
        // Each file lasts 2 s, so 2.5 s of play crosses exactly one song end.
        media("s1.mp3", 2000);
        media("s2.mp3", 2000);
        media("s9.mp3", 2000);
        tap(0);
        // At 2000 ms s1.mp3 completes and row 1's s2.mp3 starts on a second MediaPlayer, with its
        // lyric and notification.
        play(Duration.ofMillis(2500));
        assertEquals("file:///android_asset/lirik/da2.jpg", lyric());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        assertEquals("ANAK KUNANG", title(notification()));

        activity.lyricButton.performClick();
        // Row 49 is the last entry, so its end has no next song.
        tap(49);
        assertTrue(activity.visualizer.visualizationEnabled);
        play(Duration.ofMillis(2500));
        // After the last song the list comes back, the lyric hides and the visualizer stops.
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals(View.GONE, activity.lyricView.getVisibility());
        assertFalse(activity.visualizer.visualizationEnabled);
    }

    @Test
    public void rowOptionsShowTheirSnackbars() {
        // The popup items in order, with the snackbar text each should show.
        String[] expected = {"download", "rington"};
        for (int item = 0; item < expected.length; item++) {
            ((AudioListAdapter.AudioViewHolder) row(0)).optionsButton.performClick();
            // The popup is opened anew for each item, and the latest one is read.
            PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
            ListView list = (ListView) popup.getContentView();
            // Clicks by position with no view; idling lets the snackbar appear.
            list.performItemClick(null, item, list.getItemIdAtPosition(item));
            shadowOf(Looper.getMainLooper()).idle();
            TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
            assertEquals(expected[item], text.getText().toString());
        }
    }

    @Test
    public void aboutMenuShowsTheAboutDialogAndOkClosesIt() {
        shadowOf(activity).clickMenuItem(R.id.menu_about);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("About", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertTrue(dialog.isShowing());
        // The negative button is this dialog's OK.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void disclaimerMenuMailsTheDeveloperAndOkClosesIt() {
        shadowOf(activity).clickMenuItem(R.id.menu_disclamer);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Disclaimer", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The positive button starts a SENDTO mail intent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:contact@developer.example"), mail.getData());

        // With no mail app the tap does nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.menu_disclamer);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity).clickMenuItem(R.id.menu_disclamer);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateMenuOpensTheStorePage() {
        // The same two-click store check as on the start screen, driven through the menu.
        MainActivityTest.assertOpensStorePage(activity, () -> shadowOf(activity).clickMenuItem(R.id.menu_rate));
    }

    @Test
    public void leavingTheScreenShowsTheSongThenDestroyingStopsIt() throws Exception {
        media("s1.mp3", 10000);
        tap(0);
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears whatever the tap posted, so the checks below prove that pause and stop each post
        // the notification themselves.
        manager.cancelAll();

        controller.pause();
        assertEquals("AMPAR PISANG", title(notification()));
        manager.cancelAll();
        controller.stop();
        assertEquals("AMPAR PISANG", title(notification()));

        // Destroying releases the player, which puts it in END, removes the notification and shows
        // the list again.
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertNull(notification());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
    }

    @Test
    public void aSongThatCannotBePlayedIsAnErrorAndTheAppGoesOn() throws Exception {
        // The simulated setDataSource for s1.mp3 throws this IOException.
        ShadowMediaPlayer.addException(media("s1.mp3", 10000), new IOException("bad file"));
        media("s2.mp3", 10000);
        tap(0);
        // The failed player was released and nothing was posted.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertNull(notification());

        activity.lyricButton.performClick();
        tap(1);
        // The second player starts, so the failure left the screen usable.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
    }

    @Test
    public void aLoadedInterstitialShowsAndAClosedOneRequestsTheNext() {
        final List<AdRequest> requests = new ArrayList<>();
        final boolean[] shown = {false};
        // Records requests and shows instead of reaching an ad network; the listener's callbacks
        // are then called directly.
        InterstitialAd ad = new InterstitialAd(activity) {
            @Override
            public void loadAd(AdRequest request) {
                requests.add(request);
            }

            @Override
            public void show() {
                shown[0] = true;
            }
        };
        InterstitialAdListener listener = new InterstitialAdListener(ad);
        listener.onAdLoaded();
        assertTrue(shown[0]);
        listener.onAdClosed();
        // Loading only triggers the show; the close alone asks for one more ad.
        assertEquals(1, requests.size());
    }
}
