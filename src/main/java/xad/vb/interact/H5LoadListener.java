/*
 * Reports how a gesture H5 page loaded and records the result on its GestureHandler. The reported
 * time runs from the startTime given at construction, not the callback's duration, and the url
 * sent is also the one given at construction. Success reports status 1 and sets h5Loaded; an error
 * reports -1 and clears it.
 */
package xad.vb.interact;

import ad.track.AdTracker;
import c.q0.g7.player.webview.WebViewCallback;

/**
 * 加载H5
 *
 */
public class H5LoadListener implements WebViewCallback {

    public final GestureHandler owner;
    public final String url;
    public final long startTime;

    public H5LoadListener(GestureHandler owner, String url, long startTime) {
        this.owner = owner;
        this.url = url;
        this.startTime = startTime;
    }

    @Override
    public boolean shouldInterceptUrl(String url) {
        return false;
    }

    @Override
    public void onLoadFinished(String url, long duration) {
        AdTracker.reportWebviewForward(this.owner.bidInfo, this.url, System.currentTimeMillis() - this.startTime, 0,1 , "gestureH5", null);
        this.owner.h5Loaded = true;
    }

    @Override
    public void onLoadError(String url, int errCode) {
        AdTracker.reportWebviewForward(this.owner.bidInfo, this.url, System.currentTimeMillis() - this.startTime, 0,-1 , "gestureH5", null);
        this.owner.h5Loaded = false;
    }
}
