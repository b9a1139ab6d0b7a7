// Stand-in for the Mintegral (MBridge) SDK MRAID helper (not served here): only the volume callback type.
package com.mbridge.msdk.mbsignalcommon.mraid;

public final class d {

    private d() {
    }

    public interface b {
        void a(double volume);
    }
}
