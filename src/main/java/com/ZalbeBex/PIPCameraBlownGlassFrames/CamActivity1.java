/*
 * Previews the background or frame held in Const, then gets a photo from the camera, asking for
 * camera permission first, or from the gallery picker. Both routes come back to onActivityResult.
 * It decodes the picture downscaled into Const.bmp_view and opens the editor chosen by Const.val:
 * Portraitframes for 2, landframes for 3, landView otherwise. A result that is not OK leaves
 * everything as it was.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ZalbeBex.PIPCameraBlownGlassFrames.util.RuntimeUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the background or frame picked on the home screen and gets the user's photo from the
 * camera or the gallery into Const.bmp_view, then opens the editor for Const.val.
 */
public class CamActivity1 extends AppCompatActivity {
    /**
     * CAMERA_REQUEST marks a camera result. REQUEST_TAKE_PHOTO serves both the permission request
     * and the gallery pick, so any other result code is read as a picked URI.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int REQUEST_TAKE_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cam1);
        // Rows 0 and 1 picked a background, rows 2 and 3 a frame.
        ImageView preview = findViewById(R.id.preview);
        preview.setImageBitmap(Const.val < 2 ? Const.background_view : Const.frame);

        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With permission already granted the camera opens at once; otherwise
                // onRequestPermissionsResult opens it after the answer.
                if (ContextCompat.checkSelfPermission(CamActivity1.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    onCamera();
                } else {
                    ActivityCompat.requestPermissions(CamActivity1.this, new String[]{Manifest.permission.CAMERA}, REQUEST_TAKE_PHOTO);
                }
            }
        });
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            }
        });
    }

    public void onCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo to this URI, and onActivityResult builds the same
        // URI again to read it, so both calls must name the same file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCaptureImageOutputUri());
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    private Uri getCaptureImageOutputUri() {
        // Every capture reuses img.jpg in the external cache, replacing the previous photo.
        return FileProvider.getUriForFile(this, "com.ZalbeBex.PIPCameraBlownGlassFrames", new File(getExternalCacheDir(), "img.jpg"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_TAKE_PHOTO && RuntimeUtil.verifyPermissions(this, grantResults)) {
            onCamera();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick stays on this screen.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The camera writes to the EXTRA_OUTPUT file and returns no data.
        Uri uri = requestCode == CAMERA_REQUEST ? getCaptureImageOutputUri() : data.getData();
        try {
            // If decoding fails, the editor is not opened and Const.bmp_view keeps its previous
            // picture.
            Const.bmp_view = decode(uri);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Class<?> editor = Const.val == 2 ? Portraitframes.class : Const.val == 3 ? landframes.class : landView.class;
        startActivity(new Intent(this, editor));
    }

    // Halves a large photo until its longer side is at most 2048 px.
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without pixels, so the stream has to be opened a
        // second time for the real decode.
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        options.inSampleSize = 1;
        // Example: a 6000x4000 photo is over 2048 at sample sizes 1 and 2, but 6000/4 = 1500 is
        // not, so sample size 4 gives about 1500x1000. If no size could be read, outWidth is -1,
        // the loop is skipped, and the null result below is thrown as IOException.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        in = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        if (bitmap == null) {
            throw new IOException("Not a picture: " + uri);
        }
        return bitmap;
    }
}
