package app.anim.loader;

import android.content.Context;
import android.text.TextUtils;

import com.airbnb.lottie.LottieCompositionFactory;

/**
 * Loads Lottie animations ahead of use, so they are in Lottie's cache when first shown.
 */
public class LottieUtils {

    /** Fetches and caches the animation at url under cacheKey (Lottie's own network and cache). */
    public static void preload(Context context, String url, String cacheKey) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        LottieCompositionFactory.fromUrl(context.getApplicationContext(), url, cacheKey);
    }

    /** Same as {@link #preload} with the url as cache key. */
    public static void preloadAnimation(Context context, String url) {
        preload(context, url, url);
    }
}
