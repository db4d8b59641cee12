/*
 * Failure listener attached by LottieCache.playRemote. It logs the failed URL under the
 * playRemoteLottie tag, only when Logger2.debug is set, and ignores the Throwable itself.
 */
package app.lottie.cache;

import app.logging.core.Logger2;
import app.common.helpers.MiscUtils;

import com.airbnb.lottie.LottieListener;

public final class LottieLoadFailureCallback implements LottieListener<Throwable> {
    public final String url;

    public LottieLoadFailureCallback(String url) {
        this.url = url;
    }

    @Override
    public void onResult(Throwable result) {
        if (Logger2.debug) {
            MiscUtils.logWithTag(MiscUtils.newBuilder("lottie load failed url = "), url, "playRemoteLottie");
        }
    }
}
