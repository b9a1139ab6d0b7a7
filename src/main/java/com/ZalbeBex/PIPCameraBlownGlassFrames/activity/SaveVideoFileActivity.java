/*
 * Plays, on a loop, the video whose path comes in the "videourl" extra, and shows its file name.
 * Playback starts in onResume and pauses in onPause. The fast, slow and reverse buttons start
 * their activities with the same path under the extra "VideoPath".
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ZalbeBex.PIPCameraBlownGlassFrames.R;
import com.ZalbeBex.PIPCameraBlownGlassFrames.fastmotion.AVEMainFastMotion1;
import com.ZalbeBex.PIPCameraBlownGlassFrames.reverse.view.AVEVideoReverseActivity;
import com.ZalbeBex.PIPCameraBlownGlassFrames.slowmotion.AVEMainSlowMotion;

import java.io.File;

/**
 * Plays a saved video (extra "videourl"), shows its file name, and opens the fast, slow and
 * reverse tools on it.
 */
public class SaveVideoFileActivity extends AppCompatActivity {
    private VideoView videoView;
    private String videourl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_video);

        // The extra must be present, because new File(null) throws NullPointerException.
        videourl = getIntent().getStringExtra("videourl");
        TextView name = (TextView) findViewById(R.id.video_name);
        // Only the last path segment is shown, such as video123.mp4 for a path ending in
        // /video123.mp4.
        name.setText(new File(videourl).getName());

        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is set on the MediaPlayer, which exists only once the video is prepared.
                mp.setLooping(true);
            }
        });
        videoView.setVideoPath(videourl);

        findViewById(R.id.btn_fast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTool(AVEMainFastMotion1.class);
            }
        });
        findViewById(R.id.btn_slow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTool(AVEMainSlowMotion.class);
            }
        });
        findViewById(R.id.btn_reverse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTool(AVEVideoReverseActivity.class);
            }
        });
    }

    private void openTool(Class<?> tool) {
        Intent intent = new Intent(this, tool);
        // The tools read the key "VideoPath", not the "videourl" key this screen reads.
        intent.putExtra("VideoPath", videourl);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }

    @Override
    protected void onPause() {
        // Playback stops while the screen is hidden and starts again in onResume.
        videoView.pause();
        super.onPause();
    }
}
