/*
 * Sets up the portrait-frame screen. The photo from Const.bmp_view sits in an ImageView moved by
 * LandMultiTouchListener, with the frame from Const.frame shown over it. Text bubbles are added as
 * children of the first layout. Each bubble gets a listener that keeps mViews and the layout in
 * step. Only one bubble at a time is in edit mode, tracked in mCurrentEditTextView. The dialog's
 * Done goes through applyText, and Save writes out the first layout as it is drawn.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ZalbeBex.PIPCameraBlownGlassFrames.Tuch.LandMultiTouchListener;
import com.ZalbeBex.PIPCameraBlownGlassFrames.view.BubbleInputDialog1;
import com.ZalbeBex.PIPCameraBlownGlassFrames.view.BubbleTextView1;
import com.ZalbeBex.PIPCameraBlownGlassFrames.view.BubbleTextView2;

import java.util.ArrayList;

/**
 * Portrait frame editor: the user's photo moves, scales and turns under the frame, text bubbles go
 * over it, and the whole is saved to the gallery.
 */
public class Portraitframes extends AppCompatActivity {
    /**
     * Bubbles in the order they were added, with onTop moving one to the end. The field is public
     * and static, and each onCreate replaces it with a fresh list.
     */
    public static ArrayList<View> mViews = new ArrayList<>();
    public static ImageView mVexImage;
    /**
     * The bubble last put in edit mode, or null before the first bubble.
     */
    private BubbleTextView2 mCurrentEditTextView;
    private BubbleInputDialog1 mBubbleInputDialog;
    private RelativeLayout first;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        mViews = new ArrayList<>();
        first = (RelativeLayout) findViewById(R.id.first);
        mVexImage = (ImageView) findViewById(R.id.iv_back_img);
        // CamActivity1 sets this picture before opening this screen.
        mVexImage.setImageBitmap(Const.bmp_view);
        mVexImage.setOnTouchListener(new LandMultiTouchListener());
        ((ImageView) findViewById(R.id.iv_frame)).setImageBitmap(Const.frame);

        initDialog();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailogart();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselected first, so the edit handles are not saved.
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                imgsave();
            }
        });
    }

    int layout() {
        return R.layout.activity_portraitframes;
    }

    void initDialog() {
        mBubbleInputDialog = new BubbleInputDialog1(this);
        mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog1.CompleteCallBack() {
            @Override
            public void onComplete(View view, String text) {
                // The view passed back is the bubble the dialog was opened with; the entered text
                // and its style come from BubbleInputDialog1's static getters.
                applyText((BubbleTextView2) view, BubbleInputDialog1.getText(), text, BubbleInputDialog1.getTextColor(),
                        BubbleInputDialog1.getTextfont(), BubbleInputDialog1.getTextSize());
            }
        });
    }

    BubbleTextView2 newBubble() {
        return new BubbleTextView1(this, Color.BLUE, 0);
    }

    /**
     * The bubble is cast to BubbleTextView1, so newBubble must return one or this throws
     * ClassCastException.
     */
    void showDialog(BubbleTextView2 bubbleTextView) {
        mBubbleInputDialog.setBubbleTextView((BubbleTextView1) bubbleTextView);
        mBubbleInputDialog.show();
    }

    // Done in the text dialog, as landView applies it.
    static void applyText(BubbleTextView2 view, String entered, String text, int color, Typeface font, float size) {
        // Only entered is tested, and it must not be null. When it is not empty, the bubble shows
        // text.
        if (entered.equals("")) {
            view.setText("Welcome");
        } else {
            view.setText(text);
        }
        view.setTextcolor(color);
        view.setTextFont(font);
        view.Fontsize(size);
    }

    private void dailogart() {
        final BubbleTextView2 bubbleTextView = newBubble();
        bubbleTextView.setImageResource(R.drawable.tr);
        bubbleTextView.setOperationListener(new BubbleTextView2.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Taken out of both the list and the layout, so the bubble is neither drawn nor
                // saved.
                mViews.remove(bubbleTextView);
                first.removeView(bubbleTextView);
            }

            @Override
            public void onEdit(BubbleTextView2 bubbleTextView) {
                setCurrentEdit(bubbleTextView);
            }

            @Override
            public void onClick(BubbleTextView2 bubbleTextView) {
                showDialog(bubbleTextView);
            }

            @Override
            public void onTop(BubbleTextView2 bubbleTextView) {
                // Only the list order changes here; the layout's drawing order stays as it was.
                mViews.remove(bubbleTextView);
                mViews.add(bubbleTextView);
            }
        });
        // 0 marks a new bubble: Close on it while empty removes it again (BubbleInputDialog1, 3).
        Const.taxtval = 0;
        showDialog(bubbleTextView);
        mViews.add(bubbleTextView);
        // The bubble fills the layout and becomes the edited one, which turns edit mode off on the
        // previous bubble.
        first.addView(bubbleTextView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        setCurrentEdit(bubbleTextView);
    }

    private void setCurrentEdit(BubbleTextView2 bubbleTextView) {
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentEditTextView = bubbleTextView;
        mCurrentEditTextView.setInEdit(true);
    }

    // Writes the frame with the photo and the bubbles as a JPEG into the gallery folder.
    private void imgsave() {
        // The drawing cache holds the layout as drawn, so the photo, the frame and the bubbles are
        // saved as one picture. saveImage writes it out before returning, so the cache can be
        // switched off right after.
        first.setDrawingCacheEnabled(true);
        AppUtility.saveImage(this, first.getDrawingCache());
        first.setDrawingCacheEnabled(false);
    }
}
