/*
 * Starts the app as the launcher would. The test builds the package's launch intent, runs the
 * activity it names through setup, prints an outline of the visible screen, and checks that four
 * RecyclerViews each hold 20 items with at least one bound.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the manifest's launcher activity under Robolectric. Run alone, it prints what the
 * home screen shows: mvn -q test -Dtest=LaunchTest
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsTheFourPictureRows() throws Exception {
        // Providers and MediaStore must exist before the activity is created.
        Device.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent is null when the manifest declares no launcher activity.
        assertNotNull(launch);
        Activity home = Robolectric.buildActivity(Mainact.class, launch).setup().get();
        // Runs the work the activity posted to the main looper before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Mainact.class.getName(), launch.getComponent().getClassName());

        StringBuilder screen = new StringBuilder(home.getClass().getSimpleName() + " shows:\n");
        describe(home.getWindow().getDecorView(), screen);
        System.out.println(screen);

        for (int id : new int[]{R.id.rpb, R.id.rlb, R.id.rpf, R.id.rlf}) {
            RecyclerView row = home.findViewById(id);
            assertEquals(20, row.getAdapter().getItemCount());
            // A child count above zero shows the row was laid out with item views, not just given
            // an adapter.
            assertEquals(true, row.getChildCount() > 0);
        }
    }

    /**
     * Walks the view tree depth first and skips hidden views along with everything under them. A
     * RecyclerView with an id is summed up by its item count and its children are not walked.
     * Views without an id get a null name and are only looked at for text.
     */
    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof RecyclerView && name != null) {
            out.append("  row ").append(name).append(": ")
                    .append(((RecyclerView) view).getAdapter().getItemCount()).append(" pictures\n");
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  text: ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
