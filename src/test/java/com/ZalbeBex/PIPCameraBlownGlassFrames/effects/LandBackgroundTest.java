/*
 * Builds landView over a two-colour background and a green photo, then presses its tools and
 * checks the outcome. Results are read from the static Const.background_view and from the bitmap
 * landView.mVexImage shows. Because that state lives in statics, the setup resets it before every
 * test. Screens that landView starts, such as the background grid and the crop screen, are built
 * by hand from the intents it records. Some helpers here are also used by VexappEditorTest.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ZalbeBex.PIPCameraBlownGlassFrames.Const;
import com.ZalbeBex.PIPCameraBlownGlassFrames.Device;
import com.ZalbeBex.PIPCameraBlownGlassFrames.Ownbgcrop;
import com.ZalbeBex.PIPCameraBlownGlassFrames.R;
import com.ZalbeBex.PIPCameraBlownGlassFrames.activities.VexappEditorActivity;
import com.ZalbeBex.PIPCameraBlownGlassFrames.landView;
import com.ZalbeBex.PIPCameraBlownGlassFrames.landoffbgActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * landView's background tools and its save, run from landView as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LandBackgroundTest {
    /**
     * Opaque ARGB colours. GREEN is the photo's 0x33cc66 with full alpha, and RED and BLUE are the
     * background's two halves.
     */
    static final int RED = 0xFFCC3333, BLUE = 0xFF3366CC, GREEN = 0xFF33CC66;
    private landView land;

    @Before
    public void startLandView() throws Exception {
        Device.start();
        // Granted so the app's storage and camera permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Const.Adcount = 0;
        Const.frameval = 0;
        landView.colorclick = false;
        Const.imguri = null;
        Const.finalimg = null;
        // A 120x80 background with red on the left and blue on the right, set before the activity
        // is built.
        Const.background_view = twoColours("DCIM/Cam/bg.png", 120, 80, RED, BLUE);
        // The 40x30 photo decodes as opaque GREEN.
        Const.bmp_view = BitmapFactory.decodeFile(Device.photo("DCIM/Cam/photo.png", 40, 30, 0x33cc66).getPath());
        land = Robolectric.buildActivity(landView.class, new Intent(RuntimeEnvironment.getApplication(), landView.class)).setup().get();
        // Runs the tasks the activity's setup left due, without moving the clock.
        idle(0);
    }

    /** A picture whose left half is one colour and right half another, as a PNG on storage. */
    static Bitmap twoColours(String path, int w, int h, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        for (int x = w / 2; x < w; x++) {
            for (int y = 0; y < h; y++) {
                bitmap.setPixel(x, y, right);
            }
        }
        File file = Device.storage(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return BitmapFactory.decodeFile(file.getPath());
    }

    static void idle(int millis) {
        // Moves the main looper's clock forward by millis and runs every task due by then. 0 runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Bitmap shown() {
        // Throws ClassCastException if the image is not showing a BitmapDrawable.
        return ((BitmapDrawable) landView.mVexImage.getDrawable()).getBitmap();
    }

    @Test
    public void bgsPicksABackgroundAndTheSecondTapWaitsForTheAdDialog() throws Exception {
        land.findViewById(R.id.bgs).performClick();
        Intent intent = shadowOf(land).getNextStartedActivity();
        assertEquals(landoffbgActivity.class.getName(), intent.getComponent().getClassName());

        landoffbgActivity first = Robolectric.buildActivity(landoffbgActivity.class, intent).setup().get();
        // First pick, tile 1: the background changes at once and no dialog appears.
        tile(first, 1).performClick();
        idle(0);
        assertTrue(first.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0xFFD97726, Const.background_view.getPixel(10, 10)); // walls102
        assertSame(Const.background_view, shown());

        landoffbgActivity second = Robolectric.buildActivity(landoffbgActivity.class, intent).setup().get();
        tile(second, 0).performClick();
        // On the second pick a loading dialog shows and the background stays as it was until the
        // clock moves.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(0xFFD97726, Const.background_view.getPixel(10, 10));
        // After 700 ms the dialog is gone, the grid screen is finishing and tile 0's picture is in
        // place.
        idle(700);
        assertFalse(loading.isShowing());
        assertTrue(second.isFinishing());
        assertEquals(0xFFD94126, Const.background_view.getPixel(10, 10)); // walls101

        landoffbgActivity third = Robolectric.buildActivity(landoffbgActivity.class, intent).setup().get();
        // A third grid screen closed with back finishes without a pick.
        third.findViewById(R.id.imgBack).performClick();
        assertTrue(third.isFinishing());
    }

    @Test
    public void obgsCropsThePickedPictureIntoTheBackground() throws Exception {
        // A 200x100 picture, red in columns 0–99 and green in 100–199.
        twoColours("DCIM/Cam/own.png", 200, 100, RED, GREEN);
        land.findViewById(R.id.obgs).performClick();
        Intent pick = shadowOf(land).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Colour mode is set here so the test can check below that a finished crop turns it off
        // again.
        landView.colorclick = true;
        landView.flip.setAlpha(0.5f);
        landView.flip.setClickable(false);
        // The picked URI is a MediaProvider id, which also lets the app open the file.
        shadowOf(land).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(mediaUri("own.png")));
        Intent crop = shadowOf(land).getNextStartedActivity();
        assertEquals(Ownbgcrop.class.getName(), crop.getComponent().getClassName());

        Ownbgcrop screen = Robolectric.buildActivity(Ownbgcrop.class, crop).setup().get();
        View cropView = screen.findViewById(R.id.cropView);
        // Where the picture lies in the view: fitted and centred.
        Matrix fit = new Matrix();
        fit.setRectToRect(new RectF(0, 0, 200, 100), new RectF(0, 0, cropView.getWidth(), cropView.getHeight()), Matrix.ScaleToFit.CENTER);
        // The rectangle starts at (20, 10)-(180, 90): moved right by 20, then its left-top corner
        // dragged to the middle of the top edge.
        drag(cropView, fit, 100, 50, 120, 50);
        drag(cropView, fit, 40, 10, 100, -5);
        screen.findViewById(R.id.cropDone).performClick();

        assertTrue(screen.isFinishing());
        // The crop screen clears the picked URI once it is done.
        assertNull(Const.imguri);
        // The y of -5 stops at the top edge, so the crop is (100,0)-(200,90). That is 100x90, all
        // inside the green half.
        assertEquals(100, Const.background_view.getWidth());
        assertEquals(90, Const.background_view.getHeight());
        assertEquals(GREEN, Const.background_view.getPixel(0, 0));
        assertEquals(GREEN, Const.background_view.getPixel(99, 89));
        assertSame(Const.background_view, shown());
        assertFalse(landView.colorclick);
        assertEquals(1f, landView.flip.getAlpha(), 0f);
        assertTrue(landView.flip.isClickable());

        // Back keeps the background, and then a cancelled pick (background or sticker) opens
        // nothing on the old picture.
        land.findViewById(R.id.obgs).performClick();
        pick = shadowOf(land).getNextStartedActivityForResult().intent;
        shadowOf(land).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(mediaUri("own.png")));
        Ownbgcrop back = Robolectric.buildActivity(Ownbgcrop.class, shadowOf(land).getNextStartedActivity()).setup().get();
        back.findViewById(R.id.imgBack).performClick();
        assertTrue(back.isFinishing());
        // The 100-pixel width shows the background was left as the earlier crop set it.
        assertEquals(100, Const.background_view.getWidth());
        int[] buttons = {R.id.obgs, R.id.ownstick};
        for (int button : buttons) {
            land.findViewById(button).performClick();
            Intent gallery = shadowOf(land).getNextStartedActivity();
            // Cleared so the null check below sees only what the cancelled result would start.
            shadowOf(land).clearNextStartedActivities();
            // A cancelled pick comes back with null data.
            shadowOf(land).receiveResult(gallery, Activity.RESULT_CANCELED, null);
            assertNull(shadowOf(land).getNextStartedActivity());
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void colorbgPaintsTheBackgroundThePickedColour() {
        // The picker's colour is set in advance, and the positive button accepts it.
        Const.tcolor = 0xFF00FF00;
        land.findViewById(R.id.colorbg).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(picker.isShowing());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(0xFF00FF00, ((ColorDrawable) landView.mVexImage.getBackground()).getColor());
        // A colour background replaces the picture, so Const.background_view is cleared and flip
        // is dimmed and made unclickable.
        assertNull(Const.background_view);
        assertTrue(landView.colorclick);
        assertEquals(0.5f, landView.flip.getAlpha(), 0f);
        assertFalse(landView.flip.isClickable());
    }

    @Test
    public void bgblurOpensTheBlurBarAndBlursACopyOfTheBackground() {
        Bitmap background = Const.background_view;
        land.findViewById(R.id.bgblur).performClick();
        assertEquals(View.VISIBLE, land.findViewById(R.id.seekb).getVisibility());
        assertEquals(View.VISIBLE, land.findViewById(R.id.horizontalScrollView3).getVisibility());
        ((SeekBar) land.findViewById(R.id.blur)).setProgress(10);
        // RenderScript's natives do nothing under Robolectric (its output stays transparent), so
        // only that a new picture of the background's size is shown is checked.
        assertNotSame(background, shown());
        assertEquals(120, shown().getWidth());
        assertEquals(80, shown().getHeight());
        // The blur is drawn into a new bitmap; the stored background is the same object as before.
        assertSame(background, Const.background_view);

        // With no background, the tool only shows a toast.
        Const.background_view = null;
        land.findViewById(R.id.bgblur).performClick();
        assertEquals("Add Background First.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void effectsSavesThePictureAndOpensTheEffectsScreen() throws Exception {
        land.findViewById(R.id.effects).performClick();
        assertEquals("Image Saved.", ShadowToast.getTextOfLatestToast());
        File[] saved = Device.storage("DCIM/PIPCameraBlownGlassFrames").listFiles();
        // Exactly one file is saved in the app's folder.
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        View first = land.findViewById(R.id.first);
        // The saved picture has the size of the first view.
        assertEquals(first.getWidth(), picture.getWidth());
        assertEquals(first.getHeight(), picture.getHeight());
        // Its corners keep the background's red and blue, and its centre shows the green photo.
        assertNear(RED, picture.getPixel(2, 2));
        assertNear(BLUE, picture.getPixel(picture.getWidth() - 3, picture.getHeight() - 3));
        assertNear(GREEN, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        assertEquals(first.getWidth(), Const.finalimg.getWidth());
        assertEquals(GREEN, Const.finalimg.getPixel(Const.finalimg.getWidth() / 2, Const.finalimg.getHeight() / 2));

        // The editor is not started at the moment of the tap, only after the clock moves 700 ms.
        assertNull(shadowOf(land).getNextStartedActivity());
        idle(700);
        assertEquals(VexappEditorActivity.class.getName(), shadowOf(land).getNextStartedActivity().getComponent().getClassName());

        // A loaded interstitial that fails to show (one shown already, say) leads there too.
        Field ad = landView.class.getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        // Put into the private field by reflection. show keeps the callback and posts its failure
        // instead of calling it directly, so the failure arrives after show returns and idle(700)
        // delivers it.
        ad.set(land, new InterstitialAd() {
            FullScreenContentCallback callback;

            @Override
            public void show(Activity activity) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToShowFullScreenContent(new AdError(0, "shown")));
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }
        });
        land.findViewById(R.id.effects).performClick();
        idle(700);
        assertEquals(VexappEditorActivity.class.getName(), shadowOf(land).getNextStartedActivity().getComponent().getClassName());
    }

    /** JPEG keeps colours only roughly. */
    static void assertNear(int expected, int actual) {
        // Checks the blue, green and red bytes (shifts 0, 8 and 16) but not alpha. Each must
        // differ by less than 12, so CC against C2, a gap of 10, passes.
        for (int shift = 0; shift < 24; shift += 8) {
            int e = (expected >> shift) & 0xff, a = (actual >> shift) & 0xff;
            assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected), Math.abs(e - a) < 12);
        }
    }

    @Test
    public void flipMirrorsTheBackground() {
        land.findViewById(R.id.flip).performClick();
        // A horizontal mirror moves blue to the left edge and red to the right edge.
        assertEquals(BLUE, Const.background_view.getPixel(0, 0));
        assertEquals(RED, Const.background_view.getPixel(119, 79));
        assertSame(Const.background_view, shown());
    }

    /**
     * Lists images through the resolver and returns the first row whose display name matches.
     * Asking for _ID makes MediaProvider hand out ids, so openFile can later find the file.
     */
    private static Uri mediaUri(String name) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
            while (c.moveToNext()) {
                if (c.getString(1).equals(name)) {
                    return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
                }
            }
        }
        throw new AssertionError(name + " is not in MediaStore");
    }

    /** A finger drag in picture pixels, mapped to the view by fit. */
    private static void drag(View view, Matrix fit, float fromX, float fromY, float toX, float toY) {
        // Start, midpoint and end, mapped from picture pixels to view pixels. drag(100,50 →
        // 120,50) uses a midpoint of (110,50).
        float[] p = {fromX, fromY, (fromX + toX) / 2, (fromY + toY) / 2, toX, toY};
        fit.mapPoints(p);
        long t = SystemClock.uptimeMillis();
        // DOWN at the start, MOVE at the midpoint, MOVE at the end and UP at the end. All share
        // down time t and are spaced 10 ms apart.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] points = {0, 1, 2, 2};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, actions[i], p[points[i] * 2], p[points[i] * 2 + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The grid's tile at a position, once Picasso has loaded it (its tag is set then). */
    private static View tile(landoffbgActivity screen, int position) throws Exception {
        RecyclerView grid = screen.findViewById(R.id.onrecycler_view3);
        assertEquals(20, grid.getAdapter().getItemCount());
        // Polls up to 200 times, moving the looper 50 ms and sleeping 20 ms of real time each
        // round so loads on other threads can finish, before it gives up.
        for (int i = 0; i < 200; i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
            if (holder != null && holder.itemView.getTag() != null) {
                return holder.itemView;
            }
            idle(50);
            Thread.sleep(20);
        }
        throw new AssertionError("tile " + position + " did not load");
    }
}
