/*
 * Lets the user browse the device's images folder by folder, pick several of them and return their
 * file paths to the caller. GetItemAlbum reads the MediaStore on a worker thread and keeps one
 * entry per folder in dataAlbum. Its onPostExecute binds the album grid and opens the first folder
 * through showListAlbum, which runs GetItemListAlbum to fill dataListPhoto with that folder's
 * image files. Tapping a photo adds it to the static listItemSelect and to a strip of thumbnails.
 * Done returns the paths once at least limitImageMin are chosen. Two sort dialogs reorder
 * dataAlbum or dataListPhoto, partly on background tasks behind a progress dialog.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images.Media;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ZalbeBex.PIPCameraBlownGlassFrames.R;
import com.ZalbeBex.PIPCameraBlownGlassFrames.adapter.AlbumAdapter;
import com.ZalbeBex.PIPCameraBlownGlassFrames.adapter.ListAlbumAdapter;
import com.ZalbeBex.PIPCameraBlownGlassFrames.interfaces.IHandler;
import com.ZalbeBex.PIPCameraBlownGlassFrames.interfaces.OnAlbum;
import com.ZalbeBex.PIPCameraBlownGlassFrames.interfaces.OnListAlbum;
import com.ZalbeBex.PIPCameraBlownGlassFrames.model.ImageModel1;
import com.ZalbeBex.PIPCameraBlownGlassFrames.util.Constants;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

/**
 * Serves as the Done-button click listener (View.OnClickListener), the album-click callback
 * (OnAlbum) and the photo-click callback (OnListAlbum), registered on its adapters with setOnItem
 * and setOnListAlbum.
 */
public class ImagePickerActivity extends AppCompatActivity implements View.OnClickListener, OnAlbum, OnListAlbum {
    public static final int PICKER_REQUEST_CODE = 1001;
    /**
     * Request codes matched in onRequestPermissionsResult; they come back there from
     * requestPermission.
     */
    private static final int READ_STORAGE_CODE = 1001;
    private static final int WRITE_STORAGE_CODE = 1002;
    /**
     * Extra key under which done returns the selected paths as a string ArrayList.
     */
    public static final String KEY_DATA_RESULT = "KEY_DATA_RESULT";
    /**
     * Optional extras read in onCreate; without them the defaults 30 and 2 apply.
     */
    public static final String KEY_LIMIT_MAX_IMAGE = "KEY_LIMIT_MAX_IMAGE";
    public static final String KEY_LIMIT_MIN_IMAGE = "KEY_LIMIT_MIN_IMAGE";

    /**
     * Static, and replaced by an empty list in every onCreate, so selections from an earlier
     * instance do not carry over. Photos are appended in the order they are tapped.
     */
    public static ArrayList<ImageModel1> listItemSelect;

    LinearLayout btnBack;
    ArrayList<String> pathList;

    RelativeLayout header;

    LinearLayout footer;
    private ProgressBar progress;

    /**
     * Pixel sizes derived from the screen height in onCreate; pWHItemSelected becomes the height
     * of the selection strip.
     */
    int pWHBtnDelete;
    int pWHItemSelected;
    private Handler mHandler;
    private ProgressDialog pd;
    LinearLayout btnDone;
    TextView txtTotalImage;
    GridView gridViewListAlbum;
    /**
     * dataAlbum holds one entry per folder, whose path file is the folder's cover image.
     * dataListPhoto holds the photos of the folder now shown. Both lists are shared with the
     * adapters built on them.
     */
    ArrayList<ImageModel1> dataAlbum = new ArrayList<>();
    ArrayList<ImageModel1> dataListPhoto = new ArrayList();
    LinearLayout layoutListItemSelect;
    GridView gridViewAlbum;

    HorizontalScrollView horizontalScrollView;
    ListAlbumAdapter listAlbumAdapter;
    AlbumAdapter albumAdapter;
    /**
     * Listing task for the folder now shown; showListAlbum cancels it before starting a new one.
     */
    GetItemListAlbum itemListTask;

