/*
 * Provides a full-screen translucent dialog for editing the text of one bubble text view.
 * setBubbleTextView copies the bubble's string, size, colour and typeface into the editor. The
 * font and colour pickers then change only the editor. On done, the string goes to a
 * CompleteCallBack. The editor and the picked font are static and shared, so the static getters
 * read whichever dialog was built last. Closing dismisses the dialog and, when Const.taxtval is 0,
 * removes a bubble whose string is empty from Portraitframes.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ZalbeBex.PIPCameraBlownGlassFrames.Const;
import com.ZalbeBex.PIPCameraBlownGlassFrames.FontsAdapter;
import com.ZalbeBex.PIPCameraBlownGlassFrames.Portraitframes;
import com.ZalbeBex.PIPCameraBlownGlassFrames.R;
import com.ZalbeBex.PIPCameraBlownGlassFrames.util.FontProvider;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;


public class BubbleInputDialog1 extends Dialog {
    /**
     * Colour resource id the colour picker opens on; it is public and static, so other code can
     * change the starting colour for every dialog.
     */
    public static int tcolor = R.color.itemColornew;
    /**
     * Static and reassigned by every initView, so the static getters below and any earlier dialog
     * all share the editor of the newest dialog.
     */
    public static EditText et_bubble_input;
    /**
     * Both constructors set this to "", so setBubbleTextView treats a bubble whose string is empty
     * as new text.
     */
    private final String defaultStr;
    public static String ADMOB_AD_UNIT_ID;
    private BubbleTextView1 bubbleTextView;
    private CompleteCallBack mCompleteCallBack;
    private FontProvider fontProvider;
    private static Typeface fonttype;
    private static float textsize;
    private Context mContext;
    /**
     * Reads the colour straight from the shared editor; a dialog must have been constructed first,
     * or et_bubble_input is still null.
     */
    public static int getTextColor() {

        return et_bubble_input.getCurrentTextColor();
    }

    public static Typeface getTextfont() {

        return et_bubble_input.getTypeface();
    }

    /**
     * EditText.getTextSize returns the size in pixels, not in the scaled units setTextSize(float)
     * takes.
     */
    public static float getTextSize() {

        return et_bubble_input.getTextSize();
    }

    public static  String getText(){
        return et_bubble_input.getText().toString();

    }


    /**
     * With this constructor bubbleTextView stays null until setBubbleTextView is called, and
     * onBackPressed reads it.
     */
    public BubbleInputDialog1(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        defaultStr = "";

        initView();
    }

    private AdRequest adRequest;
    private CountDownTimer countDownTimer;
    private long timerMilliseconds1 = 600;
    private InterstitialAd mInterstitialAd;
    public BubbleInputDialog1(Context context, BubbleTextView1 bubbleTextView) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        defaultStr = "";
        this.bubbleTextView = bubbleTextView;


        initView();
    }

    /**
     * For an empty bubble string, resets the editor to blank, 26 sp, blue and the default
     * typeface. Otherwise it copies the bubble's values and puts the cursor at the end, so "Hi"
     * selects position 2.
     */
    public void setBubbleTextView(BubbleTextView1 bubbleTextView) {
        this.bubbleTextView = bubbleTextView;

        textsize=bubbleTextView.getTextSize();
        if (defaultStr.equals(bubbleTextView.getmStr())) {
            et_bubble_input.setText("");
            et_bubble_input.setTextSize(26);
            et_bubble_input.setTextColor(Color.BLUE);
            et_bubble_input.setTypeface(null);
        } else {
            et_bubble_input.setText(bubbleTextView.getmStr());

            et_bubble_input.setSelection(bubbleTextView.getmStr().length());
            et_bubble_input.setTextSize(bubbleTextView.getTextSize());
            et_bubble_input.setTextColor(bubbleTextView.getTextColor());
            et_bubble_input.setTypeface(bubbleTextView.getTypeface());
        }

    }

    /**
     * The window feature must be requested before setContentView, which Android requires, and
     * findViewById only works after the layout is set.
     */
    private void initView() {
        // Starts with the keyboard hidden; show() later toggles it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_text);
        initInterstitialAd();

        fontProvider = new FontProvider(mContext.getResources());

        et_bubble_input = findViewById(R.id.et_bubble_input);
        et_bubble_input.requestFocus();


        LinearLayout img_bubble_input_close = findViewById(R.id.close);
        LinearLayout font_img = findViewById(R.id.font);
        LinearLayout change_color = findViewById(R.id.color);
        LinearLayout img_bubble_complete = findViewById(R.id.done);

        // Tapping the editor again re-focuses it and asks for the soft keyboard, in case it was
        // closed.
        et_bubble_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_bubble_input.requestFocus();
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_bubble_input, InputMethodManager.SHOW_IMPLICIT);


            }
        });

        // Goes through onBackPressed rather than dismiss, so an empty new bubble is cleaned up the
        // same way as with the back key.
        img_bubble_input_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();



            }
        });


        font_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeTextEntityFont();
            }
        });


        change_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                changeTextEntityColor();
            }
        });

        img_bubble_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }
    /**
     * Loads asynchronously; mInterstitialAd stays null until onAdLoaded runs, and is set back to
     * null on a failed load.
     */
    private void initInterstitialAd() {
        adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), getContext().getResources().getString(R.string.interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

    }

    /**
     * After a 500 ms delay, giving the window time to take focus, flips the keyboard's state;
     * because the window starts with it hidden, this normally opens it.
     */
    @Override
    public void show() {
        super.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }, 500);
    }


    @Override
    public void dismiss() {
        // Hides the keyboard using the editor's window token, taken before the window goes, so it
        // does not stay up over the screen below.
        InputMethodManager inputMethodManager = (InputMethodManager)  et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
        super.dismiss();

    }

    public void setCompleteCallBack(CompleteCallBack callBack) {
        this.mCompleteCallBack = callBack;
    }

    /**
     * More than 50 characters shows a toast and keeps the dialog open, so 51 characters are
     * refused and 50 are accepted. With no callback set, done does nothing.
     */
    private void done() {
        int length=et_bubble_input.getText().toString().length();
        if(length>50){
            Toast.makeText(mContext,mContext.getString(R.string.over_text_limit),Toast.LENGTH_SHORT).show();

            return;
        }
        if (mCompleteCallBack != null) {
            String finalStr;
            // Empty input gives "", the same value setBubbleTextView treats as a new bubble.
            if (TextUtils.isEmpty(et_bubble_input.getText())) {
                finalStr = "";
            } else {
                finalStr = et_bubble_input.getText().toString();
            }
            // Dismissing before the callback hides the keyboard before the caller reacts to the
            // new text.
            dismiss();
            mCompleteCallBack.onComplete(bubbleTextView, finalStr);
        }
    }

    /**
     * Only the editor's text colour changes; callers read the result through getTextColor.
     */
    private void changeTextEntityColor() {
        // The picker opens on the colour resource tcolor names.
        int color = getContext().getResources().getColor(tcolor);
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(getContext(), color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                // cancel was selected by the user
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // color was selected by the user
                changeTextColor(color);
            }
        });
        dialog.show();
    }

    private void changeTextColor(int color) {
        et_bubble_input.setTextColor(color);

    }




    /**
     * Each chosen name is loaded from assets as fonts/<name>.ttf, so "Abc" becomes
     * "fonts/Abc.ttf". The typeface is also kept in the static fonttype.
     */
    private void changeTextEntityFont() {
        final List<String> fonts = fontProvider.getFontNames();

        FontsAdapter fontsAdapter = new FontsAdapter(mContext, fonts, fontProvider);
        new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(R.string.select_font)
                .setAdapter(fontsAdapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        fonttype = Typeface.createFromAsset(
                                mContext.getAssets(), "fonts/" + fonts.get(item) + ".ttf");

                        et_bubble_input.setTypeface(fonttype);

                    }
                }).show();
    }
    /**
     * Dismisses first, then acts on Const.taxtval. A value of 1 only logs. A value of 0 with an
     * empty bubble string removes the bubble from Portraitframes.mViews and from the parent of
     * mVexImage. bubbleTextView must be set by then.
     */
    @Override
    public void onBackPressed() {
        dismiss();

        if(Const.taxtval==1)
        {
            System.out.println("tab1");
            if (bubbleTextView.getmStr().equals("")) {
            }
        }
        else if(Const.taxtval==0)
        {
            System.out.println("tab2");
            if (bubbleTextView.getmStr().equals("")) {
                Portraitframes.mViews.remove(bubbleTextView);
                ((ViewGroup) Portraitframes.mVexImage.getParent()).removeView(bubbleTextView);
            }


        }
    }


    /**
     * Receives the bubble this dialog was given, which can be null with the one-argument
     * constructor, and the final string, "" when the editor was empty.
     */
    public interface CompleteCallBack {
        void onComplete(View view, String finalStr);
    }

}
