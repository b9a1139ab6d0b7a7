/*
 * Main screen of the app. onCreate sizes the output from the screen width, asks for media access,
 * loads a banner and an interstitial ad, and fills six horizontal lists: four from fixed drawable
 * arrays, one from device gallery images and one from saved mp4 videos. Tapping a drawable stores
 * a decoded bitmap and the selectors Const.bgnav and Const.val, then opens CamActivity1, sometimes
 * after a short loading dialog and an interstitial. Image paths reach SwapImageActivity through
 * KSUtil.videoPathList, either from the done button or from the ImagePickerActivity result. A
 * permission grant recreates the screen so the lists are read again.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZalbeBex.PIPCameraBlownGlassFrames.activity.ImagePickerActivity;
import com.ZalbeBex.PIPCameraBlownGlassFrames.activity.SaveVideoFileActivity;
import com.ZalbeBex.PIPCameraBlownGlassFrames.activity.SwapImageActivity;
import com.ZalbeBex.PIPCameraBlownGlassFrames.util.KSUtil;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every item list, adapter and RecyclerView is kept in a field so that onCreate can build them and
 * the helper methods below can attach adapters and click listeners to them afterwards.
 */
public class Mainact extends AppCompatActivity {


    private ImageAdapter imageAdapter;
    /**
     * Static, so each onCreate overwrites these with the views of the newest instance, and any
     * code that reads them sees that instance's views.
     */
    public static TextView done;
    public static TextView imagescount;
    private LinearLayout menu;
    private LinearLayout ptv;
    private InterstitialAd mInterstitialAd;
    /**
     * Delay in milliseconds that the loading dialog stays up before the interstitial is shown or
     * the item opens. The 50 ms tick interval drives nothing because onTick is empty.
     */
    private long timerMilliseconds1 = 600;
    /**
     * One timer is shared by all four lists. Each ad-path tap cancels the previous timer, so an
     * earlier timer's onFinish cannot open a second item.
     */
    private CountDownTimer countDownTimer;
    /**
     * Twenty drawable ids that loadImages4 turns into mRecyclerViewItems4. They are shown in the
     * rlf list, and a tap there decodes the chosen id into Const.frame.
     */
    int[] drawableIds4 = new int[]{
            R.drawable.f31, R.drawable.f32, R.drawable.f33, R.drawable.f34, R.drawable.f35,
            R.drawable.f36, R.drawable.f37, R.drawable.f38, R.drawable.f39, R.drawable.f40,
            R.drawable.f41, R.drawable.f42, R.drawable.f43, R.drawable.f44, R.drawable.f45,
            R.drawable.f46, R.drawable.f47, R.drawable.f48, R.drawable.f49, R.drawable.f50

    };
    /**
     * Twenty drawable ids that loadImages2 turns into mRecyclerViewItems2. They are shown in the
     * rlb list, and a tap there decodes the chosen id into Const.background_view.
     */
    int[] drawableIds2 = new int[]{
            R.drawable.walls101, R.drawable.walls102, R.drawable.walls103, R.drawable.walls104, R.drawable.walls105,
            R.drawable.walls106, R.drawable.walls107, R.drawable.walls108, R.drawable.walls109, R.drawable.walls110,
            R.drawable.walls111, R.drawable.walls112, R.drawable.walls113, R.drawable.walls114, R.drawable.walls115,
            R.drawable.walls116, R.drawable.walls117, R.drawable.walls118, R.drawable.walls119, R.drawable.walls120

    };
    /**
     * Twenty drawable ids that loadImages1 turns into mRecyclerViewItems1. They are shown in the
     * rpb list, and a tap there decodes the chosen id into Const.background_view.
     */
    int[] drawableIds1 = new int[]{
            R.drawable.walls71, R.drawable.walls72, R.drawable.walls73, R.drawable.walls74, R.drawable.walls75,
            R.drawable.walls76, R.drawable.walls77, R.drawable.walls78, R.drawable.walls79, R.drawable.walls80,
            R.drawable.walls81, R.drawable.walls82, R.drawable.walls83, R.drawable.walls84, R.drawable.walls85,
            R.drawable.walls86, R.drawable.walls87, R.drawable.walls88, R.drawable.walls89, R.drawable.walls90

    };
    /**
     * Twenty drawable ids that loadImages3 turns into mRecyclerViewItems3. They are shown in the
     * rpf list, and a tap there decodes the chosen id into Const.frame.
     */
    int[] drawableIds3 = new int[]{
            R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5,
            R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10,
            R.drawable.f11, R.drawable.f12, R.drawable.f13, R.drawable.f14, R.drawable.f15,
            R.drawable.f16, R.drawable.f17, R.drawable.f18, R.drawable.f19, R.drawable.f20

    };

