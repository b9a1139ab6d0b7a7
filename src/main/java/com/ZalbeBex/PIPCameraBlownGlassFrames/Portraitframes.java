package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class Portraitframes extends AppCompatActivity {
    public static ArrayList<View> mViews = new ArrayList<>();
    public static ImageView mVexImage;
}
