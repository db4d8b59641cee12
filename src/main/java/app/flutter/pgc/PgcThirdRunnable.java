/*
 * Wraps a result for later delivery. Running it deep-converts the JSONObject to a map and hands it
 * to callback.result.success on the running thread.
 */
package app.flutter.pgc;

import com.youku.flutterbiz.flutter.channel.bussiness.pgc.MyPgcChannel$c;

import org.json.JSONObject;

import app.feed.player.util.FeedPlayerUtils;

public class PgcThirdRunnable implements Runnable {

    public final MyPgcChannel$c callback;
    public final JSONObject json;

    public PgcThirdRunnable(MyPgcChannel$c callback, JSONObject json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public void run() {
        callback.result.success(FeedPlayerUtils.jsonObjectToMapDeep(json));
    }
}
