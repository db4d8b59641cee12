/*
 * Opens the myPgc page in MyPgcCenterActivity with a null parameter object and ignores any data in
 * the launching intent. It then finishes at once, so the wrapper does not stay on the back stack.
 */
package com.youku.flutterbiz.pgc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.feed.player.util.FeedPlayerUtils;
import app.core.flutter.nav.page.PageParams;

import com.youku.flutterbiz.MyPgcCenterActivity;

/**
 * 包装原生Activity.
 */
public class MyPgcWrapperActivity extends Activity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent jump = FeedPlayerUtils.buildFlutterIntentSimple(this, new PageParams("myPgc", null),MyPgcCenterActivity.class);
        startActivity(jump);
        finish();
    }
}
