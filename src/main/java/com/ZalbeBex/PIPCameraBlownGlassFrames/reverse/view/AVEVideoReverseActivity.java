/*
 * Lets the user preview a video, mark a range with a two-thumb slice seek bar, and write a
 * reversed copy of the source file through VideoProcessor on a worker thread, then opens
 * SaveVideoFileActivity with the output path. onVideoPrepared wires the seek bar and play button
 * once the player knows the duration. Seek-bar moves update the shared AVEVideoPlayerState, and
 * StateObserver polls playback every 50 ms to move the progress thumb and stop at the right thumb.
 * The state object is handed across configuration changes, and onPause and onResume save and
 * restore the playback position.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.reverse.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ZalbeBex.PIPCameraBlownGlassFrames.Const;
import com.ZalbeBex.PIPCameraBlownGlassFrames.R;
import com.ZalbeBex.PIPCameraBlownGlassFrames.StorageUtils;
import com.ZalbeBex.PIPCameraBlownGlassFrames.activity.SaveVideoFileActivity;
import com.ZalbeBex.PIPCameraBlownGlassFrames.reverse.model.AVEVideoPlayerState;
import com.ahmedbadereldin.videotrimmer.customVideoViews.TileView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.hw.videoprocessor.VideoProcessor;

import java.io.File;
import java.io.IOException;

public class AVEVideoReverseActivity extends AppCompatActivity {
    public VideoView videoView;
    /**
     * Request code checked in onActivityResult; a successful result carrying it replaces the
     * loaded video.
     */
    private final int VID_REQ_CODE = 1254;
    TileView timeLineView;
    public AVEVideoSliceSeekBar videoSliceSeekBar;
    private TextView detailView;
    public View videoControlBtn;
    private Toolbar toolbar;
    private TextView textViewLeft;
    private TextView textViewRight;
    private float toatalSecond;
    private LinearLayout btnBack;
    String logTag = "adsLog";
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private ImageView add_video;
    /**
     * Length of the selected span in seconds, set in trimVideo as stop minus start; for example,
     * 2000 to 7500 ms gives 5.5.
     */
    private float LENGHT;
    private AnimationDrawable Anim;
    private int last=0;
    /**
     * Thumb positions in milliseconds, copied in onSeekBarChanged.
     */
    int startMs=0,stopMs=0;
    /**
     * Tracks which icon the play button shows; onPlayButtonClick flips it, while the player's own
     * isPlaying decides whether playback starts or pauses.
     */
    Boolean playing=false;
    private AdView adView;
    /**
     * Source video path, read from the VideoPath extra in onCreate and replaced in
     * onActivityResult.
     */
    public String path=null;

    private FrameLayout adContainerView;
    private com.google.android.gms.ads.AdRequest adRequest;
    private double percen=0;
    private float prog=0;
    private String timeRe="\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    private String PROGPER = "0";

    /**
     * padWithZero zero-pads hours and minutes. Example:
     * 3725000 ms gives 62 whole minutes, shown as 2, so the result is "01:02:05", or "1:2:05"
     * without padding.
     */
    public static String getTimeForTrackFormat(int ms, boolean padWithZero) {
        int hours = ms / (1000 * 60 * 60);
        int minutes = ms / (1000 * 60);
        int seconds = ms % (1000 * 60) / 1000;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(padWithZero && hours < 10 ? "0" : "").append(hours).append(":");
        stringBuilder.append(padWithZero && minutes % 60 < 10 ? "0" : "").append(minutes % 60).append(":");
        // Seconds are zero-padded whether or not padWithZero is set, and hours never wrap, so
        // 90000000 ms gives 25 hours.
        if (seconds < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(seconds);
        return stringBuilder.toString();
    }

    @Override
    public void onBackPressed() {
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The preview is paused first so it does not keep playing behind the dialog.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            playing=false;
            videoControlBtn.setBackgroundResource(R.drawable.play_button);
        }

        final Dialog dialog1 = new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.exit1);
        TextView tv=dialog1.findViewById(R.id.textView);
        tv.setText("Do you want to discard changes?");
        tv.setGravity(Gravity.CENTER);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The activity closes only on the confirm button; the other button or cancelling the
        // dialog keeps the user here.
        dialog1.setCancelable(true);
        Button dialogButton = dialog1.findViewById(R.id.button);
        Button dialog2Button = dialog1.findViewById(R.id.button1);

        dialogButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                Const.newmenu = 0;
                AVEVideoReverseActivity.this.discardAndExit(v,0);
            }
        });

        dialog2Button.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dialog1.cancel();
            }
        });

        dialog1.show();
    }

    public void discardAndExit(View view, int exitStatus) {
        // Calls the superclass handler directly, because calling this class's onBackPressed would
        // show the discard dialog again instead of closing. The view and exitStatus arguments are
        // ignored.
        super.onBackPressed();
    }

    private StateObserver videoStateObserver;
    public AVEVideoPlayerState videoPlayerState;
    Dialog progressDialog;



    /**
     * Creates the state and observer before onCreate runs. The observer Handler binds to the
     * looper of the thread constructing the activity, which for system-launched activities is the
     * main thread.
     */
    public AVEVideoReverseActivity() {
        videoPlayerState = new AVEVideoPlayerState();
        videoStateObserver = new StateObserver();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Log.i("VideoView", "In on create");
        setContentView(R.layout.reverse_video_layout);

        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        timeLineView = findViewById(R.id.timeLineView);
        toolbar = findViewById(R.id.toolbar_trim_main);
        setSupportActionBar(toolbar);

        textViewLeft = findViewById(R.id.left_pointer);
        textViewRight = findViewById(R.id.right_pointer);
        videoControlBtn = findViewById(R.id.buttonply);
        videoSliceSeekBar = findViewById(R.id.seek_bar);

        powerManager = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
        // Screen-dim wake lock, acquired in onResume and released in onPause. The two calls must
        // stay paired, because releasing a reference-counted lock that is not held throws.
        wakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag:");

        // A state object retained across a configuration change is reused here, though reset and
        // setFilename are applied to it again further down.
        Object data = getLastCustomNonConfigurationInstance();

        if (data != null) {
            videoPlayerState = (AVEVideoPlayerState) data;
        } else {
            Bundle extras = getIntent().getExtras();
        }

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AVEVideoReverseActivity.this.onBackButtonClick(v);
            }
        });

        videoView = findViewById(R.id.videoView1);
        // initVideoView runs again after setVideoPath below; each call replaces the earlier
        // listeners rather than adding more.
        initVideoView();

        LinearLayout btnPreview = findViewById(R.id.trimbut);
        btnPreview.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AVEVideoReverseActivity.this.trimVideo(v);
            }
        });

        // Requires a VideoPath extra holding a file path, since the same string goes to
        // setVideoPath and MediaMetadataRetriever; without extras, getExtras() returns null and
        // this call throws.
        path = getIntent().getExtras().getString("VideoPath");
        videoPlayerState.reset();
        videoPlayerState.setFilename(path);

        // Posted so setVideo runs on a later pass of the main loop, once the view is attached.
        timeLineView.post(new Runnable() {
            public void run() {
                timeLineView.setVideo(Uri.parse(path));
            }
        });

        videoView.setVideoPath(path);
        initVideoView();

        try {
            // Seeking to 500 ms shows a frame instead of a blank view; any failure here is
            // ignored.
            videoView.seekTo(500);
        } catch (Exception e) {

        }
    }

    public void onBackButtonClick(View v) {
        onBackPressed();
    }

    public void trimVideo(View v) {
        // A playing preview is paused and the button reset first, so playback does not run while
        // the file is processed.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            playing=false;
            videoControlBtn.setBackgroundResource(R.drawable.play_button);
        }

        // When the state is not valid, nothing happens and no message is shown.
        if (videoPlayerState.isValid()) {
            LENGHT = (float) (videoPlayerState.getStop() - videoPlayerState.getStart()) / 1000;
            // Milliseconds become seconds as float strings, for example 1500 ms becomes "1.5";
            // both values go to the log below.
            String start=String.valueOf((float) (videoPlayerState.getStart()) / 1000);
            String end=String.valueOf((float) (videoPlayerState.getDuration()) / 1000);
            final String filename=videoPlayerState.getFilename();

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPlayerState.getFilename());
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            try {
                retriever.release();
            } catch (IOException e) {
            }

            // Splits the source name to reuse its extension; for example, a/b/clip.mp4 gives
            // clip.mp4 and format .mp4. A name without a dot makes substring throw.
            String name = filename.substring(filename.lastIndexOf("/") + 1);
            String firstpart=name.substring(0,name.lastIndexOf("."));
            final String format=name.substring(name.lastIndexOf("."));

            StorageUtils storageUtils = new StorageUtils(this);
            final String dirpath = Environment.getExternalStorageDirectory() + "/Movies/" + getString(R.string.app_name1);
            // Output goes to Movies/app_name1 on external storage, named Reverse_ plus the current
            // time in milliseconds plus the source extension, so each run gets a new name.
            final String filepath= dirpath + "/Reverse_" + System.currentTimeMillis() + format;

            StorageUtils storageUtils1 = new StorageUtils(this);
            File dir = new File(Environment.getExternalStorageDirectory() + "/Movies/" + getString(R.string.app_name1));

            // Created up front because the output file's parent folder must exist before
            // VideoProcessor writes to it.
            if(!dir.exists()){
                dir.mkdirs();
            }

            Log.e("data", start + "," + end);

            progressDialog = new Dialog(AVEVideoReverseActivity.this);
            progressDialog.setContentView(R.layout.progress_bg_check);
            // Not cancelable, so the user cannot dismiss it while the worker runs; the worker
            // dismisses it when done.
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            TextView progressText=progressDialog.findViewById(R.id.progress_text);
            progressText.setText("Processing Video...");

            progressDialog.show();

            // Reversal runs on its own thread to keep the main thread responsive, and it takes the
            // whole file named by filename as its source.
            Thread trimVideo=new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean error=false;
                    try {
                        VideoProcessor.MediaSource mediaSource = new VideoProcessor.MediaSource(filename);
                        VideoProcessor.reverseVideo(getApplicationContext(),mediaSource, filepath, true,null);

                    } catch (Exception e) {
                        Log.e(logTag, "run: "+e);
                        e.printStackTrace();
                        // On failure the error is only logged: no screen opens, but the dialog is
                        // still dismissed below.
                        error=true;
                    }

                    if(!error){
                        Intent intent = new Intent(AVEVideoReverseActivity.this, SaveVideoFileActivity.class);
                        intent.putExtra("videourl", filepath);
                        intent.putExtra("isfrommain",true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    if(progressDialog!=null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            });
            trimVideo.start();
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Hands the state to the next instance after a configuration change; onCreate picks it up
        // through getLastCustomNonConfigurationInstance.
        return videoPlayerState;
    }

    private void initVideoView() {

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public final boolean onError(MediaPlayer mp, int what, int extra) {
                return AVEVideoReverseActivity.this.onVideoError(mp, what, extra);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public final void onCompletion(MediaPlayer mp) {
                AVEVideoReverseActivity.this.onVideoCompletion(mp);
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public final void onPrepared(MediaPlayer mp) {
                AVEVideoReverseActivity.this.onVideoPrepared(mp);
            }
        });
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener; the user sees a toast and the activity finishes.
     */
    public boolean onVideoError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(getApplicationContext(), "Video not supported...4", Toast.LENGTH_SHORT).show();
        finish();
        return true;
    }

    /**
     * Only resets the icon and flag; StateObserver clears the seek bar's status thumb when it sees
     * playback has stopped.
     */
    public void onVideoCompletion(MediaPlayer mp) {
        videoControlBtn.setBackgroundResource(R.drawable.play_button);
        playing=false;
    }

    /**
     * Runs once the player knows the duration, so the seek bar range can be set. The play button
     * gets its listener only here, so taps before preparation do nothing.
     */
    public void onVideoPrepared(MediaPlayer mp) {
        videoSliceSeekBar.setSeekBarChangeListener(new AVEVideoSliceSeekBar.SeekBarChangeListener() {
            public final void SeekBarValueChanged(int leftThumb, int rightThumb) {
                AVEVideoReverseActivity.this.onSeekBarChanged(leftThumb, rightThumb);
            }
        });

        // Both thumbs start at the full range, 0 to the duration in milliseconds, and a minimum
        // gap of 0 lets them meet.
        videoSliceSeekBar.setMaxValue(mp.getDuration());
        videoSliceSeekBar.setLeftProgress(0);
        videoSliceSeekBar.setRightProgress(mp.getDuration());
        videoSliceSeekBar.setProgressMinDiff(0);

        videoControlBtn.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(View v) {
                AVEVideoReverseActivity.this.onPlayButtonClick(v);
            }
        });

        // Shows the frame at 300 ms once the video is ready.
        videoView.seekTo(300);
    }

    public void onSeekBarChanged(int leftThumb, int rightThumb) {
        // Only when the seek bar reports selected thumb 1 does the preview jump to the left
        // thumb's position.
        if (videoSliceSeekBar.getSelectedThumb() == 1) {
            videoView.seekTo(videoSliceSeekBar.getLeftProgress());
        }

        // Labels use the padded format; for example, 65000 ms shows as 00:01:05.
        textViewLeft.setText(getTimeForTrackFormat(leftThumb,true));
        textViewRight.setText(getTimeForTrackFormat(rightThumb,true));

        Log.e("Left",""+textViewLeft);
        Log.e("Right",""+textViewRight);

        // Start and stop are kept in milliseconds in the shared state that trimVideo reads.
        videoPlayerState.setStart(leftThumb);

        videoPlayerState.setStop(rightThumb);

        startMs=leftThumb;
        stopMs=rightThumb;
    }

    public void onPlayButtonClick(View v) {
        // The icon and flag are toggled here, while performVideoViewClick decides from the
        // player's actual state whether to start or pause.
        if(playing==false){
            videoControlBtn.setBackgroundResource(R.drawable.ic_pause_new);
            playing=true;
        } else {
            videoControlBtn.setBackgroundResource(R.drawable.play_button);
            playing=false;
        }

        performVideoViewClick();
    }

    private void performVideoViewClick() {
        // Pausing unblocks the slice and removes the progress thumb. Starting always begins at the
        // left thumb rather than at the paused position, and it starts StateObserver polling.
        if (videoView.isPlaying()) {
            videoView.pause();
            videoSliceSeekBar.setSliceBlocked(false);
            videoSliceSeekBar.removeVideoStatusThumb();
        } else {
            videoView.seekTo(videoSliceSeekBar.getLeftProgress());
            videoView.start();
            videoSliceSeekBar.videoPlayingProgress(videoSliceSeekBar.getLeftProgress());
            videoStateObserver.startVideoProgressObserving();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lock is acquired here and released in onPause, and the video seeks back to the
        // position saved there.
        wakeLock.acquire();
        Log.i("VideoView", "In on resume");
        videoView.seekTo(videoPlayerState.getCurrentTime());
    }

    @Override
    public void onPause() {
        wakeLock.release();
        super.onPause();
        Log.i("VideoView", "In on pause");

        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            videoControlBtn.setBackgroundResource(R.drawable.play_button);
            playing=false;
        }

        // Saves the position so onResume can seek back to it.
        videoPlayerState.setCurrentTime(videoView.getCurrentPosition());
    }

    private View.OnClickListener trimClickListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                videoView.pause();
                boolean isValid = videoPlayerState.isValid();
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The returned file replaces the current one with reset state.
        if (requestCode == VID_REQ_CODE && resultCode == RESULT_OK) {
            // Unlike onCreate, the new path comes from the videofilename extra; the seek bar is
            // set up again when the new video fires onPrepared.
            path = intent.getExtras().getString("videofilename");
            videoPlayerState.reset();
            videoPlayerState.setFilename(path);
            videoView.setVideoPath(path);
            initVideoView();
            try {
                videoView.seekTo(200);
            } catch (Exception e) {}
        }
    }

    /**
     * Handler loop that polls the player about every 50 ms while a preview plays.
     */
    public class StateObserver extends Handler {

        /**
         * Stops a second message from being queued when startVideoProgressObserving is called
         * while a poll is already pending.
         */
        private boolean alreadyStarted = false;

        private Runnable observerWork = new Runnable() {
            public void run() {
                StateObserver.this.startVideoProgressObserving();
            }
        };

        private StateObserver() {
        }

        public void startVideoProgressObserving() {
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        public void handleMessage(Message msg) {
            // The flag is cleared first so the delayed rerun can queue the next message. Polling
            // ends, pausing if needed, once playback has stopped or reached the right thumb; with
            // the right thumb at 8000 ms, a poll reading 8020 ms pauses the video.
            alreadyStarted = false;
            videoSliceSeekBar.videoPlayingProgress(videoView.getCurrentPosition());
            if (!videoView.isPlaying() || videoView.getCurrentPosition() >= videoSliceSeekBar.getRightProgress()) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playing=false;
                    videoControlBtn.setBackgroundResource(R.drawable.play_button);
                }

                videoSliceSeekBar.setSliceBlocked(false);
                videoSliceSeekBar.removeVideoStatusThumb();
                return;
            }
            // Reschedules through observerWork, which calls startVideoProgressObserving, so the
            // guard flag is set again before the next message.
            postDelayed(observerWork, 50);
        }
    }
}
