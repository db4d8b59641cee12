package com.youku.middlewareservice_impl.provider.home;

import android.graphics.drawable.Drawable;

import common.app.middleware.service.home.HomeResourceProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the home page's warmed-up drawables in memory until their view takes them. */
public class HomeResourceProviderImpl implements HomeResourceProvider {
    private final Map<String, Drawable> drawables = new ConcurrentHashMap<>();

    @Override
    public void putInitialDrawable(String key, Drawable drawable) {
        if (key != null && drawable != null) {
            drawables.put(key, drawable);
        }
    }

    @Override
    public Drawable pickInitialDrawable(String key) {
        return key == null ? null : drawables.remove(key);
    }
}
