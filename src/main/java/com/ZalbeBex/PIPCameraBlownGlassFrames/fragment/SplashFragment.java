/*
 * Shows a full-screen dialog where a background image sits under a paintable overlay view, for a
 * "Splash" or "Blur" edit. The static show method hands in the original, blurred and
 * black-and-white bitmaps plus a listener before the dialog appears. onCreateView chooses which
 * derived bitmap the overlay shows and wires undo, redo, brush size, save and close. On save, the
 * listener receives the overlay's composed result and the dialog dismisses. onDestroy recycles the
 * two derived bitmaps.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.ZalbeBex.PIPCameraBlownGlassFrames.R;
import com.ZalbeBex.PIPCameraBlownGlassFrames.Vexedit.VexappSplashView;
import com.ZalbeBex.PIPCameraBlownGlassFrames.utils.FilterUtils;

public class SplashFragment extends DialogFragment {

    private static final String TAG = SplashFragment.class.getSimpleName();

    /**
     * Held only until onDestroy recycles it; used as the overlay image when isSplashView is true.
     */
    private Bitmap blackAndWhiteBitmap;

    /**
     * Overlay image when isSplashView is false; recycled in onDestroy.
     */
    private Bitmap blurBitmap;

    /**
     * Original image, shown in the background view and passed to getBitmap when saving; onDestroy
     * clears it without recycling it.
     */
    public Bitmap bitmap;

    public SplashFragment.SplashListener splashListener;

    public VexappSplashView VexSSplashView;

    /**
     * Read once in onCreateView, so it must be set before the view is created; true picks the
     * black-and-white overlay, false the blurred one.
     */
    public boolean isSplashView;


    private ViewGroup viewGroup;

    public TextView textremove;

    private ImageView image_view_undo, image_view_redo;

    private ImageView image_view_background;

    private RelativeLayout relative_layout_loading;

    private FrameLayout frame_layout;

    private SeekBar seekbar_brush;

    public LinearLayout linear_layout_draw;
    public TextView text_view_draw;

    public void setVexSSplashView(boolean vexSSplashView) {
        isSplashView = vexSSplashView;
    }


    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Every setter runs before show(), because onCreateView reads these fields when the dialog
     * builds its view. The instance is returned so the caller can reach it later.
     */
    public static SplashFragment show(AppCompatActivity appCompatActivity,
                                      Bitmap bitmap,
                                      Bitmap blurBitmap,
                                      Bitmap blackAndWhiteBitmap,
                                      SplashFragment.SplashListener listener,
                                      boolean vexSSplashView) {
        SplashFragment splashFragment = new SplashFragment();
        splashFragment.setBlurBitmap(blurBitmap);
        splashFragment.setBitmap(bitmap);
        splashFragment.setBlackAndWhiteBitmap(blackAndWhiteBitmap);
        splashFragment.setSplashListener(listener);
        splashFragment.setVexSSplashView(vexSSplashView);

        splashFragment.show(appCompatActivity.getSupportFragmentManager(), TAG);
        return splashFragment;
    }

    public void setBlackAndWhiteBitmap(Bitmap blackAndWhiteBitmap) {
        this.blackAndWhiteBitmap = blackAndWhiteBitmap;
    }

    public void setBlurBitmap(Bitmap blurBitmap) {
        this.blurBitmap = blurBitmap;
    }

    public void setSplashListener(SplashListener splashListener) {
        this.splashListener = splashListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is stored in fragment arguments, so retaining the instance keeps the bitmaps,
        // flag and listener across an activity recreation.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to run before any content is added to the window, which is why it
        // comes before inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        this.viewGroup = container;

        relative_layout_loading = (RelativeLayout) view.findViewById(R.id.relative_layout_loading);
        relative_layout_loading.setVisibility(View.GONE);

        image_view_background = (ImageView) view.findViewById(R.id.imageViewBackground);

        textremove = (TextView) view.findViewById(R.id.textremove);
        // The hint appears one second after the view is built.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                textremove.setVisibility(View.VISIBLE);
            }
        }, 1000);

        VexSSplashView = (VexappSplashView) view.findViewById(R.id.splashView);
        VexSSplashView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                textremove.setVisibility(View.GONE);
                // Returning false leaves the event unconsumed, so the splash view still receives
                // the touch after the hint is hidden.
                return false;
            }
        });

        linear_layout_draw = (LinearLayout) view.findViewById(R.id.linearLayoutSplash);
        linear_layout_draw.setVisibility(View.VISIBLE);
        frame_layout = (FrameLayout) view.findViewById(R.id.frameLayoutWrapper);
        image_view_undo = (ImageView) view.findViewById(R.id.imageViewUndo);
        image_view_undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VexSSplashView.undo();
            }
        });

        image_view_redo = (ImageView) view.findViewById(R.id.imageViewRedo);
        image_view_redo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VexSSplashView.redo();
            }
        });

        seekbar_brush = (SeekBar) view.findViewById(R.id.seekbarBrush);
        seekbar_brush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Offset keeps the brush at a minimum size of 25
                VexSSplashView.setBrushSize(progress + 25);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The size is applied on every progress change, but updateBrush is only called
                // once the user lifts off the seek bar.
                VexSSplashView.updateBrush();
            }
        });

        image_view_background.setImageBitmap(bitmap);

        text_view_draw = (TextView) view.findViewById(R.id.splash);

        // Both branches show the original bitmap in the background; only the overlay image and the
        // label differ.
        if (isSplashView) {
            VexSSplashView.setImageBitmap(blackAndWhiteBitmap);
            text_view_draw.setText("Splash");
        } else {
            VexSSplashView.setImageBitmap(blurBitmap);
            text_view_draw.setText("Blur");
        }
        VexSSplashView.refreshDrawableState();
        // Rendering is forced into software for this view.
        VexSSplashView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        VexSSplashView.setSplashMode(5);


        view.findViewById(R.id.textViewSaveSplash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // splashListener must be non-null here, because it is dereferenced without a
                // check. The composed bitmap is taken from the overlay using the original bitmap,
                // then the dialog dismisses.
                splashListener.onSaveSplash(VexSSplashView.getBitmap(bitmap));
                dismiss();
            }
        });

        view.findViewById(R.id.textViewCloseSplash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window animations are set after the dialog's window exists, so the DialogAnimation style
        // applies to its enter and exit transitions.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Done in onStart rather than onCreateView so the dialog's window is stretched to fill
            // the screen on a black background each time it starts.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The derived bitmaps are recycled here, so callers must not use the blur or
        // black-and-white bitmaps they passed in once the dialog is destroyed.
        if (blurBitmap != null)
            blurBitmap.recycle();
        blurBitmap = null;

        if (blackAndWhiteBitmap != null)
            blackAndWhiteBitmap.recycle();
        blackAndWhiteBitmap = null;

        bitmap = null;
    }

    /**
     * While loading, FLAG_NOT_TOUCHABLE is set on the host activity's window, not the dialog's.
     * The false branch clears it, so the two calls must be paired.
     */
    public void showLoading(boolean visible) {
        if (visible) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            relative_layout_loading.setVisibility(View.VISIBLE);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            relative_layout_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Runs a blur on the original bitmap off the main thread and puts the result into the overlay,
     * with the loading overlay shown around the work.
     */
    class LoadBlurBitmap extends AsyncTask<Void, Bitmap, Bitmap> {

        private float intensity;

        public LoadBlurBitmap(float intensity) {
            this.intensity = intensity;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // Reads the outer fragment's bitmap field, because this task has no bitmap field of
            // its own.
            return FilterUtils.getBlurImageFromBitmap(bitmap, intensity);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            showLoading(false);
            // This parameter shadows the outer bitmap field, so the overlay gets the new blurred
            // result while the original bitmap stays unchanged.
            VexSSplashView.setImageBitmap(bitmap);
        }

    }

    /**
     * Implemented by the caller of show(); it receives the composed bitmap once, when the user
     * saves.
     */
    public interface SplashListener {
        void onSaveSplash(Bitmap bitmap);
    }
}
