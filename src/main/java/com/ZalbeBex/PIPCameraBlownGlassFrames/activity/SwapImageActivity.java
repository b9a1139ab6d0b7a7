package com.ZalbeBex.PIPCameraBlownGlassFrames.activity;

import androidx.appcompat.app.AppCompatActivity;

public class SwapImageActivity extends AppCompatActivity {
}
