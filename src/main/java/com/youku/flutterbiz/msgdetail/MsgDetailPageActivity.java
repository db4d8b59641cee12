/*
 * Reads a message account id and name from the launch URI, wraps them in a JSON object, opens the
 * msgDetail page in FlutterTextureActivity and finishes.
 */
package com.youku.flutterbiz.msgdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.feed.player.util.FeedPlayerUtils;
import app.core.flutter.nav.page.PageParams;

import com.youku.flutter.arch.embed.FlutterTextureActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息页
 */
public class MsgDetailPageActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        // These defaults are sent when there is no data URI or a value cannot be read.
        long account_id = 0;
        String account_name = "";
        if (intent != null && intent.getData() != null) {
            // A missing or non-numeric msg_account_id makes parseLong throw; the error is logged
            // and the id stays 0, so msg_account_id=abc sends 0.
            try {
                String account_id_str = intent.getData().getQueryParameter("msg_account_id");
                account_id = Long.parseLong(account_id_str);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A missing name returns null, which replaces the empty default. The later put
                // then leaves the msg_account_name key out of the JSON.
                account_name = intent.getData().getQueryParameter("msg_account_name");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        JSONObject msgAccountJson = new JSONObject();

        try {
            msgAccountJson.put("msg_account_id", account_id);
            msgAccountJson.put("msg_account_name", account_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent jumpIntent = FeedPlayerUtils.buildFlutterIntentSimple(
                this,
                new PageParams("msgDetail", msgAccountJson),
                FlutterTextureActivity.class);
        startActivity(jumpIntent);

        finish();
    }
}
