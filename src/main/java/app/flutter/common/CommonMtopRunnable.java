/*
 * Defers a result delivery. When run, it deep-converts the stored JSONObject to a map with
 * FeedPlayerUtils.jsonObjectToMapDeep and passes that map to callback.result.success.
 */
package app.flutter.common;

import com.youku.flutterbiz.flutter.channel.common.CommonMtopChannel$a;

import org.json.JSONObject;

import app.feed.player.util.FeedPlayerUtils;

public class CommonMtopRunnable implements Runnable {

    public final CommonMtopChannel$a callback;
    public final JSONObject json;

    public CommonMtopRunnable(CommonMtopChannel$a callback, JSONObject json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public void run() {
        callback.result.success(FeedPlayerUtils.jsonObjectToMapDeep(json));
    }
}
