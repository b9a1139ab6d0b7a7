/*
 * Drives the frame feature under Robolectric. A home-screen row tap leads to CamActivity1, whose
 * gallery or camera result puts a photo into Const.bmp_view and starts that row's editor. The
 * Portraitframes and landframes editors are then checked for text bubbles, photo dragging and
 * saving. The tests pass state through the Const static fields (frame, bmp_view, background_view,
 * Adcount) and the editors' static mViews lists, so each test sets what it reads before it builds
 * an activity. Main-looper work runs only when the test idles the looper, and background image
 * loading is waited for by polling.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZalbeBex.PIPCameraBlownGlassFrames.CamActivity1;
import com.ZalbeBex.PIPCameraBlownGlassFrames.Const;
import com.ZalbeBex.PIPCameraBlownGlassFrames.Device;
import com.ZalbeBex.PIPCameraBlownGlassFrames.Mainact;
import com.ZalbeBex.PIPCameraBlownGlassFrames.Portraitframes;
import com.ZalbeBex.PIPCameraBlownGlassFrames.R;
import com.ZalbeBex.PIPCameraBlownGlassFrames.landView;
import com.ZalbeBex.PIPCameraBlownGlassFrames.landframes;
import com.ZalbeBex.PIPCameraBlownGlassFrames.view.BubbleTextView2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** A home-screen row, CamActivity1 getting the photo, and the two frame editors. */
@RunWith(RobolectricTestRunner.class)
public class FramesTest {

