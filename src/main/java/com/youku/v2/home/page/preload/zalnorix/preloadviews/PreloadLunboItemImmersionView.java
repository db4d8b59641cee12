/*
 * Carousel immersion item view whose cover goes through HomePreloadImageManager. setImageInfo maps
 * the url to a sized target url, then either calls applyCoverImage immediately when the manager is
 * ready or queues it as a pending task. applyCoverImage shows the manager's cached drawable for
 * the original url if there is one. Otherwise it prefetches and loads the target url with the
 * image loader. Errors and failed requests are only logged and leave the image view as this method
 * found it.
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

import com.alibaba.vase.v2.petals.lunboitem.view.LunboItemImmersionView;

public class PreloadLunboItemImmersionView extends LunboItemImmersionView {
    public PreloadLunboItemImmersionView(View view) {
        super(view);
        // Logs each construction with the runtime class name, so a subclass is reported under its
        // own name.
        Log.e("PRELOAD-TY", MiscUtils.newLogMessage("com.youku.v2.HomePageEntry ::: ").append(getClass().getName())
                .append(" :::   construct ").toString());
    }

    public final void applyCoverImage(final String url, final String vipTag, final int position, final String targetUrl) {
        // The cache is keyed by the original url, while the network request below uses targetUrl,
        // the sized form from the manager.
        Drawable drawable = HomePreloadImageManager.getInstance().getCachedDrawable(url);
        // On a miss the target url is prefetched and then also requested, so both calls name the
        // same url.
        if (drawable == null) {
            ImageLoader.instance().prefetch(targetUrl);
        }
        MiscUtils.logDebug(MiscUtils.newLogMessage("preload-LunboItemView :: asyncSetCoverImageUrl. hitCache [")
                .append(drawable != null).append("]: url[").append(url).append("]:: targetUrl["), targetUrl, "]", "PRELOAD-TY");
        if (drawable != null) {
            // If setting the cached drawable throws, the exception is logged and the method
            // returns without starting another load.
            try {
                imageView.setImageDrawable(drawable);
                imageView.setAutoRelease(false);
            } catch (Exception e) {
                MiscUtils.logError(e, MiscUtils.newLogMessage(".setImageUrl: "), "preload-LunboItemView");
            }
        } else {
            ImageRequest request = ImageLoader.instance().createRequest(targetUrl);
            request.options.priority = 4;
            request.successHandler = new EventHandler() {
                @Override
                public boolean onHappen(ImageEvent event) {
                    ImageSuccessEvent successEvent = (ImageSuccessEvent) event;
                    MiscUtils.logDebug(MiscUtils.newLogMessage("preload-LunboItemView :: asyncSetCoverImageUrl.succ: url["),
                            url, "].", "PRELOAD-TY");
                    final BitmapDrawable bitmapDrawable = successEvent.drawable;
                    // A success event with a null drawable leaves the image view unchanged.
                    if (bitmapDrawable != null) {
                        imageView.setImageDrawable(bitmapDrawable);
                        imageView.setAutoRelease(false);
                    }
                    return false;
                }
            };
            request.failHandler = new EventHandler() {
                @Override
                public boolean onHappen(ImageEvent event) {
                    MiscUtils.logDebug(MiscUtils.newLogMessage("preload-LunboItemView :: asyncSetCoverImageUrl.fail: url ["),
                            url, "].", "PRELOAD-TY");
                    return false;
                }
            };
            request.load();
        }
    }

    @Override
    public void setImageInfo(final String url, final String vipTag, final int position) {
        // targetUrl is taken before the readiness check, so a queued task later uses the value
        // captured at this call.
        String targetUrl = HomePreloadImageManager.getInstance().getCachedUrlWithSize(url);
        if (HomePreloadImageManager.getInstance().isReady()) {
            Log.e("PRELOAD-TY", MiscUtils.formatLogMessage("preload-LunboItemView :: asyncSetCoverImageUrl. hasPreloadAll [true]: url[",
                    url, "]:: targetUrl[", targetUrl, "]"));
            applyCoverImage(url, vipTag, position, targetUrl);
        } else {
            Log.e("PRELOAD-TY", MiscUtils.formatLogMessage("preload-LunboItemView :: asyncSetCoverImageUrl. hasPreloadAll [false]: url[",
                    url, "]:: targetUrl[", targetUrl, "]"));
            // The queued task carries url, vipTag, position and targetUrl in its closure and
            // applies the cover only when the manager runs it.
            HomePreloadImageManager.getInstance().addPendingTask(new HomePreloadImageManager.PreloadTask() {
                @Override
                public void run() {
                    applyCoverImage(url, vipTag, position, targetUrl);
                }
            });
        }
    }
}
