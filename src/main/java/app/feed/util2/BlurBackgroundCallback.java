/*
 * Logs the outcome of a blur image load under the tag "BlurBackgroundUtils", keeping the source
 * URL so each message names it. It logs only while SmallVideoUtils.debugEnabled is true; otherwise
 * both callbacks do nothing.
 */
package app.feed.util2;

import android.util.Log;

import app.common.helpers.MiscUtils;
import app.feed.util2.blur.BlurImageLoader;

import kotlin.jvm.internal.Intrinsics;

public final class BlurBackgroundCallback implements BlurImageLoader.BlurImageListener {

    public final String sourceUrl;

    public BlurBackgroundCallback(String url) {
        this.sourceUrl = url;
    }

    @Override
    public void onSuccess(String localUrl) {
        if (SmallVideoUtils.debugEnabled) {
            final StringBuilder sb = MiscUtils.newBuilder("onSuccess: ");
            sb.append(sourceUrl);
            sb.append(' ');
            sb.append(localUrl);
            Log.e("BlurBackgroundUtils", sb.toString());
        }
    }

    @Override
    public void onFailed() {
        if (SmallVideoUtils.debugEnabled) {
            Log.e("BlurBackgroundUtils", Intrinsics.stringPlus("onFailed: ", sourceUrl));
        }
    }
}
