// Stand-in for mobile-ffmpeg (not served here): the return codes passed to ExecuteCallback.
package com.arthenica.mobileffmpeg;

public final class Config {

    public static final int RETURN_CODE_SUCCESS = 0;

    public static final int RETURN_CODE_CANCEL = 255;

    private Config() {
    }
}
