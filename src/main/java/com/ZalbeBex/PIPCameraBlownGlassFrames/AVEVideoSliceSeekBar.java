package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVEVideoSliceSeekBar extends View {
    private SeekBarChangeListener listener;
    private int maxValue;
    private int leftProgress;
    private int rightProgress;

    public AVEVideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    public int getSelectedThumb() {
        return 0;
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public void setLeftProgress(int progress) {
        leftProgress = progress;
    }

    public void setRightProgress(int progress) {
        rightProgress = progress;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void videoPlayingProgress(int progress) {
    }

    public void removeVideoStatusThumb() {
    }

    public void setSliceBlocked(boolean blocked) {
    }

    public void setProgressMinDiff(int diff) {
    }

    public interface SeekBarChangeListener {
        void SeekBarValueChanged(int leftThumb, int rightThumb);
    }
}
