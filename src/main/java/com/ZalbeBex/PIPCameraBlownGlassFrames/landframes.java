package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ZalbeBex.PIPCameraBlownGlassFrames.Tuch.LandMultiTouchListener;
import com.ZalbeBex.PIPCameraBlownGlassFrames.view.BubbleInputDialog3;
import com.ZalbeBex.PIPCameraBlownGlassFrames.view.BubbleTextView3;
import com.ZalbeBex.PIPCameraBlownGlassFrames.view.BubbleTextView2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Landscape frame editor, the twin of Portraitframes: the photo moves, scales and turns under
 * the frame, text bubbles go over it, and the whole is saved to the gallery.
 */
public class landframes extends AppCompatActivity {
    public static ArrayList<View> mViews = new ArrayList<>();
    public static ImageView mVexImage;
    private BubbleTextView3 mCurrentEditTextView;
    private BubbleInputDialog3 mBubbleInputDialog;
    private RelativeLayout first;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landframes);
        mViews = new ArrayList<>();
        first = (RelativeLayout) findViewById(R.id.first);
        mVexImage = (ImageView) findViewById(R.id.iv_back_img);
        mVexImage.setImageBitmap(Const.bmp_view);
        mVexImage.setOnTouchListener(new LandMultiTouchListener());
        ((ImageView) findViewById(R.id.iv_frame)).setImageBitmap(Const.frame);

        mBubbleInputDialog = new BubbleInputDialog3(this);
        mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog3.CompleteCallBack() {
            @Override
            public void onComplete(View view, String text) {
                if (BubbleInputDialog3.getText().equals("")) {
                    ((BubbleTextView2) view).setText("Welcome");
                } else {
                    ((BubbleTextView2) view).setText(text);
                }
                ((BubbleTextView2) view).setTextcolor(BubbleInputDialog3.getTextColor());
                ((BubbleTextView2) view).setTextFont(BubbleInputDialog3.getTextfont());
                ((BubbleTextView2) view).Fontsize(BubbleInputDialog3.getTextSize());
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailogart();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselected first, so the edit handles are not saved.
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                imgsave();
            }
        });
    }

    private void dailogart() {
        final BubbleTextView3 bubbleTextView = new BubbleTextView3(this, Color.BLUE, (long) 0);
        bubbleTextView.setImageResource(R.drawable.tr);
        bubbleTextView.setOperationListener(new BubbleTextView2.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(bubbleTextView);
                first.removeView(bubbleTextView);
            }

            @Override
            public void onEdit(BubbleTextView2 bubbleTextView) {
                setCurrentEdit((BubbleTextView3) bubbleTextView);
            }

            @Override
            public void onClick(BubbleTextView2 bubbleTextView) {
                mBubbleInputDialog.setBubbleTextView((BubbleTextView3) bubbleTextView);
                mBubbleInputDialog.show();
            }

            @Override
            public void onTop(BubbleTextView2 bubbleTextView) {
                mViews.remove(bubbleTextView);
                mViews.add(bubbleTextView);
            }
        });
        // 0 marks a new bubble: Close on it while empty removes it again (BubbleInputDialog3).
        Const.taxtval = 0;
        mBubbleInputDialog.setBubbleTextView(bubbleTextView);
        mBubbleInputDialog.show();
        mViews.add(bubbleTextView);
        first.addView(bubbleTextView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        setCurrentEdit(bubbleTextView);
    }

    private void setCurrentEdit(BubbleTextView3 bubbleTextView) {
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentEditTextView = bubbleTextView;
        mCurrentEditTextView.setInEdit(true);
    }

    // Writes the frame with the photo and the bubbles as a JPEG into DCIM/<photodir>.
    private void imgsave() {
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        first.setDrawingCacheEnabled(true);
        try {
            OutputStream out;
            File file = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + AppUtility.photodir);
                out = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues));
            } else {
                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), AppUtility.photodir);
                folder.mkdirs();
                file = new File(folder, name);
                out = new FileOutputStream(file);
            }
            first.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            if (file != null) {
                MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
            }
            Toast toast = Toast.makeText(this, "Image Saved.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
        first.setDrawingCacheEnabled(false);
    }
}
