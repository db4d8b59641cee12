/*
 * Subscription scroll item view whose cover loading goes through HomePreloadImageManager.
 * loadImage maps the url to a sized target url and runs applyCoverImage right away when the
 * manager is ready, or queues it as a pending task otherwise. applyCoverImage uses the manager's
 * cached drawable for the original url if present and otherwise loads the target url. On an
 * exception, a failed request or an empty result, it calls showFallbackCover. That method rounds
 * the top-left corner and loads the original url through the vip center image loader.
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

import com.alibaba.vase.v2.petals.subscribe.PhoneSubscribeScrollEView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKRatioImageView;

public class PreloadPhoneSubscribeScrollEView extends PhoneSubscribeScrollEView {
    public PreloadPhoneSubscribeScrollEView(View view) {
        super(view);
    }

    @Override
    public void loadImage(final String url, final int borderWith) {
        // targetUrl is fixed here, before the readiness check, so a queued task uses this value
        // rather than a later lookup.
        String targetUrl = HomePreloadImageManager.getInstance().getCachedUrlWithSize(url);
        if (HomePreloadImageManager.getInstance().isReady()) {
            Log.e("PRELOAD-TY", MiscUtils.formatLogMessage("preload-HorizontalItemBaseView :: asyncSetCoverImageUrl. hasPreloadAll [true]: url[",
                    url, "]:: targetUrl[", targetUrl, "]"));
            applyCoverImage(url, borderWith, targetUrl);
        } else {
            Log.e("PRELOAD-TY", MiscUtils.formatLogMessage("preload-HorizontalItemBaseView :: asyncSetCoverImageUrl. hasPreloadAll [false]: url[",
                    url, "]:: targetUrl[", targetUrl, "]"));
            // The task captures url, borderWith and targetUrl and applies the cover only when the
            // manager runs it.
            HomePreloadImageManager.getInstance().addPendingTask(new HomePreloadImageManager.PreloadTask() {
                    @Override
                    public void run() {
                        applyCoverImage(url, borderWith, targetUrl);
                    }
                });
        }
    }

    /**
     * Fallback that does not touch the preload manager; borderWith becomes the top-left corner
     * radius.
     */
    public void showFallbackCover(final String url, final int borderWith) {
        YKImageView view = this.imageView;
        // The field is already typed YKImageView, so this check only rules out null.
        if (view instanceof YKImageView) {
            view.setRoundLeftTopCornerRadius(borderWith);
            this.imageView.seClipMethod(false);
        }
        // Uses the original url rather than the sized target url.
        app.vip.center.ImageLoader.loadImage(this.imageView, url, false);
    }

    public final void applyCoverImage(final String url, final int borderWith, final String targetUrl) {
        // The cache is keyed by the original url, while the request below uses targetUrl.
        Drawable drawable = HomePreloadImageManager.getInstance().getCachedDrawable(url);

        // On a miss targetUrl is prefetched here and also requested below.
        if (drawable == null) {
            ImageLoader.instance().prefetch(targetUrl);
        }

        MiscUtils.logDebug(MiscUtils.newLogMessage("preload-HorizontalItemBaseView :: asyncSetCoverImageUrl. hitCache [")
                .append(drawable != null).append("]: url[").append(url).append("]  :: targetUrl["), targetUrl, "]", "PRELOAD-TY");

        if (drawable != null) {
            try {
                imageView.setImageDrawable(drawable);
                imageView.setAutoRelease(false);
            } catch (Exception e) {
                Log.e("preload-HorizontalItemBaseView", MiscUtils.newLogMessage(".setImageUrl: ")
                        .append(e.getMessage()).toString());
                showFallbackCover(url, borderWith);
            }
        } else {
            ImageRequest request = ImageLoader.instance().createRequest(targetUrl);
            request.options.priority = 4;
            request.successHandler = new EventHandler() {
                @Override
                public boolean onHappen(ImageEvent baseEvent) {
                    ImageSuccessEvent event = (ImageSuccessEvent) baseEvent;
                    MiscUtils.logDebug(MiscUtils.newLogMessage("preload-HorizontalItemBaseView :: asyncSetCoverImageUrl.succ: url["),
                            url, "].", "PRELOAD-TY");

                    BitmapDrawable bd = event.drawable;
                    // A success with no drawable is treated like a failure and goes to the
                    // fallback.
                    if (bd != null) {
                        imageView.setImageDrawable(bd);
                        imageView.setAutoRelease(false);
                    } else {
                        showFallbackCover(url, borderWith);
                    }
                    return false;
                }
            };
            request.failHandler = new EventHandler() {
                @Override
                public boolean onHappen(ImageEvent baseEvent) {
                    MiscUtils.logDebug(MiscUtils.newLogMessage("preload-HorizontalItemBaseView :: asyncSetCoverImageUrl.fail: url ["),
                            url, "].", "PRELOAD-TY");
                    showFallbackCover(url, borderWith);
                    return false;
                }
            };
            request.load();
        }
    }
}
