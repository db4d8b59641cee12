package app.anim.preload;

import android.content.Context;
import android.text.TextUtils;

import com.airbnb.lottie.LottieCompositionFactory;

/**
 * Starts loading a Lottie animation from its URL ahead of use, so a view that later sets the same
 * URL and cache key finds it in Lottie's cache.
 */
public class AnimationPreloader {

    /** The same with the url as its cache key. */
    public static void preload(Context context, String url) {
        preload(context, url, url);
    }

    public static void preload(Context context, String url, String cacheKey) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        LottieCompositionFactory.fromUrl(context, url, cacheKey);
    }
}