    @Before
    public void setUp() throws Exception {
        // Device.start runs before every test. The media, storage and camera permissions are
        // granted to the application up front, so the activities under test find them already
        // held.
        Device.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    private static void idle(long ms) {
        // Advances the main looper by ms milliseconds and runs every posted task that falls due
        // within that time; idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Uri mediaUri(File file) {
        // Walks the MediaStore image rows, compares each DATA column with the file's absolute
        // path, and builds the content URI from the matching _ID. It returns null when no row
        // matches.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null, null)) {
            while (c.moveToNext()) {
                if (file.getAbsolutePath().equals(c.getString(1))) {
                    return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getString(0));
                }
            }
        }
        return null;
    }

    @Test
    public void eachRowOpensItsEditorWithTheGalleryOrTheCameraPhoto() throws Exception {
        // The picked photo is 60x40 and the camera shot is 30x50, so the later width and height
        // checks show which source reached Const.bmp_view.
        Uri picked = mediaUri(Device.photo("DCIM/Camera/me.jpg", 60, 40, 0x00FF00));
        byte[] shot = Files.readAllBytes(Device.photo("DCIM/Camera/shot.jpg", 30, 50, 0x0000FF).toPath());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Mainact home = Robolectric.buildActivity(Mainact.class, launch).setup().get();
        // rows and editors are parallel: row i must open editors.get(i), so rpb and rlb both lead
        // to landView.
        int[] rows = {R.id.rpb, R.id.rlb, R.id.rpf, R.id.rlf};
        List<Class<?>> editors = List.of(landView.class, landView.class, Portraitframes.class, landframes.class);
        for (int i = 0; i < 4; i++) {
            // Adcount is reset on every pass, so each tap counts as a first tap and is not held
            // back by the ad dialog that HomeTest expects on later taps.
            Const.Adcount = 0;
            RecyclerView row = home.findViewById(rows[i]);
            long end = System.currentTimeMillis() + 15000;
            // The row adapter sets an item's tag only after Picasso has loaded it. This loop idles
            // in 50 ms steps until that happens and fails after 15 s.
            while (row.getChildAt(0) == null || row.getChildAt(0).getTag() == null) {
                assertTrue("Picasso timed out", System.currentTimeMillis() < end);
                idle(50);
            }
            row.getChildAt(0).performClick();
            // Runs the click's posted work before the test reads which activity was started.
            idle(0);
            CamActivity1 cam = Robolectric.buildActivity(CamActivity1.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            Bitmap shown = ((BitmapDrawable) ((ImageView) cam.findViewById(R.id.preview)).getDrawable()).getBitmap();
            // The background rows (i 0 and 1) preview Const.background_view and the frame rows
            // preview Const.frame; assertSame demands the same object, not an equal copy.
            assertSame(i < 2 ? Const.background_view : Const.frame, shown);

            // A cancelled pick stays; a picked one opens the row's editor.
            Const.bmp_view = null;
            // bmp_view was cleared just before this click, so the null check after the cancelled
            // result shows that the cancel did not set it.
            cam.findViewById(R.id.gallery).performClick();
            Intent pick = shadowOf(cam).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
            // A cancelled pick with null data must start nothing and leave bmp_view null.
            shadowOf(cam).receiveResult(pick, Activity.RESULT_CANCELED, null);
            assertNull(shadowOf(cam).getNextStartedActivity());
            assertNull(Const.bmp_view);
            // An OK result whose data is the MediaStore URI of the 60x40 photo must decode that
            // photo and start the row's editor.
            shadowOf(cam).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            assertEquals(editors.get(i).getName(), shadowOf(cam).getNextStartedActivity().getComponent().getClassName());
            assertEquals(60, Const.bmp_view.getWidth());
            assertEquals(40, Const.bmp_view.getHeight());

            cam.findViewById(R.id.camera).performClick();
            Intent capture = shadowOf(cam).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            // The capture intent carries its target file as EXTRA_OUTPUT, and its authority must
            // be the app's package. The test writes the shot bytes there itself, acting as the
            // camera app, and then returns RESULT_OK with no data.
            Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("com.ZalbeBex.PIPCameraBlownGlassFrames", out.getAuthority());
            try (OutputStream os = cam.getContentResolver().openOutputStream(out)) {
                os.write(shot);
            }
            shadowOf(cam).receiveResult(capture, Activity.RESULT_OK, null);
            Intent started = shadowOf(cam).getNextStartedActivity();
            assertEquals(editors.get(i).getName(), started.getComponent().getClassName());
            // 30x50 shows that the captured file, not the earlier pick, was decoded into bmp_view.
            assertEquals(30, Const.bmp_view.getWidth());
            assertEquals(50, Const.bmp_view.getHeight());
            // The editor opens on that photo.
            Activity editor = Robolectric.buildActivity(editors.get(i).asSubclass(Activity.class), started).setup().get();
            // The editor's iv_back_img must show the identical bitmap object held in
            // Const.bmp_view.
            Bitmap photo = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_back_img)).getDrawable()).getBitmap();
            assertSame(Const.bmp_view, photo);
        }
    }

    private static Activity editor(Class<? extends Activity> type, int frame) {
        // Sets the statics an editor reads on creation: Const.frame is decoded from the given
        // drawable and Const.bmp_view is a 100x80 bitmap filled with green. It then builds the
        // activity from a plain intent and idles so posted layout work runs. The green fill is
        // what the save test later looks for in the output.
        Const.frame = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), frame);
        Const.bmp_view = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        Const.bmp_view.eraseColor(Color.GREEN);
        Activity editor = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        idle(0);
        return editor;
    }

    private static void touch(View target, int action, float x, float y) {
        // Builds a one-pointer event with zero times and meta state at (x, y) in target's
        // coordinates. Dispatching it through target lets its children receive it as they would
        // real input. The event is then recycled, and the looper idles so any posted reaction
        // runs.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        target.dispatchTouchEvent(e);
        e.recycle();
        idle(0);
    }

    private static List<View> views(Activity editor) {
        // Each editor class keeps its bubbles in its own static mViews list; this returns the list
        // that matches the editor's class.
        return editor instanceof landframes ? landframes.mViews : Portraitframes.mViews;
    }

    @Test
    @Config(shadows = Device.Keyboard.class)
    public void textDoneShowsTheTextATapReopensItCloseDropsANewEmptyBubbleAndBackFinishes() {
        // Both editors run the same script, each with f1 as the frame.
        for (Class<? extends Activity> type : List.of(Portraitframes.class, landframes.class)) {
            Activity editor = editor(type, R.drawable.f1);
            View first = editor.findViewById(R.id.first);
            editor.findViewById(R.id.text).performClick();
            // The text button adds a BubbleTextView2 as mViews entry 0 and places it inside the
            // first container; its input dialog is the latest dialog shown.
            BubbleTextView2 bubble = (BubbleTextView2) views(editor).get(0);
            assertSame(first, bubble.getParent());
            Dialog input = ShadowDialog.getLatestDialog();
            EditText field = input.findViewById(R.id.et_bubble_input);
            field.setText("Hi");
            // The dialog opens the keyboard after 500 ms; Done closes it again.
            InputMethodManager keyboard = editor.getSystemService(InputMethodManager.class);
            // Idling 500 ms lets the dialog's delayed keyboard request run before visibility is
            // checked.
            idle(500);
            assertTrue(shadowOf(keyboard).isSoftInputVisible());
            input.findViewById(R.id.done).performClick();
            idle(0);
            assertFalse(input.isShowing());
            assertFalse(shadowOf(keyboard).isSoftInputVisible());
            assertEquals("Hi", bubble.getmStr());

            // The bubble sits in the middle, over the photo: a tap opens the dialog on it again.
            touch(first, MotionEvent.ACTION_DOWN, first.getWidth() / 2f, first.getHeight() / 2f);
            // A DOWN and an UP at the same central point, with no move between them, make a tap
            // that must reopen the dialog with the bubble's existing text.
            touch(first, MotionEvent.ACTION_UP, first.getWidth() / 2f, first.getHeight() / 2f);
            assertTrue(input.isShowing());
            assertEquals("Hi", field.getText().toString());
            // Done closes the dialog before the next bubble is made.
            input.findViewById(R.id.done).performClick();

            // A second text click appends a fresh bubble at index 1. Pressing Close on its dialog
            // must take it out of both mViews and its parent and leave the first bubble in place.
            editor.findViewById(R.id.text).performClick();
            View fresh = views(editor).get(1);
            input.findViewById(R.id.close).performClick();
            idle(0);
            // List equality compares element by element, so mViews must now hold exactly the first
            // bubble and nothing else.
            assertEquals(List.of(bubble), views(editor));
            assertNull(fresh.getParent());
            assertSame(first, bubble.getParent());

            // The back button must finish the editor.
            editor.findViewById(R.id.back).performClick();
            assertTrue(editor.isFinishing());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePhotoMovesUnderTheFrameAndSaveWritesFramePhotoAndTextWithoutHandles() throws Exception {
        // f1 is a portrait frame and f31 a landscape one, matching the first items of the rpf and
        // rlf rows in HomeTest.
        int[] frames = {R.drawable.f1, R.drawable.f31};
        List<Class<? extends Activity>> types = List.of(Portraitframes.class, landframes.class);
        for (int i = 0; i < 2; i++) {
            Activity editor = editor(types.get(i), frames[i]);
            View first = editor.findViewById(R.id.first);
            View photo = editor.findViewById(R.id.iv_back_img);
            // Touches go to first, so the photo's centre is taken from its left and top within its
            // parent.
            float cx = photo.getLeft() + photo.getWidth() / 2f;
            float cy = photo.getTop() + photo.getHeight() / 2f;
            // The frame lies over the photo but lets the finger through to it.
            touch(first, MotionEvent.ACTION_DOWN, cx, cy);
            // Two moves of (20, 10) each add up to (40, 20); the photo's translation must follow
            // the finger by that total, within 0.5 px.
            touch(first, MotionEvent.ACTION_MOVE, cx + 20, cy + 10);
            touch(first, MotionEvent.ACTION_MOVE, cx + 40, cy + 20);
            touch(first, MotionEvent.ACTION_UP, cx + 40, cy + 20);
            assertEquals(40, photo.getTranslationX(), 0.5f);
            assertEquals(20, photo.getTranslationY(), 0.5f);

            editor.findViewById(R.id.text).performClick();
            Dialog input = ShadowDialog.getLatestDialog();
            // Done with nothing typed keeps the default text "Welcome" and leaves the bubble in
            // edit mode, so the save must drop its editing handles on its own.
            input.findViewById(R.id.done).performClick();
            idle(0);
            BubbleTextView2 bubble = (BubbleTextView2) views(editor).get(0);
            assertEquals("Welcome", bubble.getmStr());
            assertTrue(bubble.isInEdit);

            // The output folder is emptied first so that exactly one new file marks this save.
            // listFiles returns null when the folder does not exist, and the loop below handles
            // that.
            File folder = Device.storage("DCIM/PIPCameraBlownGlassFrames");
            File[] old = folder.listFiles();
            for (File f : old == null ? new File[0] : old) {
                f.delete();
            }
            editor.findViewById(R.id.save).performClick();
            assertEquals("Image Saved.", ShadowToast.getTextOfLatestToast());
            File[] saved = folder.listFiles();
            assertEquals(1, saved.length);
            Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
            // The saved picture has the size of the first container.
            assertEquals(first.getWidth(), picture.getWidth());
            assertEquals(first.getHeight(), picture.getHeight());
            // The top-left area of the saved picture must match the frame's corner pixel, because
            // the frame is drawn over everything.
            assertNear(Const.frame.getPixel(0, 0), picture.getPixel(2, 2));
            // The moved photo (100x80), below the bubble.
            assertNear(Color.GREEN, picture.getPixel((int) cx + 40, (int) cy + 20 + 35));
            // "Welcome" in blue across the middle.
            boolean text = false;
            // Scans the middle row of the picture for any pixel with blue above 160 and green
            // below 100, which the green photo and the frame are not expected to produce.
            for (int x = 0; x < picture.getWidth(); x++) {
                int p = picture.getPixel(x, picture.getHeight() / 2);
                text |= Color.blue(p) > 160 && Color.green(p) < 100;
            }
            assertTrue(text);
            // The bubble's picture (64x32) is centred, half the shorter side wide; no blue
            // scale handle at its bottom-right corner.
            float half = Math.min(first.getWidth(), first.getHeight()) / 4f;
            // For a 400x600 container, half is 100, so the 2:1 bubble is 200x100 and centred at
            // (200, 300). Its bottom-right corner is then (200+100, 300+50) = (300, 350), the
            // point sampled here.
            int corner = picture.getPixel((int) (first.getWidth() / 2f + half), (int) (first.getHeight() / 2f + half / 2));
            // Low blue at that corner means no scale handle was drawn; the hex colour is shown if
            // the check fails.
            assertTrue(Integer.toHexString(corner), Color.blue(corner) < 100);
        }
    }

    /** JPEG keeps colours only roughly. */
    private static void assertNear(int expected, int actual) {
        // Checks the blue, green and red bytes (shifts 0, 8 and 16) separately and ignores alpha.
        // Each byte may differ by at most 11: 0x00FF00 against 0x05F708 passes with differences of
        // 8, 8 and 5.
        for (int shift = 0; shift < 24; shift += 8) {
            int e = (expected >> shift) & 0xff, a = (actual >> shift) & 0xff;
            assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected), Math.abs(e - a) < 12);
        }
    }
}
