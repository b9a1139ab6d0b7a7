/*
 * Lets the user pick a time range of one video, preview it slowed down in ExoPlayer, and export
 * that range as a slowed MP4 with FFmpeg into a Movies subfolder, then open SaveVideoFileActivity
 * with the result. onCreate reads the "VideoPath" extra, builds the player with
 * videoviewinitialization followed by initVideoView, and checks the file with Videodetail. The
 * player listener's READY state sets mediaplayerisready, and that flag gates the polling runnables
 * and the start of playback. Moving the slice seek bar stores start and stop in milliseconds on
 * videoPlayerState, while the discrete slider sets both the preview speed and ptsFactor.
 * StateObserver moves the progress thumb every 50 ms during playback and pauses at the right
 * bound, and onDoneClicked turns the stored range and ptsFactor into the FFmpeg command.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.slowmotion;

import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL;
import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS;

import android.app.Dialog;
import android.content.Context;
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
import androidx.appcompat.widget.AppCompatSeekBar;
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

public class AVEMainSlowMotion extends AppCompatActivity {
    /**
     * Output file of the latest export, set in onDoneClicked and read again inside the FFmpeg
     * callback to scan, pass on or delete the file.
     */
    public String SAVEPATH;
    private LinearLayout done;
    String durationText;
    private TextView textViewLeft, textViewRight;
    public AVEVideoSliceSeekBar videoSliceSeekBar;
    TileView timeLineView;
    private ImageView ivScreen;
    private int LENGHT;
    private File dirpath;
    public String path;
    /**
     * 0 until the first STATE_READY and 1 after it; no code shown sets it back to 0.
     */
    int rangeInitialized = 0;
    /**
     * Length in milliseconds from the file's metadata, written by Videodetail and by
     * performVideoViewClick, and returned by videoduration as a fallback when the metadata can't
     * be read.
     */
    private long duration;
    public View videoControlBtn;
    /**
     * Created with the activity, so its posts run on the main thread; it carries positionUpdater,
     * pauseChecker and seekStarter.
     */
    Handler handler = new Handler();

    String logTag = "adsLog";
    /**
     * Holds the filename and the slice start, stop and current time in milliseconds; onCreate may
     * replace it with the retained instance and then calls reset on it before storing the path
     * again.
     */
    public AVEVideoPlayerState videoPlayerState = new AVEVideoPlayerState();

    Dialog progressDialog;
    TextView progressText;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private AdView adView;
    private AdRequest adRequest;
    /**
     * Splits milliseconds into hours, minutes and seconds with integer division, so partial
     * seconds are dropped. For example 3,725,000 ms gives hours 1, totalMinutes 62, minutes 2 and
     * seconds 5, which is "01:02:05" with padding and "1:2:05" without it. Seconds are always
     * padded to two digits, and hours never wrap, so 100 hours prints as "100".
     */
    public static String getTimeForTrackFormat(int timeInMilliSeconds, boolean padWithZero) {
        int hours = timeInMilliSeconds / 3600000;
        int totalMinutes = timeInMilliSeconds / 60000;
        int seconds = (timeInMilliSeconds - totalMinutes * 60 * 1000) / 1000;
        int minutes = totalMinutes % 60;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(padWithZero && hours < 10 ? "0" : "");
        stringBuilder.append(hours);
        stringBuilder.append(":");
        stringBuilder.append(padWithZero && minutes < 10 ? "0" : "");
        stringBuilder.append(minutes);
        stringBuilder.append(":");
        stringBuilder.append(seconds < 10 ? "0" : "");
        stringBuilder.append(seconds);
        return stringBuilder.toString();
    }

    private AnimationDrawable Anim;
    private PlayerView playerView;
    public ExoPlayer exoplayer;

    private BandwidthMeter bandwidthMeter;
    private DefaultTrackSelector trackSelector;
    public DataSource.Factory mediaDataSourceFactory;
    private TrackGroupArray lastSeenTrackGroupArray;
    /**
     * Set to true by videoviewinitialization; no code shown reads it.
     */
    private boolean shouldAutoPlay;
    private Timeline.Window window;
    private int VID_REQ_CODE = 1010;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slow_main_slow_motion);

        timeLineView = findViewById(R.id.timeLineView);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        adView = (AdView)findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        findViewById(R.id.btn_back).setOnClickListener(this::onBackButtonClicked);

        new StorageUtils(this);

        dirpath = new File(Environment.getExternalStorageDirectory() + "/Movies/" + getString(R.string.app_name1));
        if (!dirpath.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dirpath.mkdirs();
        }

        textViewLeft = findViewById(R.id.left_pointer);
        textViewRight = findViewById(R.id.right_pointer);
        videoControlBtn = findViewById(R.id.buttonply);
        ivScreen = findViewById(R.id.ivScreen);

        videoSliceSeekBar = findViewById(R.id.seek_bar);
        done = findViewById(R.id.done);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Acquired in onResume and released in onPause, so it is held only while the activity is
        // in the foreground.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag:");

        // After a configuration change this returns the videoPlayerState handed out by
        // onRetainCustomNonConfigurationInstance; on a fresh start it is null and the field keeps
        // its new instance.
        Object object = getLastCustomNonConfigurationInstance();

        if (object != null) {
            videoPlayerState = (AVEVideoPlayerState) object;
        }

        // Must run before initVideoView because it creates bandwidthMeter and
        // mediaDataSourceFactory, which initVideoView uses to build the track selector and the
        // media source.
        videoviewinitialization(savedInstanceState);

        discreteSeekBar = (AppCompatSeekBar) findViewById(R.id.discrete_seekbar);
        discreteSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only touches by the user are acted on, so a setProgress call from code changes
                // neither the speed nor the labels. updateText runs first, so ptsFactor always
                // matches the step the preview speed is taken from.
                if (fromUser) {
                    updateText(progress);
                    temp=String.valueOf(seekBar.getProgress());
                    // Step n sets a preview speed of about 1/(n+1), for example step 2 plays at
                    // 0.3333x and step 9 at 0.1x. Any step outside 0 to 9 leaves SPEED and the
                    // player unchanged.
                    if (temp.equalsIgnoreCase("0")){
                        SPEED=1;
                        exoplayer.setPlaybackParameters(new PlaybackParameters(SPEED));
                    }else if (temp.equalsIgnoreCase("1")){
                        SPEED=0.5f;
                        exoplayer.setPlaybackParameters(new PlaybackParameters(SPEED));
                    }else if (temp.equalsIgnoreCase("2")){
                        SPEED=0.3333f;
                        exoplayer.setPlaybackParameters(new PlaybackParameters(SPEED));
                    }else if (temp.equalsIgnoreCase("3")){
                        SPEED=0.25f;
                        exoplayer.setPlaybackParameters(new PlaybackParameters(SPEED));

                    }
                    else if (temp.equalsIgnoreCase("4")){
                        SPEED=0.2f;
                        exoplayer.setPlaybackParameters(new PlaybackParameters(SPEED));
                    }else if (temp.equalsIgnoreCase("5")){
                        SPEED=0.16666f;
                        exoplayer.setPlaybackParameters(new PlaybackParameters(SPEED));
                    }else if (temp.equalsIgnoreCase("6")){
                        SPEED=0.143f;
                        exoplayer.setPlaybackParameters(new PlaybackParameters(SPEED));

                    }
                    else if (temp.equalsIgnoreCase("7")){
                        SPEED=0.125f;
                        exoplayer.setPlaybackParameters(new PlaybackParameters(SPEED));
                    }else if (temp.equalsIgnoreCase("8")){
                        SPEED=0.1111111f;
                        exoplayer.setPlaybackParameters(new PlaybackParameters(SPEED));
                    }else if (temp.equalsIgnoreCase("9")){
                        SPEED=0.1f;
                        exoplayer.setPlaybackParameters(new PlaybackParameters(SPEED));
                    }


                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        done.setOnClickListener(this::onDoneClicked);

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
        // Only the first label is set here, to black; updateText recolours all ten once the slider
        // is first moved.
        txt1.setTextColor(Color.parseColor("#000000"));

        // The launching intent must carry a "VideoPath" extra: getExtras() would return null
        // without any extras, and the call on it would throw. The path has to be stored before
        // initVideoView, which parses it into the media source.
        this.path = getIntent().getExtras().getString("VideoPath");
        videoPlayerState.reset();
        videoPlayerState.setFilename(path);

        // Posted to the view's message queue, so setVideo runs only after onCreate has returned
        // and the view has been attached.
        timeLineView.post(new Runnable() {
            @Override
            public void run() {
                timeLineView.setVideo(Uri.parse(path));
            }
        });

        initVideoView();
        // May show the "not supported" dialog, whose OK button finishes the activity; the player
        // built just before is released later in onDestroy.
        Videodetail(this.path);
        this.Video_PATh = getIntent().getExtras().getString("VideoPath");

    }

    public void onBackButtonClicked(View view) {
        onBackPressed();
    }

    public void onDoneClicked(View view) {
        // Pausing first stops the preview and resets the play icon. The export starts only when
        // videoPlayerState.isValid() returns true, and otherwise the button does nothing more.
        playpausevideo(false);
        if (videoPlayerState.isValid()) {
            LENGHT = videoPlayerState.getStop() - videoPlayerState.getStart();
            LENGHT = LENGHT / 1000;
            // Start and stop are passed to FFmpeg in whole seconds by integer division, so a slice
            // of 12,750 to 18,200 ms is cut as 12 to 18.
            String start = String.valueOf(videoPlayerState.getStart() / 1000);
            String filename = videoPlayerState.getFilename();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPlayerState.getFilename());
            try {
                retriever.release();
            } catch (IOException e) {
            }
            // The millisecond timestamp gives each export its own file name inside dirpath.
            SAVEPATH = dirpath.getAbsolutePath() + "/slow" + System.currentTimeMillis() + ".mp4";
            // ptsFactor is the PTS multiplier set by updateText. At slider step 3 it is 4.0, so
            // setpts=4.0*PTS makes a 4 s slice last about 16 s in the output.
            // atempo takes 0.5 at the least, so a slower tempo is made of halvings: 1/3 is
            // atempo=0.5,atempo=0.6666667.
            String atempo = "";
            float tempo = 1 / ptsFactor;
            // Worked case: ptsFactor 10 gives tempo 0.1, which doubles to 0.2, 0.4 and then 0.8.
            // That yields three "atempo=0.5," stages and a final atempo=0.8, and 0.5 × 0.5 × 0.5 ×
            // 0.8 = 0.1. With ptsFactor 1 the loop never runs and the chain is just atempo=1.
            for (; tempo < 0.5f; tempo *= 2) {
                atempo += "atempo=0.5,";
            }
            // Trims to the selected range and stretches the video timestamps by the chosen factor;
            // the audio, if any, is cut the same and slowed down to match.
            String[] cmd = {"-i", filename, "-filter_complex", "[0:v]trim=" + start + ":" + videoPlayerState.getStop() / 1000 + ",setpts=PTS-STARTPTS[v1];[v1]setpts=" + ptsFactor + "*PTS[v2]", "-map", "[v2]", "-map", "0:a?", "-af", "atrim=" + start + ":" + videoPlayerState.getStop() / 1000 + ",asetpts=PTS-STARTPTS," + atempo + "atempo=" + tempo, "-preset", "ultrafast", SAVEPATH};
            // The dialog can't be cancelled, so it stays up until the callback below dismisses it
            // on success, cancel or failure.
            progressDialog = new Dialog(AVEMainSlowMotion.this);
            progressDialog.setContentView(R.layout.progress_bg_check);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            progressText = (TextView) progressDialog.findViewById(R.id.progress_text);
            progressText.setText("Converting video ...");

            progressDialog.show();
            // executeAsync returns at once and the activity stays interactive behind the dialog;
            // each of the three outcomes is handled in apply.
            FFmpeg.executeAsync(cmd, new ExecuteCallback() {
                @Override
                public void apply(final long executionId, final int returnCode) {
                    if (returnCode == RETURN_CODE_SUCCESS) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // Two scan broadcasts and a MediaScannerConnection scan all register the
                        // new file with the media store, so it appears in galleries.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scanIntent.setData(Uri.fromFile(new File(SAVEPATH)));
                        sendBroadcast(scanIntent);
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(new File(SAVEPATH));
                        mediaScanIntent.setData(contentUri);
                        sendBroadcast(mediaScanIntent);
                        MediaScannerConnection.scanFile(AVEMainSlowMotion.this,
                                new String[]{SAVEPATH}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.i("ExternalStorage", "Scanned " + logTag + ":");
                                        Log.i("ExternalStorage", "-> uri=" + uri);
                                    }
                                });
                        // Hands the finished file to SaveVideoFileActivity under "videourl", with
                        // "isfrommain" set to true; CLEAR_TOP clears activities above an existing
                        // instance of it in the task.
                        Intent intent = new Intent(AVEMainSlowMotion.this, SaveVideoFileActivity.class);
                        intent.putExtra("videourl", SAVEPATH);
                        intent.putExtra("isfrommain", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else if (returnCode == RETURN_CODE_CANCEL) {
                        // On a cancelled run the partial output file is deleted and the dialog
                        // closed without any message to the user.
                        File file = new File(SAVEPATH);
                        if (file.exists()) {
                            file.delete();
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } else {

                        // Any return code other than success or cancel also deletes the partial
                        // file, and then it shows a short error toast.
                        File file = new File(SAVEPATH);
                        if (file.exists()) {
                            file.delete();
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(AVEMainSlowMotion.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }


    /**
     * With no saved state it starts at window 0 and position 0. Since 0 is not C.INDEX_UNSET,
     * initVideoView will then seek to 0 and prepare without resetting the position. With saved
     * state the three KEY_ values are read back, and a missing key reads as false or 0.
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
        mediaDataSourceFactory = new DefaultDataSourceFactory(
                this, Util.getUserAgent(this, getPackageName()));
        // A reusable Timeline.Window instance that can be filled in with window details; nothing
        // shown here reads it.
        window = new Timeline.Window();
    }

    /**
     * Builds a new player, attaches it to the view with its built-in controls hidden, prepares the
     * file at path, starts positionUpdater, and connects the slice bar and play button. It runs
     * once from onCreate and again from onResume when the player is rebuilt, and each run adds the
     * listeners afresh to the new player.
     */
    private void initVideoView() {
        playerView = (PlayerView) findViewById(R.id.videoView);
        playerView.setUseController(false);
        playerView.requestFocus();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        lastSeenTrackGroupArray = null;
        exoplayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        playerView.setPlayer(exoplayer);


        // The path is decoded before it is parsed, so percent-escaped sequences in it become plain
        // characters in the URI.
        Uri uri = Uri.parse(Uri.decode(path));

        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);

        exoplayer.addListener(new PlayerEventListener());


        // When a window is known the player seeks there first and prepare is told not to reset
        // that position; otherwise prepare starts from the default position.
        boolean haveStartPosition = currentWindow != C.INDEX_UNSET;
        if (haveStartPosition) {
            exoplayer.seekTo(currentWindow, playbackPosition);
        }
        exoplayer.prepare(mediaSource, !haveStartPosition, false);
        // positionUpdater posts itself again until the player is ready, so the slice range is set
        // only once a duration is known.
        handler.postDelayed(positionUpdater, 0);

        Log.d("chek_duration___aaa", "initializePlayer: ");
        Log.d("chek_duration___aaa", "initializePlayer: " + exoplayer.getDuration());

        videoSliceSeekBar.setSeekBarChangeListener(new AVEVideoSliceSeekBar.SeekBarChangeListener() {

            @Override
            public final void SeekBarValueChanged(int leftThumb, int rightThumb) {
                onSliceChanged(leftThumb, rightThumb);
            }
        });

        videoControlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onVideoControlClicked(view);
            }
        });
    }

    // Keeps retrying until the player is ready, then sets the slice range to the whole video
    Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each retry uses a 0 ms delay and is queued behind pending messages, so it
                    // repeats on every pass of the main loop until STATE_READY sets
                    // mediaplayerisready. Once ready, the right thumb is set to the full duration
                    // and the left thumb to the current position.
                    if (mediaplayerisready) {
                        Log.e("runnablethread", "if : ");
                        Log.e("runnablethread", "exoplayer.getDuration() : " + exoplayer.getDuration());
                        Log.e("runnablethread", "exoplayer.getCurrentPosition() : " + exoplayer.getCurrentPosition());
                        videoSliceSeekBar.setRightProgress((int) exoplayer.getDuration());
                        videoSliceSeekBar.setLeftProgress((int) exoplayer.getCurrentPosition());
                    } else {
                        Log.e("runnablethread", "else : ");
                        handler.postDelayed(positionUpdater, 0);
                    }
                }
            });
        }
    };

    /**
     * Handles the player's state changes: it re-prepares on IDLE, sets up the slider and readiness
     * on READY, and rewinds to the slice start on ENDED.
     */
    public class PlayerEventListener extends Player.DefaultEventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            // On IDLE the same file is prepared again from the stored window and position, just as
            // initVideoView does.
            if (playbackState == Player.STATE_IDLE) {

                Uri uri = Uri.parse(Uri.decode(path));

                ExtractorMediaSource mediaSources = new ExtractorMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);

                boolean haveStartPosition = currentWindow != C.INDEX_UNSET;
                if (haveStartPosition) {
                    exoplayer.seekTo(currentWindow, playbackPosition);
                }
                exoplayer.prepare(mediaSources, !haveStartPosition, false);
                Log.d("alkakakakaaka", "onPlayerStateChanged_Idle: " + exoplayer.getDuration());

            } else if (playbackState == Player.STATE_BUFFERING) {

                Log.d("alkakakakaaka", "onPlayerStateChanged_buffer: " + exoplayer.getDuration());
                Log.d("stageee", "onPlayerStateChanged_buffer: ");

            } else if (playbackState == Player.STATE_READY) {
                Log.d("alkakakakaaka", "onPlayerStateChanged___state_ready: ");
                // The duration is read in milliseconds and narrowed to int both for the label text
                // and for the slider maximum.
                durationText = getTimeForTrackFormat((int) exoplayer.getDuration(), true);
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
                // The only place that sets the flag; it never goes back to false, so once the
                // first READY has arrived the rebuilt player in onResume is treated as ready at
                // once.
                mediaplayerisready = true;


            } else if (playbackState == Player.STATE_ENDED) {
                // At the end of the file the player stops, the play icon returns, and the position
                // moves to the left thumb so the next play starts at the slice start.
                exoplayer.setPlayWhenReady(false);
                videoControlBtn.setBackgroundResource(R.drawable.play_button);
                exoplayer.seekTo(videoSliceSeekBar.getLeftProgress());
            }

        }
    }

    /**
     * Called by the slice bar with both thumb values in milliseconds. When getSelectedThumb
     * returns 1 the preview seeks to the left bound. Both labels and videoPlayerState's start and
     * stop are updated on every call, so the stored range always matches the bar.
     */
    public void onSliceChanged(int left, int right) {
        if (videoSliceSeekBar.getSelectedThumb() == 1) {
            exoplayer.seekTo(videoSliceSeekBar.getLeftProgress());
        }
        textViewLeft.setText(getTimeForTrackFormat(left, true));
        textViewRight.setText(getTimeForTrackFormat(right, true));
        videoPlayerState.setStart(left);
        videoPlayerState.setStop(right);
    }

    public void onVideoControlClicked(View view) {
        // The icon shows the state after the toggle: if the player is playing now, the play icon
        // appears because performVideoViewClick is about to pause it. This is the only null check
        // on exoplayer in the toggle path.
        if (null != exoplayer && exoplayer.getPlayWhenReady()) {
            videoControlBtn.setBackgroundResource(R.drawable.play_button);
        } else {
            videoControlBtn.setBackgroundResource(R.drawable.ic_pause_new);
        }
        performVideoViewClick();
    }

    public boolean mediaplayerisready = false;

    /**
     * Toggles playback. Pausing keeps the current position and unblocks the slice bar. Playing
     * restarts from the left bound when the position is at or past the right bound, for example
     * position 9,000 with right 8,000 restarts at the left thumb; otherwise it resumes where it is
     * and starts the 50 ms observer.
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

        // On every toggle the duration is read again from the file, the slider maximum is reset to
        // it, and Videodetail checks the file again.
        duration = videoduration(path);

        Log.d("play_pasue_duratiom", "performVideoViewClick: " + duration);
        videoSliceSeekBar.setMaxValue((int) duration);
        Videodetail(this.path);

    }

    /**
     * false always pauses and marks the video paused. true starts playback only after
     * mediaplayerisready is set; before that the call does nothing, icon included.
     */
    public void playpausevideo(Boolean play) {
        if (play == false) {
            exoplayer.setPlayWhenReady(false);
            videoControlBtn.setBackgroundResource(R.drawable.play_button);
            videoispause = true;
        } else if (mediaplayerisready) {
            exoplayer.setPlayWhenReady(true);
            videoControlBtn.setBackgroundResource(R.drawable.ic_pause_new);
            videoispause = false;
            videocomplite = false;
            handler.postDelayed(pauseChecker, 0);
        }
    }

    /**
     * true after playpausevideo(false) and false after a successful playpausevideo(true);
     * pauseChecker runs while it is false.
     */
    public boolean videoispause = false;
    /**
     * Keeps posting itself with a 0 ms delay for as long as videoispause is false; it does no
     * other work, and the loop ends at the first run after playpausevideo(false) sets the flag.
     */
    Runnable pauseChecker = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!videoispause) {
                        handler.postDelayed(pauseChecker, 0);
                    }
                }
            });
        }
    };


    /**
     * Bundle keys that videoviewinitialization reads for the window index, position and
     * play-when-ready flag.
     */
    private static final String KEY_WINDOW = "window";
    private static final String KEY_POSITION = "position";
    private static final String KEY_PLAY_WHEN_READY = "play_when_ready";

    private boolean videocomplite = false;
    /**
     * Window index and position in milliseconds used for the first seek whenever a player is
     * prepared.
     */
    public int currentWindow;
    public long playbackPosition;
    private boolean playWhenReady;

    /**
     * This object comes back through getLastCustomNonConfigurationInstance in onCreate after a
     * configuration change.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return this.videoPlayerState;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the release in onPause; every acquire here is matched by one release there.
        wakeLock.acquire();
        Log.e("onresume", "enter : ");

        if (exoplayer != null && exoplayer.getPlayWhenReady()) {

            Log.d("pwpwppwwpppqqq", "onresume: "+exoplayer.getContentPosition());

            // A player that was set to play is released and rebuilt by running initVideoView again.
            exoplayer.release();
            initVideoView();
        }
        // seekStarter waits for readiness, then moves the player and the status thumb to the left
        // bound and starts the progress observer.
        handler.postDelayed(seekStarter, 0);
    }

    /**
     * The slider step as a string, compared against "0" to "9" to pick the preview speed.
     */
    public String temp;
    /**
     * Current preview playback speed, about 1/(step+1); it has no default other than 0 until the
     * slider is first moved.
     */
    public float SPEED;



    public float prog = 0;

    /**
     * A Handler created with the activity, so its messages run on the main thread. It runs a loop
     * in which startVideoProgressObserving sends message 0, and handleMessage moves the thumb and
     * reposts observerWork after 50 ms until playback stops or reaches the right bound.
     */
    public class StateObserver extends Handler {
        private Runnable observerWork = new Runnable() {
            @Override
            public void run() {
                startVideoProgressObserving();
            }
        };

        private boolean alreadyStarted = false;

        private StateObserver() {
        }

        public void startVideoProgressObserving() {
            // While a message is pending, alreadyStarted is true, so extra calls from seekStarter
            // or performVideoViewClick merge into one loop instead of starting parallel ones.
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        // Moves the progress thumb every 50 ms and pauses once the right slice bound is reached
        @Override
        public void handleMessage(Message msg) {
            // Clearing the flag first lets observerWork's call to startVideoProgressObserving send
            // the next message.
            alreadyStarted = false;
            videoSliceSeekBar.videoPlayingProgress((int) exoplayer.getCurrentPosition());
            // Example: with a right bound of 8,000 ms, a position of 7,960 reposts, while 8,010
            // falls to the else branch and pauses.
            if (exoplayer.getPlayWhenReady() && (exoplayer.getCurrentPosition()) < videoSliceSeekBar.getRightProgress()) {
                postDelayed(observerWork, 50);
            } else {
                // Pauses only if still playing, so a loop that ended because the user paused
                // doesn't toggle the player again. The slice is unblocked and the status thumb
                // removed in both cases.
                if (exoplayer.getPlayWhenReady()) {
                    playpausevideo(false);
                    videoControlBtn.setVisibility(View.VISIBLE);
                }
                videoSliceSeekBar.setSliceBlocked(false);
                videoSliceSeekBar.removeVideoStatusThumb();
            }
        }
    }

    /**
     * Built at field initialisation, before onCreate; it is the only observer the activity uses.
     */
    public StateObserver videoStateObserver = new StateObserver();

    /**
     * Waits like positionUpdater, using 0 ms reposts until mediaplayerisready, and then seeks the
     * player and the status thumb to the left bound and starts the observer.
     */
    Runnable seekStarter = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mediaplayerisready) {
                        videoSliceSeekBar.videoPlayingProgress((videoSliceSeekBar.getLeftProgress()));
                        exoplayer.seekTo(videoSliceSeekBar.getLeftProgress());
                        videoStateObserver.startVideoProgressObserving();
                    } else {
                        Log.e("runnablethread", "else : ");
                        handler.postDelayed(seekStarter, 0);
                    }
                }
            });
        }
    };

    @Override
    public void onPause() {
        // Releases the lock taken in onResume, pauses the player, and stores the position in
        // milliseconds on videoPlayerState.
        wakeLock.release();
        playpausevideo(false);
        videoPlayerState.setCurrentTime((int) exoplayer.getCurrentPosition());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Frees the current player; a player rebuilt in onResume is the one released here.
        exoplayer.release();
        super.onDestroy();
    }


    /**
     * Step n colours labels txt1 through txt(n+1) and greys the rest. ptsFactor is n+1, from 1.0 at
     * step 0 up to 10.0 at step 9, the inverse of the preview speed. Any other value leaves
     * ptsFactor and the colours unchanged.
     */
    public void updateText(int progress) {
        switch (progress) {
            case 0:
                ptsFactor = 1.0f;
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
                ptsFactor = 2.0f;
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
                ptsFactor = 3.0f;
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
                ptsFactor = 4.0f;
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
                ptsFactor = 5.0f;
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
                ptsFactor = 6.0f;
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
                ptsFactor = 7.0f;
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
                ptsFactor = 8.0f;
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
                ptsFactor = 9.0f;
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
                ptsFactor = 10.0f;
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

            default:
                break;
        }
    }


    private AppCompatSeekBar discreteSeekBar;
    /**
     * One label per slider step; updateText colours those up to the chosen step.
     */
    private TextView txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9, txt10;

    private String Video_PATh;
    private String PROGPER = "0";
    // PTS multiplier used by the export filter
    private float ptsFactor = 1.0f;


    /**
     * Turns off keep-screen-on and asks for confirmation instead of leaving at once. Yes resets
     * Const.newmenu to 0 and then leaves; No, or a tap outside the cancelable dialog, keeps the
     * activity open.
     */
    @Override
    public void onBackPressed() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit1);
        TextView txt = (TextView) dialog.findViewById(R.id.textView);
        txt.setText("Do you want to discard changes?");
        txt.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        Button yes = (Button) dialog.findViewById(R.id.button);
        Button no = (Button) dialog.findViewById(R.id.button1);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.newmenu = 0;
                onDiscardConfirmed(v, 0);
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Calls the superclass's onBackPressed, not this class's, because the overridden version would
     * show the confirmation dialog again.
     */
    public void onDiscardConfirmed(View view, int which) {
        super.onBackPressed();
    }


    /**
     * Reads metadata for path. A durationValue of "0", or none, shows a dialog that cannot be
     * cancelled, and its OK button finishes the activity. Any other value is parsed into duration.
     */
    private void Videodetail(String path) {
        // The retriever is released at the end on both paths; release is declared to throw
        // IOException, which is ignored.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            Log.d("check__aaaa", "Videodetail: " + Uri.fromFile(new File(path)));
            mediaMetadataRetriever.setDataSource(this, Uri.fromFile(new File(path)));
        } catch (Exception e) {
            Log.d("check__aaaa", "Videodetail_exxx: " + e.getMessage());
        }

        String durationValue = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // A missing duration and a duration of "0" are both treated as an unsupported file.
        if (durationValue == null || durationValue.equalsIgnoreCase("0")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(AVEMainSlowMotion.this);
            builder.setMessage("Check Video is Not Supported")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            finish();

                        }
                    });
            AlertDialog alert = builder.create();

            alert.show();


        } else {
            // Parses the duration into the field and opens the file with a MediaExtractor to step
            // through its tracks; the extractor is released in finally.
            MediaExtractor mediaExtractor = null;
            try {
                duration = Long.parseLong(durationValue);
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                mediaExtractor = new MediaExtractor();
                mediaExtractor.setDataSource(path);
                int trackCount = mediaExtractor.getTrackCount();
                for (int i = 0; i < trackCount; i++) {
                    MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
                    if (trackFormat.getString(MediaFormat.KEY_MIME).startsWith("video/") && trackFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        trackFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
                    }
                }


            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mediaExtractor.release();
            }
        }
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
        }

    }

    /**
     * Returns the file's duration metadata parsed as a long after trimming whitespace. The result
     * sets the slider maximum alongside the player's millisecond positions. A file that cannot be
     * read keeps the duration already known.
     */
    private long videoduration(String filename) {
        // Errors from setDataSource are swallowed, so an unreadable file leads to the null check
        // below rather than an exception at this point.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filename);
        } catch (Exception e) {
        }

        String time = retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            retriever.release();
        } catch (IOException e) {
        }
        // A file with no duration metadata keeps the value from the last successful read.
        if (time == null) {
            return duration;
        }

        Log.d("duration__", "videoduration: " + time.trim());
        // Whitespace is trimmed before parsing, so " 15230 " becomes 15230.
        return Long.parseLong(time.trim());
    }
}
