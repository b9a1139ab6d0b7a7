/*
 * Builds the landscape editor activity under Robolectric, with a solid red background and a
 * smaller green photo placed in the shared Const fields, and checks it through taps, drags and
 * pinches sent to the save layer. setUp first resets the static fields that Const, StickerView2
 * and landView share, because statics outlive one test in the same JVM. Every synthetic event goes
 * through touch, which drains the main looper afterwards so that work posted by a handler lands
 * before the next assertion. Positions on stickers and bubbles come from each item's own matrix
 * through at, so the checks hold wherever the editor places them.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZalbeBex.PIPCameraBlownGlassFrames.Const;
import com.ZalbeBex.PIPCameraBlownGlassFrames.Device;
import com.ZalbeBex.PIPCameraBlownGlassFrames.FreeCropView2;
import com.ZalbeBex.PIPCameraBlownGlassFrames.R;
import com.ZalbeBex.PIPCameraBlownGlassFrames.landView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

/**
 * landView, the landscape editor, started as CamActivity1 starts it: the photo, the stickers,
 * the own sticker cut from a gallery picture, the text bubbles and the way back.
 */
@RunWith(RobolectricTestRunner.class)
public class LandEditorTest {
    /**
     * The activity under test, built fresh for each test by setUp.
     */
    private landView editor;
    /**
     * The R.id.rlsave container; touches go to it so they reach its children through normal
     * dispatch.
     */
    private ViewGroup layer;

    @Before
    public void setUp() throws Exception {
        Device.start();
        // Reset before the activity is built, since onCreate and the item views read these
        // statics.
        Const.cropimg = null;
        Const.stickerbmp = null;
        Const.textsticker = 0;
        Const.imguri = null;
        StickerView2.islock = false;
        landView.mCurrentView = null;
        landView.mCurrentEditTextView = null;
        // What CamActivity1 leaves for the editor: a background and the user's photo.
        Const.background_view = solid(300, 200, Color.RED);
        Const.bmp_view = solid(100, 80, Color.GREEN);
        // setup() runs the activity through create, start and resume, so its views exist before
        // findViewById.
        editor = Robolectric.buildActivity(landView.class,
                new Intent(RuntimeEnvironment.getApplication(), landView.class)).setup().get();
        // Runs the work posted during creation before the layer is looked up.
        idle();
        layer = editor.findViewById(R.id.rlsave);
    }

    /**
     * One opaque colour throughout, so a single pixel read tells which picture is drawn there.
     */
    private static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /**
     * Robolectric's paused main looper runs posted tasks only when asked; this runs every task
     * that is due now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One event with a finger at each (x, y) pair; the event goes to the view's children as on a device. */
    private static boolean touch(View target, int action, float... xy) {
        // Coordinates are read in pairs, so an odd trailing value is ignored; two pairs make a
        // two-finger event with pointer ids 0 and 1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time, event time, meta and button state, device, edge flags, source and flags are
        // all zero and both precisions are 1; only the pointer data vary.
        MotionEvent e = MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        boolean handled = target.dispatchTouchEvent(e);
        // The event came from obtain's pool, so it goes back once it has been dispatched.
        e.recycle();
        idle();
        return handled;
    }

    /**
     * Down at the first pair, a move to each later pair, then up at the last pair; a single pair
     * gives a tap, down and up at the same place.
     */
    private static void drag(View target, float... path) {
        touch(target, MotionEvent.ACTION_DOWN, path[0], path[1]);
        for (int i = 2; i < path.length; i += 2) {
            touch(target, MotionEvent.ACTION_MOVE, path[i], path[i + 1]);
        }
        touch(target, MotionEvent.ACTION_UP, path[path.length - 2], path[path.length - 1]);
    }

    /** Where the point (fx, fy) of an item's picture, as fractions of its size, is on screen. */
    private static float[] at(HandleView item, float fx, float fy) {
        // mapPoints overwrites p with the transformed point; (0.5, 0.5) gives the picture's centre
        // on screen and (1, 1) its bottom-right corner.
        float[] p = {fx * item.mBitmap.getWidth(), fy * item.mBitmap.getHeight()};
        item.matrix.mapPoints(p);
        return p;
    }

