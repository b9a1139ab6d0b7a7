/*
 * Landscape variant of the Portraitframes editor that only overrides its hooks: its own layout,
 * BubbleTextView3 bubbles and a BubbleInputDialog3 for editing their text. A bubble goes from
 * showDialog into the dialog, and its edit comes back through the completion callback to
 * applyText.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ZalbeBex.PIPCameraBlownGlassFrames.view.BubbleInputDialog3;
import com.ZalbeBex.PIPCameraBlownGlassFrames.view.BubbleTextView2;
import com.ZalbeBex.PIPCameraBlownGlassFrames.view.BubbleTextView3;

import java.util.ArrayList;

/**
 * Landscape frame editor: Portraitframes with its own layout, bubbles and text dialog.
 */
public class landframes extends Portraitframes {
    public static ArrayList<View> mViews = new ArrayList<>();
    public static ImageView mVexImage;
    private BubbleInputDialog3 mBubbleInputDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base setup runs before the two static fields below are copied from Portraitframes.
        super.onCreate(savedInstanceState);
        // BubbleInputDialog3 reads the bubbles and the photo under these names.
        mViews = Portraitframes.mViews;
        mVexImage = Portraitframes.mVexImage;
    }

    @Override
    int layout() {
        return R.layout.activity_landframes;
    }

    @Override
    void initDialog() {
        mBubbleInputDialog = new BubbleInputDialog3(this);
        mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog3.CompleteCallBack() {
            @Override
            public void onComplete(View view, String text) {
                // The text, colour, font and size come from the dialog's static getters; the
                // callback's own text argument is passed alongside them.
                applyText((BubbleTextView2) view, BubbleInputDialog3.getText(), text, BubbleInputDialog3.getTextColor(),
                        BubbleInputDialog3.getTextfont(), BubbleInputDialog3.getTextSize());
            }
        });
    }

    @Override
    BubbleTextView2 newBubble() {
        // New bubbles start blue with id 0 and must stay BubbleTextView3, because showDialog casts
        // them to that type.
        return new BubbleTextView3(this, Color.BLUE, 0);
    }

    @Override
    void showDialog(BubbleTextView2 bubbleTextView) {
        // The cast fails for any bubble not made by newBubble here.
        mBubbleInputDialog.setBubbleTextView((BubbleTextView3) bubbleTextView);
        mBubbleInputDialog.show();
    }
}
