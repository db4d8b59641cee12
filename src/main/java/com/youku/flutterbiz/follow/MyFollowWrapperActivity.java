/*
 * Trampoline activity that reads the biz query parameter from the launch URI, puts it into a JSON
 * object under the same key, opens the myFollow page in MyFollowActivity, and then finishes.
 */
package com.youku.flutterbiz.follow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.core.debug.DebugFlags;
import app.feed.player.util.FeedPlayerUtils;
import app.core.flutter.nav.page.PageParams;

import com.youku.flutterbiz.MyFollowActivity;

import org.json.JSONObject;

/**
 * 包装原生Activity.
 */
public class MyFollowWrapperActivity extends Activity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        JSONObject jsonObject = new JSONObject();
        String biz = null;
        // Any exception here is swallowed, including the one from a launch without a data URI, so
        // the page still opens, with an empty parameter object.
        try {
            biz = uri.getQueryParameter("biz");
            int debugFlag = DebugFlags.flag;
            jsonObject.put("biz", biz);
        } catch (Exception e) {
        }

        Intent jump = FeedPlayerUtils.buildFlutterIntentSimple(this, new PageParams("myFollow", jsonObject), MyFollowActivity.class);
        startActivity(jump);
        // Finishing drops this wrapper, so going back from the page skips it.
        finish();
    }
}
