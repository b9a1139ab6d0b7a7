package com.ZalbeBex.PIPCameraBlownGlassFrames.video;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test help for the video screens: waiting for the ffmpeg worker, and reading made videos with
 * ffprobe / ffmpeg.
 */
class Media {

    /** Idles the main looper until the condition holds (the ffmpeg worker posts its result there). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 90_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the video work");
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static byte[] run(String... cmd) throws Exception {
        Process process = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        process.getInputStream().transferTo(out);
        process.waitFor();
        return out.toByteArray();
    }

    /** ffprobe's value of one entry, e.g. ("stream=width", "v:0") or ("format=duration", null). */
    static String probe(File file, String entry, String streams) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("ffprobe", "-v", "error", "-show_entries", entry,
                "-of", "default=nw=1:nk=1"));
        if (streams != null) {
            cmd.addAll(List.of("-select_streams", streams));
        }
        cmd.add(file.getAbsolutePath());
        return new String(run(cmd.toArray(new String[0]))).trim();
    }

    static double seconds(File file, String streams) throws Exception {
        String entry = streams == null ? "format=duration" : "stream=duration";
        return Double.parseDouble(probe(file, entry, streams));
    }

    /** The colour (0xRRGGBB) in the middle of the frame at the given time. */
    static int colourAt(File file, double time) throws Exception {
        byte[] rgb = run("ffmpeg", "-nostdin", "-v", "error", "-ss", String.valueOf(time), "-i",
                file.getAbsolutePath(), "-frames:v", "1", "-vf", "crop=8:8:iw/2-4:ih/2-4,scale=1:1",
                "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        return (rgb[0] & 0xFF) << 16 | (rgb[1] & 0xFF) << 8 | (rgb[2] & 0xFF);
    }

    /** The nearest of the given colours, so slight encoding shifts do not matter. */
    static int nearest(int colour, int... choices) {
        int best = choices[0];
        long bestDistance = Long.MAX_VALUE;
        for (int choice : choices) {
            long d = 0;
            for (int shift = 0; shift <= 16; shift += 8) {
                int diff = (colour >> shift & 0xFF) - (choice >> shift & 0xFF);
                d += (long) diff * diff;
            }
            if (d < bestDistance) {
                bestDistance = d;
                best = choice;
            }
        }
        return best;
    }
}