    /**
     * One item list per drawable array. Each is filled by the matching loadImagesN before the
     * bgs_portN adapter is built over it in onCreate.
     */
    private List<Object> mRecyclerViewItems1 = new ArrayList<>();
    private List<Object> mRecyclerViewItems2 = new ArrayList<>();
    private List<Object> mRecyclerViewItems3 = new ArrayList<>();
    private List<Object> mRecyclerViewItems4 = new ArrayList<>();
    /**
     * The adapter numbers do not follow the RecyclerView order: offlinebg_gallery1 to 4 place
     * adapters 2, 4, 1 and 3 on rlb, rlf, rpb and rpf.
     */
    private bgs_port2 bg_ofline2;
    private bgs_port1 bg_ofline1;
    private bgs_port3 bg_ofline3;
    private bgs_port4 bg_ofline4;
    /**
     * Each loadImagesN uses its field as a loop temporary, so after loading it holds the last item
     * added to that list.
     */
    private newMovie menustckbg2;
    private newMovie menustckbg1;
    private newMovie menustckbg3;
    private newMovie menustckbg4;
    private RecyclerView rlb;
    private RecyclerView rlf;
    private RecyclerView gal;
    private RecyclerView myc;
    private RecyclerView rpb;
    private RecyclerView rpf;
    private AdView adView;


    /**
     * Saved videos found by getVideos, shown in the myc list through VideoAdapters.
     */
    ArrayList<Video> arrayList = new ArrayList<>();
    private GalleryAdapters galleryAdapter;

