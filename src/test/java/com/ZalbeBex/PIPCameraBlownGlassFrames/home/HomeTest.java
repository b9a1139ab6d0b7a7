/*
 * Tests Mainact as the launcher starts it: row thumbnails, taps into CamActivity1 with the ad
 * dialog on some taps, the gallery selection handed to SwapImageActivity, the videos list, menu
 * intents and the exit dialog. The package-visible helpers home, idle, waitFor and photo are
 * reused by PickerTest. Results are read from the Const and KSUtil static fields and from intents
 * recorded by the shadow activity. Files are created through Device before home() runs, so they
 * exist when the startup queries run.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZalbeBex.PIPCameraBlownGlassFrames.CamActivity1;
import com.ZalbeBex.PIPCameraBlownGlassFrames.Const;
import com.ZalbeBex.PIPCameraBlownGlassFrames.Device;
import com.ZalbeBex.PIPCameraBlownGlassFrames.Mainact;
import com.ZalbeBex.PIPCameraBlownGlassFrames.R;
import com.ZalbeBex.PIPCameraBlownGlassFrames.activity.SaveVideoFileActivity;
import com.ZalbeBex.PIPCameraBlownGlassFrames.activity.SwapImageActivity;
import com.ZalbeBex.PIPCameraBlownGlassFrames.util.KSUtil;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The home screen (Mainact) as the launcher starts it: its rows, gallery, videos, menu and back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        // Device.start runs before every test.
        Device.start();
    }

    /** Mainact as the launcher starts it. */
    static Mainact home() {
        // Uses the package's real launch intent. Media read permissions are granted before setup,
        // so the startup queries can see images and videos; the looper is idled afterwards so
        // posted startup work completes.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        Mainact home = Robolectric.buildActivity(Mainact.class, launch).setup().get();
        idle(0);
        return home;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until work of other threads (Picasso, Glide, AsyncTask) is done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 10 ms of real time, so background threads progress, and then advances
        // the looper by 10 ms, so their posted results are delivered. The wait fails after 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle(10);
        }
    }

    static File photo(String path, int rgb, long modified) throws Exception {
        // Every photo is 40x30. The explicit modification time gives the tests a fixed
        // newest-first order; setLastModified returns false on failure, hence the assert.
        File file = Device.photo(path, 40, 30, rgb);
        assertTrue(file.setLastModified(modified));
        return file;
    }

    /** Clicks a row's item once Picasso has loaded it (the adapter sets the tag then). */
    private static void tap(Mainact home, int row, int position) throws InterruptedException {
        RecyclerView list = home.findViewById(row);
        // Scrolls first, because findViewHolderForAdapterPosition returns null for a position that
        // is not laid out.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null
                && list.findViewHolderForAdapterPosition(position).itemView.getTag() != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(0);
    }

    @Test
    public void rowsShowTheirPictures() throws Exception {
        Mainact home = home();
        int[][] rows = {{R.id.rpb, R.drawable.walls71}, {R.id.rlb, R.drawable.walls101},
                {R.id.rpf, R.drawable.f1}, {R.id.rlf, R.drawable.f31}};
        for (int[] row : rows) {
            RecyclerView list = home.findViewById(row[0]);
            // Every row holds 20 items, and its first item's tag is the drawable resource id it
            // shows.
            assertEquals(20, list.getAdapter().getItemCount());
            waitFor(() -> list.getChildAt(0).getTag() != null);
            assertEquals(row[1], list.getChildAt(0).getTag());
            assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.item_sticker)).getDrawable());
        }
    }

    @Test
    public void tapsOpenCamActivity1WithTheAdDialogOnThe2ndAnd5thTap() throws Exception {
        // Each taps entry holds the row, the expected Const.val and the expected Const.bgnav.
        Const.Adcount = 0;
        Mainact home = home();
        int[][] taps = {{R.id.rpb, 0, 1}, {R.id.rpf, 2, 0}, {R.id.rlb, 1, 1}, {R.id.rlf, 3, 0}, {R.id.rpb, 0, 1}};
        for (int i = 0; i < taps.length; i++) {
            // Both bitmaps are cleared before each tap, so the last assert shows this tap set the
            // right one: bgnav 1 fills background_view and bgnav 0 fills frame.
            Const.background_view = null;
            Const.frame = null;
            tap(home, taps[i][0], 2);
            // Only the 2nd and 5th taps (i 1 and 4) are expected to show the dialog first.
            boolean gated = i == 1 || i == 4;
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("dialog on tap " + (i + 1), gated, dialog != null && dialog.isShowing());
            if (gated) {
                // While the dialog is showing, nothing has started yet; after 700 ms it must be
                // gone and CamActivity1 started.
                assertNull(shadowOf(home).getNextStartedActivity());
                idle(700);
                assertFalse(dialog.isShowing());
            }
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(CamActivity1.class.getName(), started.getComponent().getClassName());
            assertEquals(taps[i][1], Const.val);
            assertEquals(taps[i][2], Const.bgnav);
            assertTrue(taps[i][2] == 1 ? Const.background_view != null : Const.frame != null);
        }
    }

    @Test
    public void gatedTapWhoseAdFailsToShowOpensTheItemAndDropsTheAd() throws Exception {
        Mainact home = home();
        // One-element arrays let the anonymous ad record calls into variables the inner class can
        // only capture as effectively final.
        int[] shows = {0};
        FullScreenContentCallback[] callback = {null};
        // The stub counts show calls and keeps the callback that Mainact registers, so the test
        // can fire the failure itself.
        InterstitialAd ad = new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                shows[0]++;
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback c) {
                callback[0] = c;
            }
        };
        for (int row : new int[]{R.id.rpb, R.id.rlb, R.id.rpf, R.id.rlf}) {
            // As if a load had succeeded; the second gated tap must not show the same ad again.
            ReflectionHelpers.setField(home, "mInterstitialAd", ad);
            shows[0] = 0;
            for (int i = 0; i < 2; i++) {
                // Setting Adcount to 4 before each tap makes it the fifth tap, which the previous
                // test showed to be gated.
                Const.Adcount = 4;
                tap(home, row, 2);
                idle(700);
                // shows stays at 1 across both taps: after the failure callback, the second gated
                // tap opens the item without showing the ad again.
                assertEquals(1, shows[0]);
                if (i == 0) {
                    assertNull(shadowOf(home).getNextStartedActivity());
                    // Delivering the failure with code 0 must start CamActivity1 for the held tap.
                    callback[0].onAdFailedToShowFullScreenContent(new AdError(0, "Ad not ready."));
                    idle(0);
                }
                assertEquals(CamActivity1.class.getName(),
                        shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void firstLaunchShowsPicturesAndVideosOnceAccessIsGranted() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<Mainact> controller = Robolectric.buildActivity(Mainact.class, launch).setup();
        idle(0);
        // These are the permissions Mainact asked for at startup. The files are created only after
        // that request, then access is granted and the result callback is called directly. new
        // int[n] is all zeros, which equals PERMISSION_GRANTED.
        String[] asked = shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions;
        // Storage shows these to the app only once access is granted.
        Device.clip("Movies/" + controller.get().getString(R.string.app_name1) + "/video_1.mp4", 1, false);
        photo("DCIM/Camera/a.jpg", 0xff0000, 1000000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        controller.get().onRequestPermissionsResult(1003, asked, new int[asked.length]);
        idle(0);
        // After the grant, the videos list (myc) and the gallery (gal) each show their one file.
        assertEquals(1, ((RecyclerView) controller.get().findViewById(R.id.myc)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) controller.get().findViewById(R.id.gal)).getAdapter().getItemCount());
    }

    @Test
    public void galleryShowsDevicePicturesNewestFirstAndDoneStartsSwap() throws Exception {
        // Modification times order the photos d (4M), b (3M), c (2M), a (1M), so the list must
        // read d, b, c, a whatever their folder or extension.
        String a = photo("DCIM/Camera/a.jpg", 0xff0000, 1000000).getAbsolutePath();
        String b = photo("Pictures/Trips/b.png", 0x00ff00, 3000000).getAbsolutePath();
        String c = photo("DCIM/Camera/c.jpg", 0x0000ff, 2000000).getAbsolutePath();
        String d = photo("Pictures/Trips/d.jpg", 0xffff00, 4000000).getAbsolutePath();
        Mainact home = home();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < Const.imageList.size(); i++) {
            shown.add(Const.imageList.get(i).getImagePath());
        }
        assertEquals(Arrays.asList(d, b, c, a), shown);

        RecyclerView gal = home.findViewById(R.id.gal);
        TextView count = home.findViewById(R.id.images);
        View done = home.findViewById(R.id.done);
        // Tapping positions 2, 0, 3, 1 picks c, d, a, b, and KSUtil.videoPathList must keep that
        // tap order.
        int[] order = {2, 0, 3, 1};
        for (int i = 0; i < 4; i++) {
            if (i == 3) {
                // With three picks, Done shows the toast and starts nothing; the fourth pick makes
                // Done visible.
                done.performClick();
                assertEquals("Please select at lease 4 images", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(home).getNextStartedActivity());
            }
            gal.scrollToPosition(order[i]);
            idle(0);
            gal.findViewHolderForAdapterPosition(order[i]).itemView.performClick();
            assertEquals((i + 1) + " Selected", count.getText().toString());
            assertEquals(i == 3 ? View.VISIBLE : View.INVISIBLE, done.getVisibility());
        }
        done.performClick();
        assertEquals(SwapImageActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList(c, d, a, b), KSUtil.videoPathList);

        // Photo to Video in between keeps the gallery's ticks.
        home.findViewById(R.id.ptv).performClick();
        // ptv starts the picker for a result. Returning four paths starts SwapImageActivity, and
        // the gallery must still read "4 Selected" and send c, d, a, b on Done.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        Intent result = new Intent().putStringArrayListExtra("KEY_DATA_RESULT", new ArrayList<>(Arrays.asList(a, b, c, d)));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals(SwapImageActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("4 Selected", count.getText().toString());
        done.performClick();
        assertEquals(SwapImageActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList(c, d, a, b), KSUtil.videoPathList);
    }

    @Test
    public void myVideosListNewestNameFirstAndTapOpensSaveVideo() throws Exception {
        // The videos folder is named from app_name1. cover.jpg is not a video, so only two items
        // are listed.
        String folder = "Movies/" + RuntimeEnvironment.getApplication().getString(R.string.app_name1) + "/";
        String older = Device.clip(folder + "video_1.mp4", 1, false).getAbsolutePath();
        String newer = Device.clip(folder + "video_2.mp4", 1, false).getAbsolutePath();
        Device.photo(folder + "cover.jpg", 10, 10, 0);
        Mainact home = home();
        RecyclerView myc = home.findViewById(R.id.myc);
        assertEquals(2, myc.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            assertNotNull(myc.getChildAt(i).findViewById(R.id.thumbnail));
        }
        // Child 1 is video_1 and child 0 is video_2, so names are listed newest first; each tap
        // passes the file path as the videourl extra.
        myc.getChildAt(1).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SaveVideoFileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(older, started.getStringExtra("videourl"));
        myc.getChildAt(0).performClick();
        assertEquals(newer, shadowOf(home).getNextStartedActivity().getStringExtra("videourl"));
    }

    @Test
    public void menuItemsSendTheirIntents() throws Exception {
        Mainact home = home();
        String pkg = home.getPackageName();
        // Expected data for each menu index; index 0 is the share chooser, which is checked
        // separately, so its entry is null.
        String[] expected = {null, "market://search?q=pub:" + home.getString(R.string.developer_account_link),
                home.getString(R.string.policy_url), "market://details?id=" + pkg};
        for (int item = 0; item < 4; item++) {
            home.findViewById(R.id.menu).performClick();
            idle(0);
            // The menu is the latest popup window, and findList locates its item list.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView items = findList(popup.getContentView());
            // Clicks the list item at position item with id item and no view.
            items.performItemClick(null, item, item);
            idle(0);
            Intent sent = shadowOf(home).getNextStartedActivity();
            if (item == 0) {
                assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
                Intent share = sent.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, share.getAction());
                assertEquals("text/plain", share.getType());
                assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + pkg));
            } else {
                assertEquals(Intent.ACTION_VIEW, sent.getAction());
                assertEquals(expected[item], sent.getDataString());
            }
        }
    }

    /**
     * Depth-first search that returns the first ListView in the view tree, or null when none is
     * found.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void backOpensAppcloseAndButton1OnlyClosesIt() throws Exception {
        Mainact home = home();
        // Back must show the exit dialog with its question; button1 must dismiss it and leave the
        // activity running.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you want to exit this app?", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        dialog.findViewById(R.id.button1).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }
}
