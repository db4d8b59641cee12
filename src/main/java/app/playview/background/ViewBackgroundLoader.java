/*
 * Sets a view's background from an image URL, trying an in-memory drawable cache first, then
 * decoding a locally cached file, then fetching through the image loader. Decoded and fetched
 * drawables are stored in the static drawableCache keyed by URL, which BackgroundCacheClearTask
 * empties. The static state is shared by every call, so a single decode failure turns off local
 * decoding for all later calls in the process.
 */
package app.playview.background;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import core.modules.configkit.remote.store.entry.ConfigStore;
import app.main.feed.play.view.FeedRemoteConfig;
import app.main.player.detail.util.CacheResolver;
import preload2.FeedPreloader;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ViewBackgroundLoader {
    /**
     * Holds strong references to bitmaps until cleared. ConcurrentHashMap rejects nulls, so each
     * put is guarded by a non-null check.
     */
    public static Map<String, BitmapDrawable> drawableCache = new ConcurrentHashMap<>();
    /**
     * Runnable held weakly. setBackgroundFromUrl asks FeedPreloader to cancel it before any lookup
     * and then drops the reference.
     */
    public static WeakReference<Runnable> pendingRemoval;
    public static boolean decodeFailed; // if decode failed, fallback to network fetch

    public static void setBackgroundFromUrl(final String url, final View view) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (pendingRemoval != null) {
            Runnable runnable = pendingRemoval.get();
            if (runnable != null) {
                FeedPreloader.Holder.instance.cancel(runnable);
            }
            pendingRemoval = null;
        }

        final BitmapDrawable cacheDrawable = drawableCache.get(url);
        if (cacheDrawable != null) {
            applyBackground(view, cacheDrawable);
            return;
        }
        Drawable drawable = null;
        String path = CacheResolver.resolvePath(url);
        // A null or empty path means there is no local copy, so the request goes straight to the
        // network. Once decodeFailed is set, no URL is decoded locally again.
        if (!TextUtils.isEmpty(path) && !decodeFailed) {
            FeedRemoteConfig configHolder = FeedRemoteConfig.instance;
            // the remote switch is read once and then kept
            if (configHolder.enableDownSample == null) {
                ConfigStore configStore = configHolder.configStore;
                configStore.ensureLoaded();
                configHolder.enableDownSample = "1".equals((String) configStore.values.get("enableDownSamplePlayViewBackground"));
            }
            if (configHolder.enableDownSample) {
                // inSampleSize 2 halves each side, so a 1080x1920 file decodes to 540x960, a
                // quarter of the pixels. RGB_565 uses 2 bytes per pixel instead of 4, which gives
                // about 1 MB instead of about 8 MB.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = 2;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap != null) {
                    drawable = new BitmapDrawable(null, bitmap);
                }
            } else {
                drawable = BitmapDrawable.createFromPath(path);
            }

            // A null result from either decoder fails this test, and decodeFailed is then set
            // before falling back to the network.
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                applyBackground(view, bitmapDrawable);
                drawableCache.put(url, bitmapDrawable);
                return;
            }
            decodeFailed = true;
        }

        ImageRequest imageRequest = ImageLoader.instance().load("ykshortvideo", url);
        // The listener applies and caches the drawable only on a non-null success result. No
        // failure listener is set, so a failed fetch leaves the background unchanged.
        imageRequest.successListener = new EventHandler() {
            @Override
            public boolean onHappen(Event2 event) {
                ImageSuccessEvent imageSuccessEvent = (ImageSuccessEvent) event;
                if (imageSuccessEvent != null && imageSuccessEvent.drawable != null) {
                    applyBackground(view, imageSuccessEvent.drawable);
                    drawableCache.put(url, imageSuccessEvent.drawable);
                }
                return false;
            }
        };
        imageRequest.fetch();
    }

    public static void applyBackground(View view, BitmapDrawable bitmapDrawable) {
        // Skipping when the view already has this exact drawable avoids a redundant setBackground
        // call. Exceptions from setBackground are printed and ignored.
        if (view != null && bitmapDrawable != null && view.getBackground() != bitmapDrawable) {
            try {
                view.setBackground(bitmapDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
