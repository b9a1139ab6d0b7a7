package com.ZalbeBex.PIPCameraBlownGlassFrames.activities;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ZalbeBex.PIPCameraBlownGlassFrames.AppUtility;
import com.ZalbeBex.PIPCameraBlownGlassFrames.Const;
import com.ZalbeBex.PIPCameraBlownGlassFrames.R;
import com.ZalbeBex.PIPCameraBlownGlassFrames.fragment.SplashFragment;
import com.ZalbeBex.PIPCameraBlownGlassFrames.utils.FilterUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The effects screen after landView's save: shows Const.finalimg, opens the splash and blur
 * brushes over it (SplashFragment) and saves the shown picture to the gallery.
 */
public class VexappEditorActivity extends AppCompatActivity implements SplashFragment.SplashListener {
    private ImageView imageView;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vexapp_editor);
        bitmap = Const.finalimg;
        imageView = (ImageView) findViewById(R.id.editorImage);
        imageView.setImageBitmap(bitmap);

        findViewById(R.id.editorSplash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashFragment.show(VexappEditorActivity.this, bitmap, FilterUtils.getBlurImageFromBitmap(bitmap, 5.0f),
                        getBlackAndWhite(bitmap), VexappEditorActivity.this, true);
            }
        });
        findViewById(R.id.editorBlur).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashFragment.show(VexappEditorActivity.this, bitmap, FilterUtils.getBlurImageFromBitmap(bitmap, 5.0f),
                        getBlackAndWhite(bitmap), VexappEditorActivity.this, false);
            }
        });
        findViewById(R.id.editorSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.editorBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onSaveSplash(Bitmap result) {
        bitmap = result;
        imageView.setImageBitmap(result);
    }

    /**
     * A new copy at saturation 0.
     */
    private Bitmap getBlackAndWhite(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /**
     * Saves as landView does: through MediaStore into DCIM/<photodir> from Android 10, before
     * that as a file in <photodir> on external storage.
     */
    private void save() {
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        try {
            OutputStream out;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + AppUtility.photodir);
                out = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues));
            } else {
                File folder = new File(Environment.getExternalStorageDirectory(), AppUtility.photodir);
                folder.mkdirs();
                out = new FileOutputStream(new File(folder, name));
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            Toast toast = Toast.makeText(this, "Image Saved.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
