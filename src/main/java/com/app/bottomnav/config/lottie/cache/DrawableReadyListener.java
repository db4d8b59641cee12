package com.app.bottomnav.config.lottie.cache;

import app.main.bottomnav.ui.feature.icon.DrawableCache;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.youku.homebottomnav.entity.ConfigBean;

/** A tab's remote animation loaded: it goes into the icon cache under the tab type. */
public class DrawableReadyListener implements LottieListener<LottieComposition> {

    private final DrawableCache cache;
    private final String type;

    /** {@code config} is the tab's bar config, {@code type} the cache key. */
    public DrawableReadyListener(DrawableCache cache, ConfigBean config, String type) {
        this.cache = cache;
        this.type = type;
    }

    @Override
    public void onResult(LottieComposition composition) {
        if (composition == null || type == null) {
            return;
        }
        LottieDrawable drawable = new LottieDrawable();
        drawable.setComposition(composition);
        drawable.loop(false);
        cache.drawables.put(type, drawable);
    }
}
