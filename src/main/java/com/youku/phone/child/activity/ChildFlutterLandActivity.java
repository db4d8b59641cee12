package com.youku.phone.child.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.youku.flutter.arch.embed.FlutterTextureActivity;

/**
 * Landscape Flutter host of the kids' pages: ChildNavActivity looks it up by name for links whose
 * orientation is "land" (the default) and shows the page the intent names in landscape.
 */
public class ChildFlutterLandActivity extends FlutterTextureActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}