    private static void assertAt(float x, float y, float[] p) {
        // One pixel of slack absorbs float rounding in the matrix arithmetic.
        assertEquals(x, p[0], 1f);
        assertEquals(y, p[1], 1f);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    /**
     * Reads back the resource id the ImageView's drawable was loaded from, so a lock icon can be
     * compared with R.drawable ids.
     */
    private static int iconOf(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backgroundAndPhotoShowAndThePhotoMovesScalesAndTurns() {
        View photo = editor.findViewById(R.id.iv_back_img);
        // A bitmap the size of the layer; drawing the layer into it gives real pixels to read,
        // which the NATIVE graphics mode provides.
        Bitmap shot = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(shot));
        assertEquals(Color.RED, shot.getPixel(5, 5));
        float cx = photo.getLeft() + photo.getWidth() / 2f;
        float cy = photo.getTop() + photo.getHeight() / 2f;
        assertEquals(Color.GREEN, shot.getPixel((int) cx, (int) cy));
        // If the photo is shown at its 80 px height, its lower half reaches only 40 px below the
        // centre, so 60 px down is background again.
        assertEquals(Color.RED, shot.getPixel((int) cx, (int) cy + 60));

        drag(layer, cx, cy, cx + 20, cy + 10, cx + 30, cy + 20);
        // The translation equals the finger's total movement: 20 then 10 more across, 10 then 10
        // more down.
        assertEquals(30, photo.getTranslationX(), 0.5f);
        assertEquals(20, photo.getTranslationY(), 0.5f);
        cx += 30;
        cy += 20;
        // Pinch to twice the span while turning a quarter clockwise, round the photo's centre.
        touch(layer, MotionEvent.ACTION_DOWN, cx - 30, cy);
        // The pointer index sits in the action's upper bits, marking finger 1 as the one going
        // down.
        touch(layer, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 30, cy, cx + 30, cy);
        // The fingers start 60 px apart on a horizontal line; this move sets them 45 degrees round
        // with a span of about 85, and the next sets them vertical 120 apart: twice the span and a
        // quarter turn clockwise.
        touch(layer, MotionEvent.ACTION_MOVE, cx - 30, cy - 30, cx + 30, cy + 30);
        touch(layer, MotionEvent.ACTION_MOVE, cx, cy - 60, cx, cy + 60);
        touch(layer, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy - 60, cx, cy + 60);
        touch(layer, MotionEvent.ACTION_UP, cx, cy - 60);
        assertEquals(2, photo.getScaleX(), 0.01f);
        assertEquals(90, photo.getRotation(), 0.5f);
        // The midpoint of the fingers never leaves (cx, cy), so the pinch leaves the translation
        // unchanged.
        assertEquals(30, photo.getTranslationX(), 0.5f);
        // A drag of the turned, scaled photo follows the finger on screen.
        drag(layer, cx, cy, cx + 10, cy);
        // The translation grows by exactly the finger's 10 px, not by a scaled or turned amount,
        // so a drag is applied in screen space.
        assertEquals(40, photo.getTranslationX(), 0.5f);
        assertEquals(20, photo.getTranslationY(), 0.5f);

        layer.draw(new Canvas(shot));
        // 100x80 doubled and turned: 160 wide, 200 high round (cx + 10, cy).
        assertEquals(Color.GREEN, shot.getPixel((int) cx + 10, (int) cy + 90));
        assertEquals(Color.RED, shot.getPixel((int) cx + 10 + 90, (int) cy));
    }

    @Test
    public void bglockFreezesThePhotoUntilUnlocked() {
        View photo = editor.findViewById(R.id.iv_back_img);
        float cx = photo.getLeft() + photo.getWidth() / 2f;
        float cy = photo.getTop() + photo.getHeight() / 2f;
        // One button toggles the lock; the icon in R.id.bgl shows its state.
        click(R.id.bglock);
        assertEquals(R.drawable.ic_lock_white_24dp, iconOf(editor, R.id.bgl));
        drag(layer, cx, cy, cx + 40, cy);
        // A zero tolerance: no movement at all reaches the photo while it is locked.
        assertEquals(0, photo.getTranslationX(), 0f);

        click(R.id.bglock);
        assertEquals(R.drawable.ic_lock_open_white_24dp, iconOf(editor, R.id.bgl));
        drag(layer, cx, cy, cx + 40, cy);
        assertEquals(40, photo.getTranslationX(), 0.5f);
    }

    @Test
    public void photoOpacityBarSetsThePhotoAlphaAndSeekcloseHidesTheBars() {
        click(R.id.photoop);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.seekb).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.horizontalScrollView4).getVisibility());
        // The photo's bar row is shown while the sticker bar row stays hidden.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.horizontalScrollView2).getVisibility());
        ((SeekBar) editor.findViewById(R.id.imgopacity)).setProgress(25);
        // These asserts pin progress 25 to alpha 0.75, and the sticker test pins 40 to 0.6.
        assertEquals(0.75f, editor.findViewById(R.id.iv_back_img).getAlpha(), 0.001f);
        click(R.id.seekclose);
        assertEquals(View.GONE, editor.findViewById(R.id.seekb).getVisibility());
    }

    @Test
    public void aPickedStickerMovesScalesTurnsSelectsAndDeletesAndLetsOtherTouchesThrough() throws Exception {
        click(R.id.stickers);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        // The picker offers 40 stickers.
        assertEquals(40, grid.getAdapter().getItemCount());
        // Picasso loads the pictures on its threads and hands them over in 200 ms batches; a row
        // takes taps once its picture is in.
        View first = grid.getChildAt(0);
        // At most 500 rounds of 10 ms real sleep plus 50 ms of looper time; a non-null tag on the
        // row is the test's sign that its picture has arrived.
        for (int i = 0; i < 500 && first.getTag() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        first.performClick();
        idle();
        // A tap on a row closes the picker and adds one selected sticker to the layer.
        assertFalse(picker.isShowing());
        assertEquals(1, landView.mViews.size());
        StickerView2 sticker = (StickerView2) landView.mViews.get(0);
        assertSame(layer, sticker.getParent());
        assertTrue(sticker.isInEdit);
        Bitmap stick01 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.stick01);
        // Comparing the width with a fresh decode of stick01 checks which picture the first row
        // carries without comparing pixels.
        assertEquals(stick01.getWidth(), sticker.mBitmap.getWidth());

        float[] c = at(sticker, 0.5f, 0.5f);
        float[] corner = at(sticker, 1, 1);
        // The bottom-right handle, dragged to half its distance from the centre a quarter turn on.
        float dx = corner[0] - c[0];
        float dy = corner[1] - c[1];
        // Turning the offset (dx, dy) a quarter clockwise on screen gives (-dy, dx); halving it
        // gives the target, reached by way of the quarter point.
        drag(layer, corner[0], corner[1], c[0] - dy * 0.25f, c[1] + dx * 0.25f, c[0] - dy * 0.5f, c[1] + dx * 0.5f);
        // The centre stays put, so resizing by the handle scales and turns the sticker round its
        // own centre.
        assertAt(c[0], c[1], at(sticker, 0.5f, 0.5f));
        assertAt(c[0] - dy * 0.5f, c[1] + dx * 0.5f, at(sticker, 1, 1));

        // A drag inside the picture moves it below the photo.
        View photo = editor.findViewById(R.id.iv_back_img);
        // The centre ends dy + 10 px below the photo's bottom edge, reached in two equal steps.
        float down = photo.getBottom() + dy - c[1] + 10;
        drag(layer, c[0], c[1], c[0], c[1] + down / 2, c[0], c[1] + down);
        assertAt(c[0], c[1] + down, at(sticker, 0.5f, 0.5f));

        // Touches off the sticker reach the photo and the background below it.
        float px = photo.getLeft() + photo.getWidth() / 2f;
        float py = photo.getTop() + photo.getHeight() / 2f;
        drag(layer, px, py, px + 15, py);
        // The photo follows while the sticker keeps its place, so a touch off the sticker is not
        // consumed by it.
        assertEquals(15, photo.getTranslationX(), 0.5f);
        assertAt(c[0], c[1] + down, at(sticker, 0.5f, 0.5f));
        // A tap on the background corner takes the sticker out of edit mode.
        drag(layer, 5, 5);
        assertFalse(sticker.isInEdit);

        // A touch on it selects it.
        drag(layer, c[0], c[1] + down);
        assertTrue(sticker.isInEdit);
        assertSame(sticker, landView.mCurrentView);
        // A DOWN alone on the picture's top-left corner deletes the sticker from both mViews and
        // the layer.
        float[] delete = at(sticker, 0, 0);
        touch(layer, MotionEvent.ACTION_DOWN, delete[0], delete[1]);
        assertEquals(0, landView.mViews.size());
        assertEquals(null, sticker.getParent());

        // Rows scrolled into view, recycled ones too, take no tap before their own pictures are in.
        click(R.id.stickers);
        grid = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // Eight half-height scrolls, and no looper time passes before the taps, so pictures handed
        // over on the main thread cannot reach the rows first; tapping every visible child must
        // add nothing.
        for (int i = 0; i < 8; i++) {
            grid.scrollBy(0, grid.getHeight() / 2);
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).performClick();
        }
        assertEquals(0, landView.mViews.size());
    }

    @Test
    public void sticklockFreezesStickersAndStickopSetsTheCurrentStickersAlpha() {
        click(R.id.sticklock);
        // With no sticker on the layer the lock refuses with a toast and the flag stays false.
        assertEquals("Add Stickers First.", ShadowToast.getTextOfLatestToast());
        assertFalse(StickerView2.islock);

        // Duplicating the photo gives the lock a sticker to act on.
        click(R.id.duplicate);
        StickerView2 sticker = (StickerView2) landView.mViews.get(0);
        float[] c = at(sticker, 0.5f, 0.5f);
        click(R.id.sticklock);
        assertTrue(StickerView2.islock);
        assertEquals(R.drawable.ic_lock_white_24dp, iconOf(editor, R.id.stl));
        drag(layer, c[0], c[1], c[0] + 30, c[1]);
        // While locked, a drag on the sticker leaves its centre where it was.
        assertAt(c[0], c[1], at(sticker, 0.5f, 0.5f));

        click(R.id.sticklock);
        assertFalse(StickerView2.islock);
        assertEquals(R.drawable.ic_lock_open_white_24dp, iconOf(editor, R.id.stl));
        drag(layer, c[0], c[1], c[0] + 30, c[1]);
        // Unlocked, the centre follows the finger by the full 30 px.
        assertAt(c[0] + 30, c[1], at(sticker, 0.5f, 0.5f));

        click(R.id.stickop);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.seekb).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.horizontalScrollView2).getVisibility());
        ((SeekBar) editor.findViewById(R.id.opacity)).setProgress(40);
        // The sticker bar sets the alpha of the current sticker, the one just duplicated.
        assertEquals(0.6f, sticker.getAlpha(), 0.001f);
    }

    @Test
    public void duplicateAddsThePhotoAsAStickerUnlessStickersAreLocked() {
        click(R.id.duplicate);
        assertEquals(1, landView.mViews.size());
        StickerView2 copy = (StickerView2) landView.mViews.get(0);
        // assertSame checks identity: the sticker holds the very Bitmap object of Const.bmp_view,
        // not a copy with equal pixels.
        assertSame(Const.bmp_view, copy.mBitmap);
        assertSame(layer, copy.getParent());

        click(R.id.sticklock);
        // With stickers locked, duplicate shows a custom dialog instead of adding, and its OK
        // button dismisses it.
        click(R.id.duplicate);
        Dialog custom = ShadowDialog.getLatestDialog();
        assertEquals("Unlock Stickers First", ((TextView) custom.findViewById(R.id.text)).getText().toString());
        assertEquals(1, landView.mViews.size());
        custom.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(custom.isShowing());
    }

    /** MediaStore.Images.Media.getBitmap as a device runs it (Robolectric's gives a blank 100x100). */
    @Implements(MediaStore.Images.Media.class)
    public static class DeviceGetBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            // Decodes the picked file's own pixels, so the cut sees the blue picture; decodeStream
            // gives null when the data is not an image.
            return BitmapFactory.decodeStream(cr.openInputStream(url));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = DeviceGetBitmap.class)
    public void ownstickCutsTheOutlineDrawnOnAGalleryPictureIntoASticker() throws Exception {
        File picture = Device.photo("DCIM/Camera/own.png", 120, 90, 0x0000FF);
        Uri picked = null;
        // Finds the MediaStore row whose DATA path is the file, and builds its content Uri from
        // the row's _ID; picked stays null if no row matches.
        try (Cursor cursor = editor.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null, null)) {
            while (cursor.moveToNext()) {
                if (picture.getAbsolutePath().equals(cursor.getString(1))) {
                    picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
                }
            }
        }
        click(R.id.ownstick);
        // The editor asks for a picture with ACTION_PICK and request code 1; the test answers with
        // the found Uri as the gallery would.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();

        Dialog cut = ShadowDialog.getLatestDialog();
        assertTrue(cut instanceof CutActivityDialog2);
        assertTrue(cut.isShowing());
        // The cut dialog's drawing surface is the first child of cropholder.
        FreeCropView2 crop = (FreeCropView2) ((ViewGroup) cut.findViewById(R.id.cropholder)).getChildAt(0);
        // 120x90 fitted to the 320 px wide screen: 320x240. A diamond round its middle, drawn by finger.
        // Drawn twice: resetPath after the first closed outline starts over.
        float[] corners = {160, 40, 240, 120, 160, 200, 80, 120, 160, 40};
        for (int pass = 0; pass < 2; pass++) {
            crop.resetPath();
            touch(crop, MotionEvent.ACTION_DOWN, 160, 40);
            for (int k = 0; k < 4; k++) {
                for (int s = 0; s <= 4; s++) {
                    float x = corners[2 * k] + (corners[2 * k + 2] - corners[2 * k]) * s / 4;
                    float y = corners[2 * k + 1] + (corners[2 * k + 3] - corners[2 * k + 1]) * s / 4;
                    touch(crop, MotionEvent.ACTION_MOVE, x, y);
                }
            }
            touch(crop, MotionEvent.ACTION_UP, 160, 40);
        }
        cut.findViewById(R.id.cropdone).performClick();
        idle();

        assertFalse(cut.isShowing());
        assertEquals(1, landView.mViews.size());
        Bitmap sticker = ((StickerView2) landView.mViews.get(0)).mBitmap;
        // The sticker is the diamond's bounding box: 240 - 80 wide and 200 - 40 high.
        assertEquals(160, sticker.getWidth());
        assertEquals(160, sticker.getHeight());
        assertEquals(Color.BLUE, sticker.getPixel(80, 80));
        // (80, 10) lies inside the diamond, whose top point is at (80, 0) and which is 10 px
        // either side there; (10, 10) and (150, 150) lie outside and are fully transparent.
        assertEquals(Color.BLUE, sticker.getPixel(80, 10));
        assertEquals(0, Color.alpha(sticker.getPixel(10, 10)));
        assertEquals(0, Color.alpha(sticker.getPixel(150, 150)));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void textBubbleTakesTheDialogsTextColourFontAndSizeAndReopensWithoutGrowing() {
        click(R.id.text);
        BubbleTextView2 bubble = (BubbleTextView2) landView.mViews.get(0);
        assertSame(layer, bubble.getParent());
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        EditText field = input.findViewById(R.id.et_bubble_input);
        // A new bubble opens its dialog with an empty field, and Done on empty text leaves the
        // default text, colour and size.
        assertEquals("", field.getText().toString());
        input.findViewById(R.id.done).performClick();
        idle();
        assertEquals("Welcome", bubble.getmStr());
        assertEquals(Color.BLUE, bubble.getTextColor());
        assertEquals(26, bubble.getTextSize(), 0.01f);

        // A tap on the bubble opens the dialog on it again.
        float[] c = at(bubble, 0.5f, 0.5f);
        drag(layer, c[0], c[1]);
        assertTrue(input.isShowing());
        assertEquals("Welcome", field.getText().toString());
        // The field reports 78 px, 26 times the xxhdpi density of 3, while the bubble reports 26.
        assertEquals(26 * 3, field.getTextSize(), 0.01f);
        field.setText("Hi");
        input.findViewById(R.id.color).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The colour picker's positive button keeps its current choice, which only needs to differ
        // from blue.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        int picked = field.getCurrentTextColor();
        assertNotEquals(Color.BLUE, picked);
        input.findViewById(R.id.font).performClick();
        // Picks the first font in the list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        Typeface font = field.getTypeface();
        assertNotNull(font);
        input.findViewById(R.id.done).performClick();
        idle();
        assertEquals("Hi", bubble.getmStr());
        assertEquals(picked, bubble.getTextColor());
        assertSame(font, bubble.getTypeface());

        drag(layer, c[0], c[1]);
        input.findViewById(R.id.done).performClick();
        idle();
        assertEquals(26, bubble.getTextSize(), 0.01f);
        // A second open and Done leaves both sizes as before, so reopening does not multiply the
        // size by the density again.
        assertEquals(26 * 3, field.getTextSize(), 0.01f);
    }

    @Test
    @Config(shadows = Device.Keyboard.class)
    public void aLoneTextBubbleHidesTheKeyboardOnDoneAndTheStickerOpacityBarLeavesIt() {
        InputMethodManager keyboard = editor.getSystemService(InputMethodManager.class);
        click(R.id.text);
        // 500 ms of looper time passes before the keyboard is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        click(R.id.stickop);
        ((SeekBar) editor.findViewById(R.id.opacity)).setProgress(40);
        // With only a text bubble present, the sticker opacity bar leaves the bubble's alpha at 1.
        assertEquals(1f, landView.mViews.get(0).getAlpha(), 0f);
    }

    @Test
    public void closeRemovesANewEmptyBubbleButNotAWrittenOne() {
        click(R.id.text);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_bubble_input)).setText("Kept");
        input.findViewById(R.id.done).performClick();
        idle();
        BubbleTextView2 written = (BubbleTextView2) landView.mViews.get(0);

        click(R.id.text);
        // The new bubble is appended after the first one in mViews.
        BubbleTextView2 fresh = (BubbleTextView2) landView.mViews.get(1);
        assertNotSame(written, fresh);
        // The earlier dialog reference is reused here, on the basis that the editor shows the same
        // dialog for every bubble.
        input.findViewById(R.id.close).performClick();
        idle();
        assertEquals(1, landView.mViews.size());
        // Close on the bubble just made and still unwritten removes it from mViews and from the
        // layer.
        assertEquals(null, fresh.getParent());

        float[] c = at(written, 0.5f, 0.5f);
        drag(layer, c[0], c[1]);
        // Close on the reopened written bubble keeps it, in its place and with its text.
        input.findViewById(R.id.close).performClick();
        idle();
        assertSame(written, landView.mViews.get(0));
        assertSame(layer, written.getParent());
        assertEquals("Kept", written.getmStr());
    }

    @Test
    public void backAsksFirstThenLeaves() {
        click(R.id.back);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to go back?", ((TextView) exit.findViewById(R.id.textView)).getText().toString());
        // button1 declines: the dialog closes and the editor stays open.
        exit.findViewById(R.id.button1).performClick();
        assertFalse(exit.isShowing());
        assertFalse(editor.isFinishing());

        click(R.id.back);
        // button confirms and finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertTrue(editor.isFinishing());
    }
}
