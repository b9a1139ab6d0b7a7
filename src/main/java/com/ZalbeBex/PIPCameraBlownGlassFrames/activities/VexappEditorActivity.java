package com.ZalbeBex.PIPCameraBlownGlassFrames.activities;

import androidx.appcompat.app.AppCompatActivity;

public class VexappEditorActivity extends AppCompatActivity {
}
