/*
 * Target activity for the newArchSeries intent; its onCreate adds nothing to the inherited
 * FlutterHostActivity behaviour.
 */
package com.youku.flutterbiz.search;

import android.os.Bundle;

import app.flutter.FlutterHostActivity;

public class NewArchSeriesFlutterTextureActivity extends FlutterHostActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
