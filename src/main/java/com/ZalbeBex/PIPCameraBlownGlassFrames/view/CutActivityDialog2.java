/*
 * Full-screen dialog that cuts a traced region out of the static freecrop bitmap, which must be
 * set before initView runs. initView scales freecrop to fit the screen, hands the scaled copy to
 * FreeCropView2 and wires Cancel and Done. Done reads the traced points from FreeCropView2's
 * static list and builds a closed path. It paints the scaled picture through that path into a
 * bitmap trimmed to the path's bounds, then dismisses the dialog before passing the crop view and
 * the cut to the callback.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ZalbeBex.PIPCameraBlownGlassFrames.FreeCropView2;
import com.ZalbeBex.PIPCameraBlownGlassFrames.R;

import java.util.List;

/**
 * Full-screen dialog where the user draws an outline round part of freecrop (FreeCropView2);
 * Done hands that part, transparent outside the outline, to the CompleteCallBack.
 */
public class CutActivityDialog2 extends Dialog {
    public static Bitmap freecrop;
    private CompleteCallBack mCompleteCallBack;
    private FreeCropView2 cropView;
    private Bitmap picture;

    public CutActivityDialog2(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    public void initView() {
        setContentView(R.layout.cut_dialog2);
        // Scaled to fit the screen above the 48dp button row.
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // For a 2000x1000 photo on a 1080x1920 screen at density 3: min(1080/2000, 1776/1000) =
        // 0.54, which gives 1080x540; small photos are scaled up.
        float scale = Math.min((float) dm.widthPixels / freecrop.getWidth(),
                (dm.heightPixels - 48 * dm.density) / freecrop.getHeight());
        // Math.max(1, ...) keeps each side at least one pixel for very thin images.
        picture = Bitmap.createScaledBitmap(freecrop, Math.max(1, Math.round(freecrop.getWidth() * scale)),
                Math.max(1, Math.round(freecrop.getHeight() * scale)), true);
        cropView = new FreeCropView2(getContext(), picture);
        ((FrameLayout) findViewById(R.id.cropholder)).addView(cropView);

        ((Button) findViewById(R.id.cropcancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((Button) findViewById(R.id.cropdone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Point> points = FreeCropView2.points;
                // An outline needs three points at least.
                if (points.size() < 3) {
                    return;
                }
                Path path = new Path();
                path.moveTo(points.get(0).x, points.get(0).y);
                for (Point p : points) {
                    path.lineTo(p.x, p.y);
                }
                path.close();
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                // Clipping to the picture stops points traced outside it from widening the cut.
                bounds.intersect(0, 0, picture.getWidth(), picture.getHeight());
                int left = (int) bounds.left;
                int top = (int) bounds.top;
                // Flooring left and top and taking the ceiling of right and bottom covers the
                // whole path; bounds from 10.4 to 50.2 give left 10 and width 41.
                Bitmap cut = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(bounds.right) - left),
                        Math.max(1, (int) Math.ceil(bounds.bottom) - top), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(cut);
                // After the shift, the path and the picture can both be drawn in picture
                // coordinates.
                canvas.translate(-left, -top);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                canvas.drawPath(path, paint);
                // SRC_IN keeps the picture only where the path was painted, so everything outside
                // the outline stays transparent.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(picture, 0, 0, paint);
                dismiss();
                if (mCompleteCallBack != null) {
                    // The cut is in the scaled picture's pixels, not at freecrop's full size.
                    mCompleteCallBack.onComplete(cropView, cut);
                }
            }
        });
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        mCompleteCallBack = completeCallBack;
    }

    public interface CompleteCallBack {
        void onComplete(View view, Bitmap bitmap);
    }
}
