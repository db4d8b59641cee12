/*
 * Shows a cover image in a provider's view, using a shared in-memory CoverImageRequest as a quick
 * placeholder while the real image loads. load records the key and looks it up in
 * DetailImgMemoryCache. It moves this loader's listener registration to the request it finds,
 * applies that drawable at once if it is already loaded, then starts the real load.
 * onDrawableReady puts the cached drawable on the view's placeholder foreground on the main
 * thread. onHappen, fired when the real load succeeds, releases the request and reports it. The
 * view and the request are held weakly, so either may vanish and end calls early.
 */
package app.detail.playend;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.newdetail.data.cache.DetailImgMemoryCache;
import com.youku.resource.widget.YKImageView;

import java.lang.ref.WeakReference;

import app.module.detail.playend.snapshot.CoverImageRequest;
import image.loader.event.EventHandler;
import image.loader.event.Event2;
import image.loader.event.ImageSuccessEvent;
import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import detail.common.util.DetailViewUtils;
import detail.util.DetailUtils;

public class CoverImageLoader  implements CoverImageRequest.Listener, EventHandler {
    /**
     * imageKey is the image last asked for by load, and drawables for any other key are dropped.
     * imageDesc is the type passed to reportLoad.
     */
    public String imageKey, imageDesc;
    public WeakReference<ImageViewProvider> viewRef;
    public WeakReference<CoverImageRequest> cacheRef;

    @Override
    public void onDrawableReady(Drawable drawable, String key) {
        if (drawable == null) {
            return;
        }
        ImageViewProvider provider = this.viewRef.get();
        if (provider == null) {
            return;
        }
        YKImageView imageView = provider.getImageView();
        // A mismatch means the drawable belongs to an image this loader no longer shows.
        if (imageKey == null || imageView == null || !imageKey.equals(key)) {
            return;
        }
        final boolean debug = DebugConfig.isDebug();
        if (debug) {
            MiscUtils.appendAndLog(new StringBuilder().append("onDrawableReady img = ").append(key).append(" , drawable = ").append(drawable).append(" , is mainThread = "),
                    android.os.Looper.getMainLooper().getThread() == Thread.currentThread(), "DetailCoverSnapshotDrawable");
        }
        final long startTime = System.currentTimeMillis();
        {
            CoverImageRequest cache = cacheRef == null ? null : cacheRef.get();
            if (cache != null) {
                cache.reportLoad(imageDesc);
            }
        }
        // setPlaceHoldForeground always runs on the main thread: directly when already there,
        // otherwise posted to the main looper.
        if (android.os.Looper.getMainLooper().getThread() == Thread.currentThread()) {
            imageView.setPlaceHoldForeground(drawable);
        } else {
            final YKImageView view = imageView;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    view.setPlaceHoldForeground(drawable);
                    if (debug) {
                        Log.e("DetailCoverSnapshotDrawable", MiscUtils.startLog("load img drawable = ").append(key).append(" , drawable = ").append(drawable).append(" , cost = ").append(System.currentTimeMillis() - startTime).toString());
                    }
                }
            });
        }
    }

    public void load(String img, String type) {
        imageDesc = type;
        ImageViewProvider provider = viewRef.get();
        if (provider == null) {
            return;
        }
        imageKey = img;
        TUrlImageView imageView = provider.getImageView();
        if (imageView == null) {
            return;
        }
        DetailViewUtils.setPlaceholder(imageView);
        if (img != null) {
            CoverImageRequest cache = (CoverImageRequest) DetailImgMemoryCache.get().get(img);
            if (cache != null) {
                CoverImageRequest old = cacheRef == null ? null : cacheRef.get();
                if (old != null) {
                    // Removes this loader's earlier registration, so the previous request no
                    // longer calls it back.
                    for (WeakReference<CoverImageRequest.Listener> ref : old.listeners) {
                        if (ref.get() == this) {
                            old.listeners.remove(ref);
                        }
                    }
                }
                cacheRef = new WeakReference(cache);
                // A request that has already finished is applied now; otherwise this loader waits
                // on it through a weak reference.
                if (cache.loaded) {
                    onDrawableReady(cache.drawable, cache.key);
                } else {
                    cache.listeners.add(new WeakReference(this));
                }
            } else {
                cacheRef = null;
            }
        }
        DetailUtils.loadImage(imageView, img);
        // The real image's success is rewrapped as an ImageSuccessEvent and handed to onHappen.
        imageView.getmImageLoad().succListener(event -> onHappen(new ImageSuccessEvent(event.b, event.c, event.g)));
    }

    public CoverImageLoader(ImageViewProvider view) {
        this.viewRef = new WeakReference(view);
    }

    @Override
    public boolean onHappen(Event2 event) {
        CoverImageRequest cache = null;
        ImageSuccessEvent event1 = ((ImageSuccessEvent) event);
        if (cacheRef != null) {
            cache = cacheRef.get();
        }
        if (cache != null) {
            // Example: with lastLoadTime at its initial -1, duration is -1 and no report is made;
            // with 0, duration is 0 and it reports.
            long duration = LoadTiming.lastLoadTime > 0 ? System.currentTimeMillis() - LoadTiming.lastLoadTime : LoadTiming.lastLoadTime;
            cache.release();
            cache.listeners.remove(this);
            if (duration >= 0) {
                cache.reportLoad(imageDesc);
            }
        }
        return true;
    }

    public interface ImageViewProvider {
        YKImageView getImageView();
    }
}
