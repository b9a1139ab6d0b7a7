/*
 * Runs the photo-to-video flow under Robolectric with a real ffmpeg run. Four photos of different
 * sizes and colours are listed in KSUtil.videoPathList, and SwapImageActivity turns them into one
 * video. The video is checked with ffprobe and by sampling the colour in the middle of each
 * photo's time slot. Tapping two rows swaps their entries in that shared list, and so their order
 * in the video. A failed run must end with a toast, no started activity and no output file.
 * SaveVideoFileActivity must play the video and pass its path on to each of the three tools.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZalbeBex.PIPCameraBlownGlassFrames.Device;
import com.ZalbeBex.PIPCameraBlownGlassFrames.MyApplication;
import com.ZalbeBex.PIPCameraBlownGlassFrames.R;
import com.ZalbeBex.PIPCameraBlownGlassFrames.activity.SaveVideoFileActivity;
import com.ZalbeBex.PIPCameraBlownGlassFrames.activity.SwapImageActivity;
import com.ZalbeBex.PIPCameraBlownGlassFrames.fastmotion.AVEMainFastMotion1;
import com.ZalbeBex.PIPCameraBlownGlassFrames.reverse.view.AVEVideoReverseActivity;
import com.ZalbeBex.PIPCameraBlownGlassFrames.slowmotion.AVEMainSlowMotion;
import com.ZalbeBex.PIPCameraBlownGlassFrames.util.KSUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Photo-to-video: SwapImageActivity makes the slideshow, SaveVideoFileActivity shows it. */
@RunWith(RobolectricTestRunner.class)
public class SlideshowTest {
    /**
     * Plain 0xRRGGBB values, the same form Media.colourAt returns. They are compared by nearest
     * match, so small encoding shifts still map back to one of them.
     */
    static final int RED = 0xFF0000, GREEN = 0x00FF00, BLUE = 0x0000FF, YELLOW = 0xFFFF00;
    /**
     * The photos in list order. The swap test compares KSUtil.videoPathList against these paths.
     */
    private final List<File> photos = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Device.start();
        // As Mainact sets them: a square of the screen width.
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        // The output is a square whose side is the screen width. Test 1 reads these same fields
        // back to build the expected ffprobe size.
        MyApplication.VIDEO_WIDTH = width;
        MyApplication.VIDEO_HEIGHT = width;
        // The sizes, aspect ratios and formats differ, so the slideshow must scale each photo to
        // the one square frame.
        photos.add(Device.photo("DCIM/Cam/a.jpg", 400, 300, RED));
        photos.add(Device.photo("DCIM/Cam/b.jpg", 200, 500, GREEN));
        photos.add(Device.photo("DCIM/Cam/c.png", 640, 480, BLUE));
        photos.add(Device.photo("DCIM/Cam/d.jpg", 333, 333, YELLOW));
        // A fresh list each time, so swaps made in one test do not carry into the next through
        // this static field.
        KSUtil.videoPathList = new ArrayList<>();
        for (File photo : photos) {
            KSUtil.videoPathList.add(photo.getAbsolutePath());
        }
    }

    private SwapImageActivity start() {
        // setup() takes the activity through create, start and resume. The idle then runs posted
        // main-looper work, so the list rows exist before they are looked up.
        SwapImageActivity activity = Robolectric.buildActivity(SwapImageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void tap(SwapImageActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.swap_list);
        // The row is found by adapter position, so a position with no bound row would give a null
        // holder here.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks make video and waits for its end; returns the video SaveVideoFileActivity got. */
    private File makeVideo(SwapImageActivity activity) throws Exception {
        // Starts the ffmpeg work; the progress dialog must already be up when the click returns.
        activity.findViewById(R.id.make_video).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Making video ...", ((TextView) progress.findViewById(R.id.progress_text)).getText().toString());
        // Stops on either outcome. A toast ends the wait at once instead of running to
        // Media.waitFor's 90 s limit. The assertions that follow then fail on it.
        Media.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        assertFalse(progress.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveVideoFileActivity.class.getName(), next.getComponent().getClassName());
        return new File(next.getStringExtra("videourl"));
    }

    /**
     * Samples the middle of each of the four photo slots. With PHOTO_SECONDS = p, the times are
     * 0.5p, 1.5p, 2.5p and 3.5p. Each sample is snapped to the nearest of the four test colours.
     */
    private int[] colours(File video) throws Exception {
        int[] colours = new int[4];
        for (int i = 0; i < 4; i++) {
            double middle = SwapImageActivity.PHOTO_SECONDS * (i + 0.5);
            colours[i] = Media.nearest(Media.colourAt(video, middle), RED, GREEN, BLUE, YELLOW);
        }
        return colours;
    }

    @Test
    public void makesSquareSlideshowOfThePhotosInOrder() throws Exception {
        SwapImageActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.swap_list);
        // One row per photo in KSUtil.videoPathList.
        assertEquals(4, list.getChildCount());

        File video = makeVideo(activity);
        assertEquals(Device.storage("Movies/PIPCameraBlownGlassFrames"), video.getParentFile());
        assertTrue(video.getName().matches("video\\d+\\.mp4"));
        String size = MyApplication.VIDEO_WIDTH + "\n" + MyApplication.VIDEO_HEIGHT;
        // With Media's nw=1:nk=1 output format, ffprobe prints width and height on separate lines,
        // hence the newline in the expected text.
        assertEquals(size, Media.probe(video, "stream=width,height", "v:0"));
        assertEquals(4.0 * SwapImageActivity.PHOTO_SECONDS, Media.seconds(video, null), 0.05);
        // These are the decimal values of RED, GREEN, BLUE and YELLOW, in the photos' order.
        assertEquals("[16711680, 65280, 255, 16776960]", java.util.Arrays.toString(colours(video)));

        // On to Fast from SaveVideoFileActivity: its command maps the slideshow's (silent) audio.
        int key = MediaMetadataRetriever.METADATA_KEY_DURATION;
        // The shadow retriever has no real decoder, so the 8000 ms length is registered under both
        // the plain path and its file: Uri string.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), key, "8000");
        ShadowMediaMetadataRetriever.addMetadata(Uri.fromFile(video).toString(), key, "8000");
        Intent saved = new Intent(activity, SaveVideoFileActivity.class).putExtra("videourl", video.getAbsolutePath());
        Activity save = Robolectric.buildActivity(SaveVideoFileActivity.class, saved).setup().get();
        save.findViewById(R.id.btn_fast).performClick();
        // The fast tool is built from the intent that SaveVideoFileActivity started, so it gets
        // the same extras a real tap would send.
        AVEMainFastMotion1 fast = Robolectric.buildActivity(AVEMainFastMotion1.class, shadowOf(save).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        File spedUp = VideoToolsTest.export(fast, R.id.done);
        assertTrue(spedUp.getName().matches("fast\\d+\\.mp4"));
        // The slider is never moved before export. The sped-up file keeps the full 8 s the
        // retriever reports, within 0.15 s.
        assertEquals(8.0, Media.seconds(spedUp, "v:0"), 0.15);
    }

    @Test
    public void tappingTwoPhotosSwapsThemInTheVideo() throws Exception {
        SwapImageActivity activity = start();
        // The first tap only marks the row: its background becomes itemColornew. The second tap
        // swaps the two entries.
        tap(activity, 0);
        RecyclerView list = activity.findViewById(R.id.swap_list);
        ColorDrawable mark = (ColorDrawable) list.findViewHolderForAdapterPosition(0).itemView.getBackground();
        assertEquals(activity.getResources().getColor(R.color.itemColornew), mark.getColor());
        tap(activity, 2);
        // The swap is made in the shared static list itself, which is what the video is built
        // from.
        assertEquals(photos.get(2).getAbsolutePath(), KSUtil.videoPathList.get(0));
        assertEquals(photos.get(0).getAbsolutePath(), KSUtil.videoPathList.get(2));

        File video = makeVideo(activity);
        // Slots 0 and 2 trade colours, so BLUE comes first and RED third, while GREEN and YELLOW
        // stay in place.
        assertEquals("[255, 65280, 16711680, 16776960]", java.util.Arrays.toString(colours(video)));
    }

    @Test
    public void unreadablePhotoGivesToastAndKeepsPhotos() throws Exception {
        // The second photo now holds text, so turning it into a frame fails partway through the
        // run.
        Files.writeString(photos.get(1).toPath(), "not a picture");
        SwapImageActivity activity = start();
        activity.findViewById(R.id.make_video).performClick();
        Media.waitFor(() -> ShadowToast.getLatestToast() != null || shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("The video could not be made", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        for (File photo : photos) {
            assertTrue(photo.exists());
        }
        // The failed run must leave no partial video in the output folder.
        assertEquals(0, Device.storage("Movies/PIPCameraBlownGlassFrames").list().length);
    }

    @Test
    public void savedVideoPlaysAndOpensTheThreeTools() throws Exception {
        // A 2 s clip with sound, already placed in the output folder as a saved video would be.
        File clip = Device.clip("Movies/PIPCameraBlownGlassFrames/video1.mp4", 2, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveVideoFileActivity.class);
        intent.putExtra("videourl", clip.getAbsolutePath());
        Activity activity = Robolectric.buildActivity(SaveVideoFileActivity.class, intent).setup().get();
        assertEquals("video1.mp4", ((TextView) activity.findViewById(R.id.video_name)).getText().toString());
        VideoView videoView = activity.findViewById(R.id.video_view);
        assertEquals(clip.getAbsolutePath(), shadowOf(videoView).getVideoPath());
        // The screen starts playback on its own, with no tap needed.
        assertTrue(videoView.isPlaying());

        int[] buttons = {R.id.btn_fast, R.id.btn_slow, R.id.btn_reverse};
        Class<?>[] tools = {AVEMainFastMotion1.class, AVEMainSlowMotion.class, AVEVideoReverseActivity.class};
        // Every tool button must pass the same path under the "VideoPath" extra.
        // SaveVideoFileActivity itself received it under "videourl".
        for (int i = 0; i < 3; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(tools[i].getName(), started.getComponent().getClassName());
            assertEquals(clip.getAbsolutePath(), started.getStringExtra("VideoPath"));
        }
    }
}
