/*
 * Lists twenty bundled background drawables in a two-column staggered grid and, when the grid's
 * item listener reports a pick, applies that drawable as landView's background image and closes.
 * onCreate starts the native and interstitial ad loads, fills movies06 from drawableIds3, wraps
 * movies06 in a bgs_land adapter, and only then attaches the adapter and registers the listener;
 * that order must be kept. Each pick increments the shared Const.Adcount. Some picks first show a
 * loading dialog, wait on a short timer and show an interstitial if one is loaded; the other picks
 * apply the background at once. Results reach other screens only through static fields of Const
 * and landView.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class landoffbgActivity extends AppCompatActivity {
    AlertDialog.Builder builder;
    AppUtility appUtility;
    public static List nativeadss;
    public static int nativadistrue;
    public static int NUMBER_OF_ADS = 3;
    public static int NUMBER_OF_ADS1 = 5;
    public static int NUMBER_OF_ADS2 = 12;
    private LinearLayout showmore;
    private RecyclerView m_Recycler7;
    private RecyclerView m_Recycler6;
    private RecyclerView m_Recycler5;
    private RecyclerView m_Recycler2;
    private RecyclerView m_Recycler1;

    private RecyclerView online_Recycler;
    private RecyclerView online_Recycler1;
    private RecyclerView online_Recycler2;
    private List<Movie> movies;
    private List<Object> movies06,movies05,movies04;
    private int mainstickerId, mainstickerCatId;
    private LinearLayout imgBack;
    private Button offl, onl, morebgs;
    private TextView txtTitle;
    private int mainBgId, mainCategoryId, mainonlineid;
    private CountDownTimer countDownTimer;
   String mainbgOFfCatId;
    String ADMOB_AD_UNIT_ID;
    private String mainbgOFfCatname,APP_KEY,TAG,interstiaid;
    public ViewPager viewPager;
    int[] FileNamevalue = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    private newMovie menustckbg;
    private Bitmap vexBitmap;
    int mNoOfColumns;
    String[] FileNameStringsnm1 = {
            "1", "2", "3",
            "4", "5", "6",
            "7", "8", "9",
            "10", "11",
            "12", "13"};
    /**
     * Twenty drawable ids. loadbgs2 turns each into one grid item whose id is its index here.
     */
    int[] drawableIds3 = {R.drawable.walls101,R.drawable.walls102,R.drawable.walls103,R.drawable.walls104,R.drawable.walls105,
            R.drawable.walls106,R.drawable.walls107,R.drawable.walls108,R.drawable.walls109,
            R.drawable.walls110,R.drawable.walls111,R.drawable.walls112,R.drawable.walls113,R.drawable.walls114,
            R.drawable.walls115,R.drawable.walls116,R.drawable.walls117,R.drawable.walls118,R.drawable.walls119,
            R.drawable.walls120
    };
    /**
     * Holds the activity itself so the anonymous listeners and the adapter constructor can use it
     * as their Context.
     */
    final Context context = this;
    private List<Object> mRecyclerViewItems = new ArrayList<>();

    private List<Object> mRecyclerViewItems1 = new ArrayList<>();
    private List<Object> mRecyclerViewItems2 = new ArrayList<>();
    private bgs_land bg_ofline2,bg_ofline1,bg_ofline;
    /**
     * Stays null until a load succeeds and is reset to null when a load fails. The timer's
     * onFinish checks it to choose between showing the ad and applying the background straight
     * away.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Delay in milliseconds between showing the loading dialog and trying the interstitial on a
     * gated pick.
     */
    private long timerMilliseconds1 = 600;
    private AdLoader adLoader;
    private int first=0,second=1,third=1;
    private boolean moreimgs1click = false, moreimgs2click = false,moreimgsclick = false;

    String id = "";
    private String FALLBACK_USER_ID = "";
    private String placementId = "Interstitialvideo",reward = "rewardedVideo";
    private RewardedAd AdMobrewardedVideoAd;
    Button moreimgs,moreimgs1, moreimgs2;
    /**
     * Gets one entry for each native ad the loader delivers. Nothing is removed here, so the list
     * only grows while the activity lives.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // requestWindowFeature has to run before setContentView, because the framework rejects
        // window features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.land_bgphoto1);
        // Both ad requests start before any grid setup, so they have as long as possible to finish
        // before the first pick.
        loadNativeAds();
        initInterstitialAd();
        movies04 = new ArrayList<>();
        movies05 = new ArrayList<>();
        movies06 = new ArrayList<>();
        // Each extra falls back to 0 when the intent does not carry it. bgcatId is read twice,
        // into mainstickerCatId and mainBgId.
        mainonlineid = getIntent().getIntExtra("bgcatonineId", 0);
        mainCategoryId = this.getIntent().getIntExtra("categoryId", 0);
//Offline bgs
        mainstickerCatId = this.getIntent().getIntExtra("bgcatId", 0);
        mainbgOFfCatname = this.getIntent().getStringExtra("bgcatname");
        mainBgId = getIntent().getIntExtra("bgcatId", 0);
        mainstickerId = getIntent().getIntExtra("bgId", 0);
        m_Recycler7 = findViewById(R.id.onrecycler_view3);
        m_Recycler7.setVisibility(View.VISIBLE);
        imgBack =  findViewById(R.id.imgBack);
        StaggeredGridLayoutManager mLayoutManager2 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        txtTitle =  findViewById(R.id.txtTitle);
        txtTitle.setText("Backgrounds");
        m_Recycler7.setLayoutManager(mLayoutManager2);
        // Finds txtTitle and imgBack again and attaches the back button's finish handler.
        initComponent();
        // Example: a 1080-pixel-wide screen at density 2.625 is about 411 dp, which gives 4
        // columns.
        mNoOfColumns = Utility.calculateNoOfColumns(getApplicationContext());

        // movies06 must be filled before the adapter below is built from it, and the adapter must
        // exist before offlinebg_views attaches it and initEvent registers on it; otherwise
        // initEvent dereferences a null adapter.
        loadbgs2();
        bg_ofline2 = new bgs_land(context, movies06);

        offlinebg_views();
        movies = new ArrayList<>();
    }

    /**
     * Starts an asynchronous interstitial load and stores the result in mInterstitialAd. It is
     * called again after each ad is shown and after each gated pick that found no ad, so a later
     * gated pick can find a fresh ad.
     */
    private void initInterstitialAd() {
        InterstitialAd.load(this,getResources().getString(R.string.interstitial_id), new AdRequest.Builder().build(),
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
     * Requests native ads and appends every delivered ad to mNativeAds. Load failures and clicks
     * are received but ignored.
     */
    private void loadNativeAds() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_id));
        builder.forNativeAd(nativeAd -> mNativeAds.add(nativeAd));
        AdLoader nativeAdLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
            }

            @Override
            public void onAdClicked() {
            }
        }).build();
        nativeAdLoader.loadAd(new AdRequest.Builder().build());
    }
    void initComponent() {
        appUtility = new AppUtility(this);
            txtTitle = (TextView) findViewById(R.id.txtTitle);
        imgBack = (LinearLayout) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
   public List<Object> getRecyclerViewItems() {
        return this.mRecyclerViewItems;
    }
    public List<Object> getRecyclerViewItems1() {
        return this.mRecyclerViewItems1;
    }
    public List<Object> getRecyclerViewItems2() {
        return this.mRecyclerViewItems2;
    }

    /**
     * Clears the list only when it already holds at least twenty items, so a repeat call rebuilds
     * it instead of doubling it. A list holding fewer items keeps them and gets twenty more
     * appended. On an empty list the result is items 0 to 19, each carrying its drawable id in
     * both image fields.
     */
    private void loadbgs2() {
        if(movies06.size()>=drawableIds3.length){
            movies06.clear();
        }
        for (int k = 0; k < drawableIds3.length; k++) {
            Log.d("contdada "+k,"k:asasas "+drawableIds3[k]);
            menustckbg = new newMovie(k, "Bgs", drawableIds3[k],drawableIds3[k]);
            movies06.add(menustckbg);
        }
    }
    public void offlinebg_views() {
        System.out.println("mainBgId"+mainBgId);

        // Resets Const.ownbackground to 0 every time the offline grid is attached.
        Const.ownbackground = 0;
        m_Recycler7.setAdapter(bg_ofline2);
        initEvent();
    }
    private void initEvent() {
        bg_ofline2.setOnItemClickListener(new bgs_land.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int drawableId, int id1) {
                // Const.Adcount is static, so the count carries across visits to this screen.
                // Example: with Const.Adcountdisplay at 5, picks 2, 5, 10 and 15 are gated.
                // Adcountdisplay must not be 0, because the modulo would then throw.
                Const.Adcount=Const.Adcount + 1;
                if(Const.Adcount == 2 || (Const.Adcount%Const.Adcountdisplay) == 0) {
                    final Dialog addialog = new Dialog(landoffbgActivity.this);
                    addialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    addialog.setContentView(R.layout.adsloading);
                    addialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    addialog.setCanceledOnTouchOutside(false);
                    // Cancels any earlier timer so that only one pending onFinish can show an ad
                    // and apply a background.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // Ticks every 50 ms are ignored. Only onFinish acts, once, after
                    // timerMilliseconds1.
                    countDownTimer = new CountDownTimer(timerMilliseconds1, 50) {
                        @Override
                        public void onTick(long arg0) {
                        }

                        @Override
                        public void onFinish() {
                            if (mInterstitialAd != null) {

                                mInterstitialAd.show(landoffbgActivity.this);
                                addialog.cancel();
                                // The background is applied both when the ad is dismissed and when
                                // it fails to show, so the pick is never lost. A new load begins
                                // as soon as the ad appears.
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        addBgItem(drawableId);

                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        addBgItem(drawableId);

                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        initInterstitialAd();
                                    }
                                });

                            } else {
                                // No ad is loaded, so the background is applied right away, the
                                // dialog is closed and another ad load is started for the next
                                // gated pick.
                                addBgItem(drawableId);
                                addialog.cancel();
                                initInterstitialAd();

                            }
                        }
                    };
                    countDownTimer.start();
                    addialog.show();
                }
                else {
                    addBgItem(drawableId);
                }

            }
        });
    }
    /**
     * Clears the app cache directory first. When Const.frameval is 1 the screen simply closes
     * without applying anything. Otherwise it decodes the drawable, copies it through an identity
     * matrix so its size and orientation stay as decoded, sets the Const flags, pushes the bitmap
     * into landView's static image view and re-enables flip. landView's static views must already
     * be set when this runs.
     */
    private void addBgItem(int drawableId) {
        deleteCache(context);
        if(Const.frameval == 1) {
            finish();
        }else{
            Const.background_view = BitmapFactory.decodeResource(getResources(),drawableId);
            Matrix matrix = new Matrix();
            Const.background_view = Bitmap.createBitmap(Const.background_view, 0, 0, Const.background_view.getWidth(),Const.background_view.getHeight(), matrix, true);
            Const.nav = 0;
            Const.bglock = 1;
            landView.mVexImage.setImageBitmap(Const.background_view);
            landView.colorclick = false;
            landView.flip.setAlpha(1f);
            landView.flip.setClickable(true);
            finish();
        }

    }
    public static class Utility {
        /**
         * Converts the screen width from pixels to dp and truncates it to whole 100 dp columns. A
         * screen narrower than 100 dp gives 0.
         */
        public static int calculateNoOfColumns(Context context) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
            int noOfColumns = (int) (dpWidth / 100);
            return noOfColumns;
        }
    }

    /**
     * Any exception raised while deleting is swallowed, so a failed cache wipe never stops the
     * background from being applied.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, because a directory can only be removed once it is empty. It returns
     * false at the first child that fails and leaves the remaining entries in place. Given the
     * cache directory, a full success removes that directory too. If list() returns null the loop
     * throws, and deleteCache's catch absorbs it.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
    /**
     * Scales the longer side to maxSize and keeps the aspect ratio. Example: 2000x1000 with
     * maxSize 500 gives ratio 2 and a 500x250 result. A square image takes the else branch and
     * becomes maxSize by maxSize.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int maxSize) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float ratio = (float) width / (float) height;
        if (ratio > 1) {
            width = maxSize;
            height = (int) (width / ratio);
        } else {
            height = maxSize;
            width = (int) (height * ratio);
        }
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, width, height, true);
        return resizedBitmap;
    }
    /**
     * Only asks the runtime to run finalizers and collect garbage. It frees nothing directly.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    public static class InternetConnection {
        /** CHECK WHETHER INTERNET CONNECTION IS AVAILABLE OR NOT */
        public static boolean checkConnection(Context context) {
            final ConnectivityManager conMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

            if (activeNetwork != null) { // connected to the internet
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    // connected to wifi
                    return true;
                } else
                    return activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
            } else {
                // not connected to the internet
                return false;
            }
        }

    }
}
