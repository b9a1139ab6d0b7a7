// Stand-in for VideoProcessor (not served here): reverses a video with Debian's ffmpeg, blocking the caller.
package com.hw.videoprocessor;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoProcessor {

    public static class MediaSource {
        private final String path;

        public MediaSource(String path) {
            this.path = path;
        }
    }

    public interface ProgressListener {
        void onProgress(float progress);
    }

    /**
     * Writes the input played backwards to output: "ffmpeg -vf reverse", with "-af areverse" when
     * the input has sound. Throws when ffmpeg fails.
     */
    public static void reverseVideo(Context context, MediaSource input, String output,
            boolean reverseAudio, ProgressListener listener) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y", "-i", input.path, "-vf", "reverse"));
        if (reverseAudio && !run("ffprobe", "-v", "error", "-select_streams", "a", "-show_entries",
                "stream=index", "-of", "csv=p=0", input.path).trim().isEmpty()) {
            command.addAll(Arrays.asList("-af", "areverse"));
        }
        command.add(output);
        run(command.toArray(new String[0]));
    }

    private static String run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(command[0].equals("ffmpeg")).start();
        String output = new String(process.getInputStream().readAllBytes());
        if (process.waitFor() != 0) {
            throw new IOException(command[0] + " failed:\n" + output);
        }
        return output;
    }
}
