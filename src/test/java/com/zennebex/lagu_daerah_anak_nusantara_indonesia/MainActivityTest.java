/*
 * Robolectric tests of the start screen: launch() starts whatever activity the manifest names for
 * the launcher, and each test clicks one control and checks the activity, dialog or view that
 * results. assertOpensStorePage covers the rate and like links in two clicks, and SongActivityTest
 * reuses both helpers.
 */
package com.zennebex.lagu_daerah_anak_nusantara_indonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The expected store URIs are built from this fixed package name rather than from the running
     * context.
     */
    static final String PACKAGE = "com.zennebex.lagu_daerah_anak_nusantara_indonesia";

    /** Starts the app as a launcher does: the manifest's MAIN / LAUNCHER activity. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Gives the manifest's MAIN/LAUNCHER intent, or null if there is none, in which case the
        // next line fails.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are attached and isShown can hold.
        return Robolectric.buildActivity(type, launcher).setup().get();
    }

    /**
     * Clicks twice: the first opens the market link with its flags, the second, with no app for
     * the market link, the web store page.
     */
    static void assertOpensStorePage(Activity activity, Runnable click) {
        click.run();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), market.getData());
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        // Masking checks only that all three flags are set, so extra flags on the intent, such as
        // FLAG_ACTIVITY_NEW_TASK, still pass.
        assertEquals(flags, market.getFlags() & flags);

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + PACKAGE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        // Only this exact web intent now resolves, to a made-up browser activity.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // From here startActivity throws ActivityNotFoundException for any intent that nothing
        // resolves, as the market link now does, so the second click must end on the web page
        // instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        click.run();
        // The first click's market intent was already taken off the queue, so this reads what the
        // second click started.
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void startOpensTheStartScreenWithItsControlsAndBanner() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof MainActivity);
        assertEquals("Songs", ((Button) activity.findViewById(R.id.btnsong)).getText().toString());
        assertEquals("About", ((Button) activity.findViewById(R.id.btnabout)).getText().toString());
        assertTrue(activity.findViewById(R.id.imglike).isShown());
        assertTrue(activity.findViewById(R.id.imgrate).isShown());
        LinearLayout banner = activity.findViewById(R.id.ladView);
        // Exactly one child shows the banner was added once.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void songButtonOpensTheSongScreen() throws Exception {
        Activity activity = launch();
        activity.findViewById(R.id.btnsong).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Only the target class is compared; extras on the intent are not checked.
        assertEquals(SongActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aboutButtonOpensTheAboutDialogAndOkClosesIt() throws Exception {
        Activity activity = launch();
        activity.findViewById(R.id.btnabout).performClick();
        // The last dialog shown, which must be the one the about button opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateImageOpensTheStorePage() throws Exception {
        final Activity activity = launch();
        assertOpensStorePage(activity, () -> activity.findViewById(R.id.imgrate).performClick());
    }

    @Test
    public void likeImageOpensTheStorePage() throws Exception {
        final Activity activity = launch();
        assertOpensStorePage(activity, () -> activity.findViewById(R.id.imglike).performClick());
    }
}
