/*
 * Copies every query parameter of the launch URI, then every intent extra, into one JSON object.
 * It opens that object as the interactive page in FlutterTextureActivity and then finishes itself.
 */
package com.youku.flutterbiz.interactive;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.feed.player.util.FeedPlayerUtils;
import app.core.flutter.nav.page.PageParams;

import com.youku.flutter.arch.embed.FlutterTextureActivity;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动页面
 */
public class InteractivePageActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        JSONObject params = new JSONObject();
        try {
            Uri data = intent.getData();
            if (data != null) {
                Set<String> queryParameterNames = data.getQueryParameterNames();
                if (queryParameterNames != null && queryParameterNames.size() > 0) {
                    for (String key : queryParameterNames) {
                        params.put(key, data.getQueryParameter(key));
                    }
                }
            }
            // Extras are written after the query parameters, so an extra with the same key
            // replaces the URI value; for example, ?id=1 plus an extra id=2 forwards id 2.
            Bundle extras = intent.getExtras();
            if(extras!=null){
                Set<String> keys = extras.keySet();
                if(keys!=null && keys.size()>0){
                    for(String key : keys){
                        // Values keep their extra type, and putting a null value removes the key
                        // instead of storing it.
                        params.put(key,extras.get(key));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent jumpIntent = FeedPlayerUtils.buildFlutterIntentSimple(this, new PageParams("interactive", params),
                FlutterTextureActivity.class);
        startActivity(jumpIntent);

        finish();
    }
}
