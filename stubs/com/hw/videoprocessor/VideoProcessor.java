// Stand-in for VideoProcessor (not served here): reverses a video with the system ffmpeg, blocking the caller.
package com.hw.videoprocessor;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

public final class VideoProcessor {

    private static final int KEPT_OUTPUT_LINES = 20;

    private VideoProcessor() {
    }

    /** A video file given by its path. */
    public static class MediaSource {

        private final String path;

        public MediaSource(String path) {
            this.path = path;
        }
    }

    /** Told 0 when the work starts and 1 when it has finished successfully. */
    public interface ProgressListener {
        void onProgress(float progress);
    }

    /**
     * Writes input played backwards to output, on the calling thread, with
     * "ffmpeg -nostdin -y -i in -vf reverse [-af areverse] out". Audio is reversed when
     * reverseAudio is true and the input has an audio stream; with reverseAudio false the
     * output has no audio. listener may be null. Throws IOException when ffmpeg or ffprobe
     * cannot run, when ffmpeg exits with a non-zero code, or when the thread is interrupted.
     */
    public static void reverseVideo(Context context, MediaSource input, String output,
            boolean reverseAudio, ProgressListener listener) throws IOException {
        if (input == null || input.path == null || output == null) {
            throw new IOException("reverseVideo needs an input path and an output path");
        }
        if (listener != null) {
            listener.onProgress(0f);
        }
        List<String> command = new ArrayList<>();
        command.addAll(Arrays.asList("ffmpeg", "-nostdin", "-y", "-i", input.path, "-vf", "reverse"));
        if (!reverseAudio) {
            command.add("-an");
        } else if (hasAudioStream(input.path)) {
            command.add("-af");
            command.add("areverse");
        }
        command.add(output);

        Deque<String> tail = new ArrayDeque<>();
        int exitCode = run(command, tail, true);
        if (exitCode != 0) {
            throw new IOException("ffmpeg exited with " + exitCode + ":\n" + String.join("\n", tail));
        }
        if (listener != null) {
            listener.onProgress(1f);
        }
    }

    private static boolean hasAudioStream(String path) throws IOException {
        Deque<String> tail = new ArrayDeque<>();
        int exitCode = run(Arrays.asList("ffprobe", "-v", "error", "-select_streams", "a",
                "-show_entries", "stream=index", "-of", "csv=p=0", path), tail, false);
        if (exitCode != 0) {
            return false;
        }
        for (String line : tail) {
            if (!line.trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the command, keeps the last lines of its stdout (with stderr merged in when
     * mergeErrors is true, discarded otherwise) and returns the exit code.
     */
    private static int run(List<String> command, Deque<String> tail, boolean mergeErrors)
            throws IOException {
        ProcessBuilder builder = new ProcessBuilder(command);
        if (mergeErrors) {
            builder.redirectErrorStream(true);
        } else {
            builder.redirectError(ProcessBuilder.Redirect.DISCARD);
        }
        Process process = builder.start();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (tail.size() == KEPT_OUTPUT_LINES) {
                    tail.removeFirst();
                }
                tail.addLast(line);
            }
        }
        try {
            return process.waitFor();
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while waiting for " + command.get(0), e);
        }
    }
}
