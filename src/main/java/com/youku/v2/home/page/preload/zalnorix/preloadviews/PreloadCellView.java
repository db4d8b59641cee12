/*
 * Cell view whose cover image is routed through HomePreloadImageManager instead of being loaded
 * straight away. setImageUrl maps the url to a sized target url, then calls applyCachedCover at
 * once if the manager is ready, or queues it as a pending task otherwise. applyCachedCover first
 * tries the manager's cached drawable for the original url, then requests the sized target url.
 * Each error path ends in loadImageUrl, which shows the original url through the normal display
 * helper.
 */
package com.youku.v2.home.page.preload.zalnorix.preloadviews;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import app.common.helpers.MiscUtils;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageSuccessEvent;
import home.preload.HomePreloadImageManager;
import app.main.ui.image.ImageDisplayUtils;

import com.alibaba.vase.v2.petals.cell.view.CellView;

public class PreloadCellView extends CellView {

    public PreloadCellView(View view) {
        super(view);
    }

    /**
     * Fallback path for the original url. It registers this view as the image view's success
     * listener and does not go through setImageUrl, so it never re-enters the preload manager.
     */
    public void loadImageUrl(String url) {
        this.imageUrl = url;
        this.imageView.succListener(this);
        ImageDisplayUtils.displayImage(this.imageView, url, false);
    }

    /**
     * The cache lookup is keyed by the original url, while any network load uses targetUrl; the
     * two can differ when the manager maps a url to a sized variant.
     */
    public final void applyCachedCover(final String url, final String targetUrl) {
        Drawable d = HomePreloadImageManager.getInstance().getCachedDrawable(url);

        // On a miss the target url is prefetched here and also requested below, so the loader is
        // asked for the same url twice.
        if (d == null) {
            ImageLoader.instance().prefetch(targetUrl);
        }

        MiscUtils.logDebug(MiscUtils.startLogMessage("preloadviews-PreloadCellView", " :: asyncSetCoverImageUrl. hitCache [")
                .append(d != null).append("]: url[").append(url).append("] :: targetUrl["), targetUrl, "].", "PRELOAD-TY");

        if (d != null) {
            // If installing the cached drawable throws, the exception is logged and the cover is
            // loaded again from the original url.
            try {
                this.imageView.setImageDrawable(d);
                this.imageView.setAutoRelease(false);
            } catch (Exception e) {
                MiscUtils.logError(e, MiscUtils.newLogMessage(".setImageUrl: "), "preloadviews-PreloadCellView");
                loadImageUrl(url);
            }
        } else {
            ImageRequest request = ImageLoader.instance().createRequest(targetUrl);
            request.options.priority = 4;
            request.successHandler = new EventHandler() {
                @Override
                public boolean onHappen(ImageEvent baseEvent) {
                    ImageSuccessEvent event = (ImageSuccessEvent) baseEvent;
                    MiscUtils.logDebug(MiscUtils.startLogMessage("preloadviews-PreloadCellView", " :: asyncSetCoverImageUrl.succ: url["),
                            url, "].", "PRELOAD-TY");

                    BitmapDrawable bd = event.drawable;
                    // A success event without a drawable is handled like a failure and falls back
                    // to the original url.
                    if (bd != null) {
                        imageView.setImageDrawable(bd);
                        imageView.setAutoRelease(false);
                    } else {
                        loadImageUrl(url);
                    }
                    return false;
                }
            };
            request.failHandler = new EventHandler() {
                @Override
                public boolean onHappen(ImageEvent baseEvent) {
                    MiscUtils.logDebug(MiscUtils.startLogMessage("preloadviews-PreloadCellView", " :: asyncSetCoverImageUrl.fail: url ["),
                            url, "].", "PRELOAD-TY");

                    loadImageUrl(url);
                    return false;
                }
            };
            request.load();
        }
    }

    @Override
    public void setImageUrl(final String url) {
        // targetUrl is computed now, before the readiness check, so a deferred task applies the
        // value captured at this call rather than one looked up later.
        String targetUrl = HomePreloadImageManager.getInstance().getCachedUrlWithSize(url);
        if (HomePreloadImageManager.getInstance().isReady()) {
            Log.e("PRELOAD-TY", MiscUtils.buildLogMessage("preloadviews-PreloadCellView",
                    " :: asyncSetCoverImageUrl. hasPreloadAll [true]: url[", url, "] :: targetUrl[", targetUrl).append("].").toString());
            applyCachedCover(url, targetUrl);
        } else {
            Log.e("PRELOAD-TY", MiscUtils.buildLogMessage("preloadviews-PreloadCellView",
                    " :: asyncSetCoverImageUrl. hasPreloadAll [false] add listener: url[", url, "] :: targetUrl[", targetUrl).append("].").toString());
            // Nothing is drawn on this path; applyCachedCover runs only when the manager runs this
            // queued task, using the url and targetUrl held by the closure.
            HomePreloadImageManager.getInstance().addPendingTask(new HomePreloadImageManager.PreloadTask() {

                @Override
                public void run() {
                    MiscUtils.logDebug(MiscUtils.startLogMessage("preloadviews-PreloadCellView", " :: onPreloadAllFinish.  url[").append(url)
                            .append("] :: targetUrl["), targetUrl, "].", "PRELOAD-TY");
                    applyCachedCover(url, targetUrl);
                }
            });
        }
    }
}
