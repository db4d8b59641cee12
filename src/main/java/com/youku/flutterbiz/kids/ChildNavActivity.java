/*
 * Generic launcher that takes a page name, an orientation and a JSON params string from the launch
 * URI. It opens that page in a Flutter activity chosen by the orientation. Without a page name
 * nothing is started and the activity only finishes.
 */
package com.youku.flutterbiz.kids;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.feed.player.util.FeedPlayerUtils;
import app.core.flutter.nav.page.PageParams;

import com.youku.flutter.arch.embed.FlutterTextureActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数page作为pageName，参数params作为页面参数；默认横屏(orientation=land)
 */
public class ChildNavActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String params = null;
        String pageName = null;
        String orientation = null;

        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                pageName = data.getQueryParameter("page");
                orientation = data.getQueryParameter("orientation");
                params = data.getQueryParameter("params");
            }
        }
        // Both a missing and an empty orientation fall back to land, so only an explicit other
        // value keeps the plain FlutterTextureActivity.
        if (TextUtils.isEmpty(orientation))
            orientation = "land";

        JSONObject jsonObject = null;
        if (params == null)
            jsonObject = new JSONObject();
        else {
            // Malformed params JSON is logged and replaced by an empty object, so the page still
            // opens without arguments.
            try {
                jsonObject = new JSONObject(params);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = new JSONObject();
            }
        }
        if (!TextUtils.isEmpty(pageName)) {
            PageParams pageParams = new PageParams(pageName,
                    jsonObject);
            Class activityClazz = FlutterTextureActivity.class;
            // The landscape activity is looked up by name at runtime. If that class is absent, the
            // lookup fails, the error is logged and FlutterTextureActivity is used instead.
            if ("land".equals(orientation)) {
                try {
                    activityClazz = Class.forName("com.youku.phone.child.activity.ChildFlutterLandActivity");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            startActivity(FeedPlayerUtils.buildFlutterIntentSimple(this, pageParams, activityClazz));
        }
        // Runs whether or not a page was started.
        finish();
    }

}
