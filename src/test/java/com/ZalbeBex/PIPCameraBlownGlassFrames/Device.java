/*
 * Gives Robolectric tests a device-like setting: start() empties FileProvider's cache, brings up
 * every content provider the manifest declares, and registers MediaProvider as MediaStore. photo
 * and clip write real picture and video files under external storage. MediaProvider scans that
 * same storage on each listing query and hands the files back to the app. Its ids are positions in
 * one static list that query, insert and openFile all share, so an id is valid only after a query
 * or an insert has handed it out.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * What a device does and holds for the app under Robolectric: its providers, its media store and
 * the pictures and clips on its storage.
 */
public class Device {

    /**
     * A device creates the manifest's content providers (Picasso's among them) when the app
     * starts; Robolectric creates each only when it is first asked for. MediaStore gets the small
     * provider below. FileProvider's static cache would keep the folders of an earlier test.
     */
    public static void start() throws Exception {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Application app = RuntimeEnvironment.getApplication();
        // GET_PROVIDERS is what fills info.providers. Asking the resolver for each authority makes
        // Robolectric create that provider and run its onCreate.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            // Only the side effect of creating the provider is wanted, so the client is closed at
            // once.
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        // This comes after the loop, so the MediaStore authority is served by MediaProvider. Its
        // onCreate empties the shared id list, so each start() begins with no ids handed out.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** The keyboard as on a device: a hide request for no window (a null token) hides nothing. */
    @Implements(InputMethodManager.class)
    public static class Keyboard extends ShadowInputMethodManager {
        @Implementation
        protected boolean hideSoftInputFromWindow(IBinder windowToken, int flags) {
            // The && short-circuits, so for a null token the default shadow is never reached and
            // false comes back; with a real token the default shadow decides.
            return windowToken != null && super.hideSoftInputFromWindow(windowToken, flags);
        }
    }

    /**
     * Only resolves the path against external storage and creates nothing, so callers make the
     * parent folders themselves. MediaProvider scans this same root.
     */
    public static File storage(String relativePath) {
        return new File(Environment.getExternalStorageDirectory(), relativePath);
    }

    /** Writes a picture of one colour (0xRRGGBB) at a path under external storage. */
    public static File photo(String relativePath, int width, int height, int rgb) throws IOException {
        File file = storage(relativePath);
        // Parent folders must exist before ImageIO can open the file. mkdirs returns false when
        // they already exist, and that result is ignored.
        file.getParentFile().mkdirs();
        // This image type has no alpha channel, so both the PNG and the JPEG writer accept it, and
        // any top byte in rgb is dropped.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        String name = file.getName().toLowerCase();
        // The format follows the lower-cased extension. "photo.PNG" is written as PNG, while
        // "a.jpeg" or any other name is written as JPEG bytes.
        ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", file);
        return file;
    }

    /** Makes a clip with Debian's ffmpeg: a test pattern of the given seconds, with or without a tone. */
    public static File clip(String relativePath, int seconds, boolean withAudio) throws Exception {
        File file = storage(relativePath);
        file.getParentFile().mkdirs();
        // -nostdin keeps ffmpeg from reading the test's input, and -y overwrites an existing file.
        // The lavfi source gives 160x120 frames at 10 per second, so seconds = 3 makes 30 frames.
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=" + seconds));
        if (withAudio) {
            // A second generated input whose tone becomes the clip's audio stream, with the same
            // length as the video.
            cmd.addAll(List.of("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds));
        }
        // -shortest ends the output with the shorter stream. The container is picked from the
        // file's extension.
        cmd.addAll(List.of("-pix_fmt", "yuv420p", "-shortest", file.getAbsolutePath()));
        // stderr is merged into stdout so that one pipe carries all output.
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The output is read to its end and discarded. Without this, ffmpeg could block on a full
        // pipe and waitFor would never return.
        process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IOException("ffmpeg could not make " + file);
        }
        return file;
    }

    /**
     * MediaStore over the files on external storage: images (jpg, jpeg, png) and videos (mp4)
     * are listed with their path, name, folder and dates; an insert creates the file under its
     * RELATIVE_PATH, which openFile then opens.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Absolute files in the order they first got an id, where id = index + 1, so ids start at
         * 1. The list is static and shared by every instance, and onCreate empties it.
         */
        private static final List<File> known = new ArrayList<>();

        @Override
        public boolean onCreate() {
            known.clear();
            return true;
        }

        /**
         * Returns a file's id and adds the file on first sight. The first file gets 1, a second
         * different file gets 2, and the first file again gets 1.
         */
        private static long idOf(File file) {
            // Using the absolute form makes relative and absolute paths of one file compare equal
            // under File.equals.
            int index = known.indexOf(file.getAbsoluteFile());
            if (index < 0) {
                known.add(file.getAbsoluteFile());
                index = known.size() - 1;
            }
            return index + 1;
        }

        private static boolean isVideo(Uri uri) {
            // Decided only by a "/video/" path segment. Every other URI counts as images.
            return uri.getPath().contains("/video/");
        }

        /**
         * A depth-first walk that keeps files in listFiles order, unsorted. Extensions match
         * regardless of case.
         */
        private static void collect(File dir, boolean video, List<File> out) {
            File[] files = dir.listFiles();
            // listFiles gives null for a missing or unreadable folder, which then adds nothing.
            if (files == null) {
                return;
            }
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isDirectory()) {
                    collect(file, video, out);
                } else if (video ? name.endsWith(".mp4")
                        : name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    out.add(file);
                }
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            List<File> files = new ArrayList<>();
            String last = uri.getLastPathSegment();
            // A numeric last segment such as …/media/3 means the third known file. selection is
            // ignored here, and an id not yet handed out throws IndexOutOfBoundsException.
            if (last != null && last.matches("\\d+")) {
                files.add(known.get(Integer.parseInt(last) - 1));
            } else {
                // Storage is scanned again on every listing query, so files written since the last
                // query show up.
                collect(Environment.getExternalStorageDirectory(), isVideo(uri), files);
                // Sorting by path first makes the order fixed. List.sort is stable, so files with
                // equal times keep their path order after the date sort.
                files.sort(Comparator.comparing(File::getAbsolutePath));
                // Any sortOrder mentioning "date" sorts by modification time, whichever date
                // column it names. "date_added DESC" therefore lists the newest file first.
                if (sortOrder != null && sortOrder.toLowerCase().contains("date")) {
                    files.sort(Comparator.comparingLong(File::lastModified));
                }
                if (sortOrder != null && sortOrder.toUpperCase().endsWith("DESC")) {
                    java.util.Collections.reverse(files);
                }
            }
            // Used when projection is null: id, path and name.
            String[] columns = projection != null ? projection : new String[]{
                    MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (File file : files) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    // Ids are handed out here, in row order, and only when _ID is among the
                    // columns.
                    row[i] = value(columns[i], file);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        private static Object value(String column, File file) {
            switch (column) {
                case MediaStore.MediaColumns._ID:
                    return idOf(file);
                case MediaStore.MediaColumns.DATA:
                    return file.getAbsolutePath();
                case MediaStore.MediaColumns.DISPLAY_NAME:
                case MediaStore.MediaColumns.TITLE:
                    return file.getName();
                case MediaStore.MediaColumns.BUCKET_DISPLAY_NAME:
                    // MediaStore gives a file in the storage's top folder no bucket name.
                    return file.getParentFile().equals(Environment.getExternalStorageDirectory())
                            ? null : file.getParentFile().getName();
                case MediaStore.MediaColumns.BUCKET_ID:
                    // The folder's path hash, so files in the same folder share a bucket id.
                    return file.getParentFile().getAbsolutePath().hashCode();
                case MediaStore.MediaColumns.DATE_ADDED:
                case MediaStore.MediaColumns.DATE_MODIFIED:
                    // These columns are in seconds, while DATE_TAKEN below is in milliseconds. A
                    // lastModified of 5123 ms gives 5 here.
                    return file.lastModified() / 1000;
                case MediaStore.MediaColumns.DATE_TAKEN:
                    return file.lastModified();
                case MediaStore.MediaColumns.SIZE:
                    return file.length();
                default:
                    return null;
            }
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String folder = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            // getName strips any folders from DISPLAY_NAME. A missing DISPLAY_NAME throws
            // NullPointerException.
            String name = new File(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).getName();
            // RELATIVE_PATH "DCIM/App" with name "a.jpg" gives storage/DCIM/App/a.jpg. Without
            // RELATIVE_PATH the file goes in the storage root.
            File file = storage((folder == null ? "" : folder + "/") + name);
            file.getParentFile().mkdirs();
            try {
                // If the file already exists it is kept as it is and gets its existing id.
                file.createNewFile();
            } catch (IOException e) {
                return null;
            }
            // The id is appended to the URI that was inserted into, so …/images/media becomes
            // …/images/media/4.
            return ContentUris.withAppendedId(uri, idOf(file));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Works only for ids that query or insert has handed out. A mode such as "w" or "rw"
            // is parsed into open flags.
            File file = known.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            // Every non-video URI is reported as JPEG, PNG files included.
            return isVideo(uri) ? "video/mp4" : "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Nothing is removed, and zero rows are reported.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Nothing is changed, and zero rows are reported.
            return 0;
        }
    }
}
