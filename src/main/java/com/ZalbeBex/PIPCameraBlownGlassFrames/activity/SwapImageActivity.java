/*
 * Lets the user reorder the photos in the shared KSUtil.videoPathList and turn them into a video.
 * A three-column grid shows the list, and onPhotoClicked swaps two photos after two taps. The list
 * is reordered in place, so the new order holds for any other code that reads it. makeVideo builds
 * one ffmpeg command with an input for each photo plus a silent audio input, and runs it in the
 * background behind a progress dialog. On success the media scanner indexes the file and
 * SaveVideoFileActivity opens on it; on failure the output is deleted and a toast is shown.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.activity;

import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZalbeBex.PIPCameraBlownGlassFrames.MyApplication;
import com.ZalbeBex.PIPCameraBlownGlassFrames.R;
import com.ZalbeBex.PIPCameraBlownGlassFrames.util.KSUtil;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the photos of KSUtil.videoPathList in order; tapping one and then another swaps them,
 * and make video turns them, in that order, into an mp4 slideshow in Movies/<app_name1>.
 */
public class SwapImageActivity extends AppCompatActivity {
    // Seconds each photo stays on screen in the video.
    public static final int PHOTO_SECONDS = 2;

    private RecyclerView recyclerView;
    private PhotoAdapter adapter;
    // Position of the first photo tapped, -1 when none.
    private int selected = -1;
    /**
     * Not cancelable, so it covers the screen from makeVideo until the ffmpeg callback dismisses
     * it.
     */
    Dialog progressDialog;
    /**
     * Output path of the latest run, set in makeVideo and read by the callback when it runs.
     */
    public String SAVEPATH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swap_image);

        recyclerView = (RecyclerView) findViewById(R.id.swap_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoAdapter();
        recyclerView.setAdapter(adapter);

        Button makeVideo = (Button) findViewById(R.id.make_video);
        makeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeVideo();
            }
        });
    }

    private void onPhotoClicked(int position) {
        // A tap with nothing selected marks the photo, a tap on the marked photo clears it, and a
        // tap on another photo swaps the two. Example: [A, B, C] with taps on 0 then 2 gives [C,
        // B, A].
        if (selected == -1) {
            selected = position;
            adapter.notifyItemChanged(position);
        } else if (selected == position) {
            selected = -1;
            adapter.notifyItemChanged(position);
        } else {
            Collections.swap(KSUtil.videoPathList, selected, position);
            selected = -1;
            // Two rows move and the mark goes away, so the whole grid rebinds.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each photo is scaled into the square frame (padded, not cropped) and shown PHOTO_SECONDS;
     * the parts are joined in list order. A silent audio track goes with it, since the fast and
     * slow tools map the input's audio.
     */
    private void makeVideo() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/Movies/" + getString(R.string.app_name1));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The time in milliseconds gives each run a new file name, of the form video<millis>.mp4.
        SAVEPATH = dir.getAbsolutePath() + "/video" + System.currentTimeMillis() + ".mp4";

        // The encoder needs an even size.
        int width = MyApplication.VIDEO_WIDTH / 2 * 2;
        // Height rounds down to an even number the same way as width: 721 becomes 720, and 720
        // stays 720.
        int height = MyApplication.VIDEO_HEIGHT / 2 * 2;
        List<String> cmd = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        StringBuilder parts = new StringBuilder();
        // Photo i becomes ffmpeg input i, so the filter's [i:v] label reads that photo's video
        // stream.
        for (int i = 0; i < KSUtil.videoPathList.size(); i++) {
            cmd.add("-i");
            cmd.add(KSUtil.videoPathList.get(i));
            // The one frame is repeated (tpad), not the input looped: a looped unreadable photo
            // would keep ffmpeg running for ever.
            filter.append("[" + i + ":v]scale=" + width + ":" + height + ":force_original_aspect_ratio=decrease,pad="
                    + width + ":" + height + ":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25,format=yuv420p,tpad=stop_mode=clone:stop="
                    + (PHOTO_SECONDS * 25 - 1) + "[v" + i + "];");
            // In the chain above, scale fits the photo inside width by height keeping its aspect,
            // pad centers it in the full frame, setsar=1 gives square pixels, and fps and format
            // make the parts match for concat. tpad adds PHOTO_SECONDS * 25 - 1 = 49 copies of the
            // single frame, so 50 frames at 25 per second last 2 seconds.
            parts.append("[v" + i + "]");
        }
        // With three photos this appends [v0][v1][v2]concat=n=3:v=1:a=0[v], joining the parts end
        // to end into one video stream with no audio.
        filter.append(parts).append("concat=n=" + KSUtil.videoPathList.size() + ":v=1:a=0[v]");
        // The silent source comes after the photos, so its input index equals the photo count;
        // with three photos it is input 3, mapped as 3:a.
        cmd.add("-f");
        cmd.add("lavfi");
        cmd.add("-i");
        cmd.add("anullsrc");
        cmd.add("-filter_complex");
        cmd.add(filter.toString());
        cmd.add("-map");
        cmd.add("[v]");
        cmd.add("-map");
        cmd.add(KSUtil.videoPathList.size() + ":a");
        // anullsrc never ends, so -shortest stops the output when the video stream ends.
        cmd.add("-shortest");
        cmd.add("-pix_fmt");
        cmd.add("yuv420p");
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add(SAVEPATH);

        progressDialog = new Dialog(SwapImageActivity.this);
        progressDialog.setContentView(R.layout.progress_bg_check);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView progressText = (TextView) progressDialog.findViewById(R.id.progress_text);
        progressText.setText(R.string.making_video);
        progressDialog.show();

        // Runs ffmpeg without blocking this thread; apply receives the run's return code when it
        // ends.
        FFmpeg.executeAsync(cmd.toArray(new String[0]), new ExecuteCallback() {
            @Override
            public void apply(long executionId, int returnCode) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (returnCode == RETURN_CODE_SUCCESS) {
                    // The media scan lets the gallery and other apps find the new video.
                    MediaScannerConnection.scanFile(SwapImageActivity.this, new String[]{SAVEPATH}, null, null);
                    Intent intent = new Intent(SwapImageActivity.this, SaveVideoFileActivity.class);
                    intent.putExtra("videourl", SAVEPATH);
                    startActivity(intent);
                } else {
                    // Only the half-written video goes; the photos stay.
                    File file = new File(SAVEPATH);
                    if (file.exists()) {
                        file.delete();
                    }
                    Toast.makeText(SwapImageActivity.this, R.string.video_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads KSUtil.videoPathList on every call rather than a copy, so swaps show after a notify.
     */
    class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_swap_image, parent, false));
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            Glide.with(SwapImageActivity.this).load(new File(KSUtil.videoPathList.get(position))).centerCrop().into(holder.photo);
            // Set on every bind, since a recycled holder may still carry the mark of another
            // position.
            holder.photo.setBackgroundColor(position == selected ? getResources().getColor(R.color.itemColornew) : Color.TRANSPARENT);
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it follows any moves since this bind.
                    onPhotoClicked(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return KSUtil.videoPathList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView photo;

            Holder(View itemView) {
                super(itemView);
                photo = (ImageView) itemView.findViewById(R.id.swap_photo);
            }
        }
    }
}
