// Stand-in for mobile-ffmpeg (not served here): receives the exit code of an async run.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