    /**
     * Static, so its last value stays in place for the whole process; onCreate overwrites it only
     * when extras are present.
     */
    public static int limitImageMax = 30;
    int limitImageMin = 2;

    AlertDialog sortDialog;


    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    LinearLayout banner_container;
    /**
     * Checked index in both sort dialogs. The album dialog and the photo dialog share it, so each
     * one opens with the last choice made in either.
     */
    private int position = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);

        // The album query starts before the views are found. This is sound because onPostExecute
        // is delivered on the main thread, so it cannot run until onCreate has returned and
        // albumAdapter and gridViewAlbum exist.
        new GetItemAlbum().execute();
        initInterstitialAd();
        listItemSelect = new ArrayList<>();
        pathList = new ArrayList<>();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Limits are read only when extras exist. Example: max 5 and min 6, or min 0, calls
            // finish(). finish() only schedules the close, so the rest of onCreate still runs.
            limitImageMax = extras.getInt(KEY_LIMIT_MAX_IMAGE, 30);

            limitImageMin = extras.getInt(KEY_LIMIT_MIN_IMAGE, 2);

            if (limitImageMin > limitImageMax) {
                finish();
            }

            if (limitImageMin < 1) {
                finish();
            }
        }

        // Worked example for a 1920 px tall screen: 1920 / 100 * 25 = 480. Then (480 / 100) * 80
        // uses integer division, giving 4 * 80 = 320. For the delete button, (320 / 100) * 25 = 3
        // * 25 = 75. The divide-first order rounds each step down to a multiple of 80 or 25.
        pWHItemSelected = (int) (getDisplayInfo(this).heightPixels / 100f * 25f);

        pWHItemSelected = (pWHItemSelected / 100) * 80;
        pWHBtnDelete = (pWHItemSelected / 100) * 25;


        btnBack = findViewById(R.id.back);
        btnBack.setOnClickListener(view -> onBackPressed());

        header = findViewById(R.id.header);
        footer = findViewById(R.id.footer);

        progress = findViewById(R.id.progress);
        gridViewListAlbum = findViewById(R.id.gridViewListAlbum);
        txtTotalImage = findViewById(R.id.txtTotalImage);
        btnDone = findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this);
        layoutListItemSelect = findViewById(R.id.layoutListItemSelect);

        horizontalScrollView = findViewById(R.id.horizontalScrollView);


        // The selection strip's height is fixed to the computed thumbnail size.
        horizontalScrollView.getLayoutParams().height = pWHItemSelected;

        gridViewAlbum = findViewById(R.id.gridViewAlbum);


        pd = new ProgressDialog(this);
        pd.setIndeterminate(true);
        pd.setMessage("Loading...");

        // Any message posted to this handler just dismisses the loading dialog if it is up;
        // handleMessage does not read the message's what or obj.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        };
        // This sort can run while GetItemAlbum is still adding folders, so it only orders the
        // entries present so far. Locking on dataAlbum keeps it from overlapping with the add in
        // doInBackground.
        try {
            synchronized (dataAlbum) {
                Collections.sort(dataAlbum, (o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The adapter is created here but bound to gridViewAlbum only in
        // GetItemAlbum.onPostExecute.
        albumAdapter = new AlbumAdapter(this, R.layout.piclist_row_album, dataAlbum);
        albumAdapter.setOnItem(this);
        progress.setVisibility(View.GONE);
        // Shows the count of zero selected images at start.
        updateTxtTotalImage();
    }


    /**
     * Loads an interstitial ad asynchronously. mInterstitialAd holds the loaded ad, or null after
     * a failed load.
     */
    private void initInterstitialAd() {

        adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(ImagePickerActivity.this, getResources().getString(R.string.interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*---------------------------------CHECK PERMISSION-----------------------------------*/

    private boolean isPermissionGranted(String permission) {
        int result = ContextCompat.checkSelfPermission(this, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for a single permission. The answer arrives in onRequestPermissionsResult with the same
     * requestCode.
     */
    private void requestPermission(String permission, int requestCode) {
        ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult( int requestCode,  String[] permissions,  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A read denial, or an empty result from an interrupted request, closes the picker; a
        // grant reruns the album query. The write result triggers no action either way.
        switch (requestCode) {
            case READ_STORAGE_CODE:
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    finish();
                    return;
                } else {
                    new GetItemAlbum().execute();
                    return;
                }
            case WRITE_STORAGE_CODE:
                if (grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    }
                }
                return;
        }
    }


    /**
     * Returns true only when the path is in the list; an empty list gives false without searching.
     */
    private boolean check(String path, ArrayList<String> list) {
        if (list.isEmpty()) {
            return false;
        } else if (list.contains(path)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Index 0 sorts albums by name, case-insensitive, on the main thread. Index 1 runs
     * doinBackground, which orders folders by modification time, newest first. Index 2 orders
     * folders by their count of image files, largest first, on the main thread. That comparator
     * lists both folders again on every comparison.
     */
    public void showDialogSortAlbum() {


        final String[] arraySortValue = getResources().getStringArray(R.array.array_sort_value);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.text_title_dialog_sort_by_album));
        Log.e("TAG", "showDialogSortAlbum");
        builder.setSingleChoiceItems(arraySortValue, position, (dialog, which) -> {
            switch (which) {
                case 0:
                    position = which;
                    Collections.sort(dataAlbum, new Comparator<ImageModel1>() {

                        @Override
                        public int compare(ImageModel1 lhs, ImageModel1 rhs) {

                            return lhs.getName().compareToIgnoreCase(rhs.getName());
                        }
                    });
                    refreshGridViewAlbum();

                    Log.e("TAG", "showDialogSortAlbum by NAME");
                    break;
                case 1:
                    position = which;

                    doinBackground();

                    Log.e("TAG", "showDialogSortAlbum by Size");
                    break;
                case 2:

                    position = which;

                    Collections.sort(dataAlbum, new Comparator<ImageModel1>() {

                        @Override
                        public int compare(ImageModel1 lhs, ImageModel1 rhs) {

                            File file1 = new File(lhs.getPathFolder());
                            File file2 = new File(rhs.getPathFolder());
                            long s1 = getFolderSize(file1);
                            long s2 = getFolderSize(file2);
                            if (s1 > s2) {
                                return -1;
                            } else if (s1 < s2) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });

                    refreshGridViewAlbum();
                    Log.e("TAG", "showDialogSortAlbum by Date");

                    break;
            }
            // sortDialog is assigned at the end of this method, before any choice can be clicked,
            // so it refers to this dialog here.
            sortDialog.dismiss();
        });
        sortDialog = builder.create();
        sortDialog.show();
    }


    /**
     * Builds a new adapter over dataAlbum, so the grid rereads the list in its current order. The
     * GONE-then-VISIBLE pair forces a visibility change on the grid.
     */
    public void refreshGridViewAlbum() {
        albumAdapter = new AlbumAdapter(this, R.layout.piclist_row_album, dataAlbum);
        albumAdapter.setOnItem(this);
        gridViewAlbum.setAdapter(albumAdapter);

        gridViewAlbum.setVisibility(View.GONE);
        gridViewAlbum.setVisibility(View.VISIBLE);
    }


    /**
     * All three choices pass their index straight to doinBackgroundPhoto, which picks the
     * comparator.
     */
    public void showDialogSortListAlbum() {

        final String[] arraySortValue = getResources().getStringArray(R.array.array_sort_value);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.text_title_dialog_sort_by_photo));

        builder.setSingleChoiceItems(arraySortValue, position, (dialog, which) -> {
            switch (which) {
                case 0:
                    position = which;
                    doinBackgroundPhoto(which);
                    break;

                case 1:
                    position = which;
                    doinBackgroundPhoto(which);
                    break;

                case 2:
                    position = which;
                    doinBackgroundPhoto(which);
                    break;
            }
            sortDialog.dismiss();
        });
        sortDialog = builder.create();
        sortDialog.show();
    }

    public void refreshGridViewListAlbum() {
        listAlbumAdapter = new ListAlbumAdapter(this, R.layout.piclist_row_list_album, dataListPhoto);
        listAlbumAdapter.setOnListAlbum(this);
        gridViewListAlbum.setAdapter(listAlbumAdapter);
        gridViewListAlbum.setVisibility(View.GONE);
        gridViewListAlbum.setVisibility(View.VISIBLE);

    }

    /**
     * Counts image files, not bytes, and only among direct children. Example: a folder with a.jpg,
     * b.png, notes.txt and a subfolder gives 2, if both suffixes are in Constants.FORMAT_IMAGE.
     * The suffix match is case-sensitive. A null, missing or unlistable folder gives 0.
     */
    public static long getFolderSize(File fileFolder) {

        long size = 0;
        if (fileFolder == null) {
            return size;
        }
        if (!fileFolder.exists()) {
            return size;
        }

        File[] fileList = fileFolder.listFiles();
        if (fileList != null && fileList.length > 0) {
            for (File file : fileList) {
                if (file.isFile()) {
                    boolean isImage = false;

                    for (int i = 0; i < Constants.FORMAT_IMAGE.size(); i++) {
                        if (file.getName().endsWith(Constants.FORMAT_IMAGE.get(i))) {
                            isImage = true;
                            break;
                        }
                    }

                    if (isImage) {
                        size++;
                    }
                }

            }
        }

        return size;
    }

    /**
     * The id is the selection size before the add, so the third pick gets 2. After deletions ids
     * can repeat: pick A (0) and B (1), delete A, then pick C, which gets 1 again. No duplicate
     * check is made here, so a photo tapped twice appears twice.
     */
    void addItemSelect(final ImageModel1 item) {
        item.setId(listItemSelect.size());
        listItemSelect.add(item);
        updateTxtTotalImage();

        final View view = View.inflate(this, R.layout.piclist_item_selected, null);
        ImageView imageItem = view.findViewById(R.id.imageItem);
        ImageView btnDelete = view.findViewById(R.id.btnDelete);

        imageItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(item.getPathFile())
                .placeholder(R.drawable.piclist_icon_default).into(imageItem);

        // Deleting removes both the thumbnail view and the list entry, refreshes the counter and
        // tells the photo grid its data changed.
        btnDelete.setOnClickListener(v -> {
            layoutListItemSelect.removeView(view);
            listItemSelect.remove(item);
            updateTxtTotalImage();
            listAlbumAdapter.notifyDataSetChanged();
        });
        layoutListItemSelect.addView(view);
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.abc_fade_in));

        sendScroll();
    }

    void updateTxtTotalImage() {
        txtTotalImage.setText(String.format(getResources().getString(R.string.text_images), listItemSelect.size()));
    }

    /**
     * The thread only posts to a Handler created on the main thread. fullScroll therefore runs on
     * the main thread after addItemSelect has returned, with the new thumbnail already in the
     * strip, and scrolls to the right-hand end.
     */
    private void sendScroll() {

        final Handler handler = new Handler();

        new Thread(() -> handler.post(new Runnable() {

            @Override
            public void run() {
                horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        })).start();
    }

    void showListAlbum(String pathFolder) {

        // The adapter is bound to dataListPhoto before GetItemListAlbum fills it. The rows show up
        // when that task's onPostExecute notifies the adapter. Callers must clear dataListPhoto
        // first, or the new album's photos are appended to the old ones. The task of an album
        // shown before is cancelled, so its photos are not added.
        listAlbumAdapter = new ListAlbumAdapter(this, R.layout.piclist_row_list_album, dataListPhoto);
        listAlbumAdapter.setOnListAlbum(this);

        gridViewListAlbum.setAdapter(listAlbumAdapter);

        gridViewListAlbum.setVisibility(View.VISIBLE);


        // cancel(false) does not interrupt doInBackground. A cancelled AsyncTask gets onCancelled
        // instead of onPostExecute, which is where photos would reach dataListPhoto.
        if (itemListTask != null) {
            itemListTask.cancel(false);
        }
        itemListTask = new GetItemListAlbum(pathFolder);
        itemListTask.execute();
    }

    @Override
    public void onClick(View v) {
        // Example: with limitImageMin 2 and one photo picked, a toast appears and the picker stays
        // open.
        if (v.getId() == R.id.btnDone) {
            ArrayList<String> list = getListString(listItemSelect);
            if (list.size() >= limitImageMin) {
                done(list);
            } else {
                Toast.makeText(this, "Please select at lease " + limitImageMin + " images", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns RESULT_OK with the selected paths under KEY_DATA_RESULT, then closes.
     */
    private void done(ArrayList<String> list) {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        intent.putStringArrayListExtra(KEY_DATA_RESULT, list);
        finish();
    }

    /**
     * Maps the selection to path strings in pick order, including any repeated picks.
     */
    ArrayList<String> getListString(ArrayList<ImageModel1> list) {
        ArrayList<String> l = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            l.add(list.get(i).getPathFile());
        }
        return l;
    }

    private class GetItemAlbum extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... params) {
            // Tracks folder paths already seen in this run, so only the first image found in a
            // folder becomes its album entry and cover.
            ArrayList<String> getAlbumid = new ArrayList<>();
            String absolutePathOfImage;
            final Uri uri;
            String albumName;
            String albumName_data;
            String folder;
            uri = Media.EXTERNAL_CONTENT_URI;

            final String[] projection = {Media.DATA, Media.DISPLAY_NAME, Media.BUCKET_DISPLAY_NAME, Media.BUCKET_ID};
            final String whereClause = null;
            final String[] selectionArgs = null;
            // The query uses no filter and no sort order, so album order follows the provider's
            // row order until a sort is applied.
            final Cursor cursor = getContentResolver().query(uri, projection, whereClause, selectionArgs, null);
            final int column_index_data, column_index_folder_name;
            column_index_data = cursor.getColumnIndexOrThrow(Media.DATA);
            column_index_folder_name = cursor.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
            try {
                if (cursor != null) {
                    // With no rows moveToFirst fails, and the first getString throws. The catch
                    // logs it, the finally closes the cursor, and dataAlbum stays empty.
                    cursor.moveToFirst();
                }
                do {

                    absolutePathOfImage = cursor.getString(column_index_data);
                    final ImageModel1 getSetImage = new ImageModel1();
                    albumName = cursor.getString(column_index_folder_name);
                    albumName_data = cursor.getString(cursor.getColumnIndexOrThrow(Media.DATA));
                    // Folder path is the image's own folder, ending with a slash. A file in the
                    // storage's top folder has no bucket name, so the folder's name stands for it.
                    folder = albumName_data.substring(0, albumName_data.lastIndexOf("/") + 1);
                    if (albumName == null) {
                        albumName = new File(folder).getName();
                    }
                    if (!getAlbumid.contains(folder)) {
                        getAlbumid.add(folder);
                        getSetImage.setPathFile(absolutePathOfImage);

                        getSetImage.setPathFolder(folder);
                        getSetImage.setName(albumName);
                        synchronized (dataAlbum) {
                            dataAlbum.add(getSetImage);
                        }

                    }
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }

            return "";
        }


        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            // Binds the adapter that onCreate built over the now-filled dataAlbum, then opens the
            // first folder. With no albums, the photo grid is left without an adapter.
            gridViewAlbum.setAdapter(albumAdapter);
            if (!dataAlbum.isEmpty()) {
                showListAlbum(dataAlbum.get(0).getPathFolder());
            }
        }
    }

    /**
     * Photos are gathered in a list owned by the task, so dataListPhoto is touched only on the
     * main thread.
     */
    private class GetItemListAlbum extends AsyncTask<Void, Void, String> {

        String pathAlbum;
        ArrayList<ImageModel1> photos = new ArrayList<>();

        GetItemListAlbum(String pathAlbum) {
            this.pathAlbum = pathAlbum;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... params) {
            // Lists only direct children. Directories are skipped, and so is every file that
            // checkFile rejects. The photos go to dataListPhoto on the main thread, in
            // onPostExecute.
            File file = new File(pathAlbum);

            if (file.isDirectory()) {
                for (File fileFolder : file.listFiles()) {
                    if (fileFolder.exists()) {
                        boolean isImage = checkFile(fileFolder);
                        // checkFile returns true for anything that is not a plain file, so this
                        // isDirectory test is what drops subfolders.
                        if (!fileFolder.isDirectory() && isImage) {
                            photos.add(new ImageModel1(fileFolder.getName(), fileFolder.getAbsolutePath(), fileFolder.getAbsolutePath()));
                            publishProgress();
                        }
                    }
                }
            }
            return "";
        }

        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            // Photos are appended and the whole list is sorted newest first by the file's
            // last-modified time. lastModified is 0 for a file that no longer exists, so such
            // entries sort last.
            dataListPhoto.addAll(photos);
            try {
                Collections.sort(dataListPhoto, new Comparator<ImageModel1>() {

                    @Override
                    public int compare(ImageModel1 lhs, ImageModel1 rhs) {

                        File file1 = new File(lhs.getPathFolder());
                        File file2 = new File(rhs.getPathFolder());
                        if (file1.lastModified() > file2.lastModified()) {
                            return -1;
                        } else if (file1.lastModified() < file2.lastModified()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
            } catch (Exception ignored) {
            }
            listAlbumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Null gives false. A plain file passes only if its name does not start with a dot, its length
     * is non-zero and its name ends with a suffix from Constants.FORMAT_IMAGE; .thumb.jpg or an
     * empty a.jpg both fail. Directories and missing paths return true.
     */
    private boolean checkFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.isFile()) {
            String name = file.getName();

            if (name.startsWith(".") || file.length() == 0) {
                return false;
            } else {
                boolean isImage = false;

                for (int i = 0; i < Constants.FORMAT_IMAGE.size(); i++) {
                    if (name.endsWith(Constants.FORMAT_IMAGE.get(i))) {
                        isImage = true;
                        break;
                    }
                }
                return isImage;
            }
        }

        return true;
    }

    /**
     * Replaces the default back action, and the header's back button uses it too. The dialog's
     * first button closes the picker without calling setResult, so the caller gets
     * RESULT_CANCELED. The second button only closes the dialog.
     */
    @Override
    public void onBackPressed() {

        final Dialog dialog = new Dialog(ImagePickerActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit2);
        TextView tv = dialog.findViewById(R.id.textView);
        tv.setText("Do you want to exit this page ?");
        tv.setGravity(Gravity.CENTER);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        Button btn1 = dialog.findViewById(R.id.button);
        Button btn2 = dialog.findViewById(R.id.button1);
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });
        dialog.show();
    }

    /**
     * Reads the metrics of the window's default display; onCreate uses heightPixels to size the
     * selection strip.
     */
    public static DisplayMetrics getDisplayInfo(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = activity.getWindow().getWindowManager().getDefaultDisplay();

        display.getMetrics(displayMetrics);

        return displayMetrics;
    }

    /**
     * Posts a message with what 0 and the IHandler as obj; mHandler only dismisses the loading
     * dialog in response.
     */
    public void handlerDoWork( IHandler handlerWork) {
        mHandler.sendMessage(mHandler.obtainMessage(0, handlerWork));
    }

    /**
     * type matches the sort dialog index: 0 = name, 1 = file size, largest first, 2 = modification
     * time, newest first. The progress dialog stays up until onPostExecute rebinds the grid.
     */
    private void doinBackgroundPhoto(int type) {
        @SuppressLint("StaticFieldLeak")
        AsyncTask<String, String, Void> myTask = new AsyncTask<String, String, Void>() {
            @Override
            protected void onPreExecute() {
                pd.show();
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(String... strings) {
                // These sorts reorder dataListPhoto in place on the worker thread while the grid's
                // adapter is still bound to it. onPostExecute then rebuilds the adapter. Size and
                // time come from File calls on each photo's getPathFolder value, and a missing
                // file gives 0 for both, so it sorts last.
                if (type == 0) {
                    try {
                        Collections.sort(dataListPhoto, (lhs, rhs) -> lhs.getName().compareToIgnoreCase(rhs.getName()));
                    } catch (Exception ignored) {
                    }

                } else if (type == 1) {
                    Collections.sort(dataListPhoto, (lhs, rhs) -> {

                        File file1 = new File(lhs.getPathFolder());
                        File file2 = new File(rhs.getPathFolder());
                        long s1 = file1.length();
                        long s2 = file2.length();
                        if (s1 > s2) {
                            return -1;
                        } else if (s1 < s2) {
                            return 1;
                        } else {
                            return 0;
                        }
                    });
                } else if (type == 2) {


                    try {
                        Collections.sort(dataListPhoto, (lhs, rhs) -> {

                            File file1 = new File(lhs.getPathFolder());
                            File file2 = new File(rhs.getPathFolder());
                            if (file1.lastModified() > file2.lastModified()) {
                                return -1;
                            } else if (file1.lastModified() < file2.lastModified()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        });
                    } catch (Exception ignored) {
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                refreshGridViewListAlbum();
                pd.dismiss();
            }
        };
        myTask.execute();
    }

    /**
     * Handles index 1 of the album sort dialog. It shows the loading dialog, orders folders by the
     * directory's last-modified time, newest first, and dismisses the dialog after rebuilding the
     * grid. A fresh sorted list is made for every call.
     */
    private void doinBackground() {
        final ArrayList<ImageModel1> sorted = new ArrayList<>();
        @SuppressLint("StaticFieldLeak")
        AsyncTask<String, String, Void> myTask = new AsyncTask<String, String, Void>() {
            @Override
            protected void onPreExecute() {
                pd.show();
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(String... strings) {
                // Sorts a copy of dataAlbum on the worker thread, while the grid still reads
                // dataAlbum. dataAlbum takes the new order in onPostExecute, where the grid is
                // rebuilt.
                sorted.addAll(dataAlbum);
                Collections.sort(sorted, (lhs, rhs) -> {

                    File file1 = new File(lhs.getPathFolder());
                    File file2 = new File(rhs.getPathFolder());
                    if (file1.lastModified() > file2.lastModified()) {
                        return -1;
                    } else if (file1.lastModified() < file2.lastModified()) {
                        return 1;
                    } else {
                        return 0;
                    }
                });
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                dataAlbum.clear();
                dataAlbum.addAll(sorted);
                refreshGridViewAlbum();
                pd.dismiss();
            }
        };
        myTask.execute();
    }

    /**
     * posAlbum indexes dataAlbum, the same list the album adapter was built on, so positions line
     * up. Clearing first drops the old folder's photos before the new listing is appended.
     */
    @Override
    public void OnItemAlbumClick(int posAlbum) {
        dataListPhoto.clear();
        showListAlbum(dataAlbum.get(posAlbum).getPathFolder());
    }

    @Override
    public void OnItemListAlbumClick(ImageModel1 imageModel) {

        // The check comes before the add, so this path never lets the selection exceed
        // limitImageMax. With a maximum of 30 and 30 picked, the next tap only shows the toast.
        if (listItemSelect.size() < limitImageMax) {

            addItemSelect(imageModel);

        } else {

            Toast.makeText(this, "Limit " + limitImageMax + " images", Toast.LENGTH_SHORT).show();
        }
    }
}
