package com.ZalbeBex.PIPCameraBlownGlassFrames;

import androidx.appcompat.app.AppCompatActivity;

public class Ownbgcrop extends AppCompatActivity {
}
