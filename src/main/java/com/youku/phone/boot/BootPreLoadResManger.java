package com.youku.phone.boot;

import android.graphics.drawable.Drawable;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the drawables loaded ahead of time during boot, keyed by resource id, until the boot
 * release task drops them.
 */
public final class BootPreLoadResManger {
    public static final BootPreLoadResManger getInstance = new BootPreLoadResManger();

    private final ConcurrentHashMap<Integer, Drawable> drawables = new ConcurrentHashMap<>();

    private BootPreLoadResManger() {
    }

    /** Drops every preloaded drawable so their bitmaps can be collected. */
    public void release() {
        for (Drawable drawable : drawables.values()) {
            drawable.setCallback(null);
        }
        drawables.clear();
    }
}
