/*
 * Defers a result delivery. When run, it converts the stored JSONObject, nested values included,
 * into a map and passes it to callback.result.success.
 */
package app.flutter.pgc;

import com.youku.flutterbiz.flutter.channel.bussiness.pgc.MyPgcChannel$a;

import org.json.JSONObject;

import app.feed.player.util.FeedPlayerUtils;

public class PgcCallbackRunnable implements Runnable {

    public final MyPgcChannel$a callback;
    public final JSONObject json;

    public PgcCallbackRunnable(MyPgcChannel$a callback, JSONObject json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public void run() {
        callback.result.success(FeedPlayerUtils.jsonObjectToMapDeep(json));
    }
}
