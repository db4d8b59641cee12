package com.app.bottomnav.config.lottie.cache;

import android.util.Log;

import app.main.bottomnav.ui.feature.icon.DrawableCache;
import app.main.bottomnav.ui.feature.icon.StaticTabDrawable;

import com.airbnb.lottie.LottieListener;
import com.youku.homebottomnav.entity.ConfigBean;

/** A tab's remote animation failed to load: the tab keeps static icons. */
public class DrawableLoadListener implements LottieListener<Throwable> {

    private final DrawableCache cache;
    private final ConfigBean config;

    public DrawableLoadListener(DrawableCache cache, ConfigBean config) {
        this.cache = cache;
        this.config = config;
    }

    @Override
    public void onResult(Throwable error) {
        Log.w("HomeBottomNav", "tab animation failed: " + config.lottieSourceUrl, error);
        if (config.type != null && !cache.drawables.containsKey(config.type)) {
            cache.drawables.put(config.type, new StaticTabDrawable(config.type));
        }
    }
}
