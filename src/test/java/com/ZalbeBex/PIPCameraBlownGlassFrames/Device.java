package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.RuntimeEnvironment;

/**
 * What a device does for the app under Robolectric.
 */
public class Device {

    /**
     * A device creates the manifest's content providers (Picasso's among them) when the app
     * starts; Robolectric creates each only when it is first asked for.
     */
    public static void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }
}
