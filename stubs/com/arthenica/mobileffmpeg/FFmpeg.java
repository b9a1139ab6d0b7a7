// Stand-in for mobile-ffmpeg (not served here): runs the system ffmpeg on a worker thread.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class FFmpeg {

    private static final String TAG = "FFmpegStandIn";
    private static final int KEPT_OUTPUT_LINES = 20;
    private static final AtomicLong NEXT_EXECUTION_ID = new AtomicLong(1);

    private FFmpeg() {
    }

    /**
     * Starts "ffmpeg -nostdin -y args..." on a new thread and returns at once with an execution
     * id. When ffmpeg exits, callback.apply(id, exitCode) runs on the main looper; if ffmpeg
     * cannot be started the code is 1, and if the worker is interrupted it is RETURN_CODE_CANCEL.
     */
    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long executionId = NEXT_EXECUTION_ID.getAndIncrement();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                final int returnCode = runFfmpeg(executionId, arguments);
                if (callback == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.apply(executionId, returnCode);
                    }
                });
            }
        }, "ffmpeg-" + executionId);
        worker.start();
        return executionId;
    }

    private static int runFfmpeg(long executionId, String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-nostdin");
        command.add("-y");
        if (arguments != null) {
            command.addAll(Arrays.asList(arguments));
        }
        ProcessBuilder builder = new ProcessBuilder(command);
        builder.redirectErrorStream(true);
        Process process;
        try {
            process = builder.start();
        } catch (IOException e) {
            Log.w(TAG, "execution " + executionId + ": ffmpeg could not start: " + e.getMessage());
            return 1;
        }
        Deque<String> tail = new ArrayDeque<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (tail.size() == KEPT_OUTPUT_LINES) {
                    tail.removeFirst();
                }
                tail.addLast(line);
            }
        } catch (IOException e) {
            // The output is only drained; a read failure does not change the exit code.
        }
        try {
            int exitCode = process.waitFor();
            if (exitCode != 0) {
                Log.w(TAG, "execution " + executionId + ": ffmpeg exited with " + exitCode
                        + "\n" + String.join("\n", tail));
            }
            return exitCode;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return Config.RETURN_CODE_CANCEL;
        }
    }
}
