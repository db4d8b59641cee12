/*
 * Carousel item view, generic over its presenter, that routes the cover image through
 * HomePreloadImageManager before falling back to LunboItemView's own loading. setImageInfo maps
 * the url to a sized target url and calls applyCoverImage at once when the manager is ready, or
 * queues it otherwise. applyCoverImage prefers the manager's cached drawable for the original url
 * and otherwise loads the target url. On a thrown error, a failed load or an empty result, it
 * hands the original arguments to the parent's setImageInfo.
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

import com.alibaba.vase.v2.petals.lunboitem.contract.LunboItemContract$Presenter;
import com.alibaba.vase.v2.petals.lunboitem.view.LunboItemView;

public class PreloadLunboItemView<P extends LunboItemContract$Presenter> extends LunboItemView<P> {

    public PreloadLunboItemView(View view) {
        super(view);
    }

    /**
     * Calls the parent's setImageInfo directly and skips this class's override, so the fallback
     * cannot loop back into the preload manager. A named method is needed because super inside the
     * anonymous handlers below would refer to EventHandler's superclass, not to this view's.
     */
    public void loadCoverDirect(final String url, final String vipTag, final int position) {
        super.setImageInfo(url, vipTag, position);
    }

    public final void applyCoverImage(final String url, final String vipTag, final int position, final String targetUrl) {
        // The lookup uses the original url; targetUrl is used only for the prefetch and the
        // network request.
        Drawable d = HomePreloadImageManager.getInstance().getCachedDrawable(url);

        // On a miss targetUrl is prefetched here and then requested again below.
        if (d == null) {
            ImageLoader.instance().prefetch(targetUrl);
        }

        MiscUtils.logDebug(MiscUtils.newLogMessage("preload-LunboItemView :: asyncSetCoverImageUrl. hitCache [")
                .append(d != null).append("]: url[").append(url).append("]:: targetUrl["), targetUrl, "]", "PRELOAD-TY");

        if (d != null) {
            try {
                image.setImageDrawable(d);
                image.setAutoRelease(false);
            } catch (Exception e) {
                // super can be used directly here because this catch block belongs to the view
                // itself, not to an anonymous handler.
                MiscUtils.logError(e, MiscUtils.newLogMessage(".setImageUrl: "), "preload-LunboItemView");
                super.setImageInfo(url, vipTag, position);
            }
        } else {
            ImageRequest request = ImageLoader.instance().createRequest(targetUrl);
            request.options.priority = 4;
            request.successHandler = new EventHandler() {
                @Override
                public boolean onHappen(ImageEvent baseEvent) {
                    ImageSuccessEvent event = (ImageSuccessEvent) baseEvent;
                    MiscUtils.logDebug(MiscUtils.newLogMessage("preload-LunboItemView :: asyncSetCoverImageUrl.succ: url["),
                            url, "].", "PRELOAD-TY");

                    BitmapDrawable bd = event.drawable;
                    // A success without a drawable falls back the same way a failed load does.
                    if (bd != null) {
                        image.setImageDrawable(bd);
                        image.setAutoRelease(false);
                    } else {
                        loadCoverDirect(url, vipTag, position);
                    }

                    return false;
                }
            };
            request.failHandler = new EventHandler() {
                @Override
                public boolean onHappen(ImageEvent baseEvent) {
                    MiscUtils.logDebug(MiscUtils.newLogMessage("preload-LunboItemView :: asyncSetCoverImageUrl.fail: url ["),
                            url, "].", "PRELOAD-TY");
                    loadCoverDirect(url, vipTag, position);
                    return false;
                }
            };
            request.load();
        }
    }

    @Override
    public void setImageInfo(final String url, final String vipTag, final int position) {
        // Computed before the readiness check, so a queued task keeps this value.
        String targetUrl = HomePreloadImageManager.getInstance().getCachedUrlWithSize(url);
        if (HomePreloadImageManager.getInstance().isReady()) {
            Log.e("PRELOAD-TY", MiscUtils.formatLogMessage("preload-LunboItemView :: asyncSetCoverImageUrl. hasPreloadAll [true]: url[",
                    url, "]:: targetUrl[", targetUrl, "]"));
            applyCoverImage(url, vipTag, position, targetUrl);
        } else {
            Log.e("PRELOAD-TY", MiscUtils.formatLogMessage("preload-LunboItemView :: asyncSetCoverImageUrl. hasPreloadAll [false]: url[",
                    url, "]:: targetUrl[", targetUrl, "]"));
            // Deferred path: the cover is applied with the captured arguments only when the
            // manager runs this task.
            HomePreloadImageManager.getInstance().addPendingTask(new HomePreloadImageManager.PreloadTask() {
                @Override
                public void run() {
                    applyCoverImage(url, vipTag, position, targetUrl);
                }
            });
        }
    }
}
