/*
 * Runs a full-screen translucent dialog for editing a BubbleTextView3's text and style. Its input
 * field is static, so the static getters read whichever dialog was constructed last.
 * setBubbleTextView loads the bubble into the field, the font and colour pickers restyle the field
 * only, and done() checks a 50-character limit, dismisses, then reports bubble and text through
 * CompleteCallBack. Close and back dismiss and, when Const.taxtval is 0, take an empty bubble out
 * of landframes.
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

import androidx.annotation.NonNull;

import com.ZalbeBex.PIPCameraBlownGlassFrames.Const;
import com.ZalbeBex.PIPCameraBlownGlassFrames.FontsAdapter;
import com.ZalbeBex.PIPCameraBlownGlassFrames.R;
import com.ZalbeBex.PIPCameraBlownGlassFrames.landframes;
import com.ZalbeBex.PIPCameraBlownGlassFrames.util.FontProvider;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public class BubbleInputDialog3 extends Dialog {
    private Context mContext;
    /**
     * Overwritten by every constructor through initView, so the static getters always reflect the
     * newest dialog; it is null until the first dialog is built.
     */
    public static EditText et_bubble_input;
    /**
     * Fixed at the empty string and used only as the marker of a blank bubble in
     * setBubbleTextView.
     */
    private final String defaultStr;
    /**
     * The bubble under edit; left null by the one-argument constructor until setBubbleTextView
     * binds one, and onBackPressed dereferences it when Const.taxtval is 0 or 1.
     */
    private BubbleTextView3 bubbleTextView;

    private CompleteCallBack mCompleteCallBack;
    private CountDownTimer countDownTimer;
    private long timerMilliseconds1 = 600;

    /**
     * Static state shared across dialogs: the last typeface chosen in the font list and the size
     * of the last bubble loaded.
     */
    private static Typeface fonttype;
    private static float textsize;

    private FontProvider fontProvider;
    /**
     * A resource id rather than an ARGB value; it is resolved with getColor before reaching the
     * picker, and changing it affects every dialog's starting colour.
     */
    public static int tcolor= R.color.itemColornew;

    // add interstitial ad
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;


    public BubbleInputDialog3(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        defaultStr = "";
        initView();
    }
    public BubbleInputDialog3(Context context, BubbleTextView3 bubbleTextView) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        defaultStr = "";

        this.bubbleTextView = bubbleTextView;
        initView();
    }

    public static int getTextColor(){
        return et_bubble_input.getCurrentTextColor();
    }
    public static Typeface getTextfont(){
        return et_bubble_input.getTypeface();
    }
    public static float getTextSize(){
        return et_bubble_input.getTextSize();
    }
    public static String getText(){
        return et_bubble_input.getText().toString();
    }
    /**
     * Example: a bubble with empty text gives an empty, blue, 26 sp field in the default typeface;
     * a bubble with "Sky" shows "Sky" with the cursor at index 3 and takes over the bubble's size,
     * colour and typeface.
     */
    public void setBubbleTextView(BubbleTextView3 bubbleTextView) {
        this.bubbleTextView = bubbleTextView;
        textsize = bubbleTextView.getTextSize();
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
     * requestWindowFeature has to run before setContentView, which Android enforces, so all window
     * setup precedes inflating activity_text; the layout must provide the field and the close,
     * font, colour and done ids.
     */
    private void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_text);

        // Init InterstitialAd
        initInterstitialAd();

        fontProvider = new FontProvider(mContext.getResources());
        et_bubble_input = (EditText) findViewById(R.id.et_bubble_input);
        et_bubble_input.requestFocus();
        LinearLayout close = (LinearLayout) findViewById(R.id.close);
        LinearLayout font = (LinearLayout) findViewById(R.id.font);
        LinearLayout color = (LinearLayout) findViewById(R.id.color);
        LinearLayout done = (LinearLayout) findViewById(R.id.done);

        et_bubble_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_bubble_input.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(et_bubble_input, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // Routed through onBackPressed so closing and the back key share one cleanup path.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Font Button
        font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTextEntityFont();
            }
        });

        // Color Button
        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTextEntityColor();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                done();
            }
        });


    }

    /**
     * The load is asynchronous and keyed by the interstitial_id string; its callback stores the
     * loaded ad or sets the reference to null when loading fails.
     */
    private void initInterstitialAd() {

        adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getContext(), getContext().getResources().getString(R.string.interstitial_id), adRequest,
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



    @Override
    public void show() {
        super.show();
        // The keyboard is opened 500 ms after the window is shown. toggleSoftInput hides it
        // instead if it is already visible. The no-argument Handler binds to the calling thread's
        // looper, so show() must run on a looper thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
    }

    /**
     * Hides the keyboard before the window goes, while the field still has its window token.
     */
    @Override
    public void dismiss() {
        InputMethodManager inputMethodManager = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(),0);
        super.dismiss();

    }

    /**
     * If this is never called, done() only performs the length check and leaves the dialog open.
     */
    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        mCompleteCallBack = completeCallBack;
    }

    /**
     * Length is measured in characters: 51 triggers the over_text_limit toast and the dialog
     * stays, 50 passes, and an empty field yields an empty string.
     */
    private void done() {
        int length =et_bubble_input.getText().toString().length();
        if(length>50){
            Toast.makeText(mContext, mContext.getString(R.string.over_text_limit), Toast.LENGTH_SHORT).show();
        }else {
            if (mCompleteCallBack != null) {
                String finalText = "";
                if (!TextUtils.isEmpty(et_bubble_input.getText())) {
                    finalText = et_bubble_input.getText().toString();
                }

                // Dismissal happens before onComplete, which receives the bound bubble or null
                // when none was bound.
                dismiss();
                mCompleteCallBack.onComplete(bubbleTextView, finalText);
            }
        }
    }

    // Color Picker
    private void changeTextEntityColor() {

        // The picker opens on the colour resource tcolor names. A picked colour applies only to the
        // field; tcolor is left unchanged.
        int colors = mContext.getResources().getColor(tcolor);
        // Cancelling just shows the colorpic toast; confirming sets only the field's text colour
        // and leaves the bubble unchanged.
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(mContext, colors, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                Toast.makeText(mContext, mContext.getString(R.string.colorpic), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                et_bubble_input.setTextColor(color);
            }
        });
        dialog.show();
    }

    /**
     * The selected index maps to the font name at the same position, which becomes the asset path
     * fonts/<name>.ttf; a name X needs a matching fonts/X.ttf asset or createFromAsset throws.
     */
    private void changeTextEntityFont() {
        final List<String> fonts = fontProvider.getFontNames();
        FontsAdapter fontsAdapter = new FontsAdapter(mContext, fonts, fontProvider);

        new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(R.string.select_font)
                .setAdapter(fontsAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fonttype = Typeface.createFromAsset(mContext.getAssets(),"fonts/"+fonts.get(which)+".ttf");
                        et_bubble_input.setTypeface(fonttype);

                    }
                })
                .show();
    }

    /**
     * Always dismisses, then looks at Const.taxtval: 1 just logs, 0 drops the bubble when its own
     * stored text is empty, other values do nothing more. What is typed in the field plays no part
     * in the check.
     */
    @Override
    public void onBackPressed() {
        dismiss();
        if (Const.taxtval==1){
            System.out.println("tab1");
            if (bubbleTextView.getmStr().equals("")) {
            }
        }else if (Const.taxtval==0){
            System.out.println("tab2");
            // An empty bubble is removed from the view it was added to
            if (bubbleTextView.getmStr().equals("")) {
                // Taking the bubble out of landframes.mViews as well as out of the parent layout
                // of landframes.mVexImage keeps both in step; it relies on the bubble having been
                // added to that parent.
                landframes.mViews.remove(bubbleTextView);
                ((ViewGroup) landframes.mVexImage.getParent()).removeView(bubbleTextView);
            }

        }

    }

    /**
     * onComplete gets the bound bubble, null if none was bound, and the final text, which is empty
     * for a blank field.
     */
    public interface CompleteCallBack {
        void onComplete(View mTextView, String text);
    }
}
