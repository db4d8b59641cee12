// Stand-in for the app's Flutter container activity (com.youku.flutter.arch.embed): no Flutter
// engine is present in this build, so the page named in the intent cannot be drawn; the
// activity records which page was asked for, logs it and closes.
package com.youku.flutter.arch.embed;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class FlutterTextureActivity extends Activity {
    /** Intent extras naming the page and its parameters (JSON text). */
    public static final String EXTRA_PAGE_NAME = "flutter_page_name";
    public static final String EXTRA_PAGE_PARAMS = "flutter_page_params";

    public String pageName;
    public String pageParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_PAGE_NAME);
        pageParams = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_PAGE_PARAMS);
        Log.w("FlutterTextureActivity", "no Flutter engine, cannot show page " + pageName);
        finish();
    }
}
