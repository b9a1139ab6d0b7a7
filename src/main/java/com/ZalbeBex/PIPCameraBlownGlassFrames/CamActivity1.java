package com.ZalbeBex.PIPCameraBlownGlassFrames;

import androidx.appcompat.app.AppCompatActivity;

public class CamActivity1 extends AppCompatActivity {
}
