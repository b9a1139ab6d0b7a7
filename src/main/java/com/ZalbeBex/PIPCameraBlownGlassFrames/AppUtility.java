/*
 * Holds the gallery folder name and one static helper that writes a bitmap as a JPEG named from
 * the current time to the second. Once the write completes, a centred toast confirms it.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtility {
    // Gallery sub-folder (under DCIM) where edited pictures are saved.
    public static String photodir = "PIPCameraBlownGlassFrames";

    /**
     * Keeps nothing; every member is static.
     */
    public AppUtility(Context context) {
    }

    /**
     * Saves a picture as a JPEG where landView.imgsave does: through MediaStore into
     * DCIM/<photodir> from Android 10, before that as a file in <photodir> on external storage.
     */
    public static void saveImage(Context context, Bitmap bitmap) {
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        try {
            OutputStream out;
            File file = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + photodir);
                // insert creates the gallery entry and returns its URI, and the picture is written
                // into that entry.
                out = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues));
            } else {
                File folder = new File(Environment.getExternalStorageDirectory(), photodir);
                // A folder that already exists is left as it is.
                folder.mkdirs();
                file = new File(folder, name);
                out = new FileOutputStream(file);
            }
            // Quality 100 is the least lossy JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            if (file != null) {
                // Only the file route needs a scan for the gallery to list the picture; a
                // MediaStore insert is listed already.
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
            }
            Toast toast = Toast.makeText(context, "Image Saved.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (IOException e) {
            // A failed write prints the stack trace and shows no toast.
            e.printStackTrace();
        }
    }
}
