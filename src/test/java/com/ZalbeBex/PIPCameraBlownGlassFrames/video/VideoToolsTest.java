/*
 * Tests the fast, slow and reverse tools, each opened on a real short clip with the "VideoPath"
 * extra. Each clip's length is also registered with the shadow media retriever, because the tools
 * read the length from it. Drags on the slice bar and D-pad key presses on the speed slider stand
 * in for the user. Each test then checks the shown times, the player's range and the chosen speed.
 * export() runs the real ffmpeg job and waits for SaveVideoFileActivity to be started on the new
 * file. SlideshowTest uses the same helper. Further tests cover the discard dialog, unusable or
 * undecodable sources, clips without sound, recreation and time formatting.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.ZalbeBex.PIPCameraBlownGlassFrames.AVEVideoSliceSeekBar;
import com.ZalbeBex.PIPCameraBlownGlassFrames.Device;
import com.ZalbeBex.PIPCameraBlownGlassFrames.R;
import com.ZalbeBex.PIPCameraBlownGlassFrames.activity.SaveVideoFileActivity;
import com.ZalbeBex.PIPCameraBlownGlassFrames.fastmotion.AVEMainFastMotion1;
import com.ZalbeBex.PIPCameraBlownGlassFrames.reverse.view.AVEVideoReverseActivity;
import com.ZalbeBex.PIPCameraBlownGlassFrames.slowmotion.AVEMainSlowMotion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

/** The fast, slow and reverse tools, started as SaveVideoFileActivity starts them. */
@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {
    /**
     * The text colours of the selected and unselected speed labels.
     */
    static final int ON = Color.parseColor("#D40BF7"), OFF = Color.parseColor("#C1C1C1");
    private static File movies() {
        return Device.storage("Movies/PIPCameraBlownGlassFrames");
    }

    @Before
    public void setUp() throws Exception {
        Device.start();
    }

    /** A clip on the device, whose duration the media framework reports as given. */
    private File clip(String name, int seconds, boolean audio, String durationMs) throws Exception {
        File file = Device.clip("DCIM/Camera/" + name, seconds, audio);
        int key = MediaMetadataRetriever.METADATA_KEY_DURATION;
        // Registered under both the plain path and its file: Uri string, so the length is found
        // whichever form the retriever is given.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), key, durationMs);
        ShadowMediaMetadataRetriever.addMetadata(Uri.fromFile(file).toString(), key, durationMs);
        return file;
    }

    private <T extends Activity> ActivityController<T> open(Class<T> tool, File video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), tool);
        intent.putExtra("VideoPath", video.getAbsolutePath());
        // The idle after setup() runs work the tool posts to the main looper while it starts, such
        // as setting up its player and bar.
        ActivityController<T> controller = Robolectric.buildActivity(tool, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A full down, move and up gesture at the bar's mid-height. The x values are in the bar's own
     * coordinates, so 0 is its left end and getWidth() its right end.
     */
    private static void drag(View bar, float fromX, float toX) {
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** Moves the speed slider as the user does (the tools act only on user moves). */
    private static void speedSteps(Activity activity, int steps) {
        // Each right-arrow key press moves the slider one step, as a user move would.
        View slider = activity.findViewById(R.id.discrete_seekbar);
        for (int i = 0; i < steps; i++) {
            slider.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
    }

    private static int icon(View button) {
        // Reads which drawable resource the button's background was made from. This is how the
        // play and pause icons are told apart.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    /** Clicks the export button and returns the video SaveVideoFileActivity is opened on. */
    static File export(Activity activity, int button) throws Exception {
        activity.findViewById(button).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Waiting for a toast as well lets a failed export end the wait early. The assertion on
        // the next line then fails instead of the wait timing out.
        Media.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveVideoFileActivity.class.getName(), next.getComponent().getClassName());
        // The started activity can arrive before the progress dialog is dismissed, so the
        // dismissal is waited for separately.
        Media.waitFor(() -> !progress.isShowing());
        File video = new File(next.getStringExtra("videourl"));
        assertEquals(movies(), video.getParentFile());
        return video;
    }

    @Test
    public void fastMotionExportsChosenRangeSpedUp() throws Exception {
        File source = clip("clip.mp4", 4, true, "4000");
        AVEMainFastMotion1 fast = open(AVEMainFastMotion1.class, source).get();
        AVEVideoSliceSeekBar bar = fast.findViewById(R.id.seek_bar);
        assertEquals("00:00:00", text(fast, R.id.left_pointer));
        assertEquals("00:00:04", text(fast, R.id.right_pointer));

        // Dragging the left thumb to half width on a 4000 ms clip gives 2000 ms. The right end
        // stays at 4000 ms, and the player seeks to the new start.
        drag(bar, 0, bar.getWidth() / 2f);
        assertEquals("00:00:02", text(fast, R.id.left_pointer));
        assertEquals(2000, fast.videoPlayerState.getStart());
        assertEquals(4000, fast.videoPlayerState.getStop());
        assertEquals(2000, fast.exoplayer.getCurrentPosition());

        // Three steps take the speed to 4x, and the 4x label becomes the highlighted one.
        speedSteps(fast, 3);
        // The preview runs at the export's speed: 4x.
        assertEquals(4f, fast.SPEED, 0f);
        assertEquals(ON, ((TextView) fast.findViewById(R.id.txt_4)).getCurrentTextColor());
        assertEquals(OFF, ((TextView) fast.findViewById(R.id.txt_5)).getCurrentTextColor());

        View play = fast.findViewById(R.id.buttonply);
        play.performClick();
        assertTrue(fast.exoplayer.getPlayWhenReady());
        assertEquals(R.drawable.ic_pause_new, icon(play));
        play.performClick();
        assertFalse(fast.exoplayer.getPlayWhenReady());
        assertEquals(R.drawable.play_button, icon(play));

        File video = export(fast, R.id.done);
        assertTrue(video.getName().matches("fast\\d+\\.mp4"));
        // The new file must be the only path handed to the media scanner.
        assertEquals(Set.of(video.getAbsolutePath()), ShadowMediaScannerConnection.getSavedPaths());
        // 2..4 s in a quarter of the time (the 10 fps clip's last frame adds up to 0.2 s).
        assertEquals(0.6, Media.seconds(video, "v:0"), 0.15);
        // The audio track has no frame padding, so 2 s at 4x comes to 0.5 s.
        assertEquals(0.5, Media.seconds(video, "a:0"), 0.15);
        assertTrue(source.exists());
    }

    @Test
    public void slowMotionExportsChosenRangeSlowedDown() throws Exception {
        File source = clip("clip.mp4", 4, true, "4000");
        AVEMainSlowMotion slow = open(AVEMainSlowMotion.class, source).get();
        AVEVideoSliceSeekBar bar = slow.findViewById(R.id.seek_bar);
        assertEquals("00:00:04", text(slow, R.id.right_pointer));

        // Dragging the right thumb from the bar's end to its middle gives a stop of 2000 ms. The
        // start stays at 0.
        drag(bar, bar.getWidth(), bar.getWidth() / 2f);
        assertEquals("00:00:02", text(slow, R.id.right_pointer));
        assertEquals(0, slow.videoPlayerState.getStart());
        assertEquals(2000, slow.videoPlayerState.getStop());

        speedSteps(slow, 2);
        // Two steps give a speed of 0.3333, which is three times slower.
        assertEquals(0.3333f, slow.SPEED, 0f);
        assertEquals(ON, ((TextView) slow.findViewById(R.id.txt_3)).getCurrentTextColor());
        assertEquals(OFF, ((TextView) slow.findViewById(R.id.txt_4)).getCurrentTextColor());

        View play = slow.findViewById(R.id.buttonply);
        play.performClick();
        assertEquals(R.drawable.ic_pause_new, icon(play));
        play.performClick();
        assertEquals(R.drawable.play_button, icon(play));

        File video = export(slow, R.id.done);
        assertTrue(video.getName().matches("slow\\d+\\.mp4"));
        assertEquals(Set.of(video.getAbsolutePath()), ShadowMediaScannerConnection.getSavedPaths());
        // 0..2 s at three times the time, as previewed, sound too.
        assertEquals(6.0, Media.seconds(video, "v:0"), 0.15);
        assertEquals(6.0, Media.seconds(video, "a:0"), 0.15);
        assertTrue(source.exists());
    }

    @Test
    public void reverseWritesReversedCopy() throws Exception {
        File source = clip("clip.mp4", 3, true, "3000");
        AVEVideoReverseActivity reverse = open(AVEVideoReverseActivity.class, source).get();
        VideoView videoView = reverse.findViewById(R.id.videoView1);
        assertEquals(source.getAbsolutePath(), shadowOf(videoView).getVideoPath());
        // The shadow player is given a 3000 ms length and handed to the VideoView's prepared
        // listener. This stands in for the callback a real VideoView would make once it loaded the
        // clip.
        MediaPlayer player = new MediaPlayer();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        player.setDataSource(source.getAbsolutePath());
        player.prepare();
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        assertEquals("00:00:03", text(reverse, R.id.right_pointer));

        File video = export(reverse, R.id.trimbut);
        assertTrue(video.getName().matches("Reverse_\\d+\\.mp4"));
        assertEquals(3.0, Media.seconds(video, null), 0.15);
        // ffprobe lists the index of every audio stream. "1" means there is exactly one, after the
        // video stream at index 0.
        assertEquals("1", Media.probe(video, "stream=index", "a"));
        assertTrue(source.exists());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        File source = clip("clip.mp4", 2, true, "2000");
        Class<?>[] tools = {AVEMainFastMotion1.class, AVEMainSlowMotion.class, AVEVideoReverseActivity.class};
        // The reverse tool's back button uses a different id from the other two tools.
        int[] backs = {R.id.btn_back, R.id.btn_back, R.id.btnBack};
        for (int i = 0; i < 3; i++) {
            @SuppressWarnings("unchecked")
            Activity tool = open((Class<Activity>) tools[i], source).get();
            tool.findViewById(backs[i]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Do you want to discard changes?", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
            // button1 cancels: the dialog closes and the tool stays open. button, used below,
            // confirms and finishes the tool.
            dialog.findViewById(R.id.button1).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(tool.isFinishing());

            tool.findViewById(backs[i]).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
            assertTrue(tools[i].getSimpleName(), tool.isFinishing());
        }
    }

    @Test
    public void zeroDurationOrUnreadableVideoIsRefused() throws Exception {
        // The first source is a real clip whose registered length is 0. The second is not video at
        // all.
        File zero = clip("broken.mp4", 2, true, "0");
        File unreadable = new File(zero.getParentFile(), "notes.mp4");
        Files.writeString(unreadable.toPath(), "notes");
        for (File source : List.of(zero, unreadable)) {
            for (Class<? extends Activity> tool : List.of(AVEMainFastMotion1.class, AVEMainSlowMotion.class)) {
                Activity activity = open(tool, source).get();
                AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
                assertEquals("Check Video is Not Supported", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
                // Confirming the alert must finish the tool. The idle lets any work posted by the
                // click run first.
                alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(activity.isFinishing());
            }
        }
    }

    @Test
    public void silentVideoExports() throws Exception {
        File source = clip("silent.mp4", 2, false, "2000");
        for (Class<? extends Activity> tool : List.of(AVEMainFastMotion1.class, AVEMainSlowMotion.class)) {
            File video = export(open(tool, source).get(), R.id.done);
            assertEquals(2.0, Media.seconds(video, "v:0"), 0.15);
            // Empty output means ffprobe found no audio stream. An input without sound must not
            // gain a track.
            assertEquals("", Media.probe(video, "stream=index", "a"));
        }
    }

    @Test
    public void failedExportKeepsSourceVideo() throws Exception {
        // A damaged clip: the framework reads its length, ffmpeg cannot decode it.
        File source = clip("damaged.mp4", 2, true, "2000");
        // The metadata still says 2000 ms, but the file is now 64 bytes ffmpeg cannot decode. The
        // failure therefore only shows up in the export.
        Files.write(source.toPath(), new byte[64]);
        for (Class<? extends Activity> tool : List.of(AVEMainFastMotion1.class, AVEMainSlowMotion.class)) {
            // Cleared for each tool, so the toast from the first tool's failure cannot end the
            // second tool's wait.
            ShadowToast.reset();
            Activity activity = open(tool, source).get();
            activity.findViewById(R.id.done).performClick();
            Media.waitFor(() -> ShadowToast.getLatestToast() != null || shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(source.exists());
            // The failed export must leave nothing in the output folder.
            assertEquals(0, movies().list().length);
        }
    }

    @Test
    public void rotationKeepsTheTools() throws Exception {
        File source = clip("clip.mp4", 2, true, "2000");
        for (Class<? extends Activity> tool : List.of(AVEMainFastMotion1.class, AVEMainSlowMotion.class, AVEVideoReverseActivity.class)) {
            // recreate() destroys and rebuilds the activity, as on rotation. The rebuilt tool must
            // keep its intent and not close itself.
            Activity activity = open(tool, source).recreate().get();
            assertEquals(source.getAbsolutePath(), activity.getIntent().getStringExtra("VideoPath"));
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void timesPadMinutesOfTheHour() {
        // 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s. Each of the three tools must format
        // it the same way, with every part padded to two digits.
        assertEquals("01:02:05", AVEMainFastMotion1.getTimeForTrackFormat(3725000, true));
        assertEquals("01:02:05", AVEMainSlowMotion.getTimeForTrackFormat(3725000, true));
        assertEquals("01:02:05", AVEVideoReverseActivity.getTimeForTrackFormat(3725000, true));
    }
}
