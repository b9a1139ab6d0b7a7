/*
 * Lets the user pick a time range of one local video and a speed step, previews that range with
 * ExoPlayer at the chosen speed, and exports it as a faster MP4 through an asynchronous FFmpeg
 * job. onCreate reads the "VideoPath" extra, prepares player settings in videoviewinitialization,
 * builds the player in initVideoView and checks the file in Videodetail. The slice seek bar
 * reports both thumbs in milliseconds to onSliceRangeChanged, which copies them into
 * videoPlayerState; the discrete seek bar sets the preview speed SPEED and, through updateText,
 * the export factor ptsFactor. PlayerEventListener sets mediaplayerisready, and several runnables
 * on the shared handler poll that flag before they touch the player. Done pauses playback, runs
 * FFmpeg, and on success scans the output file and opens SaveVideoFileActivity with its path.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.fastmotion;

import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL;
import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ZalbeBex.PIPCameraBlownGlassFrames.AVEVideoPlayerState;
import com.ZalbeBex.PIPCameraBlownGlassFrames.AVEVideoSliceSeekBar;
import com.ZalbeBex.PIPCameraBlownGlassFrames.Const;
import com.ZalbeBex.PIPCameraBlownGlassFrames.R;
import com.ZalbeBex.PIPCameraBlownGlassFrames.StorageUtils;
import com.ZalbeBex.PIPCameraBlownGlassFrames.activity.SaveVideoFileActivity;
import com.ahmedbadereldin.videotrimmer.customVideoViews.TileView;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

public class AVEMainFastMotion1 extends AppCompatActivity {

    /**
     * Range selector whose left and right progress, in milliseconds, mark the trim start and stop;
     * it also draws the moving playback thumb.
     */
    public AVEVideoSliceSeekBar videoSliceSeekBar;
    private TextView textViewLeft;
    private TextView textViewRight;
    private AdView adView;
    private AdRequest adRequest;
    private PlayerView playerView;
    private LinearLayout done;
    TextView progressText;
    Dialog progressDialog;
    private File dirpath;
    private AnimationDrawable Anim;
    private String PROGPER = "0";
    private String Video_PATh;
    private int VID_REQ_CODE = 1010;
    public float prog = 0.0F;
    /**
     * Preview playback speed, set from the discrete slider as step + 1, so 1 through 10.
     */
    public float SPEED;
    public String temp;
    private SeekBar seekBar;
    private TextView txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9, txt10;
    private DefaultTrackSelector trackSelector;
    private ImageView ivScreen;
    public View videoControlBtn;
    /**
     * Set to 1 at the first STATE_READY handled by PlayerEventListener.
     */
    int rangeInitialized = 0;
    /**
     * Path from the "VideoPath" extra; used as a file path by the metadata readers and parsed into
     * a URI for ExoPlayer and the timeline view.
     */
    public String path = null;
    private int LENGHT;
    /**
     * Output file of the latest export; the FFmpeg callback reads it to scan, open or delete the
     * file.
     */
    public String SAVEPATH;

    /**
     * Screen-dim wake lock, acquired in onResume and released in onPause.
     */
    private PowerManager.WakeLock wakeLock;
    private PowerManager powerManager;

    /**
     * Needs bandwidthMeter and mediaDataSourceFactory from videoviewinitialization, plus path,
     * videoSliceSeekBar and videoControlBtn, so it must run after those are set; called from
     * onCreate and again from onResume when the player is rebuilt.
     */
    private void initVideoView() {

        playerView = findViewById(R.id.videoView);
        playerView.setUseController(false);
        playerView.requestFocus();
        // Reads bandwidthMeter, which is null until videoviewinitialization has run.
        trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter));
        lastSeenTrackGroupArray = null;

        // Create the player
        exoplayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        playerView.setPlayer(exoplayer);

        // Decoding first turns percent-escapes in the stored path back into characters before
        // parsing.
        Uri videoURI = Uri.parse(Uri.decode(path));

        // This is the MediaSource representing the media to be played.
        ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(mediaDataSourceFactory)
                .createMediaSource(videoURI);

        exoplayer.addListener(new PlayerEventListener());

        // currentWindow is 0 or a restored value, so this is normally true: the player seeks to
        // playbackPosition and prepare is told not to reset that position.
        boolean haveStartPosition = currentWindow != C.INDEX_UNSET;
        if (haveStartPosition) {
            exoplayer.seekTo(currentWindow, playbackPosition);
        }

        // Prepare the player with the source.
        exoplayer.prepare(videoSource, !haveStartPosition, false);

        // seekBarUpdater reposts itself until mediaplayerisready turns true, then syncs the slice
        // bar once.
        handler.postDelayed(seekBarUpdater, 0);
        Log.d("chek_duration___aaa", "initializePlayer: ");
        Log.d("chek_duration___aaa", "initializePlayer: " + exoplayer.getDuration());

        // Thumb drags go to onSliceRangeChanged, which keeps videoPlayerState in step with the
        // bar.
        videoSliceSeekBar.setSeekBarChangeListener(this::onSliceRangeChanged);

        videoControlBtn.setOnClickListener(this::onVideoControlClicked);
    }

    TileView timeLineView;

    /**
     * Formats a millisecond time as hours:minutes:seconds. Minutes are printed modulo 60 and
     * seconds are always two digits. padWithZero also zero-pads hours and minutes: 65000 ms
     * gives "00:01:05", and 3725000 ms gives hours 1, total minutes 62, seconds 5, so "01:02:05".
     * Without it, 65000 ms gives "0:1:05".
     */
    public static String getTimeForTrackFormat(int timeInMilliSeconds, boolean padWithZero) {
        int hours = timeInMilliSeconds / 3600000;
        int totalMinutes = timeInMilliSeconds / 60000;
        // Seconds are the remainder after whole minutes: 3725000 - 62 * 60000 = 5000 ms, so 5;
        // hours are not reduced modulo 24.
        int seconds = (timeInMilliSeconds - ((totalMinutes * 60) * 1000)) / 1000;
        String pad = "";
        // Hours are padded to two digits only when padWithZero is set and the value is below 10.
        String time = pad + ((padWithZero && hours < 10) ? "0" : pad) + hours + ":";
        if (padWithZero && totalMinutes % 60 < 10) {
            pad = "0";
        }
        time = time + pad + (totalMinutes % 60) + ":";
        if (seconds < 10) {
            time = time + "0" + seconds;
        } else {
            time = time + seconds;
        }
        return time;
    }

    /**
     * Bundle keys read back in videoviewinitialization when a saved state exists.
     */
    private static final String KEY_POSITION = "position";
    private static final String KEY_WINDOW = "window";
    private static final String KEY_PLAY_WHEN_READY = "play_when_ready";
    /**
     * Read by playbackLoopRunnable, which keeps reposting itself only while this is false.
     */
    public boolean videoispause;
    public int currentWindow;
    private boolean playWhenReady;
    /**
     * Millisecond position the player seeks to in initVideoView and when it goes idle.
     */
    public long playbackPosition;

    /**
     * Order matters: videoviewinitialization must precede initVideoView, and path must be read
     * before videoPlayerState.setFilename, the timeline and initVideoView use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_main_fast_motion1);

        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        timeLineView = findViewById(R.id.timeLineView);

        setSupportActionBar(this.<Toolbar>findViewById(R.id.toolbar));
        findViewById(R.id.btn_back).setOnClickListener(this::onBackButtonClicked);

        new StorageUtils(AVEMainFastMotion1.this);
        // Export folder, Movies/<app name> under external storage, created on first use.
        dirpath = new File(Environment.getExternalStorageDirectory() + "/Movies/" + getString(R.string.app_name1));
        if (!dirpath.exists()) {
            dirpath.mkdirs();
        }

        textViewLeft = (TextView) findViewById(R.id.left_pointer);
        textViewRight = (TextView) findViewById(R.id.right_pointer);
        videoControlBtn = findViewById(R.id.buttonply);
        ivScreen = (ImageView) findViewById(R.id.ivScreen);
        videoSliceSeekBar = findViewById(R.id.seek_bar);
        done = findViewById(R.id.done);

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        //noinspection deprecation
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag:");

        // A state object handed over from onRetainCustomNonConfigurationInstance on a
        // configuration change; it is reset below and refilled with the new path.
        final Object firstAppearInstanceState = getLastCustomNonConfigurationInstance();
        if (firstAppearInstanceState != null) {
            videoPlayerState = (AVEVideoPlayerState) firstAppearInstanceState;
        }
        videoviewinitialization(savedInstanceState);

        seekBar = (SeekBar) findViewById(R.id.discrete_seekbar);
        // Only user drags act; step n sets a preview speed of n + 1 (step 3 plays 4x), and
        // updateText sets ptsFactor to 1/(n + 1) first, so preview and export use the same rate.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    updateText(progress);
                    // The step is compared as a string; a value outside "0".."9" leaves SPEED and
                    // the player rate unchanged.
                    temp = String.valueOf(seekBar.getProgress());
                    if (temp.equalsIgnoreCase("0")) {
                        SPEED = (float) 1.0;
                        exoplayer.setPlaybackParameters(new PlaybackParameters(SPEED));
                    } else if (temp.equalsIgnoreCase("1")) {
                        SPEED = 2;
                        exoplayer.setPlaybackParameters(new PlaybackParameters(SPEED));
                    } else if (temp.equalsIgnoreCase("2")) {
                        SPEED = 3;
                        exoplayer.setPlaybackParameters(new PlaybackParameters(SPEED));
                    } else if (temp.equalsIgnoreCase("3")) {
                        SPEED = 4;
                        exoplayer.setPlaybackParameters(new PlaybackParameters(SPEED));
                    } else if (temp.equalsIgnoreCase("4")) {
                        SPEED = 5;
                        exoplayer.setPlaybackParameters(new PlaybackParameters(SPEED));
                    } else if (temp.equalsIgnoreCase("5")) {
                        SPEED = 6;
                        exoplayer.setPlaybackParameters(new PlaybackParameters(SPEED));
                    } else if (temp.equalsIgnoreCase("6")) {
                        SPEED = 7;
                        exoplayer.setPlaybackParameters(new PlaybackParameters(SPEED));
                    } else if (temp.equalsIgnoreCase("7")) {
                        SPEED = 8;
                        exoplayer.setPlaybackParameters(new PlaybackParameters(SPEED));
                    } else if (temp.equalsIgnoreCase("8")) {
                        SPEED = 9;
                        exoplayer.setPlaybackParameters(new PlaybackParameters(SPEED));
                    } else if (temp.equalsIgnoreCase("9")) {
                        SPEED = 10;
                        exoplayer.setPlaybackParameters(new PlaybackParameters(SPEED));
                    }
                    Log.d("sdkjhvk", SPEED + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        done.setOnClickListener(this::onDoneButtonClicked);

        txt1 = (TextView) findViewById(R.id.txt_1);
        txt2 = (TextView) findViewById(R.id.txt_2);
        txt3 = (TextView) findViewById(R.id.txt_3);
        txt4 = (TextView) findViewById(R.id.txt_4);
        txt5 = (TextView) findViewById(R.id.txt_5);
        txt6 = (TextView) findViewById(R.id.txt_6);
        txt7 = (TextView) findViewById(R.id.txt_7);
        txt8 = (TextView) findViewById(R.id.txt_8);
        txt9 = (TextView) findViewById(R.id.txt_9);
        txt10 = (TextView) findViewById(R.id.txt_10);

        // Marks the first label for the default step 0.
        txt1.setTextColor(Color.parseColor("#000000"));

        // Assumes the launching intent carries extras with a "VideoPath" string.
        path = getIntent().getExtras().getString("VideoPath");


        // Clears any retained range before recording the current file name.
        videoPlayerState.reset();
        videoPlayerState.setFilename(path);
        // Posting defers setVideo until after onCreate returns, when the view is attached.
        timeLineView.post(new Runnable() {
            @Override
            public void run() {
                timeLineView.setVideo(Uri.parse(path));
            }
        });

        initVideoView();
        // May show the unsupported-video dialog, whose OK button finishes the activity.
        Videodetail(path);
    }

    public void onBackButtonClicked(View view) {
        onBackPressed();

    }

    /**
     * Pauses first so the preview is stopped during export; with an invalid player state nothing
     * else happens. Thumbs in milliseconds are truncated to whole seconds: start 2500 and stop
     * 9900 give start 2, end 9 and LENGHT 7.
     */
    public void onDoneButtonClicked(View view) {
        playpausevideo(false);
        if (!videoPlayerState.isValid()) {
        } else {

            LENGHT = videoPlayerState.getStop() - videoPlayerState.getStart();
            LENGHT = LENGHT / 1000;
            int start = videoPlayerState.getStart() / 1000;
            int end = videoPlayerState.getStop() / 1000;

            String INPUTFILE = videoPlayerState.getFilename();

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPlayerState.getFilename());
            try {
                retriever.release();
            } catch (IOException e) {
            }

            // The current time in milliseconds keeps each output name distinct, for example
            // fast<millis>.mp4 in dirpath.
            SAVEPATH = dirpath.getAbsolutePath() + "/fast" + System.currentTimeMillis() + ".mp4";

            // Cuts start..end (whole seconds) from the input, resets timestamps to zero, then
            // scales video timestamps by ptsFactor: at 0.25, a frame at 4 s lands at 1 s,
            // so the clip plays 4x faster. The audio, if any, is cut the same and sped up by
            // 1/ptsFactor.
            String[] complexCommand = {"-i", INPUTFILE,
                    "-filter_complex", "[0:v]trim=" + start + ":" + end + ",setpts=PTS-STARTPTS[v1];[v1]setpts=" + ptsFactor + "*PTS[v2]",
                    "-map", "[v2]", "-map", "0:a?",
                    "-af", "atrim=" + start + ":" + end + ",asetpts=PTS-STARTPTS,atempo=" + (1 / ptsFactor),
                    "-preset", "ultrafast", SAVEPATH};

            // Not cancelable, so only the FFmpeg callback below dismisses it.
            progressDialog = new Dialog(AVEMainFastMotion1.this);

            progressDialog.setContentView(R.layout.progress_bg_check);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressText = progressDialog.findViewById(R.id.progress_text);
            progressText.setText("Converting video ...");
            progressDialog.show();

            // Success dismisses the dialog, registers the file and opens the save screen; cancel
            // deletes any partial output silently; any other code deletes it and shows a toast.
            FFmpeg.executeAsync(complexCommand, new ExecuteCallback() {

                @Override
                public void apply(final long executionId, final int returnCode) {
                    if (returnCode == RETURN_CODE_SUCCESS) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The new file is announced to the media store twice by identical
                        // broadcasts and once more through MediaScannerConnection, whose client
                        // only logs the result.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        File f = new File(SAVEPATH);
                        Uri contentUri = Uri.fromFile(f);
                        mediaScanIntent.setData(contentUri);
                        sendBroadcast(mediaScanIntent);

                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        File f1 = new File(SAVEPATH);
                        Uri contentUri1 = Uri.fromFile(f1);
                        intent.setData(contentUri1);
                        sendBroadcast(intent);

                        MediaScannerConnection.scanFile(AVEMainFastMotion1.this,new String[] { SAVEPATH },null,new MediaScannerConnection.MediaScannerConnectionClient() {
                            @Override
                            public void onMediaScannerConnected() {
                            }

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });

                        Intent saveIntent = new Intent(AVEMainFastMotion1.this, SaveVideoFileActivity.class);
                        saveIntent.putExtra("videourl", SAVEPATH);
                        saveIntent.putExtra("isfrommain", true);
                        // CLEAR_TOP removes any activities above an existing SaveVideoFileActivity
                        // in the task.
                        saveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(saveIntent);
                    } else if (returnCode == RETURN_CODE_CANCEL) {
                        File file = new File(SAVEPATH);
                        if (file.exists()) {
                            file.delete();
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    } else {
                        File file = new File(SAVEPATH);
                        if (file.exists()) {
                            file.delete();
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(AVEMainFastMotion1.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Export timestamp multiplier; 1.0 until the slider is moved, so an untouched slider exports
     * at normal speed.
     */
    private float ptsFactor = 1.0f;

    /**
     * A fresh start plays from window 0 at position 0; a restore reads the saved keys, where
     * absent keys give false, 0 and 0. Also builds the bandwidth meter and data source factory
     * that initVideoView needs.
     */
    private void videoviewinitialization(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            playWhenReady = true;
            currentWindow = 0;
            playbackPosition = 0L;
        } else {
            playWhenReady = savedInstanceState.getBoolean(KEY_PLAY_WHEN_READY);
            currentWindow = savedInstanceState.getInt(KEY_WINDOW);
            playbackPosition = savedInstanceState.getLong(KEY_POSITION);
        }
        shouldAutoPlay = true;
        bandwidthMeter = new DefaultBandwidthMeter();
        mediaDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getPackageName()));
        window = new Timeline.Window();

    }

    /**
     * Returns the duration in milliseconds as reported by the retriever. The value is trimmed
     * before parsing. A file the retriever cannot read keeps the duration already known.
     */
    private long videoduration(String path) {
        // Errors from setDataSource are swallowed; extractMetadata then returns null and the
        // method falls back to the stored duration.
        MediaMetadataRetriever m = new MediaMetadataRetriever();
        try {
            m.setDataSource(path);
        } catch (Exception ex) {
        }
        String durationStr = m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            m.release();
        } catch (IOException e) {
        }
        if (durationStr == null) {
            return duration;
        }
        Log.d("duration__", "videoduration: " + durationStr.trim());
        return Long.parseLong(durationStr.trim());
    }

    /**
     * Values are milliseconds: 65000 shows as "00:01:05". Dragging the left thumb (selected thumb
     * 1) seeks the preview to the new start.
     */
    public void onSliceRangeChanged(int minValue, int maxValue) {
        if (videoSliceSeekBar.getSelectedThumb() == 1) {
            exoplayer.seekTo(videoSliceSeekBar.getLeftProgress());
        }
        textViewLeft.setText(getTimeForTrackFormat(minValue, true));
        textViewRight.setText(getTimeForTrackFormat(maxValue, true));
        videoPlayerState.setStart(minValue);
        videoPlayerState.setStop(maxValue);
    }

    /**
     * The icon is picked from the state before the toggle, so a playing video shows the play icon;
     * playpausevideo then sets the icon again.
     */
    public void onVideoControlClicked(View videoView) {
        if (exoplayer != null && exoplayer.getPlayWhenReady()) {
            videoControlBtn.setBackgroundResource(R.drawable.play_button);
        } else {
            videoControlBtn.setBackgroundResource(R.drawable.ic_pause_new);
        }

        performVideoViewClick();
    }

    /**
     * When playing, pauses and clears the playback thumb. Otherwise it resumes from the current
     * position, or restarts from the left thumb if playback is at or past the right one (right
     * 9000, position 9020 restarts at left), then starts the observer that stops at the right
     * thumb. Either way it rereads the duration, resets the bar's maximum and reruns Videodetail.
     */
    private void performVideoViewClick() {

        if (exoplayer.getPlayWhenReady()) {
            Log.e("extratsk", "ontouch if : ");

            exoplayer.seekTo(exoplayer.getCurrentPosition());
            playpausevideo(false);
            videoControlBtn.setVisibility(View.VISIBLE);
            videoSliceSeekBar.removeVideoStatusThumb();
            videoSliceSeekBar.setSliceBlocked(false);
        } else {
            Log.e("extratsk", "ontouch else : ");
            if (exoplayer.getCurrentPosition() >= videoSliceSeekBar.getRightProgress()) {
                Log.e("extratsk____", "ontouch else if : " + videoSliceSeekBar.getLeftProgress());

                videoSliceSeekBar.videoPlayingProgress(videoSliceSeekBar.getLeftProgress());
                exoplayer.seekTo(videoSliceSeekBar.getLeftProgress());
            } else {
                Log.e("extratsk", "ontouch else else: ");
                Log.e("extratsk____", "ontouch else if : " + videoSliceSeekBar.getLeftProgress());

                videoSliceSeekBar.videoPlayingProgress((int) exoplayer.getCurrentPosition());
                exoplayer.seekTo(exoplayer.getCurrentPosition());

            }
            playpausevideo(true);
            videoStateObserver.startVideoProgressObserving();
        }

        duration = videoduration(path);
        Log.d("play_pasue_duratiom", "performVideoViewClick: " + duration);
        videoSliceSeekBar.setMaxValue((int) duration);
        Videodetail(path);

    }

    Handler handler = new Handler();
    /**
     * Polls with zero delay until the player is ready, then sets the right thumb to the full
     * duration and the left to the current position once, without reposting.
     */
    Runnable seekBarUpdater = new Runnable() {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (mediaplayerisready) {
                        Log.e("runnablethread", "if : ");
                        Log.e("runnablethread", "exoplayer.getDuration() : " + exoplayer.getDuration());
                        Log.e("runnablethread", "exoplayer.getCurrentPosition() : " + exoplayer.getCurrentPosition());
                        videoSliceSeekBar.setRightProgress((int) exoplayer.getDuration());
                        videoSliceSeekBar.setLeftProgress((int) exoplayer.getCurrentPosition());
                    } else {
                        Log.e("runnablethread", "else : ");
                        handler.postDelayed(seekBarUpdater, 0);
                    }

                }
            });
        }
    };

    private boolean shouldAutoPlay;

    public boolean mediaplayerisready = false;

    /**
     * Pausing always applies; playing applies only after the first STATE_READY, otherwise the call
     * does nothing.
     */
    public void playpausevideo(Boolean playpause) {

        if (!playpause) {
            exoplayer.setPlayWhenReady(false);
            videoControlBtn.setBackgroundResource(R.drawable.play_button);
            videoispause = true;
        } else {
            if (mediaplayerisready) {
                exoplayer.setPlayWhenReady(true);
                videoControlBtn.setBackgroundResource(R.drawable.ic_pause_new);
                videoispause = false;
                videocomplite = false;
                // Starts the loop that keeps reposting itself until videoispause is set.
                handler.postDelayed(playbackLoopRunnable, 0);
            }
        }
    }


    private boolean videocomplite = false;

    /**
     * Reposts itself on the handler with no delay as long as videoispause is false and does
     * nothing else.
     */
    Runnable playbackLoopRunnable = new Runnable() {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (!videoispause) {
                        handler.postDelayed(playbackLoopRunnable, 0);
                    }
                }
            });
        }
    };

    public ExoPlayer exoplayer;
    private TrackGroupArray lastSeenTrackGroupArray;
    private BandwidthMeter bandwidthMeter;
    public DataSource.Factory mediaDataSourceFactory;
    private Timeline.Window window;

    /**
     * Posted from onResume; waits for readiness, then moves the player and the playback thumb to
     * the left thumb and starts progress observing.
     */
    Runnable seekStartRunnable = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (mediaplayerisready) {
                        videoSliceSeekBar.videoPlayingProgress(videoSliceSeekBar.getLeftProgress());
                        exoplayer.seekTo(videoSliceSeekBar.getLeftProgress());
                        videoStateObserver.startVideoProgressObserving();
                    } else {
                        Log.e("runnablethread", "else : ");
                        handler.postDelayed(seekStartRunnable, 0);
                    }
                }
            });
        }
    };

    /**
     * Hands the trim state over a configuration change; onCreate picks it up through
     * getLastCustomNonConfigurationInstance.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return videoPlayerState;
    }

    /**
     * Reacts to player state: idle re-prepares the same source, ready sizes the slice bar and sets
     * mediaplayerisready, ended pauses and rewinds to the left thumb.
     */
    public class PlayerEventListener extends Player.DefaultEventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == Player.STATE_IDLE) {
                // Rebuilds the source from path and seeks to currentWindow and playbackPosition,
                // not to the last playing position.
                Uri videoURI = Uri.parse(Uri.decode(path));

                // This is the MediaSource representing the media to be played.
                ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(videoURI);

                boolean haveStartPosition = currentWindow != C.INDEX_UNSET;
                if (haveStartPosition) {
                    exoplayer.seekTo(currentWindow, playbackPosition);
                }

                // Prepare the player with the source.
                exoplayer.prepare(videoSource, !haveStartPosition, false);
                Log.d("alkakakakaaka", "onPlayerStateChanged_Idle: " + exoplayer.getDuration());
            } else if (playbackState == Player.STATE_BUFFERING) {
                Log.d("alkakakakaaka", "onPlayerStateChanged_buffer: " + exoplayer.getDuration());
                Log.d("stageee", "onPlayerStateChanged_buffer: ");

            } else if (playbackState == Player.STATE_READY) {
                Log.d("alkakakakaaka", "onPlayerStateChanged___state_ready: ");

                videoDurationText = getTimeForTrackFormat((int) exoplayer.getDuration(), true);
                // The bar's maximum follows the duration reported once the player is ready.
                videoSliceSeekBar.setMaxValue((int) exoplayer.getDuration());
                if (rangeInitialized == 0) {
                    videoSliceSeekBar.setRightProgress((int) exoplayer.getDuration());
                    Log.e("extratsk", "if ready : " + exoplayer.getDuration());
                    rangeInitialized = 1;
                }
                if (rangeInitialized == 1) {
                    videoSliceSeekBar.setRightProgress(0);
                }


                exoplayer.seekTo(exoplayer.getCurrentPosition());
                // mediaplayerisready is only ever set true here, and nothing in this class sets it
                // back to false.
                mediaplayerisready = true;

            } else if (playbackState == Player.STATE_ENDED) {
                exoplayer.setPlayWhenReady(false);
                videoControlBtn.setBackgroundResource(R.drawable.play_button);
                // Rewinds to the trim start so the next play begins inside the range.
                exoplayer.seekTo(videoSliceSeekBar.getLeftProgress());
            }
        }
    }

    /**
     * Holds the file name, trim start and stop in milliseconds, and the last position saved in
     * onPause.
     */
    public AVEVideoPlayerState videoPlayerState = new AVEVideoPlayerState();

    String videoDurationText;
    /**
     * Milliseconds, set by Videodetail and by videoduration; also videoduration's fallback when
     * metadata is missing.
     */
    private long duration;

    /**
     * Refuses a file whose reported duration is "0" or missing with a dialog that finishes the
     * activity. Otherwise it stores the duration and reads the frame rate of the last video track
     * that declares one.
     */
    private void Videodetail(String path) {
        int frameRate = 0;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            Log.d("check__aaaa", "Videodetail: " + Uri.fromFile(new File(path)));
            // A failure here is only logged; the duration check below then sees null and shows the
            // dialog.
            retriever.setDataSource(AVEMainFastMotion1.this, Uri.fromFile(new File(path)));
        } catch (Exception e) {
            Log.d("check__aaaa", "Videodetail_exxx: " + e.getMessage());
        }
        // a zero duration means the file can't be handled
        if (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) == null
                || retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).equalsIgnoreCase("0")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Check Video is Not Supported")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // video duration
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            MediaExtractor extractor = new MediaExtractor();
            try {
                extractor.setDataSource(path);
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    // Only tracks whose MIME type starts with "video/" are considered.
                    if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                        if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                            frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Released in finally so the extractor is freed even when setDataSource throws.
                extractor.release();
                extractor = null;
            }
        }
        // Runs on both branches, so the retriever is released whether or not the file was
        // accepted.
        try {
            retriever.release();
        } catch (IOException e) {
        }
    }


    @Override
    public void onBackPressed() {

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final Dialog dialog = new Dialog(AVEMainFastMotion1.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit1);
        TextView txt = (TextView) dialog.findViewById(R.id.textView);
        txt.setText("Do you want to discard changes?");
        txt.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        Button quit = (Button) dialog.findViewById(R.id.button);
        Button close = (Button) dialog.findViewById(R.id.button1);

        quit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Const.newmenu = 0;
                exitWithoutDiscarding(v, 0);
            }

        });
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Calls the superclass directly so this exit skips the confirm dialog in the override.
     */
    public void exitWithoutDiscarding(View view, int id) {
        super.onBackPressed();
    }

    /**
     * Stores the export timestamp factor for slider step n as 1/(n+1): step 0 gives 1, step 3
     * gives 0.25, step 9 gives 0.1. It also highlights labels txt1 through txt(n+1) and greys the
     * rest. Steps outside 0..9 leave ptsFactor and colours unchanged.
     */
    public void updateText(int progress) {
        switch (progress) {
            case 0:
                ptsFactor = 1;

                txt1.setTextColor(Color.parseColor("#D40BF7"));
                txt2.setTextColor(Color.parseColor("#C1C1C1"));
                txt3.setTextColor(Color.parseColor("#C1C1C1"));
                txt4.setTextColor(Color.parseColor("#C1C1C1"));
                txt5.setTextColor(Color.parseColor("#C1C1C1"));
                txt6.setTextColor(Color.parseColor("#C1C1C1"));
                txt7.setTextColor(Color.parseColor("#C1C1C1"));
                txt8.setTextColor(Color.parseColor("#C1C1C1"));
                txt9.setTextColor(Color.parseColor("#C1C1C1"));
                txt10.setTextColor(Color.parseColor("#C1C1C1"));


                break;
            case 1:
                ptsFactor = (float) 0.5;

                txt1.setTextColor(Color.parseColor("#D40BF7"));
                txt2.setTextColor(Color.parseColor("#D40BF7"));
                txt3.setTextColor(Color.parseColor("#C1C1C1"));
                txt4.setTextColor(Color.parseColor("#C1C1C1"));
                txt5.setTextColor(Color.parseColor("#C1C1C1"));
                txt6.setTextColor(Color.parseColor("#C1C1C1"));
                txt7.setTextColor(Color.parseColor("#C1C1C1"));
                txt8.setTextColor(Color.parseColor("#C1C1C1"));
                txt9.setTextColor(Color.parseColor("#C1C1C1"));
                txt10.setTextColor(Color.parseColor("#C1C1C1"));


                break;

            case 2:
                ptsFactor = (float) 0.33333334;
                txt1.setTextColor(Color.parseColor("#D40BF7"));
                txt2.setTextColor(Color.parseColor("#D40BF7"));
                txt3.setTextColor(Color.parseColor("#D40BF7"));
                txt4.setTextColor(Color.parseColor("#C1C1C1"));
                txt5.setTextColor(Color.parseColor("#C1C1C1"));
                txt6.setTextColor(Color.parseColor("#C1C1C1"));
                txt7.setTextColor(Color.parseColor("#C1C1C1"));
                txt8.setTextColor(Color.parseColor("#C1C1C1"));
                txt9.setTextColor(Color.parseColor("#C1C1C1"));
                txt10.setTextColor(Color.parseColor("#C1C1C1"));


                break;

            case 3:
                ptsFactor = (float) 0.25;

                txt1.setTextColor(Color.parseColor("#D40BF7"));
                txt2.setTextColor(Color.parseColor("#D40BF7"));
                txt3.setTextColor(Color.parseColor("#D40BF7"));
                txt4.setTextColor(Color.parseColor("#D40BF7"));

                txt5.setTextColor(Color.parseColor("#C1C1C1"));
                txt6.setTextColor(Color.parseColor("#C1C1C1"));
                txt7.setTextColor(Color.parseColor("#C1C1C1"));
                txt8.setTextColor(Color.parseColor("#C1C1C1"));
                txt9.setTextColor(Color.parseColor("#C1C1C1"));
                txt10.setTextColor(Color.parseColor("#C1C1C1"));


                break;
            case 4:
                ptsFactor = (float) 0.2;

                txt1.setTextColor(Color.parseColor("#D40BF7"));
                txt2.setTextColor(Color.parseColor("#D40BF7"));
                txt3.setTextColor(Color.parseColor("#D40BF7"));
                txt4.setTextColor(Color.parseColor("#D40BF7"));
                txt5.setTextColor(Color.parseColor("#D40BF7"));

                txt6.setTextColor(Color.parseColor("#C1C1C1"));
                txt7.setTextColor(Color.parseColor("#C1C1C1"));
                txt8.setTextColor(Color.parseColor("#C1C1C1"));
                txt9.setTextColor(Color.parseColor("#C1C1C1"));
                txt10.setTextColor(Color.parseColor("#C1C1C1"));


                break;
            case 5:
                ptsFactor = (float) 0.16666667;
                txt1.setTextColor(Color.parseColor("#D40BF7"));
                txt2.setTextColor(Color.parseColor("#D40BF7"));
                txt3.setTextColor(Color.parseColor("#D40BF7"));
                txt4.setTextColor(Color.parseColor("#D40BF7"));
                txt5.setTextColor(Color.parseColor("#D40BF7"));
                txt6.setTextColor(Color.parseColor("#D40BF7"));

                txt7.setTextColor(Color.parseColor("#C1C1C1"));
                txt8.setTextColor(Color.parseColor("#C1C1C1"));
                txt9.setTextColor(Color.parseColor("#C1C1C1"));
                txt10.setTextColor(Color.parseColor("#C1C1C1"));


                break;
            case 6:
                ptsFactor = (float) 0.14285715;
                txt1.setTextColor(Color.parseColor("#D40BF7"));
                txt2.setTextColor(Color.parseColor("#D40BF7"));
                txt3.setTextColor(Color.parseColor("#D40BF7"));
                txt4.setTextColor(Color.parseColor("#D40BF7"));
                txt5.setTextColor(Color.parseColor("#D40BF7"));
                txt6.setTextColor(Color.parseColor("#D40BF7"));
                txt7.setTextColor(Color.parseColor("#D40BF7"));

                txt8.setTextColor(Color.parseColor("#C1C1C1"));
                txt9.setTextColor(Color.parseColor("#C1C1C1"));
                txt10.setTextColor(Color.parseColor("#C1C1C1"));


                break;
            case 7:

                ptsFactor = (float) 0.125;

                txt1.setTextColor(Color.parseColor("#D40BF7"));
                txt2.setTextColor(Color.parseColor("#D40BF7"));
                txt3.setTextColor(Color.parseColor("#D40BF7"));
                txt4.setTextColor(Color.parseColor("#D40BF7"));
                txt5.setTextColor(Color.parseColor("#D40BF7"));
                txt6.setTextColor(Color.parseColor("#D40BF7"));
                txt7.setTextColor(Color.parseColor("#D40BF7"));
                txt8.setTextColor(Color.parseColor("#D40BF7"));

                txt9.setTextColor(Color.parseColor("#C1C1C1"));
                txt10.setTextColor(Color.parseColor("#C1C1C1"));


                break;
            case 8:
                ptsFactor = (float) 0.11111111;
                txt1.setTextColor(Color.parseColor("#D40BF7"));
                txt2.setTextColor(Color.parseColor("#D40BF7"));
                txt3.setTextColor(Color.parseColor("#D40BF7"));
                txt4.setTextColor(Color.parseColor("#D40BF7"));
                txt5.setTextColor(Color.parseColor("#D40BF7"));
                txt6.setTextColor(Color.parseColor("#D40BF7"));
                txt7.setTextColor(Color.parseColor("#D40BF7"));
                txt8.setTextColor(Color.parseColor("#D40BF7"));
                txt9.setTextColor(Color.parseColor("#D40BF7"));

                txt10.setTextColor(Color.parseColor("#C1C1C1"));

                break;
            case 9:
                ptsFactor = (float) 0.1;

                txt1.setTextColor(Color.parseColor("#D40BF7"));
                txt2.setTextColor(Color.parseColor("#D40BF7"));
                txt3.setTextColor(Color.parseColor("#D40BF7"));
                txt4.setTextColor(Color.parseColor("#D40BF7"));
                txt5.setTextColor(Color.parseColor("#D40BF7"));
                txt6.setTextColor(Color.parseColor("#D40BF7"));
                txt7.setTextColor(Color.parseColor("#D40BF7"));
                txt8.setTextColor(Color.parseColor("#D40BF7"));
                txt9.setTextColor(Color.parseColor("#D40BF7"));
                txt10.setTextColor(Color.parseColor("#D40BF7"));

                break;

        }
    }

    /**
     * Handler created with the activity on the main thread that moves the playback thumb while the
     * player plays. Its constructor queues the first message immediately.
     */
    public class StateObserver extends Handler
    {
        /**
         * Keeps at most one queued message from startVideoProgressObserving; cleared when the
         * message is handled.
         */
        private boolean alreadyStarted;
        private Runnable observerWork;

        private StateObserver()
        {
            alreadyStarted = false;
            startVideoProgressObserving();

            new Runnable()
            {
                @Override
                public void run()
                {
                    startVideoProgressObserving();
                }
            };
        }

        public void startVideoProgressObserving()
        {
            if(!alreadyStarted){
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg)
        {
            alreadyStarted = false;
            videoSliceSeekBar.videoPlayingProgress((int)exoplayer.getCurrentPosition());

            if( exoplayer.getPlayWhenReady()
                    && exoplayer.getCurrentPosition() < videoSliceSeekBar.getRightProgress() ) {
                postDelayed(observerWork, 50);
            }
            else {
                if(exoplayer.getPlayWhenReady()){
                    playpausevideo(false);
                    videoControlBtn.setVisibility(View.VISIBLE);
                }
                videoSliceSeekBar.setSliceBlocked(false);
                videoSliceSeekBar.removeVideoStatusThumb();
            }
        }
    }

    public StateObserver videoStateObserver = new StateObserver();

    @Override
    public void onResume() {
        super.onResume();
            wakeLock.acquire();
            Log.e("onresume", "enter : ");
            // Rebuilds the player, releasing the old one, only when it was set to play at the time
            // of resuming.
            if (exoplayer != null) {
                if (exoplayer.getPlayWhenReady()) {
                    Log.d("pwpwppwwpppqqq", "onresume: " + exoplayer.getContentPosition());

                    // The old player is released before initVideoView assigns a new one, so one
                    // instance holds the decoder at a time.
                    exoplayer.release();
                    initVideoView();
                }

            }
            handler.postDelayed(seekStartRunnable, 0);
    }

    @Override
    public void onPause() {
        wakeLock.release();
        playpausevideo(false);
        videoPlayerState.setCurrentTime((int)exoplayer.getCurrentPosition());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Frees the player's decoders and other resources before the activity goes away.
        exoplayer.release();
        super.onDestroy();
    }
}
