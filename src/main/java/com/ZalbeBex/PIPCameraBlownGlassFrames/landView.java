/*
 * Drives an image-composing screen: a background picture in mVexImage, a movable photo in
 * mVexImg1, and stickers and text bubbles added to the photo's parent view group so they draw on
 * top. Images arrive through static fields of Const and through camera, gallery, cut-dialog and
 * crop results handled in onActivityResult. Toolbar handlers highlight one button, turn off edit
 * mode, and open an opacity or blur bar, a colour picker, a sticker grid or a lock toggle. mViews
 * tracks added items, and setCurrentEdit clears both current selections before choosing one. The
 * effects button saves a snapshot of the layout and, after an optional interstitial ad, opens the
 * next editor.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ZalbeBex.PIPCameraBlownGlassFrames.Tuch.LandMultiTouchListener;
import com.ZalbeBex.PIPCameraBlownGlassFrames.activities.VexappEditorActivity;
import com.ZalbeBex.PIPCameraBlownGlassFrames.util.RuntimeUtil;
import com.ZalbeBex.PIPCameraBlownGlassFrames.view.BubbleInputDialog2;
import com.ZalbeBex.PIPCameraBlownGlassFrames.view.BubbleTextView2;
import com.ZalbeBex.PIPCameraBlownGlassFrames.view.CutActivityDialog2;
import com.ZalbeBex.PIPCameraBlownGlassFrames.view.StickerView2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public class landView extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener{
    /**
     * Request code shared by both permission requests made in onCreate. onRequestPermissionsResult
     * reacts only to codes 1 and 2, so answers that come back under this code trigger nothing
     * further.
     */
    private static final int REQU_ACCOUNT = 112;
    /**
     * Screen size in pixels, filled in onCreate from the default display metrics. The two fields
     * are static, so every instance shares the values written by the most recent onCreate.
     */
    static int mVexwidth;
    static int mVexheight;
    /**
     * Background layer. Its bitmap matches Const.background_view except after a blur, when it
     * shows the blurred copy while Const.background_view keeps the sharp source, and after a
     * colour fill, when it shows the transclr drawable over a solid colour.
     */
    public static ImageView mVexImage;
    /**
     * Movable photo layer. Its parent view group (vg) receives every sticker and text bubble, and
     * because they are added after it they draw over the photo.
     */
    public static ImageView mVexImg1;
    /**
     * Static list of added stickers and text bubbles in insertion order. It is recreated empty in
     * each onCreate. Delete handlers remove an entry from this list and from the parent together,
     * and onTop moves an entry to the end of this list.
     */
    public static ArrayList<View> mViews;
    int[] subCat_Array;
    public static Dialog mBgName_online;
    Button moreimgs2;
    Button moreimgs1;
    Button moreimgs;
    ImageView imageView;
    Typeface mVexfont;
    AlertDialog.Builder mVexalert;
    private DisplayMetrics dm;
    int mVexBarHeight;
    int mNoOfColumns;
    int noOfColumns;
    int mVexStatusBarHeight;
    private int mVexAppHeight;
    private int mVexAppWidth;
    LinearLayout mVexBottom1;
    private final String TAG = "MainActivity";
    private Bitmap mVexBmp1;
    private Bitmap mVexDag_fr;
    private Bitmap myBitmap;
    /**
     * Lock icons for stickers and photo. OnClickbuttns swaps each between the open and closed
     * images as its lock toggles.
     */
    public static ImageView mVexlock;
    public static ImageView mVexbglock;
    private LinearLayout close;
    private CountDownTimer countDownTimer;
    private Dialog dialog1;
    private ImageView edit;
    private ViewGroup vg;
    String name = "land Backgrounds";
    String id = "5";
    String category;
    String[] strArr;
    String image;
    String stickertitle;
    private TextView txtTitle;
    private RecyclerView m_Recycler5;
    private sts_land myPhotoAdapter;
    RecyclerView m_Recycler2;
    RecyclerView m_Recycler1;
    RecyclerView online_Recyclest;
    RecyclerView online_Recyclest1;
    RecyclerView online_Recyclest2;
    private Dialog mVexdialg1;
    private Dialog mVexstickernames;
    String title;
    Editable Text;
    FrameLayout adds1;

    private int stcat;
    private LinearLayout stcat1;
    private LinearLayout stcat2;
    private LinearLayout stcat3;
    private LinearLayout stcat4;
    private LinearLayout stcat5;
    private LinearLayout stcat6;
    private LinearLayout stcat7;
    private LinearLayout stcat8;
    private LinearLayout stcat9;
    private LinearLayout stcat10;
    private LinearLayout stcat11;
    private LinearLayout stcat12;
    private LinearLayout stcat13;
    private LinearLayout stcat14;
    private LinearLayout stcat15;
    private LinearLayout stcat16;
    private LinearLayout stcat17;
    private LinearLayout stcat18;
    private LinearLayout stcat19;
    private LinearLayout stcat20;
    private LinearLayout stcat21;
    private LinearLayout stcat22;
    File file;
    private Animation mVexAnim;
    /**
     * Toolbar items held in static fields. The blur, sticker and photo buttons each highlight one
     * of bgblur, stickop and photoop and clear the other two.
     */
    public static LinearLayout photoop;
    public static LinearLayout bgslock;
    public static LinearLayout bgblur;
    public static LinearLayout stickop;
    public static LinearLayout seekb;
    public static LinearLayout stilock;
    public static LinearLayout flip;

    private static final int CAMERA_REQUEST = 1888;
    public static int nativadistrue;
    /**
     * Routes the next gallery result. When true, the picked image goes to the cut dialog and
     * becomes a sticker. When false, the crop activity is started for a background.
     */
    private boolean stick = false;
    int scrollX;
    private int NUMBER_OF_ADS5 = 5;

    /**
     * The sticker in edit mode, or null. It is public and static, so it can be reached without an
     * instance, and the sticker-opacity bar reads it to know which sticker to fade.
     */
    public static StickerView2 mCurrentView;
    /**
     * The text bubble in edit mode, or null. Both setCurrentEdit overloads clear this field and
     * mCurrentView before assigning one of them, so a new selection deselects whichever item was
     * active.
     */
    public static BubbleTextView2 mCurrentEditTextView;
    /**
     * When true, onActivityResult dismisses dialog1 and clears this flag after launching the crop
     * activity.
     */
    private boolean dialog;

    private LinearLayout duplicate;
    private LinearLayout imgBack;

    private LinearLayout erase;

    int[] idArr0;
    int[] idArr1;
    private LinearLayout text;
    private LinearLayout effects;


    private static final int REQUEST_TAKE_PHOTO = 1;
    private Uri imageUri;

    public static SeekBar blur;
    SeekBar barOpacity;
    private SeekBar barimgOpacity;

    private Bitmap blurred;
    private Uri imguri;
    Uri uri;

    /**
     * Set by changeBackgroundColor and not cleared anywhere in this class. While it is true, the
     * blur button opens the bar area with all three bars hidden.
     */
    public static boolean colorclick;
    int ColorAh1 = Color.WHITE;

    /**
     * Bar area plus the three scroll views holding the blur, sticker-opacity and photo-opacity
     * bars. After any of the three bar buttons runs, at most one of these bars is visible.
     */
    public static RelativeLayout seekbarlayout;
    public static ScrollView mVexfadebar;
    public static ScrollView mVexblurbar;
    public static ScrollView mVeximgfadebar;

    public static RelativeLayout mVexRelimg;
    private Bitmap mVexsticker;

    private Dialog dialog2;

    private BubbleInputDialog2 mBubbleInputDialog;
    private CutActivityDialog2 mCutActivityDialog;


    private android.view.ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;
    private ShoveGestureDetector mShoveDetector;

    private Matrix mMatrix = new Matrix();

    /**
     * Gesture state updated by the listener classes at the end of the class: a cumulative scale
     * clamped to 0.1–10, a rotation in degrees, a focus point in pixels, and an alpha clamped to
     * 0–255.
     */
    private float mScaleFactor = 1.F;
    private float mRotationDegrees = 0.f;
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    private int mImageWidth;
    private int mImageHeight;
    private int mAlpha =  255;

    private newstickr menustck;
    private List<Object> stikRecy01;
    private List<Object> stikRecy02;

    /*Layouts*/
    private HorizontalScrollView startmenu;
    private HorizontalScrollView stlayout;
    private LinearLayout stickers, bgs, nonebg, ownbg, setwal, nonet, share, help, first;

    private LinearLayout ownstick;
    private LinearLayout colorbg;

    int framelock = 1;
    private WallpaperManager mVexWManager;
    private Bitmap setwall;
    private Bitmap stickbitmap;

    private InterstitialAd mInterstitialAd;
    private AdLoader adLoader;
    private List<NativeAd> mNativeAds = new ArrayList<>();

    public static List nativeadss;
    /**
     * Sticker lock flag: 0 means unlocked and 1 locked. The sticklock button toggles it together
     * with StickerView2.islock. While it is 1, the duplicate button shows an unlock prompt instead
     * of copying the photo.
     */
    int lockked = 0 ;
    /**
     * Photo lock flag toggled by bglock. A value of 1 means mVexImg1 has no touch listener
     * attached, so it cannot be moved.
     */
    int plockked = 0 ;
    int bglockked = 1 ;
    private final int NUMBER_OF_ADS = 8;
    private final int NUMBER_OF_stickers_cat = 10;


    private String APP_KEY;

    /**
     * Item lists returned by the getRecyclerViewItems accessors. mRecyclerViewItems1 feeds the
     * sticker grid.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    private List<Object> mRecyclerViewItems2 = new ArrayList<>();
    private List<Object> mRecyclerViewItems02 = new ArrayList<>();
    private List<Object> mRecyclerViewItems1 = new ArrayList<>();
    private List<Object> movies02 = new ArrayList<>();

    private int currentBackgroundColor = Color.WHITE;


    private int NUMBER_OF_ADS2 = 4;
    private int NUMBER_OF_st = 2;
    private int NUMBER_OF_st1 = 6;
    private int NUMBER_OF_st2 = 12;
    private List<Object> moflineItems = new ArrayList<>();

    public static boolean alreadyuse = true;
    public static boolean stickuse = true;
    int alpha;
    int blurimg;
    private Matrix matrix;
    String[] strArr0;
    String[] strArr1;
    private ImageView optionsclose;
    private LinearLayout imgoptions;
    String[] substickCat_Names;
    private String FALLBACK_USER_ID = "";
    private String placementId = "Interstitialvideo";
    /**
     * Delay in milliseconds before the effects flow tries to show the interstitial ad. The loading
     * dialog stays up for this long.
     */
    private long timerMilliseconds1 = 600;


    /**
     * Forty built-in sticker drawables. The stickers button wraps each one in a newstickr item
     * whose index is its position in this array.
     */
    int[] FileNameStick1 = {
            R.drawable.stick01, R.drawable.stick02, R.drawable.stick03, R.drawable.stick04, R.drawable.stick05,
            R.drawable.stick06, R.drawable.stick07, R.drawable.stick08, R.drawable.stick09, R.drawable.stick10,
            R.drawable.stick11, R.drawable.stick12, R.drawable.stick13, R.drawable.stick14, R.drawable.stick15,
            R.drawable.stick16, R.drawable.stick17, R.drawable.stick18, R.drawable.stick19, R.drawable.stick20,
            R.drawable.stick21, R.drawable.stick22, R.drawable.stick23, R.drawable.stick24, R.drawable.stick25,
            R.drawable.stick26, R.drawable.stick27, R.drawable.stick28, R.drawable.stick29, R.drawable.stick30,
            R.drawable.stick31, R.drawable.stick32, R.drawable.stick33, R.drawable.stick34, R.drawable.stick35,
            R.drawable.stick36, R.drawable.stick37, R.drawable.stick38, R.drawable.stick39, R.drawable.stick40,
    };
    RecyclerView online_Recycler;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_view);
        dm = getResources().getDisplayMetrics();
        // checkPermission needs both storage read and camera access. When either is missing, both
        // are requested under REQU_ACCOUNT.
        if (checkPermission()) {
            Log.d("Permision granted", "permissioon granted");
        } else {
            requestPermission();
        }
        // Requests storage read and write separately if either is missing, again under
        // REQU_ACCOUNT. On a first launch both requests can be issued back to back.
        requestAppPermissions();
        // Ad loading starts at once, so an interstitial may be ready by the time the effects
        // button is pressed. Native ads only accumulate in mNativeAds.
        initInterstitialAd();
        loadNativeAds();


        mVexStatusBarHeight = getStatusBarHeight();
        DisplayMetrics metrics = new DisplayMetrics();
       getWindowManager().getDefaultDisplay().getMetrics(metrics);
       mVexwidth = metrics.widthPixels;
        mVexheight = metrics.heightPixels;
        Log.d("mVexwidth" + mVexwidth, "mVexheight"+ mVexheight);


        movies2 = new ArrayList<>();
        movies04 = new ArrayList<>();
        stikRecy01 = new ArrayList<>();
        stikRecy02 = new ArrayList<>();
        movies1 = new ArrayList<>();
        moviesapp = new ArrayList<>();

        getWindowManager().getDefaultDisplay();

        // Sets the initial photo centre at half the width and at a point above mid-height. For a
        // 1080×1920 screen this gives (540, 800).
        mFocusX= mVexwidth / 2.0f;
        mFocusY= mVexheight /2.4f;

        Log.d("mFocusX:value: " + mFocusX, "mFocusX: mFocusY " + mFocusY);


        seekbarlayout = findViewById(R.id.seekbarlayout);
        mVexfadebar = findViewById(R.id.horizontalScrollView2);
        mVexblurbar = findViewById(R.id.horizontalScrollView3);
        mVeximgfadebar = findViewById(R.id.horizontalScrollView4);

        bgblur = (LinearLayout) findViewById(R.id.bgblur);
        stickop = (LinearLayout) findViewById(R.id.stickop);
        photoop = (LinearLayout) findViewById(R.id.photoop);
        seekb = (LinearLayout) findViewById(R.id.seekb);
        ownstick = (LinearLayout) findViewById(R.id.ownstick);

        mVexImage = (ImageView) findViewById(R.id.iv_effect_img);
        // photobg == 1 marks a background handed over by another screen. It is applied here and
        // the flag is then cleared.
        if (Const.photobg == 1) {
            mVexImage.setImageBitmap(Const.background_view);
            Const.photobg = 0;
        }

        // Tapping the background deselects whichever sticker or text bubble is in edit mode.
        mVexImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
            }
        });

        mCutActivityDialog = new CutActivityDialog2(this);
        mBubbleInputDialog = new BubbleInputDialog2(this);


        // A fresh list is made on each creation, so views from an earlier instance are no longer
        // tracked.
        mViews = new ArrayList<>();
        mViews.clear();
        mVexImg1 = (ImageView) findViewById(R.id.iv_back_img);
        // vg is the container that receives every sticker and text view added later.
        vg = (ViewGroup) mVexImg1.getParent();
        // textsticker == 1 asks for a text bubble on entry. dailogart opens the input dialog right
        // away, and the flag is cleared so this happens only once.
        if (Const.textsticker ==1 ) {
          dailogart();

            Const.textsticker = 0;
        }
        // Opens the blur bar only when a background bitmap exists. The highlight code uses
        // duplicate, text, colorbg and flip, which are looked up later in onCreate. This works
        // because the listener runs only on a click, after onCreate has finished.
        bgblur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.background_view != null) {
                    seekb.setVisibility(View.VISIBLE);
                    bgblur.setBackgroundResource(R.drawable.bgstickers1);
                    stickop.setBackgroundResource(0);
                    photoop.setBackgroundResource(0);
                    findViewById(R.id.bglock).setBackgroundResource(0);
                    findViewById(R.id.sticklock).setBackgroundResource(0);
                    ownstick.setBackgroundResource(0);
                    duplicate.setBackgroundResource(0);
                    text.setBackgroundResource(0);
                    colorbg.setBackgroundResource(0);
                    flip.setBackgroundResource(0);


                    seekbarlayout.setVisibility(View.VISIBLE);
                    mVexblurbar.setVisibility(View.VISIBLE);
                    mVexfadebar.setVisibility(View.INVISIBLE);
                    // After a colour fill (colorclick) the bar area opens with every bar hidden.
                    // Otherwise only the blur bar shows.
                    if (colorclick != true) {
                        mVexblurbar.setVisibility(View.VISIBLE);
                        mVexfadebar.setVisibility(View.INVISIBLE);
                        mVeximgfadebar.setVisibility(View.INVISIBLE);
                        mVexImage.setDrawingCacheEnabled(false);
                    } else {
                        mVexblurbar.setVisibility(View.INVISIBLE);
                        mVexfadebar.setVisibility(View.INVISIBLE);
                        mVeximgfadebar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    Toast toast = Toast.makeText(landView.this, "Add Background First.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }

            }
        });
        // Opens the sticker-opacity bar. It needs at least one item in mViews, and text bubbles
        // count toward that.
        stickop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViews.size() != 0) {
                    seekb.setVisibility(View.VISIBLE);
                    bgblur.setBackgroundResource(0);
                    stickop.setBackgroundResource(R.drawable.bgstickers1);
                    photoop.setBackgroundResource(0);
                    findViewById(R.id.bglock).setBackgroundResource(0);
                    findViewById(R.id.sticklock).setBackgroundResource(0);
                    ownstick.setBackgroundResource(0);
                    duplicate.setBackgroundResource(0);
                    text.setBackgroundResource(0);
                    colorbg.setBackgroundResource(0);
                    flip.setBackgroundResource(0);


                    seekbarlayout.setVisibility(View.VISIBLE);
                    mVexblurbar.setVisibility(View.INVISIBLE);
                    mVeximgfadebar.setVisibility(View.INVISIBLE);

                    mVexfadebar.setVisibility(View.VISIBLE);
                    } else {
                    Toast toast = Toast.makeText(landView.this, "Add Sticker First.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }

            }
        });
        // Opens the photo-opacity bar when a photo bitmap has been supplied through
        // Const.bmp_view.
        photoop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.bmp_view != null) {
                    seekb.setVisibility(View.VISIBLE);
                    bgblur.setBackgroundResource(0);
                    stickop.setBackgroundResource(0);
                    photoop.setBackgroundResource(R.drawable.bgstickers1);
                    ownstick.setBackgroundResource(0);
                    findViewById(R.id.bglock).setBackgroundResource(0);
                    findViewById(R.id.sticklock).setBackgroundResource(0);
                    duplicate.setBackgroundResource(0);
                    text.setBackgroundResource(0);
                    colorbg.setBackgroundResource(0);
                    flip.setBackgroundResource(0);


                    seekbarlayout.setVisibility(View.VISIBLE);
                    mVexblurbar.setVisibility(View.INVISIBLE);
                    mVeximgfadebar.setVisibility(View.VISIBLE);
                    mVexfadebar.setVisibility(View.INVISIBLE);
                } else {
                    Toast toast = Toast.makeText(landView.this, "Add Photo First.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }

            }
        });


        flip = (LinearLayout) findViewById(R.id.flip);
        duplicate = (LinearLayout) findViewById(R.id.duplicate);
        colorbg = (LinearLayout) findViewById(R.id.colorbg);
        text = (LinearLayout) findViewById(R.id.text);
        effects = (LinearLayout) findViewById(R.id.effects);


        // Clears every highlight and any current selection, then adds a new text bubble. dailogart
        // shows the input dialog for it.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ownstick.setBackgroundResource(0);
                bgblur.setBackgroundResource(0);
                stickop.setBackgroundResource(0);
                photoop.setBackgroundResource(0);
                text.setBackgroundResource(R.drawable.bgstickers1);
                findViewById(R.id.bglock).setBackgroundResource(0);
                findViewById(R.id.sticklock).setBackgroundResource(0);
                colorbg.setBackgroundResource(0);
                flip.setBackgroundResource(0);
                duplicate.setBackgroundResource(0);


                findViewById(R.id.bgs).setBackgroundResource(0);
                findViewById(R.id.stickers).setBackgroundResource(0);
                findViewById(R.id.bglock).setBackgroundResource(0);
                findViewById(R.id.sticklock).setBackgroundResource(0);


                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                dailogart();
            }
        });

        // Opens a colour picker seeded with Const.tcolor. OK replaces the background with a solid
        // colour; cancel leaves everything as it was.
        colorbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.bgs).setBackgroundResource(0);
                findViewById(R.id.stickers).setBackgroundResource(0);
                findViewById(R.id.bglock).setBackgroundResource(0);
                findViewById(R.id.sticklock).setBackgroundResource(0);



                text.setBackgroundResource(0);
                ownstick.setBackgroundResource(0);
                colorbg.setBackgroundResource(R.drawable.bgstickers1);
                flip.setBackgroundResource(0);
                duplicate.setBackgroundResource(0);


                bgblur.setBackgroundResource(0);
                stickop.setBackgroundResource(0);
                photoop.setBackgroundResource(0);
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                int initialColor = Const.tcolor;
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(landView.this, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        changeBackgroundColor(color);
                    }
                    @Override
                    public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                    }

                });
                dialog.show();
            }
        });
        // Adds another sticker built from the current photo bitmap. While stickers are locked
        // (lockked == 1) it shows an unlock prompt instead.
        duplicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lockked == 0) {

                    findViewById(R.id.bgs).setBackgroundResource(0);
                    findViewById(R.id.stickers).setBackgroundResource(0);
                    findViewById(R.id.bglock).setBackgroundResource(0);
                    findViewById(R.id.sticklock).setBackgroundResource(0);



                    text.setBackgroundResource(0);
                    ownstick.setBackgroundResource(0);
                    colorbg.setBackgroundResource(0);
                    flip.setBackgroundResource(0);
                    duplicate.setBackgroundResource(R.drawable.bgstickers1);

                    bgblur.setBackgroundResource(0);
                    stickop.setBackgroundResource(0);
                    photoop.setBackgroundResource(0);

                    if (mCurrentView != null) {
                        mCurrentView.setInEdit(false);
                    }
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);
                    }
                    if (Const.bmp_view != null) {
                        addmyphotoSticker(Const.bmp_view);
                    } else {

                        Toast toast = Toast.makeText(landView.this, "Add Photo First.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }

                } else {
                    // The dialog is built on each click and dismissed by its OK button. Inside
                    // this branch, the local text and image variables shadow the fields with the
                    // same names.
                    final Dialog dialog = new Dialog(landView.this);
                    dialog.setContentView(R.layout.custom);
                    dialog.setTitle("Title...");

                    // set the custom dialog components - text, image and button
                    TextView text = (TextView) dialog.findViewById(R.id.text);
                    text.setText("Unlock Stickers First");
                    ImageView image = (ImageView) dialog.findViewById(R.id.image);
                    image.setImageResource(R.drawable.ic_lock_white_hm1);

                    Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }

            }
        });
        // Mirrors the background left to right. It needs Const.background_view; after a colour
        // fill that field is null, so the click only changes highlights.
        flip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.bgs).setBackgroundResource(0);
                findViewById(R.id.stickers).setBackgroundResource(0);
                findViewById(R.id.bglock).setBackgroundResource(0);
                findViewById(R.id.sticklock).setBackgroundResource(0);

                bgblur.setBackgroundResource(0);
                stickop.setBackgroundResource(0);
                photoop.setBackgroundResource(0);


                text.setBackgroundResource(0);
                ownstick.setBackgroundResource(0);
                colorbg.setBackgroundResource(0);
                flip.setBackgroundResource(R.drawable.bgstickers1);
                duplicate.setBackgroundResource(0);


                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }

                if (Const.background_view != null) {
                    // Reads the bitmap currently shown. After a blur this is the blurred copy, so
                    // the flipped result stored in Const.background_view carries that blur.
                    Bitmap bmpDraw = ((BitmapDrawable)mVexImage.getDrawable()).getBitmap();
                   Matrix matrix = new Matrix();
                    // A scale of -1 on x mirrors horizontally. createBitmap applies the matrix and
                    // returns a bitmap of the same width and height.
                    matrix.postScale(-1, 1);
                    Bitmap flp = Bitmap.createBitmap(bmpDraw, 0, 0, bmpDraw.getWidth(), bmpDraw.getHeight(), matrix, true);
                   Const.background_view = flp;
                   mVexImage.setImageBitmap(flp);
                }
            }
        });
       // Converts 50 dp to pixels for this display; at density 3.0 the result is 150 px.
       mVexBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, getResources().getDisplayMetrics());
        mNoOfColumns = Utility.calculateNoOfColumns(landView.this);

        // Re-applies the shared background bitmap. This also covers the case where photobg already
        // applied it above.
        if (Const.background_view != null)
        {
            Log.d("Const.background_view: " + Const.background_view.getWidth(), "Const.background_view: "+ Const.background_view.getHeight());
           mVexImage.setImageBitmap(Const.background_view);
        }

        // A cropped image waiting in Const.cropimg becomes the background through showImage, which
        // also stores it in Const.background_view.
        if (Const.cropimg != null) {
            showImage(Const.cropimg);
        }

       mVexalert = new AlertDialog.Builder(landView.this);
        mVexRelimg = (RelativeLayout) findViewById(R.id.rlsave);
       // The photo layer takes Const.bmp_view. The intrinsic size read from its drawable further
       // down depends on this call.
       mVexImg1.setImageBitmap(Const.bmp_view);
        barOpacity = (SeekBar) findViewById(R.id.opacity);
        blur = (SeekBar) findViewById(R.id.blur);
        barimgOpacity = (SeekBar) findViewById(R.id.imgopacity);
        // Initial bar positions read from the layout.
        alpha = barOpacity.getProgress();
        blurimg = blur.getProgress();
        first = findViewById(R.id.first);
        mVexlock = findViewById(R.id.stl);
       mVexbglock = findViewById(R.id.bgl);
       mVexsticker = Const.stickerbmp;
       // LandMultiTouchListener moves the photo. The bglock button removes this listener to lock
       // the photo and attaches a new one to unlock it.
       mVexImg1.setOnTouchListener(new LandMultiTouchListener());

        if (Const.bgtouch == true) {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            if (mCurrentEditTextView != null) {
                mCurrentEditTextView.setInEdit(false);
            }
        }
        // A sticker bitmap passed in through Const.stickerbmp is placed as soon as the screen
        // opens.
        if (mVexsticker != null) {
            addStickerbitmsp(mVexsticker);
        }
        // The three listeners are fields declared near the end of the class. They are already
        // initialised here because field initialisers run during construction, before onCreate.
        barOpacity.setOnSeekBarChangeListener(barOpacityOnSeekBarChangeListener);
        barimgOpacity.setOnSeekBarChangeListener(barimgOpacityOnSeekBarChangeListener);
        blur.setOnSeekBarChangeListener(blurOnSeekBarChangeListener);


        //set initial position and size for image.
        Drawable bitmapdrawable = mVexImg1.getDrawable();
        // Starts mMatrix at scale 1, then translates it so the image centre sits on the focus
        // point. A 400×300 image at focus (540, 800) is shifted by (340, 650).
        mImageHeight = bitmapdrawable.getIntrinsicHeight();
        mImageWidth = bitmapdrawable.getIntrinsicWidth();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postTranslate(mFocusX - (mImageWidth * mScaleFactor) / 2, mFocusY - (mImageHeight * mScaleFactor) / 2);

        // Each detector reports to one of the listener classes below, which update mScaleFactor,
        // mRotationDegrees, the focus point and mAlpha.
        mScaleDetector = new android.view.ScaleGestureDetector(landView.this, new ScaleListener());
        mRotateDetector = new RotateGestureDetector(landView.this, new RotateListener());
        mMoveDetector = new MoveGestureDetector(landView.this, new MoveListener());
        mShoveDetector = new ShoveGestureDetector(landView.this, new ShoveListener());
        // A finished cut comes back as a bitmap and is added as a new sticker.
        mCutActivityDialog.setCompleteCallBack(new CutActivityDialog2.CompleteCallBack() {
                @Override
                public void onComplete(View view, Bitmap bitmap) {
                    addStickerbitmsp(bitmap);
                }
            });
            // Applies the dialog's results to the bubble it was opened for. Empty input becomes
            // the word Welcome, and the colour, font and size are copied from the dialog's static
            // getters.
            mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog2.CompleteCallBack() {
                @Override
                public void onComplete(View view, String text) {
                    if (BubbleInputDialog2.getText().equals("")) {
                        ((BubbleTextView2) view).setText("Welcome");
                    } else {
                        ((BubbleTextView2) view).setText(text);
                    }
                    int textColorAlpha = BubbleInputDialog2.getTextColor();
                    Typeface Textfonts = BubbleInputDialog2.getTextfont();
                    float Textsizes = BubbleInputDialog2.getTextSize();
                    ((BubbleTextView2) view).setTextcolor(textColorAlpha);
                    ((BubbleTextView2) view).setTextFont(Textfonts);
                    ((BubbleTextView2) view).Fontsize(Textsizes);

                }
            });

            // For touches on the photo id, it deselects items, feeds all four detectors, then
            // rebuilds mMatrix: scale, rotate about the scaled centre, and translate so that
            // centre lands on the focus point. Returning false leaves the event unconsumed.
            View.OnTouchListener onTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    int id = view.getId();

                    switch (id) {

                        case R.id.iv_back_img:
                            if (mCurrentEditTextView != null) {
                                mCurrentEditTextView.setInEdit(false);
                            }
                            if (mCurrentView != null) {
                                mCurrentView.setInEdit(false);
                            }
                            mScaleDetector.onTouchEvent(event);
                            mRotateDetector.onTouchEvent(event);
                            mMoveDetector.onTouchEvent(event);
                            mShoveDetector.onTouchEvent(event);

                            // Example: a 400×300 image at scale 2 has its scaled centre at (400,
                            // 300); with focus (540, 800) the translation is (140, 500).
                            float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
                            float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;

                            mMatrix.reset();
                            mMatrix.postScale(mScaleFactor, mScaleFactor);
                            mMatrix.postRotate(mRotationDegrees, scaledImageCenterX, scaledImageCenterY);
                            mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);


                    }

                    return false;
                }


            };

            // createFromAsset throws if the font asset is not packaged.
            mVexfont = Typeface.createFromAsset(getAssets(), "fonts/AdventPro-ExtraLight.ttf");
            // scale for sticker
            mVexAnim = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
           // Shrinks to 90% around the view centre. Each pass reverses the one before, and 3
           // repeats make 4 passes of 150ms, 600ms in all.
           mVexAnim.setDuration(150);
           mVexAnim.setInterpolator(new LinearInterpolator());
           mVexAnim.setRepeatCount(3);
           mVexAnim.setRepeatMode(Animation.REVERSE);

    }


    /**
     * Loads one interstitial. mInterstitialAd holds it once loaded and is null after a failure;
     * the effects flow checks for null before showing it.
     */
    private void initInterstitialAd() {
        AdRequest adRequest1 = new AdRequest.Builder().build();
        InterstitialAd.load(this, this.getResources().getString(R.string.interstitial_id), adRequest1,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    mInterstitialAd = interstitialAd;

                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                    // Handle the error
                    mInterstitialAd = null;
                }
            });
    }
    /**
     * Each native ad that loads is appended to mNativeAds. Clicks and failures are ignored, so a
     * failure just leaves the list shorter.
     */
    private void loadNativeAds() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_id));
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        mNativeAds.add(nativeAd);
                    }
                }).withAdListener(new AdListener() {


            @Override
            public void onAdClicked() {
            }


            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

        })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }


    /**
     * Shows the given sticker items in a full-screen, cancelable dialog with a three-column
     * staggered grid. The adapter must exist before offllinevent attaches its click listener,
     * which is why the calls come in this order.
     */
    private void offlinegallery1(List<Object> items) {
        Log.d("First click " + items, "String item:  " + items.size());
       mVexdialg1 = new Dialog(this, R.style.dialog_style);
       mVexdialg1.requestWindowFeature(Window.FEATURE_NO_TITLE);
       mVexdialg1.setContentView(R.layout.recycle);
       mVexdialg1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
       mVexdialg1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
       mVexdialg1.setCancelable(true);
       mVexdialg1.setCanceledOnTouchOutside(true);
       mVexdialg1.show();


        // The title comes from stickertitle, which the caller sets before this call.
        TextView txtTitle = mVexdialg1.findViewById(R.id.txtTitle);
        LinearLayout back = mVexdialg1.findViewById(R.id.imgBack);
        txtTitle.setText(stickertitle);

        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               mVexdialg1.cancel();
            }
        });

       m_Recycler1 = (RecyclerView) mVexdialg1.findViewById(R.id.recycler_view);
       m_Recycler1.setVisibility(View.VISIBLE);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
       m_Recycler1.setLayoutManager(layoutManager);
       m_Recycler1.setHasFixedSize(true);
       myPhotoAdapter = new sts_land(landView.this, items);
       m_Recycler1.setAdapter(myPhotoAdapter);
        offllinevent();
       mVexdialg1.show();
    }

    /**
     * Forwards a grid tap to addStickerofline with the tapped drawable id. Call it only after
     * myPhotoAdapter has been created.
     */
    private void offllinevent() {
        myPhotoAdapter.setOnItemClickListener(new sts_land.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int drawableId,  int itemId) {
                Log.d("Sticker catagiry: " + drawableId, "Sticker catagiry:" + drawableId);
                addStickerofline(drawableId);
            }

        });
    }

    /**
     * The picker dialog is cancelled at the end, so mVexdialg1 must exist.
     */
    private void addStickerofline(int drawableId) {
        // Builds a sticker from a drawable resource, adds it over the photo and selects it.
        StickerView2 stickeriView = new StickerView2(this);
        BitmapFactory.decodeResource(getResources(), drawableId);
        stickeriView.setImageResource(drawableId);
        Log.d("mViews: " + mViews, "StickerView2: " + mViews);
        // Delete removes the sticker from both mViews and the container. Edit moves the selection
        // to the tapped sticker, hides the bar area and clears the three bar-button highlights.
        stickeriView.setOperationListener(new StickerView2.OperationListener() {
            @Override
            public void onDeleteClick() {
                if (mCurrentView.isInEdit) {
                    mViews.remove(stickeriView);
                    ViewGroup parent = (ViewGroup) mVexImg1.getParent();
                    parent.removeView(stickeriView);
                }
            }

            @Override
            public void onEdit(StickerView2 stickerView) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
                seekb.setVisibility(View.GONE);

                bgblur.setBackgroundResource(0);
                stickop.setBackgroundResource(0);
                photoop.setBackgroundResource(0);
            }

            @Override
            public void onTop(StickerView2 stickerView) {
                // Moves the tapped sticker to the end of mViews; if it is already last, nothing
                // changes. For a list [A, B, C], tapping A gives [B, C, A].
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }

                StickerView2 sticker = (StickerView2) mViews.remove(position);
                mViews.add(mViews.size(), sticker);
            }

        });

        // MATCH_PARENT makes the sticker view span the whole container over the photo.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
        vg.addView(stickeriView, params);
        mViews.add(stickeriView);
        setCurrentEdit(stickeriView);

        // The bar is reset after the new sticker is selected, so if the progress changes, the
        // listener makes the new sticker fully opaque rather than changing the previous one.
        barOpacity.setProgress(0);
       mVexdialg1.cancel();
    }

    /**
     * Replaces the background with a solid colour: the transclr drawable is set as the image and
     * the colour as the view background. Const.background_view becomes null, so flip and blur,
     * which both test it, stop acting on the old picture. Flip is also dimmed and disabled.
     */
    private void changeBackgroundColor(int color) {
        flip.setAlpha(0.5f);
        flip.setClickable(false);
        colorclick = true;
        ColorAh1 = color;
        mVexDag_fr = BitmapFactory.decodeResource(getResources(), R.drawable.transclr);
        mVexImage.setImageBitmap(mVexDag_fr);
        mVexImage.setBackgroundColor(ColorAh1);
        Const.background_view = null;

        // Hides the bar area and all three bars after the change.
        seekbarlayout.setVisibility(View.INVISIBLE);
        mVexblurbar.setVisibility(View.INVISIBLE);
        mVeximgfadebar.setVisibility(View.INVISIBLE);
        mVexfadebar.setVisibility(View.INVISIBLE);
    }
    /**
     * Adds a sticker from any bitmap, such as a cut result or Const.stickerbmp, and selects it.
     * Unlike the resource-based variant, its edit callback changes the selection without touching
     * the bar area.
     */
    public void addStickerbitmsp(Bitmap pickedPhoto) {
        final StickerView2 sticker = new StickerView2(this);
        sticker.setBitmap(pickedPhoto);
        Log.d("mViews: " + mViews, "mViews: " + mViews);
        sticker.setOperationListener(new StickerView2.OperationListener() {
            @Override
            public void onDeleteClick() {
                if (mCurrentView.isInEdit) {
                    mViews.remove(sticker);
                    ViewGroup parent = (ViewGroup) mVexImg1.getParent();
                    parent.removeView(sticker);
                }
            }

            @Override
            public void onEdit(StickerView2 stickerView) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView2 stickerView) {
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }

                stickerView = (StickerView2) mViews.remove(position);
                mViews.add(mViews.size(), stickerView);
            }

        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
        vg.addView(sticker, params);
        mViews.add(sticker);
        setCurrentEdit(sticker);

        barOpacity.setProgress(0);
    }

    /**
     * Clears the app's internal cache directory and ignores any error. The camera output lives in
     * the external cache directory, so this does not delete a photo that was just captured.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {}
    }
    /**
     * Deletes depth first, so every child must be deleted before its directory. It stops and
     * returns false at the first child that fails. It also returns false for null or for a path
     * that is neither a file nor a directory.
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
     * The accessors return the live lists, not copies, so a caller that modifies them changes this
     * activity's lists.
     */
    public List<Object> getRecyclerViewItems() {
        return this.mRecyclerViewItems;
    }
    public List<Object> getRecyclerViewItems2() {
        return this.mRecyclerViewItems02;
    }

    public List<Object> getRecyclerViewItems5() {
        return this.movies02;
    }

    public List<Object> getRecyclerViewItems4() {
        return this.movies04;
    }

    /**
     * Same steps as addStickerbitmsp. The duplicate button calls it with Const.bmp_view, so the
     * photo can appear again as a sticker.
     */
    public void addmyphotoSticker(Bitmap pickedPhoto) {
        final StickerView2 sticker = new StickerView2(this);
        sticker.setBitmap(pickedPhoto);
        Log.d("mViews: " + mViews, "mViews: " + mViews);
        sticker.setOperationListener(new StickerView2.OperationListener() {
            @Override
            public void onDeleteClick() {
                if (mCurrentView.isInEdit) {
                    mViews.remove(sticker);
                    ViewGroup parent = (ViewGroup) mVexImg1.getParent();
                    parent.removeView(sticker);
                }
            }

            @Override
            public void onEdit(StickerView2 stickerView) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView2 stickerView) {
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }

                stickerView = (StickerView2) mViews.remove(position);
                mViews.add(mViews.size(), stickerView);
            }

        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
        vg.addView(sticker, params);
        mViews.add(sticker);
        setCurrentEdit(sticker);

        barOpacity.setProgress(0);
    }

    /**
     * Returns true if any network reported by getAllNetworkInfo is CONNECTED. It returns false
     * when the service or the array is missing.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Starts the camera with its output set to the cache URI. The result returns under
     * CAMERA_REQUEST.
     */
    public void onCamera() {
        Intent chooserIntent = getPickImageChooserIntent();
        startActivityForResult(chooserIntent, CAMERA_REQUEST);
    }

    /**
     * Starts the system image picker. The result returns under REQUEST_TAKE_PHOTO.
     */
    public void onGallery() {
        Intent chooserIntent = getPickImageChooserIntentgallery();
        startActivityForResult(chooserIntent, REQUEST_TAKE_PHOTO);
    }
    /**
     * EXTRA_OUTPUT tells the camera app where to write the full-size picture.
     * getPickImageResultUri rebuilds the same URI to read it back.
     */
    public Intent getPickImageChooserIntent() {
        Uri outputFileUri = getCaptureImageOutputUri();

        Intent allIntents = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        allIntents.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

        return allIntents;
    }

    /**
     * Returns a FileProvider URI for a fixed file name in the external cache directory, so each
     * capture overwrites the previous one. It returns null when that directory is unavailable. The
     * authority string must match a provider declared for the app.
     */
    private Uri getCaptureImageOutputUri (){
        Uri outputFileUri = null;
        File getImage = getExternalCacheDir();
        if (getImage != null) {
            outputFileUri = FileProvider.getUriForFile(this, "com.ZalbeBex.PIPCameraBlownGlassFrames", new File(getImage.getPath(), " img.jpg"));
        }
        return outputFileUri;
    }

    /**
     * Chooses between the camera file and the returned content URI. A null intent or a missing
     * data URI counts as a camera result, and so does an intent whose action is
     * ACTION_IMAGE_CAPTURE. Any other intent with data yields data.getData().
     */
    public Uri getPickImageResultUri(Intent data){
        boolean isCam = true;
        if (data != null && data.getData() != null) {
            String action = data.getAction();
            isCam = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        return isCam ? getCaptureImageOutputUri() : data.getData();
    }

    public Intent getPickImageChooserIntentgallery (){
        getCaptureImageOutputUri();
        // ACTION_PICK on the shared images collection returns the chosen image as a content URI.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        return intent;
    }

    /**
     * Code 1 retries the camera and code 2 the gallery once RuntimeUtil confirms the grants. Any
     * other code, including REQU_ACCOUNT, does nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (RuntimeUtil.verifyPermissions(landView.this, grantResults)) {
                onCamera();
            }
        } else if (requestCode == 2) {
            if (RuntimeUtil.verifyPermissions(landView.this, getWindow().getDecorView(), grantResults)) {
                onGallery();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // A successful result records the image URI in Const.imguri. Const.imguri is handled below
        // whenever it is non-null, so a cancelled result still processes a URI left by an earlier
        // call.
        if(resultCode == RESULT_OK) {
            Const.imguri = getPickImageResultUri(imageReturnedIntent);
            freeMemory();
            deleteCache(landView.this);
        }
        if (Const.imguri != null) {
            // Sticker mode decodes the full bitmap and hands it to the cut dialog, whose
            // completion callback adds the cut piece as a sticker. A decode failure clears the URI
            // and stops. Success also clears the URI; the crop branch below leaves it set.
            if (stick) {
                try {
                    Const.stibmp = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Const.imguri);
                } catch (IOException e) {
                    e.printStackTrace();
                    Const.imguri = null;
                    return;
                }

                CutActivityDialog2.freecrop = Const.stibmp;
                mCutActivityDialog.initView();
                mCutActivityDialog.show();
                Const.imguri = null;
            } else {
                System.out.println("Croping");
                Const.imgsts = 2;
                Const.getpicsts = 1;
                freeMemory();
                deleteCache(getBaseContext());
                Intent intent = new Intent(this, Ownbgcrop.class);
                startActivity(intent);
                Const.stibmp = null;

                // Closes dialog1 if it was marked open, after the crop screen has been started.
                if (dialog == true) {
                    dialog1.dismiss();
                    dialog = false;
                }
            }
        }
    }

    /**
     * These calls are only requests; the runtime may or may not collect garbage in response.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
    /**
     * Reads only the image bounds, with no pixel allocation. It returns 2 when the image is taller
     * than wide, otherwise 1, and any exception also gives 1. A file that cannot be decoded leaves
     * both bounds at -1, which also gives 1. A 3000×4000 image gives 2; a square one gives 1.
     */
    private int getOrientation(Uri selectedImage) {
        int orientation = 1;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(new File(selectedImage.getPath()).getAbsolutePath(), options);
            if (options.outHeight > options.outWidth) {
                orientation = 2; // portrait
            } else {
                orientation = 1; // landscape
            }
        } catch (Exception e) {}
        return orientation;}

    /**
     * Resolves a content URI to a file path through the DATA column, then reads that file's EXIF
     * orientation through the String overload of getOrientation.
     */
    private void drawFile(Uri selectedImage) {
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage,projection, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(projection[0]);
        String filePath = cursor.getString(columnIndex);
        cursor.close();
        getOrientation(new File(filePath).getAbsolutePath());
    }

    /**
     * Shows the bitmap as the background and stores it in Const.background_view, so blur and flip
     * act on it.
     */
    private void showImage(Bitmap bitmap) {
        Resources res = getResources();
        BitmapDrawable ob = new BitmapDrawable(res, bitmap);
        Const.background_view = bitmap;
        mVexImage.setImageDrawable(ob);
    }

    /**
     * Scales so the longer side equals maxSize while keeping the aspect ratio; smaller images are
     * scaled up. With maxSize 700, 1400×700 becomes 700×350, and 600×900 becomes 466×700, the
     * width truncated from 466.67. A square image takes the else branch and becomes maxSize on
     * both sides.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float)width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Maps the EXIF orientation tag to degrees: undefined or normal gives 0, then 90, 180 or 270.
     * Mirrored and transposed values keep -1.
     */
    private void getOrientation(final String path) {
        int orientationdegree = -1;
        new File(path).length();

        try {
            ExifInterface exif = new ExifInterface(path);

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                    orientationdegree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientationdegree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientationdegree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientationdegree = 270;
                    break;
            }
            processImage(path, orientationdegree);
            if (orientationdegree != -1) {
                processImage(path, orientationdegree);
            } else {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works from mVexBmp1 when it is set: it rotates it by the given degrees, makes a mutable
     * ARGB_8888 copy, scales the longer side to 700 and installs the result as the background.
     */
    private void processImage(String path, int orientation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        mVexDag_fr = BitmapFactory.decodeFile(path, options);
        if (mVexBmp1 != null) {
            mVexAppWidth = mVexBmp1.getWidth();
            mVexAppHeight = mVexBmp1.getHeight();
            matrix = new Matrix();
           matrix.postRotate(orientation);
            mVexDag_fr = Bitmap.createBitmap(mVexBmp1, 0, 0, mVexAppWidth, mVexAppHeight, matrix, false);
            mVexDag_fr = mVexDag_fr.copy(Bitmap.Config.ARGB_8888, true);
            mVexDag_fr = getResizedBitmap(mVexDag_fr, 700);
            if (mVexAppWidth > 0 && mVexAppHeight > 0) {
                Const.background_view = mVexDag_fr;
                mVexImage.setImageBitmap(mVexDag_fr);
            }
        }
    }

    /**
     * Rotates 90 degrees clockwise and swaps the dimensions, so 400×300 becomes 300×400.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Mobile or Wi-Fi, either one CONNECTED or CONNECTING counts as online.
     */
    public final boolean isInternetOn() {
        ConnectivityManager connec =
            (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
            || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING
            || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING
            || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {

            // if connected with internet
            return true;

        } else if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED
            || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) {

            // The DISCONNECTED branch and the final line both return false, so the result depends
            // only on the first test.
            return false;
        }
        return false;
    }
    private List<Movie> movies;
    private List<Object> movies2;
    private List<Object> movies04;
    private List<Object> movies1;
    private List<Object> moviesapp;

    public List<Object> getRecyclerViewItemsapp() {
        return this.moviesapp;
    }

    /**
     * Turns off edit mode on both the current sticker and the current text bubble, then makes the
     * given sticker current. The overload below does the same for text bubbles.
     */
    private void setCurrentEdit(StickerView2 stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns 0 when the resource is
     * not found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Software blur done in place on one pixel array, in passes at distance radius, radius/2 and
     * so on down to 1. Radius 8 gives passes 8, 4, 2, 1; radius 0 gives no pass and returns an
     * unchanged copy. Pixels closer to an edge than the pass distance keep their values. Because
     * the array is updated in place, later pixels in a pass read neighbours above and to the left
     * that were already averaged.
     */
    public android.graphics.Bitmap fastblur1(Bitmap original, int radius) {

        int w = original.getWidth();
        int h = original.getHeight();
        int[] mIntValues = new int[w*h];
        // Storage for the intermediate result
        original.getPixels(mIntValues, 0, w, 0, 0, w, h);
        for(int xs = radius; xs >= 1 ; xs =xs /2) {
            int xStart = xs;
            int xEnd = w - xs;
            int yStart = xs;
            int yEnd = h - xs;

            // average of the eight neighbours at distance xs
            for (int y = yStart; y < yEnd; y++)
                for (int x = xStart; x < xEnd; x++) {
                    // Each channel is summed across the eight neighbours under its own mask, so
                    // the sums cannot spill into the next channel. Each sum is shifted right by 3
                    // to divide by 8, then masked back. Eight reds of 0xFF sum to 0x7F8 at that
                    // position, and the division gives 0xFF. Alpha is forced to opaque.
                    int i = y*w+x;
                    int tC0 = mIntValues[(y-xs)*w+(x-xs)];
                    int tC1 = mIntValues[(y-xs)*w+(x+xs)];
                    int tC2 = mIntValues[(y-xs)*w+(x)];
                    int tC3 = mIntValues[(y+xs)*w+(x-xs)];
                    int tC4 = mIntValues[(y+xs)*w+(x+xs)];
                    int tC5 = mIntValues[(y+xs)*w+(x)];
                    int tC6 = mIntValues[(y)*w+(x-xs)];
                    int tC7 = mIntValues[(y)*w+(x+xs)];
                    int tmp =  (((tC0&0xff0000) + (tC1&0xff0000)+(tC2&0xff0000) + (tC3&0xff0000) + (tC4&0xff0000) + (tC5&0xff0000) + (tC6&0xff0000) + (tC7&0xff0000))>>3)&0xff0000 ;
                    tmp |= (((tC0&0xff) + (tC1&0xff)+(tC2&0xff) + (tC3&0xff) + (tC4&0xff) + (tC5&0xff) + (tC6&0xff)+ (tC7&0xff))>>3)&0xff ;
                    tmp |= 0xff000000;
                    tmp |= (((tC0&0xff00) + (tC1&0xff00)+(tC2&0xff00) + (tC3&0xff00) + (tC4&0xff00) + (tC5&0xff00) + (tC6&0xff00) + (tC7&0xff00))>>3)&0xff00 ;
                    mIntValues[i] = tmp;
                }
        }
        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());
        result.setPixels(mIntValues, 0, w, 0, 0, w, h);
        return result;
    }
    /**
     * GPU blur through RenderScript. The input is first copied into an ARGB_8888 bitmap to match
     * the U8_4 element used by the intrinsic; if that copy throws, the original bitmap is used.
     * Radii below 1 become 1, so seek progress 0 still gives a slight blur. ScriptIntrinsicBlur
     * accepts radii above 0 and up to 25.
     */
    private Bitmap fastblur(Bitmap bitmap, int radius) {
        try {
            bitmap = RGB565toARGB888(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (radius < 1) {
            radius = 1;
        }

        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // A RenderScript context is created for each call and destroyed after the output is copied
        // back.
        RenderScript rs = RenderScript.create(landView.this);
        Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.setRadius(radius);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        rs.destroy();

        return outputBitmap;
    }

    /**
     * getPixels returns ARGB ints whatever the source config, so writing them into a new ARGB_8888
     * bitmap converts the format. The source bitmap is not changed.
     */
    private Bitmap RGB565toARGB888(Bitmap img) {
        int numPixels = img.getWidth() * img.getHeight();
        int[] pixels = new int[numPixels];

        //Get JPEG pixels.  Each int is the color values for one pixel.
        img.getPixels(pixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

        //Create a Bitmap of the appropriate format.
        Bitmap result = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);

        //Set RGB pixels.
        result.setPixels(pixels, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());
        return result;
    }

    /**
     * Divides the diagonal in pixels by the diagonal in inches. For 1080×1920 with xdpi and ydpi
     * both 420, that is about 2203 px over 5.245 in, which returns 420.
     */
    private double getDPI(int x, int y) {
        double screenInches = getScreenSizeInInches(x, y);
        return Math.sqrt(Math.pow(x, 2.0d) + Math.pow(y, 2.0d)) / screenInches;
    }

    /**
     * Divides each side's pixel count by its own axis density to get inches, then combines the two
     * with Pythagoras. 1080/420 ≈ 2.571 and 1920/420 ≈ 4.571 give about 5.245 in.
     */
    private double getScreenSizeInInches(int x, int y) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        double screenSizeInInches = Math.sqrt(Math.pow(((double) x) / ((double) dm.xdpi), 2.0d) + Math.pow(((double) y) / ((double) dm.ydpi), 2.0d));
        return screenSizeInInches;
    }
    /**
     * Creates a text bubble with drawable tr, opens the input dialog on it and selects it. Unlike
     * stickers, the view enters mViews before the container; the end state is the same.
     */
    private void dailogart() {
        System.out.println("textview sticker");
        final BubbleTextView2 bubbleTextView = new BubbleTextView2(this, Color.BLUE, 0);
       bubbleTextView.setImageResource(R.drawable.tr);
       // Delete, edit and reorder mirror the sticker callbacks. A tap on the bubble reopens the
       // input dialog for that bubble.
       bubbleTextView.setOperationListener(new BubbleTextView2.OperationListener() {
            @Override
            public void onDeleteClick() {
                if (mCurrentEditTextView.isInEdit) {
                    mViews.remove(bubbleTextView);
                    ViewGroup parent = (ViewGroup) mVexImg1.getParent();
                    parent.removeView(bubbleTextView);
                }
            }

            @Override
            public void onEdit(BubbleTextView2 bubbleTextView) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                mCurrentEditTextView.setInEdit(false);
               mCurrentEditTextView = bubbleTextView;
               mCurrentEditTextView.setInEdit(true);

            }
            @Override
            public void onClick(BubbleTextView2 bubbleTextView) {
                mBubbleInputDialog.setBubbleTextView(bubbleTextView);
                mBubbleInputDialog.show();
            }

            @Override
            public void onTop(BubbleTextView2 bubbleTextView) {
                int position = mViews.indexOf(bubbleTextView);
                if (position == mViews.size() - 1) {
                    return;
                }
                BubbleTextView2 bubbleTextView2 = (BubbleTextView2) mViews.remove(position);
                mViews.add(mViews.size(), bubbleTextView2);
            }
        });
        Const.taxtval = 0;
       mBubbleInputDialog.setBubbleTextView(bubbleTextView);
       mBubbleInputDialog.show();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
       mViews.add(bubbleTextView);
        vg.addView(bubbleTextView, params);
        setCurrentEdit(bubbleTextView);
    }
    /**
     * Text-bubble counterpart of setCurrentEdit(StickerView2).
     */
    private void setCurrentEdit(BubbleTextView2 bubbleTextView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
       mCurrentEditTextView = bubbleTextView;
       mCurrentEditTextView.setInEdit(true);
    }
    /**
     * Counts how many 100 dp columns fit: width in pixels divided by density gives dp, then
     * integer division by 100. 1080 px at density 2.625 is about 411 dp, which gives 4 columns.
     */
    public static class Utility {

        public static int calculateNoOfColumns(Context context) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int noOfColumns = (int) ((displayMetrics.widthPixels / displayMetrics.density) / 100);
            return noOfColumns;
        }
    }
    /**
     * Saves the composed layout as a full-quality JPEG named IMG_ plus a yyyyMMdd_HHmmss
     * timestamp. On Android 10 and later it inserts a MediaStore row under
     * DCIM/AppUtility.photodir and writes through the returned stream. Earlier versions write a
     * file under external storage and ask the media scanner to index it. Only the earlier-version
     * branch returns a path; the MediaStore branch and a failed mkdirs both end at the null
     * return.
     */
    public String imgsave() {
        first.setDrawingCacheEnabled(true);
        OutputStream imagesOutStream = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            first.setDrawingCacheEnabled(true);
           mVexBmp1 = first.getDrawingCache();
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, File.separator + "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + AppUtility.photodir);
            try {
               // insert creates the MediaStore entry and openOutputStream opens it for writing.
               // RELATIVE_PATH decides the folder inside shared storage.
               imagesOutStream = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues));
               mVexBmp1.compress(Bitmap.CompressFormat.JPEG,100, imagesOutStream);
                Toast toast = Toast.makeText(this, "Image Saved.",Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                first.setDrawingCacheEnabled(false);
               imagesOutStream.flush();
               imagesOutStream.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Before Android 10 the folder is created if missing, and the save is skipped entirely
            // if mkdirs fails.
            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), AppUtility.photodir);
            boolean success = true;
            if (!folder.exists()) {
                success = folder.mkdirs();
            }
            if (success) {
                File file = new File(folder.getPath() + File.separator + "IMG_"+ new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
               Log.e("PATH", file.getAbsolutePath());
                first.setDrawingCacheEnabled(true);
               mVexBmp1 = first.getDrawingCache();

                try {
                    FileOutputStream out = new FileOutputStream(file);
                   mVexBmp1.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    first.setDrawingCacheEnabled(false);
                    Toast toast = Toast.makeText(this, "Image Saved.",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    out.flush();
                    out.close();
                } catch (FileNotFoundException e) {
                    Log.e("GREC", e.getMessage(), e);
                } catch (IOException e) {
                    Log.e("GREC", e.getMessage(), e);
                }
                // Scanning makes the new file visible to gallery apps; the callback only logs.
                MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {@Override public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);}});
                return file.getAbsolutePath();
            }
        }
        Log.d("MyCameraApp", "failed to create directory");
        return null;
    }
    @Override
    public void onClick(View view) {

    }

    /**
     * Returning false means any event that reaches this method is not consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
    /**
     * Requests storage read and camera access together. The answer arrives in
     * onRequestPermissionsResult under REQU_ACCOUNT.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA }, REQU_ACCOUNT);
    }

    /**
     * True only when both storage read and camera access are granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED ;
    }

    /**
     * Returns early when read and write are already granted; otherwise it requests both.
     */
    private void requestAppPermissions() {
        if (hasReadPermissions() && hasWritePermissions()) {
            return;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQU_ACCOUNT);
    }

    private boolean hasReadPermissions() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasWritePermissions() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resets the focus point from the display size in landscape; a change to portrait changes
        // nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // landscape mode is active
            Display display = getWindowManager().getDefaultDisplay();
            mFocusX= display.getHeight() / 2.0f;
            mFocusY= display.getWidth() / 2.4f;
            Log.d("mFocusX:Landscape: " + mFocusX, "mFocusX: Landscape " + mFocusY);
        }
    }
    /**
     * Clearing the bundle after super discards the saved view state, so a recreated screen
     * rebuilds from Const and onCreate alone.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }
    /**
     * Handles toolbar buttons by id. Each case highlights its own button and clears the others.
     * Most cases also turn off edit mode, so the next action starts with nothing selected.
     */
    public void OnClickbuttns(View view) {
        switch (view.getId()) {
            case R.id.stickers:
                findViewById(R.id.stickers).setBackgroundResource(R.drawable.bgstickers1);
                findViewById(R.id.bgs).setBackgroundResource(0);
                findViewById(R.id.obgs).setBackgroundResource(0);
                findViewById(R.id.bglock).setBackgroundResource(0);
                findViewById(R.id.sticklock).setBackgroundResource(0);
                findViewById(R.id.ownstick).setBackgroundResource(0);
                findViewById(R.id.back).setBackgroundResource(0);

                bgblur.setBackgroundResource(0);
                stickop.setBackgroundResource(0);
                photoop.setBackgroundResource(0);
                text.setBackgroundResource(0);
                colorbg.setBackgroundResource(0);
                flip.setBackgroundResource(0);
                duplicate.setBackgroundResource(0);



                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }

                Log.d("start: " + stickuse, "start:; " + movies2.size());
                seekb.setVisibility(View.GONE);

                stickertitle = "Stickers";

                // Rebuilds the list without growing it: it starts empty, holds 40 items after the
                // first open, and is cleared at 40 before each later rebuild.
                if (mRecyclerViewItems1.size() >= FileNameStick1.length) {
                    mRecyclerViewItems1.clear();
                }
                for (int i = 0; i < FileNameStick1.length; i++) {
                    int k = FileNameStick1[i];
                    Log.d("contdada "+ i, "k:asasas "+ k);
                    // Each item carries its index, the category title and the drawable id in both
                    // id slots.
                    menustck = new newstickr(i, "Stickers", k,k);
                    mRecyclerViewItems1.add(menustck);
                }
                offlinegallery1(mRecyclerViewItems1);
                break;
            case R.id.bgs:
                findViewById(R.id.bgs).setBackgroundResource(R.drawable.bgstickers1);
                findViewById(R.id.stickers).setBackgroundResource(0);
                findViewById(R.id.bglock).setBackgroundResource(0);
                findViewById(R.id.sticklock).setBackgroundResource(0);
                findViewById(R.id.ownstick).setBackgroundResource(0);
                findViewById(R.id.obgs).setBackgroundResource(0);
                findViewById(R.id.back).setBackgroundResource(0);
                seekb.setVisibility(View.GONE);


                bgblur.setBackgroundResource(0);
                stickop.setBackgroundResource(0);
                photoop.setBackgroundResource(0);
                text.setBackgroundResource(0);
                colorbg.setBackgroundResource(0);
                flip.setBackgroundResource(0);
                duplicate.setBackgroundResource(0);


                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }


                         // Backgrounds are chosen in landoffbgActivity. This screen is not
                         // finished and stays beneath it.
                         Intent intent = new Intent(this, landoffbgActivity.class);
                        startActivity(intent);



                break;

            case R.id.ownstick:
                findViewById(R.id.ownstick).setBackgroundResource(R.drawable.bgstickers1);
                findViewById(R.id.stickers).setBackgroundResource(0);
                findViewById(R.id.bglock).setBackgroundResource(0);
                findViewById(R.id.sticklock).setBackgroundResource(0);
                findViewById(R.id.obgs).setBackgroundResource(0);
                findViewById(R.id.bgs).setBackgroundResource(0);
                findViewById(R.id.back).setBackgroundResource(0);


                seekb.setVisibility(View.GONE);
                // stick is set false here and true further down, so the case ends with true and
                // the next gallery result becomes a sticker through the cut dialog.
                stick = false;

                bgblur.setBackgroundResource(0);
                stickop.setBackgroundResource(0);
                photoop.setBackgroundResource(0);
                text.setBackgroundResource(0);
                colorbg.setBackgroundResource(0);
                flip.setBackgroundResource(0);
                duplicate.setBackgroundResource(0);



                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }

                stick = true;
                onGallery();
                break;

            case R.id.obgs:
                findViewById(R.id.obgs).setBackgroundResource(R.drawable.bgstickers1);
                findViewById(R.id.stickers).setBackgroundResource(0);
                findViewById(R.id.bglock).setBackgroundResource(0);
                findViewById(R.id.sticklock).setBackgroundResource(0);
                findViewById(R.id.ownstick).setBackgroundResource(0);
                findViewById(R.id.bgs).setBackgroundResource(0);
                findViewById(R.id.back).setBackgroundResource(0);



                seekb.setVisibility(View.GONE);
                stick = false;

                bgblur.setBackgroundResource(0);
                stickop.setBackgroundResource(0);
                photoop.setBackgroundResource(0);
                text.setBackgroundResource(0);
                colorbg.setBackgroundResource(0);
                flip.setBackgroundResource(0);
                duplicate.setBackgroundResource(0);


                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                // With stick false, the gallery result goes to the crop activity; getpicsts is set
                // to 1 before picking.
                Const.getpicsts = 1;
                onGallery();
                break;
            case R.id.sticklock:
                findViewById(R.id.sticklock).setBackgroundResource(R.drawable.bgstickers1);
                findViewById(R.id.stickers).setBackgroundResource(0);
                findViewById(R.id.bglock).setBackgroundResource(0);
                findViewById(R.id.obgs).setBackgroundResource(0);
                findViewById(R.id.bgs).setBackgroundResource(0);
                findViewById(R.id.ownstick).setBackgroundResource(0);
                findViewById(R.id.back).setBackgroundResource(0);



                seekb.setVisibility(View.GONE);
                bgblur.setBackgroundResource(0);
                stickop.setBackgroundResource(0);
                photoop.setBackgroundResource(0);
                text.setBackgroundResource(0);
                colorbg.setBackgroundResource(0);
                flip.setBackgroundResource(0);
                duplicate.setBackgroundResource(0);


                // Toggles the sticker lock only when something has been added. The state is kept
                // in lockked and in the static StickerView2.islock, which all sticker views share.
                if (mViews.size() != 0) {
                    if (lockked == 0) {
                        Log.d("lockked: " + lockked, "lockked: " + lockked);
                        Log.d("framelock: " + framelock, "bglockked: " + bglockked);
                        mVexlock.setImageResource(R.drawable.ic_lock_white_24dp);
                        StickerView2.islock = true;
                        lockked =1;

                    } else {
                        lockked = 0;
                        Log.d("lockked: " + lockked, "lockked: " + lockked);
                        Log.d("framelock:... " + framelock, "bglockked:... " + bglockked);
                        mVexlock.setImageResource(R.drawable.ic_lock_open_white_24dp);
                        StickerView2.islock = false;

                    }
                } else {

                    Toast toast = Toast.makeText(this, "Add Stickers First.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
                break;
            case R.id.back: {
                findViewById(R.id.back).setBackgroundResource(R.drawable.bgstickers1);
                findViewById(R.id.bgs).setBackgroundResource(0);
                findViewById(R.id.obgs).setBackgroundResource(0);
                findViewById(R.id.stickers).setBackgroundResource(0);
                findViewById(R.id.bglock).setBackgroundResource(0);
                findViewById(R.id.sticklock).setBackgroundResource(0);
                findViewById(R.id.ownstick).setBackgroundResource(0);

                bgblur.setBackgroundResource(0);
                stickop.setBackgroundResource(0);
                photoop.setBackgroundResource(0);
                text.setBackgroundResource(0);
                colorbg.setBackgroundResource(0);
                flip.setBackgroundResource(0);
                duplicate.setBackgroundResource(0);

                seekb.setVisibility(View.GONE);

                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }

                // Goes through the overridden onBackPressed, so the confirm dialog appears instead
                // of an immediate exit.
                onBackPressed();
                break;
            }
            case R.id.bglock:
                findViewById(R.id.bglock).setBackgroundResource(R.drawable.bgstickers1);
                findViewById(R.id.stickers).setBackgroundResource(0);
                findViewById(R.id.bgs).setBackgroundResource(0);
                findViewById(R.id.obgs).setBackgroundResource(0);
                findViewById(R.id.sticklock).setBackgroundResource(0);
                findViewById(R.id.ownstick).setBackgroundResource(0);
                findViewById(R.id.back).setBackgroundResource(0);


                seekb.setVisibility(View.GONE);
                bgblur.setBackgroundResource(0);
                stickop.setBackgroundResource(0);
                photoop.setBackgroundResource(0);
                text.setBackgroundResource(0);
                colorbg.setBackgroundResource(0);
                flip.setBackgroundResource(0);
                duplicate.setBackgroundResource(0);

                // Photo lock: removing the touch listener freezes mVexImg1. Unlocking attaches a
                // new LandMultiTouchListener rather than the earlier one.
                if (Const.bmp_view != null) {
                    if (plockked == 0) {
                        Log.d("lockked: " + lockked, "lockked: " + lockked);
                        Log.d("framelock: " + framelock, "bglockked: " + bglockked);
                       mVexbglock.setImageResource(R.drawable.ic_lock_white_24dp);
                       mVexImg1.setOnTouchListener(null);
                        plockked =1;
                    } else {
                        plockked = 0;
                        Log.d("lockked: " + lockked, "lockked: " + lockked);
                        Log.d("framelock:... " + framelock, "bglockked:... " + bglockked);
                       mVexbglock.setImageResource(R.drawable.ic_lock_open_white_24dp);
                       mVexImg1.setOnTouchListener(new LandMultiTouchListener());
                    }
                } else {
                    Toast toast = Toast.makeText(this, "Add Photo First.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
                break;
            case R.id.seekclose:
                seekb.setVisibility(View.GONE);
                break;
            case R.id.effects:
                seekb.setVisibility(View.GONE);
                // Deselecting first ensures no item is in edit mode while the layout is captured.
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                // Writes the picture to storage, then captures the layout a second time into
                // Const.finalimg.
                imgsave();

                Const.stickerbmp = null;
                first.setDrawingCacheEnabled(true);
                first.buildDrawingCache();
                Bitmap b =first.getDrawingCache();
                Const.finalimg = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight());
                first.destroyDrawingCache();
                Const.stickerbmp = null;

                final Dialog  addialog = new Dialog(this);
                addialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addialog.setContentView(R.layout.adsloading);
                addialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                addialog.setCanceledOnTouchOutside(false);
                // Cancels any earlier countdown, so repeated taps do not start two ad flows.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(timerMilliseconds1, 50) {
                    public void onTick(long millisUntilFinished) {

                    }

                    // If an ad is loaded, it is shown, and the editor starts when the ad is
                    // dismissed or fails to show; a new ad is requested as soon as this one
                    // appears. Without an ad, the editor starts at once and loading is retried.
                    public void onFinish() {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(landView.this);
                            addialog.cancel();
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Intent intent = new Intent(landView.this, VexappEditorActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Intent intent = new Intent(landView.this, VexappEditorActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    initInterstitialAd();
                                }
                            });
                        } else {
                            Intent intent = new Intent(landView.this, VexappEditorActivity.class);
                            startActivity(intent);
                            addialog.cancel();
                            initInterstitialAd();
                        }
                    }
                };
                countDownTimer.start();
                addialog.show();

                break;
        }
    }
    /**
     * Confirm-exit dialog. The button with id button finishes this screen and clears
     * Const.stickerbmp, bgval and stickval; button1 only closes the dialog.
     */
    @Override
    public void onBackPressed(){
        // custom dialog
        final Dialog dialog = new Dialog(landView.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit1);
        TextView tv=(TextView)dialog.findViewById(R.id.textView);
        tv.setText("Do you want to go back?");
        tv.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button declineButton = (Button) dialog.findViewById(R.id.button);
        Button acceptButton = (Button) dialog.findViewById(R.id.button1);
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Const.stickerbmp = null;
                dialog.cancel();

                finish();

                Const.stickerbmp = null;
                Const.bgval = 0;
                Const.stickval = 0;


            }
        });
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("Ads not loaded","Ads not loaded");
                dialog.cancel();
            }
        });
        dialog.show();
    }
    /**
     * Photo opacity: progress p gives alpha 1 − p / barOpacity.getMax(), so with a maximum of 100,
     * progress 25 gives 0.75. The divisor is barOpacity's maximum.
     */
    SeekBar.OnSeekBarChangeListener barimgOpacityOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar,
                                      int progress, boolean fromUser) {
            alpha=  barimgOpacity.getProgress();
            float opacity = 1 -  (float)  alpha/barOpacity.getMax();
            System.out.println("alpha"+opacity);
            mVexImg1.setAlpha(opacity);
            System.out.println("aaaimg"+mVexImg1.getAlpha());
        }

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Sticker opacity for mCurrentView; with no sticker yet (only text bubbles) the bar changes
     * nothing. Progress 0 is fully opaque.
     */
    SeekBar.OnSeekBarChangeListener barOpacityOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar,
                                      int progress, boolean fromUser) {
            // Same mapping as the photo bar: progress 40 of 100 gives alpha 0.6 on the current
            // sticker.
            alpha=  barOpacity.getProgress();
            float opacity = 1 -  (float)  alpha/barOpacity.getMax();
            System.out.println("alpha"+opacity);
            if (mCurrentView != null) {
                mCurrentView.setAlpha(opacity);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Each change blurs from Const.background_view, the unblurred source, so lowering the bar
     * reduces the blur instead of blurring the shown image again.
     */
    SeekBar.OnSeekBarChangeListener blurOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar,
                                      int progress, boolean fromUser) {

            Const.dr = new BitmapDrawable(Const.background_view);
            if (Const.dr != null) {
                Bitmap background = ((BitmapDrawable) Const.dr).getBitmap();
                blurred = fastblur(background, blur.getProgress());
                mVexImage.setImageBitmap(blurred);
            }
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) { }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) { }
    };


    /**
     * Multiplies the running scale by each gesture step and clamps it to 0.1–10. At 8.0, a step of
     * 1.5 gives 12, which is held at 10.
     */
    private class ScaleListener
        extends android.view.ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(android.view.ScaleGestureDetector detector) {

                mScaleFactor *= detector.getScaleFactor();

                // Don't let the object get too small or too large.
                mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));


            return true;
        }
    }

    /**
     * Accumulates rotation by subtracting each delta reported by the detector.
     */
    private class RotateListener
        extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {

                mRotationDegrees -= detector.getRotationDegreesDelta();


            return true;
        }
    }

    /**
     * Adds each focus movement to the focus point that the matrix is built around.
     */
    private class MoveListener
        extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {

                PointF d = detector.getFocusDelta();
                mFocusX += d.x;
                mFocusY += d.y;

            return true;
        }
    }

    /**
     * Adjusts mAlpha by the shove distance and keeps it within 0–255: 250 plus a delta of 10 stays
     * at 255, and a negative total becomes 0.
     */
    private class ShoveListener
        extends ShoveGestureDetector.SimpleOnShoveGestureListener {

        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            mAlpha += detector.getShovePixelsDelta();

            if (mAlpha > 255) {
                mAlpha = 255;
            } else if (mAlpha < 0) {
                mAlpha = 0;
            }


            return true;
         }
    }

    /**
     * True when the active network is Wi-Fi or mobile. Any other type, such as Ethernet, or no
     * active network gives false.
     */
    public static class InternetConnection {
        public static boolean checkConnection(Context context) {
            final ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

            final android.net.NetworkInfo activeNetwork = connMgr
                .getActiveNetworkInfo();

            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return true;
                }
            }

            return false;
        }
    }
    }
