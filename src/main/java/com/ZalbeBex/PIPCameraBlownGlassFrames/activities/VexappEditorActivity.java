/*
 * Shows Const.finalimg and keeps it as the current picture. The splash and blur buttons each make
 * a radius-5 blurred copy and a grayscale copy of the current picture. Both open SplashFragment
 * with these copies and this activity as listener, passing true for splash and false for blur.
 * onSaveSplash makes the result the current picture and shows it. Save passes the current picture
 * to AppUtility.saveImage, and back finishes the activity.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ZalbeBex.PIPCameraBlownGlassFrames.AppUtility;
import com.ZalbeBex.PIPCameraBlownGlassFrames.Const;
import com.ZalbeBex.PIPCameraBlownGlassFrames.R;
import com.ZalbeBex.PIPCameraBlownGlassFrames.fragment.SplashFragment;
import com.ZalbeBex.PIPCameraBlownGlassFrames.utils.FilterUtils;

/**
 * The effects screen after landView's save: shows Const.finalimg, opens the splash and blur
 * brushes over it (SplashFragment) and saves the shown picture to the gallery.
 */
public class VexappEditorActivity extends AppCompatActivity implements SplashFragment.SplashListener {
    private ImageView imageView;
    /**
     * The current picture: the same object as Const.finalimg until onSaveSplash replaces it.
     */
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
                // Both copies are made from the current picture on each tap, so a second effect
                // works on the first effect's result.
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
                // Saves any splash result already applied, since onSaveSplash updates this field.
                AppUtility.saveImage(VexappEditorActivity.this, bitmap);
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
        // A new bitmap the size of the source, in ARGB_8888 so alpha is kept; the source is only
        // read.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns each pixel gray by its weighted luminance.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
