// Stand-in for mobile-ffmpeg (not served here): runs Debian's ffmpeg on a worker thread.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static long lastExecutionId;

    /**
     * Runs "ffmpeg -nostdin -y arguments..." and then calls callback.apply(id, exit code) on the
     * main thread; 1 when ffmpeg cannot start.
     */
    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long executionId = ++lastExecutionId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y"));
                command.addAll(Arrays.asList(arguments));
                int returnCode;
                try {
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    String output = new String(process.getInputStream().readAllBytes());
                    returnCode = process.waitFor();
                    if (returnCode != 0) {
                        Log.w("FFmpeg", output);
                    }
                } catch (Exception e) {
                    returnCode = 1;
                }
                final int code = returnCode;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.apply(executionId, code);
                    }
                });
            }
        }).start();
        return executionId;
    }
}
