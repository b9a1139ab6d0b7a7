/*
 * Opens the effects editor with Const.finalimg set to a 120x80 picture, red on the left and blue
 * on the right. It runs the blur brush, closes it, then runs the splash brush with two strokes,
 * undo and redo, and saves the result. The test checks the shown bitmap and the saved file. Colour
 * checks use LandBackgroundTest's helpers because JPEG saving shifts colours a little.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.effects;

import static com.ZalbeBex.PIPCameraBlownGlassFrames.effects.LandBackgroundTest.BLUE;
import static com.ZalbeBex.PIPCameraBlownGlassFrames.effects.LandBackgroundTest.RED;
import static com.ZalbeBex.PIPCameraBlownGlassFrames.effects.LandBackgroundTest.assertNear;
import static com.ZalbeBex.PIPCameraBlownGlassFrames.effects.LandBackgroundTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ZalbeBex.PIPCameraBlownGlassFrames.Const;
import com.ZalbeBex.PIPCameraBlownGlassFrames.Device;
import com.ZalbeBex.PIPCameraBlownGlassFrames.R;
import com.ZalbeBex.PIPCameraBlownGlassFrames.Vexedit.VexappSplashView;
import com.ZalbeBex.PIPCameraBlownGlassFrames.activities.VexappEditorActivity;
import com.ZalbeBex.PIPCameraBlownGlassFrames.fragment.SplashFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The effects screen as landView's effects opens it: Const.finalimg set.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VexappEditorTest {

    @Test
    public void blurAndSplashBrushesShowTheOriginalAndSaveKeepsTheResult() throws Exception {
        // Storage and MediaStore must be set up before the picture is written and the editor
        // saves.
        Device.start();
        Bitmap picture = LandBackgroundTest.twoColours("DCIM/Cam/final.png", 120, 80, RED, BLUE);
        Const.finalimg = picture;
        VexappEditorActivity editor = Robolectric.buildActivity(VexappEditorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VexappEditorActivity.class)).setup().get();
        ImageView image = editor.findViewById(R.id.editorImage);
        // The editor shows the very bitmap in Const.finalimg.
        assertSame(picture, ((BitmapDrawable) image.getDrawable()).getBitmap());

        editor.findViewById(R.id.editorBlur).performClick();
        idle(0);
        SplashFragment splash = (SplashFragment) editor.getSupportFragmentManager().findFragmentByTag("SplashFragment");
        assertEquals("Blur", splash.text_view_draw.getText().toString());
        // Red and blue run into each other at the middle; far from it they stay.
        Bitmap blurred = overlay(splash.VexSSplashView);
        // At the border the colour is about the average of the halves: (CC+33)/2 = 7F, (33+66)/2 =
        // 4C and (33+CC)/2 = 7F.
        assertNear(0xFF7F4C7F, blurred.getPixel(60, 40));
        assertNear(RED, blurred.getPixel(10, 40));
        splash.getView().findViewById(R.id.textViewCloseSplash).performClick();
        idle(0);
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("SplashFragment"));
        // Closing the brush without saving leaves the original bitmap in place.
        assertSame(picture, ((BitmapDrawable) image.getDrawable()).getBitmap());

        editor.findViewById(R.id.editorSplash).performClick();
        idle(0);
        splash = (SplashFragment) editor.getSupportFragmentManager().findFragmentByTag("SplashFragment");
        VexappSplashView brush = splash.VexSSplashView;
        assertEquals("Splash", splash.text_view_draw.getText().toString());
        // The splash overlay starts grey where the picture is red.
        assertGrey(overlay(brush).getPixel(20, 40));

        SeekBar size = splash.getView().findViewById(R.id.seekbarBrush);
        size.setProgress(15);
        // setProgress alone only reports a progress change. Calling the stop callback applies the
        // size the way a finished drag on the bar would.
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        stroke(brush, 10, 40, 30, 40);
        stroke(brush, 80, 40, 100, 40);
        // Two undos remove both strokes, and the redo brings back only the first. So the left
        // stroke shows red at (20,40) and (20,45), while (20,50) and the undone right stroke at
        // (90,40) stay grey.
        splash.getView().findViewById(R.id.imageViewUndo).performClick();
        splash.getView().findViewById(R.id.imageViewUndo).performClick();
        splash.getView().findViewById(R.id.imageViewRedo).performClick();
        splash.getView().findViewById(R.id.textViewSaveSplash).performClick();
        idle(0);

        Bitmap result = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(120, result.getWidth());
        assertNear(RED, result.getPixel(20, 40));
        assertNear(RED, result.getPixel(20, 45));
        assertGrey(result.getPixel(20, 50));
        assertGrey(result.getPixel(90, 40));
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("SplashFragment"));

        editor.findViewById(R.id.editorSave).performClick();
        assertEquals("Image Saved.", ShadowToast.getTextOfLatestToast());
        File[] saved = Device.storage("DCIM/PIPCameraBlownGlassFrames").listFiles();
        // The saved file keeps what the editor showed after the brush.
        Bitmap file = BitmapFactory.decodeFile(saved[0].getPath());
        assertNear(RED, file.getPixel(20, 40));
        assertGrey(file.getPixel(90, 40));

        editor.findViewById(R.id.editorBack).performClick();
        // Back closes the editor.
        assertTrue(editor.isFinishing());
    }

    private static Bitmap overlay(VexappSplashView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void assertGrey(int color) {
        // Grey means the three channels lie within 11 of each other and the pixel is fully opaque.
        assertTrue(Integer.toHexString(color), Math.abs(Color.red(color) - Color.green(color)) < 12
                && Math.abs(Color.green(color) - Color.blue(color)) < 12 && Color.alpha(color) == 255);
    }

    /** A finger stroke from one picture point to another, mapped to the view as it shows the picture. */
    private static void stroke(VexappSplashView view, float fromX, float fromY, float toX, float toY) {
        float[] p = {fromX, fromY, toX, toY};
        // Turns picture points into view points with the matrix the view uses to draw the picture.
        view.getImageMatrix().mapPoints(p);
        long t = SystemClock.uptimeMillis();
        // DOWN at the start, then MOVE and UP at the end, 10 ms apart.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] points = {0, 1, 1};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, actions[i], p[points[i] * 2], p[points[i] * 2 + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
