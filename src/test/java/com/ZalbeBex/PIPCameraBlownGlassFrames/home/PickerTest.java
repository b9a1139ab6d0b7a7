/*
 * Tests ImagePickerActivity as the home screen's ptv button starts it: one album per folder,
 * photos newest first, the selection strip with its limit, deletion, the minimum on Done, the
 * result handed back to Mainact, and the exit dialog. setUp creates five photos in two folders
 * plus a hidden image and a text file, then builds the picker from the very intent Mainact
 * started. It waits until the first album's three photos are shown. The selection is read from the
 * static ImagePickerActivity.listItemSelect.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.home;

import static com.ZalbeBex.PIPCameraBlownGlassFrames.home.HomeTest.idle;
import static com.ZalbeBex.PIPCameraBlownGlassFrames.home.HomeTest.photo;
import static com.ZalbeBex.PIPCameraBlownGlassFrames.home.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalbeBex.PIPCameraBlownGlassFrames.Device;
import com.ZalbeBex.PIPCameraBlownGlassFrames.Mainact;
import com.ZalbeBex.PIPCameraBlownGlassFrames.R;
import com.ZalbeBex.PIPCameraBlownGlassFrames.activity.ImagePickerActivity;
import com.ZalbeBex.PIPCameraBlownGlassFrames.activity.SwapImageActivity;
import com.ZalbeBex.PIPCameraBlownGlassFrames.model.ImageModel1;
import com.ZalbeBex.PIPCameraBlownGlassFrames.util.KSUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The photo picker (ImagePickerActivity) as the home screen's ptv starts it, on photos in two folders. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    private String c1, c2, c3, t1, t2;
    private Mainact home;
    private Intent started;
    private ImagePickerActivity picker;
    private GridView albums, photos;

    @Before
    public void setUp() throws Exception {
        Device.start();
        // Camera's photos are ordered c2 (3M), c3 (2M), c1 (1M) and Trips' are ordered t1 (5M), t2
        // (4M). C3.JPG checks that an upper-case extension is accepted.
        c1 = photo("DCIM/Camera/c1.jpg", 0xff0000, 1000000).getAbsolutePath();
        c2 = photo("DCIM/Camera/c2.jpg", 0x00ff00, 3000000).getAbsolutePath();
        c3 = photo("DCIM/Camera/C3.JPG", 0x0000ff, 2000000).getAbsolutePath();
        t1 = photo("Pictures/Trips/t1.png", 0xffff00, 5000000).getAbsolutePath();
        t2 = photo("Pictures/Trips/t2.jpg", 0x00ffff, 4000000).getAbsolutePath();
        // The dot-named image and notes.txt must not appear, which is why Camera shows exactly
        // three photos.
        Device.photo("DCIM/Camera/.hidden.jpg", 10, 10, 0);
        assertTrue(new File(Device.storage("DCIM/Camera"), "notes.txt").createNewFile());

        home = HomeTest.home();
        home.findViewById(R.id.ptv).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
        // The picker is started for result 1001 with a maximum of 30 and a minimum of 4 images.
        assertEquals(1001, forResult.requestCode);
        started = forResult.intent;
        assertEquals(30, started.getIntExtra(ImagePickerActivity.KEY_LIMIT_MAX_IMAGE, 0));
        assertEquals(4, started.getIntExtra(ImagePickerActivity.KEY_LIMIT_MIN_IMAGE, 0));
        picker = Robolectric.buildActivity(ImagePickerActivity.class, started).setup().get();
        albums = picker.findViewById(R.id.gridViewAlbum);
        photos = picker.findViewById(R.id.gridViewListAlbum);
        // The photo grid fills in asynchronously, so the test waits for Camera's three photos.
        waitFor(() -> photos.getChildCount() == 3);
    }

    private List<String> shownPhotos() {
        List<String> paths = new ArrayList<>();
        // Reads paths from the adapter, not from child views, so items that are not laid out count
        // too.
        for (int i = 0; i < photos.getAdapter().getCount(); i++) {
            paths.add(((ImageModel1) photos.getAdapter().getItem(i)).getPathFile());
        }
        return paths;
    }

    private void tapPhoto(int position) {
        photos.getChildAt(position).performClick();
        idle(0);
    }

    private boolean marked(int position) {
        return photos.getChildAt(position).findViewById(R.id.imgSelected).getVisibility() == View.VISIBLE;
    }

    private String total() {
        return ((TextView) picker.findViewById(R.id.txtTotalImage)).getText().toString();
    }

    @Test
    public void albumsPerFolderAndFirstAlbumPhotosNewestFirst() {
        assertEquals(2, albums.getChildCount());
        assertEquals("Camera", ((TextView) albums.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        assertEquals("Trips", ((TextView) albums.getChildAt(1).findViewById(R.id.txtName)).getText().toString());
        // The first album is Camera, with its photos newest first.
        assertEquals(Arrays.asList(c2, c3, c1), shownPhotos());
    }

    @Test
    public void albumTapShowsOnlyItsPhotos() throws Exception {
        albums.getChildAt(1).performClick();
        waitFor(() -> photos.getChildCount() == 2);
        assertEquals(Arrays.asList(t1, t2), shownPhotos());
    }

    /** Trips is tapped, then Camera before Trips' photos are read (the tasks run after both taps). */
    @Test
    public void albumTappedWhileAnotherLoadsShowsOnlyItsPhotos() {
        // overrideExecutor queues the AsyncTask bodies instead of running them. Both album loads
        // therefore start before either finishes, and running them in order must still leave
        // Camera's photos on screen.
        List<Runnable> tasks = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        albums.getChildAt(1).performClick();
        albums.getChildAt(0).performClick();
        tasks.forEach(Runnable::run);
        idle(0);
        assertEquals(Arrays.asList(c2, c3, c1), shownPhotos());
    }

    /** A photo in the storage's top folder (no bucket name) is an album too, and the scan goes on. */
    @Test
    public void topFolderPhotoIsAnAlbumAndLaterAlbumsFollow() throws Exception {
        // A photo in the storage root forms an album named after the storage directory. The names
        // are sorted case-insensitively because the album order is not fixed by this test.
        photo("A.jpg", 0xff00ff, 6000000);
        picker = Robolectric.buildActivity(ImagePickerActivity.class, started).setup().get();
        GridView grid = picker.findViewById(R.id.gridViewAlbum);
        waitFor(() -> grid.getChildCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        names.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(Arrays.asList("Camera", Environment.getExternalStorageDirectory().getName(), "Trips"), names);
    }

    @Test
    public void photoTapAddsToStripAndMarksItUpToTheLimit() {
        LinearLayout strip = picker.findViewById(R.id.layoutListItemSelect);
        // Tapping the same photo again adds it again: thirty taps on position 1 give thirty strip
        // entries. A further tap on another photo is refused with the limit toast and leaves that
        // photo unmarked.
        tapPhoto(1);
        assertEquals(1, strip.getChildCount());
        assertEquals("1 Images", total());
        assertTrue(marked(1));
        assertFalse(marked(0));
        for (int i = 1; i < 30; i++) {
            tapPhoto(1);
        }
        assertEquals("30 Images", total());
        tapPhoto(0);
        assertEquals("Limit 30 images", ShadowToast.getTextOfLatestToast());
        assertEquals(30, strip.getChildCount());
        assertFalse(marked(0));
    }

    @Test
    public void deleteRemovesFromSelection() {
        LinearLayout strip = picker.findViewById(R.id.layoutListItemSelect);
        // Position 0 is c2 and position 2 is c1. Deleting the first strip entry removes c2,
        // leaving c1 selected and only position 2 marked.
        tapPhoto(0);
        tapPhoto(2);
        ((ViewGroup) strip.getChildAt(0)).findViewById(R.id.btnDelete).performClick();
        idle(0);
        assertEquals(1, strip.getChildCount());
        assertEquals("1 Images", total());
        assertEquals(1, ImagePickerActivity.listItemSelect.size());
        assertEquals(c1, ImagePickerActivity.listItemSelect.get(0).getPathFile());
        assertFalse(marked(0));
        assertTrue(marked(2));
    }

    /** Also the home screen's ptv job: the picker's result starts SwapImageActivity. */
    @Test
    public void doneNeedsTheMinimumAndHandsTheSelectionInOrderToHome() throws Exception {
        // Picks c1 and c2 in Camera, then t2 in Trips. Three picks fall short of the minimum of 4;
        // adding t1 lets Done finish with c1, c2, t2, t1 in tap order.
        tapPhoto(2);
        tapPhoto(0);
        albums.getChildAt(1).performClick();
        waitFor(() -> photos.getChildCount() == 2);
        tapPhoto(1);
        View done = picker.findViewById(R.id.btnDone);
        done.performClick();
        assertEquals("Please select at lease 4 images", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        tapPhoto(0);
        done.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        List<String> chosen = Arrays.asList(c1, c2, t2, t1);
        assertEquals(chosen, result.getStringArrayListExtra(ImagePickerActivity.KEY_DATA_RESULT));

        // Handing that result to Mainact must start SwapImageActivity with the same list in
        // KSUtil.videoPathList.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, result);
        Intent swap = shadowOf(home).getNextStartedActivity();
        assertEquals(SwapImageActivity.class.getName(), swap.getComponent().getClassName());
        assertEquals(chosen, KSUtil.videoPathList);
    }

    @Test
    public void backOpensExit2WhoseButtonsCloseIt() {
        // The back button and the system back both open the exit dialog. button1 only dismisses
        // it, while button finishes the picker.
        picker.findViewById(R.id.back).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button1).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(picker.isFinishing());
        picker.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button).performClick();
        assertTrue(picker.isFinishing());
    }
}