    /**
     * Shared by requestStoragePermission and onRequestPermissionsResult. Only a result carrying
     * this code can trigger the recreate.
     */
    private final int STORAGE_PERMISSION_REQUEST = 1003;
    /**
     * Set to "photovideo" by the ptv button just before gotonext runs.
     */
    String status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainact);

        // Both output dimensions are taken from the screen width, so the size is square: a 1080 px
        // wide screen gives 1080 × 1080.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        MyApplication.VIDEO_HEIGHT = displayMetrics.widthPixels;
        MyApplication.VIDEO_WIDTH = displayMetrics.widthPixels;

        // The request is asynchronous and onCreate does not wait for it. On a first run, the
        // gallery and getVideos below read before access is granted, so onRequestPermissionsResult
        // recreates the screen once it is.
        if (checkStoragePermission()) {
            // You already have permission
        } else {
            // Request permission
            requestStoragePermission();
        }
        // Cleared on every creation, including the recreate after a permission grant, so an
        // earlier selection does not carry over. The done button checks the size of this list.
        Const.listString.clear();
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner loads asynchronously and the rest of onCreate does not wait for it.
        adView.loadAd(adRequest);

        // Starts the first interstitial load. mInterstitialAd stays null until onAdLoaded runs, so
        // an ad-path tap that comes before then opens the item directly.
        initInterstitialAd();

        imagescount = findViewById(R.id.images);
        ptv = findViewById(R.id.ptv);
        done = findViewById(R.id.done);
        menu = findViewById(R.id.menu);
        // The popup is built fresh on each tap of the menu view, and its items come from the
        // activity_main_drawer menu resource.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(Mainact.this, menu);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.activity_main_drawer, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        // Four item ids are handled, and any other id does nothing. Returning
                        // false leaves the click unconsumed in every case.
                        switch (menuItem.getItemId()) {
                            case R.id.nav_menu1:
                                // Shares a plain-text store link built from this app's package
                                // name, with the app name as the subject, through the system
                                // chooser.
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                String shareSubject = getString(R.string.app_name);
                                String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                                intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                startActivity(Intent.createChooser(intent, "Choose"));
                                break;
                            case R.id.nav_menu2:
                                // The market: scheme needs an app that can handle it. If none
                                // exists, ActivityNotFoundException switches to the same developer
                                // page over http.
                                try {
                                    Intent myIntent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://search?q=pub:" + getString(R.string.developer_account_link)));
                                    startActivity(myIntent);
                                } catch (ActivityNotFoundException e) {
                                    Intent myIntent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/developer?id=" + getString(R.string.developer_account_link)));
                                    startActivity(myIntent);
                                }
                                break;
                            case R.id.nav_menu4:
                                // Any exception while opening the policy link is swallowed, so the
                                // popup simply closes with nothing opened.
                                try {
                                    Intent myIntent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(getString(R.string.policy_url)));
                                    startActivity(myIntent);
                                } catch (Exception e) {
                                }
                                break;
                            case R.id.nav_menu5:
                                final String appPackageName = getPackageName();
                                // Uses the same store-then-web fallback as the developer page, but
                                // points at this app's own listing.
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                                marketIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                try {
                                    startActivity(marketIntent);
                                } catch (ActivityNotFoundException e) {
                                    Intent myIntent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                                    startActivity(myIntent);
                                }
                                break;

                        }

                        return false;
                    }
                });
                popup.show();
            }
        });
        ptv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ptv button goes to ImagePickerActivity, which is a different route from the
                // done button. Paths picked there arrive in onActivityResult.
                status = "photovideo";
                gotonext();

            }
        });
        // Six lists: rlb, rlf, rpb and rpf show the drawable arrays, gal shows gallery images and
        // myc shows saved videos.
        rlb = findViewById(R.id.rlb);
        rlf = findViewById(R.id.rlf);
        rpb = findViewById(R.id.rpb);
        rpf = findViewById(R.id.rpf);
        gal = findViewById(R.id.gal);
        myc = findViewById(R.id.myc);

        // Each RecyclerView gets its own LayoutManager because one manager instance can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager myChipsLayoutManager = new LinearLayoutManager(
                Mainact.this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager myChipsLayoutManager1 = new LinearLayoutManager(
                Mainact.this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager myChipsLayoutManager2 = new LinearLayoutManager(
                Mainact.this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager myChipsLayoutManager3 = new LinearLayoutManager(
                Mainact.this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager myChipsLayoutManager4 = new LinearLayoutManager(
                Mainact.this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager mychipslayout5 = new LinearLayoutManager(
                Mainact.this, LinearLayoutManager.HORIZONTAL, false);
        rlb.setLayoutManager(myChipsLayoutManager);
        rlf.setLayoutManager(myChipsLayoutManager1);
        rpb.setLayoutManager(myChipsLayoutManager2);
        rpf.setLayoutManager(myChipsLayoutManager3);
        gal.setLayoutManager(myChipsLayoutManager4);
        myc.setLayoutManager(mychipslayout5);
        // The item lists and the video list must be filled before the adapters below are built
        // over them.
        loadImages1();
        loadImages2();
        loadImages3();
        loadImages4();
        getVideos();

        // Each adapter receives the list that was just filled. The adapters are placed on
        // RecyclerViews later, in offlinebg_gallery1 to 4.
        bg_ofline1 = new bgs_port1(this, mRecyclerViewItems1);
        bg_ofline2 = new bgs_port2(this, mRecyclerViewItems2);
        bg_ofline3 = new bgs_port3(this, mRecyclerViewItems3);
        bg_ofline4 = new bgs_port4(this, mRecyclerViewItems4);

        // Cleared first so that a recreate does not append the same paths a second time.
        Const.imageList.clear();
        // Asks MediaStore for the file-path column of every external image, newest first by
        // DATE_ADDED. Try-with-resources closes the cursor once the loop ends.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor ends the loop at once and leaves the gallery list empty.
            while (cursor != null && cursor.moveToNext()) {
                Const.imageList.add(new ImageModels(cursor.getString(0)));
            }
        } catch (SecurityException e) {
            // Android 9 and older refuse the query until storage access is granted.
        }
        // The gallery adapter shows Const.imageList, the same static list filled just above.
        galleryAdapter = new GalleryAdapters(Mainact.this, Const.imageList);
        gal.setAdapter(galleryAdapter);


        // Built over arrayList after getVideos has filled it. With no saved videos the myc list is
        // empty.
        VideoAdapters adapters = new VideoAdapters(Mainact.this, arrayList);
        myc.setAdapter(adapters);


        // Both routes to SwapImageActivity pass the paths only through KSUtil.videoPathList, with
        // no intent extras.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three or fewer paths show the toast, and four or more continue. For example, 3
                // selected shows the toast, while 4 logs the paths and opens SwapImageActivity.
                if (Const.listString.size() >= 4) {
                    // Assigns the same list object, not a copy, so any later change to
                    // Const.listString is also seen through KSUtil.videoPathList.
                    KSUtil.videoPathList = Const.listString;

                    if (KSUtil.videoPathList != null && !KSUtil.videoPathList.isEmpty()) {
                        // Builds one log line per path, numbered from 1, such as "Image Path1:"
                        // followed by the first path.
                        StringBuilder sb = new StringBuilder("");
                        for (int i = 0; i < KSUtil.videoPathList.size(); i++) {
                            sb.append("Image Path" + (i + 1) + ":" + (KSUtil.videoPathList.get(i)));
                            sb.append("\n");
                        }
                        Log.e("Image", sb.toString());

                        Intent intent = new Intent(Mainact.this, SwapImageActivity.class);

                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(Mainact.this, "Please select at lease 4 images", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // A tap on a saved video opens SaveVideoFileActivity for that file's path.
        adapters.setOnItemClickListener(new VideoAdapters.OnItemClickListener() {
            @Override
            public void onClick(View view, String videopath) {
                Intent videoIntent = new Intent(Mainact.this, SaveVideoFileActivity.class);
                // The path is passed under the extra key "videourl".
                videoIntent.putExtra("videourl", videopath);
                startActivity(videoIntent);
            }
        });


        // Attaches the four drawable adapters and their click handlers. This runs last so that
        // every adapter already exists.
        offlinebg_gallery1();
        offlinebg_gallery2();
        offlinebg_gallery3();
        offlinebg_gallery4();
    }

    /**
     * Loads one interstitial asynchronously and stores it in mInterstitialAd, or null on failure.
     * The ad handlers call it again after each show, failure or missing ad, so a new load is
     * always started for the next ad-path tap.
     */
    private void initInterstitialAd() {
        InterstitialAd.load(Mainact.this, getResources().getString(R.string.interstitial_id), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }


    /**
     * Rebuilds arrayList from the app's folder under Movies on external storage. Only files whose
     * path ends in ".mp4" are kept.
     */
    private void getVideos() {

        // Clear any existing videos
        arrayList.clear();
        // Path to the app's folder under Movies
        String path = Environment.getExternalStorageDirectory() + "/Movies/" + getString(R.string.app_name1);
        // Access the directory
        File directory = new File(path);
        // List files in the directory
        File[] files = directory.listFiles();

        // Check if there are files in the directory
        if (files != null) {
            // The suffix test is case-sensitive, so a file ending in ".MP4" is skipped.
            for (File file : files) {
                // Check if the file is a video file (mp4 in this case)
                if (file.getPath().endsWith(".mp4")) {
                    // Add the video to the ArrayList
                    arrayList.add(new Video(file.getPath()));
                }
            }
            // Sort the ArrayList in descending order
            Collections.sort(arrayList, (f1, f2) -> f2.getPath().compareTo(f1.getPath()));
        }
    }

    /**
     * Returns true only when every permission for the running API level is granted. A single
     * denial, such as audio on API 33 or later, makes it false, and onCreate then asks again.
     */
    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            // On Android 13 (API level 33) or later, check for new permissions
            int readMediaImages = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_IMAGES);
            int readMediaVideo = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_VIDEO);
            int readMediaAudio = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_AUDIO);
            return readMediaImages == PackageManager.PERMISSION_GRANTED
                    && readMediaVideo == PackageManager.PERMISSION_GRANTED
                    && readMediaAudio == PackageManager.PERMISSION_GRANTED;
        } else {
            // On Android 12 (API level 32) or earlier, check for old permissions
            int readPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return readPermission == PackageManager.PERMISSION_GRANTED
                    && writePermission == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Asks for the same set of permissions that checkStoragePermission tests for this API level,
     * under STORAGE_PERMISSION_REQUEST.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            // On Android 13 (API level 33) or later, request new permissions
            ActivityCompat.requestPermissions(this, new String[]{
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                    android.Manifest.permission.READ_MEDIA_VIDEO,
                    android.Manifest.permission.READ_MEDIA_AUDIO
            }, STORAGE_PERMISSION_REQUEST);
        } else {
            // On Android 12 (API level 32) or earlier, request old permissions
            ActivityCompat.requestPermissions(this, new String[]{
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, STORAGE_PERMISSION_REQUEST);
        }
    }

    /**
     * The recheck, rather than grantResults, decides the outcome. A denial or a partial grant
     * leaves the screen unchanged until the next onCreate asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_REQUEST && checkStoragePermission()) {
            // recreate runs onCreate again, which reloads the gallery images and videos now that
            // access is granted.
            recreate();
        }
    }

    /**
     * Sets KSUtil.fromAlbum to false, then opens the picker with a selection range of 4 to 30
     * images.
     */
    private void gotonext() {
        KSUtil.fromAlbum = false;
        //start new Intent ImagePickerActivity for result
        Intent i = new Intent(Mainact.this, ImagePickerActivity.class);
        //custom quantity select
        i.putExtra("KEY_LIMIT_MAX_IMAGE", 30);
        i.putExtra("KEY_LIMIT_MIN_IMAGE", 4);
        // The request code must match the case in onActivityResult, or the picked paths are
        // ignored.
        startActivityForResult(i, ImagePickerActivity.PICKER_REQUEST_CODE);
    }

    /**
     * Puts the walls101–walls120 adapter on rlb, and its taps go through addBgItem2.
     */
    private void offlinebg_gallery1() {
        rlb.setAdapter(bg_ofline2);
        initEvent2();
    }

    /**
     * Puts the f31–f50 adapter on rlf, and its taps go through addBgItem4.
     */
    private void offlinebg_gallery2() {
        rlf.setAdapter(bg_ofline4);
        initEvent4();
    }

    /**
     * Puts the walls71–walls90 adapter on rpb, and its taps go through addBgItem1.
     */
    private void offlinebg_gallery3() {
        rpb.setAdapter(bg_ofline1);
        initEvent1();
    }

    /**
     * Puts the f1–f20 adapter on rpf, and its taps go through addBgItem3.
     */
    private void offlinebg_gallery4() {
        rpf.setAdapter(bg_ofline3);
        initEvent3();
    }

    //============================offline background click============================
    private void initEvent1() {
        // A tap either opens the item at once or first shows the loading dialog, waits
        // timerMilliseconds1, and then shows the interstitial if one is loaded. initEvent2 to 4
        // repeat this flow with their own addBgItem method.
        bg_ofline1.setOnItemClickListener(new bgs_port1.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int contentId, int itemId) {
                Const.Adcount++;
                // Const.Adcount is shared by all four lists. The ad path runs on the 2nd tap and
                // on every multiple of Const.Adcountdisplay. If that value were 3, taps 2, 3, 6
                // and 9 take the ad path and the rest open at once. Const.Adcountdisplay must not
                // be zero, or the modulo throws ArithmeticException.
                if (Const.Adcount == 2 || Const.Adcount % Const.Adcountdisplay == 0) {
                    final Dialog addialog = new Dialog(Mainact.this);
                    addialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    addialog.setContentView(R.layout.adsloading);
                    addialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Touching outside does not close the dialog. Back still can, but the timer
                    // keeps running and still opens the item.
                    addialog.setCanceledOnTouchOutside(false);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // For example, with 600 ms the dialog shows for about 0.6 s before onFinish
                    // decides between the ad and opening the item directly.
                    countDownTimer = new CountDownTimer(timerMilliseconds1, 50) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {

                            // mInterstitialAd is non-null only after a load has finished
                            // successfully. When an ad is shown, the item opens from
                            // onAdDismissedFullScreenContent, after the user closes the ad, or
                            // from onAdFailedToShowFullScreenContent, not here.
                            if (mInterstitialAd != null) {
                                mInterstitialAd.show(Mainact.this);
                                // Closes the loading dialog right after the ad is shown.
                                addialog.cancel();
                                mInterstitialAd
                                        .setFullScreenContentCallback(
                                                new FullScreenContentCallback() {
                                                    @Override
                                                    public void onAdDismissedFullScreenContent() {
                                                        addBgItem1(contentId);
                                                    }

                                                    @Override
                                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                        // The ad cannot be shown again: drop it, open the item and load
                                                        // a new one.
                                                        mInterstitialAd = null;
                                                        addBgItem1(contentId);
                                                        initInterstitialAd();
                                                    }

                                                    @Override
                                                    public void onAdShowedFullScreenContent() {
                                                        // Starts loading the next ad as soon as this one
                                                        // appears on screen.
                                                        initInterstitialAd();
                                                    }
                                                });
                            } else {
                                // No ad is loaded, so the item opens straight away, the dialog
                                // closes and a new load is started.
                                addBgItem1(contentId);
                                addialog.cancel();
                                initInterstitialAd();
                            }
                        }
                    };
                    countDownTimer.start();
                    // The dialog stays up until onFinish cancels it on either branch.
                    addialog.show();
                } else {
                    addBgItem1(contentId);
                }
            }
        });
    }

    /**
     * Shared by the rpb list. It sets bgnav 1 and val 0, then replaces Const.background_view with
     * the decoded drawable before opening CamActivity1.
     */
    private void addBgItem1(int contentId) {
        Const.bgnav = 1;
        Const.val = 0;
        // The drawable is decoded on the main thread at full resource size.
        Const.background_view = BitmapFactory.decodeResource(getResources(), contentId);
        startActivity(new Intent(Mainact.this, CamActivity1.class));
    }

    /**
     * Shared by the rlb list. It sets bgnav 1 and val 1, then stores the bitmap in
     * Const.background_view.
     */
    private void addBgItem2(int contentId) {
        Const.bgnav = 1;
        Const.val = 1;
        Const.background_view = BitmapFactory.decodeResource(getResources(), contentId);
        startActivity(new Intent(Mainact.this, CamActivity1.class));
    }

    /**
     * Shared by the rpf list. It sets bgnav 0 and val 2, then stores the bitmap in Const.frame
     * instead of background_view.
     */
    private void addBgItem3(int contentId) {
        Const.bgnav = 0;
        Const.val = 2;

        Const.frame = BitmapFactory.decodeResource(getResources(), contentId);
        startActivity(new Intent(Mainact.this, CamActivity1.class));
    }

    /**
     * Shared by the rlf list. It sets bgnav 0 and val 3, then stores the bitmap in Const.frame.
     */
    private void addBgItem4(int contentId) {
        Const.bgnav = 0;
        Const.val = 3;

        Const.frame = BitmapFactory.decodeResource(getResources(), contentId);
        startActivity(new Intent(Mainact.this, CamActivity1.class));
    }

    private void initEvent2() {
        // Uses the same counter, dialog, timer and ad flow as initEvent1, but every path ends in
        // addBgItem2.
        bg_ofline2.setOnItemClickListener(new bgs_port2.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int contentId, int itemId) {
                Const.Adcount++;

                if (Const.Adcount == 2 || Const.Adcount % Const.Adcountdisplay == 0) {
                    final Dialog addialog = new Dialog(Mainact.this);
                    addialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    addialog.setContentView(R.layout.adsloading);
                    addialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    addialog.setCanceledOnTouchOutside(false);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = new CountDownTimer(timerMilliseconds1, 50) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (mInterstitialAd != null) {
                                mInterstitialAd.show(Mainact.this);
                                addialog.cancel();
                                mInterstitialAd
                                        .setFullScreenContentCallback(
                                                new FullScreenContentCallback() {
                                                    @Override
                                                    public void onAdDismissedFullScreenContent() {
                                                        addBgItem2(contentId);
                                                    }

                                                    @Override
                                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                        mInterstitialAd = null;
                                                        addBgItem2(contentId);
                                                        initInterstitialAd();
                                                    }

                                                    @Override
                                                    public void onAdShowedFullScreenContent() {
                                                        initInterstitialAd();
                                                    }
                                                });


                            } else {
                                addBgItem2(contentId);
                                addialog.cancel();
                                initInterstitialAd();
                            }

                        }
                    };
                    countDownTimer.start();
                    addialog.show();

                } else {
                    addBgItem2(contentId);
                }
            }
        });
    }

    private void initEvent3() {
        // Uses the same counter, dialog, timer and ad flow as initEvent1, but every path ends in
        // addBgItem3.
        bg_ofline3.setOnItemClickListener(new bgs_port3.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int contentId, int itemId) {
                Const.Adcount++;
                if (Const.Adcount == 2 || Const.Adcount % Const.Adcountdisplay == 0) {
                    final Dialog addialog = new Dialog(Mainact.this);

                    addialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    addialog.setContentView(R.layout.adsloading);
                    addialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    addialog.setCanceledOnTouchOutside(false);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = new CountDownTimer(timerMilliseconds1, 50) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (mInterstitialAd != null) {
                                mInterstitialAd.show(Mainact.this);
                                addialog.cancel();
                                mInterstitialAd
                                        .setFullScreenContentCallback(
                                                new FullScreenContentCallback() {
                                                    @Override
                                                    public void onAdDismissedFullScreenContent() {


                                                        addBgItem3(contentId);
                                                    }

                                                    @Override
                                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                        mInterstitialAd = null;
                                                        addBgItem3(contentId);
                                                        initInterstitialAd();
                                                    }

                                                    @Override
                                                    public void onAdShowedFullScreenContent() {
                                                        initInterstitialAd();
                                                    }
                                                });


                            } else {

                                addBgItem3(contentId);
                                addialog.cancel();
                                initInterstitialAd();
                            }
                        }
                    };
                    countDownTimer.start();
                    addialog.show();

                } else {

                    addBgItem3(contentId);
                }
            }
        });
    }

    private void initEvent4() {
        // Uses the same counter, dialog, timer and ad flow as initEvent1, but every path ends in
        // addBgItem4.
        bg_ofline4.setOnItemClickListener(new bgs_port4.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int contentId, int itemId) {
                Const.Adcount++;
                if (Const.Adcount == 2 || Const.Adcount % Const.Adcountdisplay == 0) {
                    final Dialog addialog = new Dialog(Mainact.this);

                    addialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    addialog.setContentView(R.layout.adsloading);
                    addialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    addialog.setCanceledOnTouchOutside(false);

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = new CountDownTimer(timerMilliseconds1, 50) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (mInterstitialAd != null) {
                                mInterstitialAd.show(Mainact.this);
                                addialog.cancel();
                                mInterstitialAd
                                        .setFullScreenContentCallback(
                                                new FullScreenContentCallback() {
                                                    @Override
                                                    public void onAdDismissedFullScreenContent() {

                                                        addBgItem4(contentId);
                                                    }

                                                    @Override
                                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                        mInterstitialAd = null;
                                                        addBgItem4(contentId);
                                                        initInterstitialAd();
                                                    }

                                                    @Override
                                                    public void onAdShowedFullScreenContent() {
                                                        initInterstitialAd();
                                                    }
                                                });

                            } else {


                                addBgItem4(contentId);
                                addialog.cancel();
                                initInterstitialAd();

                            }

                        }
                    };
                    countDownTimer.start();
                    addialog.show();
                } else {


                    addBgItem4(contentId);
                }
            }
        });
    }


    /**
     * If the list already holds a full set it is cleared, so a second call rebuilds it instead of
     * doubling it. Each drawable then becomes one newMovie with its index, the label "Bgs" and the
     * id passed twice. With 20 ids the items have indexes 0 to 19.
     */
    private void loadImages1() {
        if (mRecyclerViewItems1.size() >= drawableIds1.length) {
            mRecyclerViewItems1.clear();
        }
        for (int i = 0; i < drawableIds1.length; i++) {
            int k = drawableIds1[i];
            // Logs each index and drawable id at debug level while the list is built.
            Log.d("contdada " + i, "k:asasas " + k);

            menustckbg1 = new newMovie(i, "Bgs", k, k);
            mRecyclerViewItems1.add(menustckbg1);
        }
    }

    /**
     * Same build as loadImages1, over drawableIds2 into mRecyclerViewItems2.
     */
    private void loadImages2() {
        if (mRecyclerViewItems2.size() >= drawableIds2.length) {
            mRecyclerViewItems2.clear();
        }
        for (int i = 0; i < drawableIds2.length; i++) {
            int k = drawableIds2[i];
            Log.d("contdada " + i, "k:asasas " + k);

            menustckbg2 = new newMovie(i, "Bgs", k, k);
            mRecyclerViewItems2.add(menustckbg2);
        }
    }

    /**
     * Same build as loadImages1, over drawableIds3 into mRecyclerViewItems3.
     */
    private void loadImages3() {
        if (mRecyclerViewItems3.size() >= drawableIds3.length) {
            mRecyclerViewItems3.clear();
        }
        for (int i = 0; i < drawableIds3.length; i++) {
            int k = drawableIds3[i];
            Log.d("contdada " + i, "k:asasas " + k);

            menustckbg3 = new newMovie(i, "Bgs", k, k);
            mRecyclerViewItems3.add(menustckbg3);
        }
    }

    /**
     * Same build as loadImages1, over drawableIds4 into mRecyclerViewItems4.
     */
    private void loadImages4() {
        if (mRecyclerViewItems4.size() >= drawableIds4.length) {
            mRecyclerViewItems4.clear();
        }
        for (int i = 0; i < drawableIds4.length; i++) {
            int k = drawableIds4[i];
            Log.d("contdada " + i, "k:asasas " + k);

            menustckbg4 = new newMovie(i, "Bgs", k, k);
            mRecyclerViewItems4.add(menustckbg4);
        }
    }

    /**
     * Replaces the default back behaviour with a confirmation dialog, so back alone never leaves
     * this screen.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(Mainact.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.appclose);
        TextView text = dialog.findViewById(R.id.textView);
        text.setText("Do you want to exit this app?");
        text.setGravity(Gravity.CENTER);
        // Back or an outside touch only closes the dialog and keeps the app open.
        dialog.setCancelable(true);
        Button dialogassign = dialog.findViewById(R.id.button);
        Button dialogcancel = dialog.findViewById(R.id.button1);
        // Confirming removes the task and kills this process, so the next launch starts fresh with
        // all static state reset.
        dialogassign.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finishAndRemoveTask();
                finish();
                dialog.cancel();
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                dialog.cancel();
                finish();
            }
        });
        // Cancelling only closes the dialog.
        dialogcancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a picker closed without a choice does nothing here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ImagePickerActivity.PICKER_REQUEST_CODE:
                    //Get result
                    // The picker returns the chosen paths under "KEY_DATA_RESULT". If that result
                    // is null or empty, SwapImageActivity is not opened.
                    KSUtil.videoPathList = data.getExtras().getStringArrayList("KEY_DATA_RESULT");

                    if (KSUtil.videoPathList != null && !KSUtil.videoPathList.isEmpty()) {
                        StringBuilder sb = new StringBuilder("");
                        for (int i = 0; i < KSUtil.videoPathList.size(); i++) {
                            sb.append("Image Path" + (i + 1) + ":" + (KSUtil.videoPathList.get(i)));
                            sb.append("\n");
                        }
                        Log.e("Image", sb.toString());

                        Intent intent = new Intent(this, SwapImageActivity.class);
                        // Request code 0 has no case in the switch, so any result
                        // SwapImageActivity returns is ignored here.
                        startActivityForResult(intent, 0);

                    }
                    break;
            }
        }

    }


}
