/*
 * Forwards the pgcId and medalId query parameters of the launch URI as the decorationdetail page
 * to DecorationActivity, then finishes. The onCreate overload that takes a PersistableBundle only
 * calls its superclass.
 */
package com.youku.flutterbiz.medal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;

import app.core.debug.DebugFlags;
import app.feed.player.util.FeedPlayerUtils;
import app.core.flutter.nav.page.PageParams;

import com.youku.flutterbiz.DecorationActivity;

import org.json.JSONObject;

/**
 * 勋章装扮
 */
public class DecorationWrapperActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        JSONObject jsonObject = new JSONObject();
        // Any exception, such as the one from a missing data URI, is ignored, and the page opens
        // with whatever keys were already added. A missing query value yields null, and putting
        // null removes that key instead of storing it.
        try {
            String pgcId = uri.getQueryParameter("pgcId");
            String medalId = uri.getQueryParameter("medalId");
            int debugFlag = DebugFlags.flag;
            jsonObject.put("pgcId", pgcId);
            jsonObject.put("medalId", medalId);
            jsonObject.toString();
        } catch (Exception e) {
        }

        Intent jump = FeedPlayerUtils.buildFlutterIntentSimple(this, new PageParams("decorationdetail", jsonObject), DecorationActivity.class);
        startActivity(jump);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
