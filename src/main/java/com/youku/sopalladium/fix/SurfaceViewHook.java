package com.youku.sopalladium.fix;

import android.graphics.PixelFormat;
import android.view.SurfaceView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Fix for the overlay SurfaceViews (danmaku mask, barrage, transparent video): their surface is
 * made translucent so that, before anything is drawn on it, it does not cover the video beneath
 * with an opaque black area. Each view is hooked once.
 */
public class SurfaceViewHook {
    private static final Map<SurfaceView, Boolean> HOOKED = Collections.synchronizedMap(new WeakHashMap<SurfaceView, Boolean>());

    public static void hook(SurfaceView surfaceView) {
        if (surfaceView == null || HOOKED.containsKey(surfaceView)) {
            return;
        }
        HOOKED.put(surfaceView, Boolean.TRUE);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    public static boolean isHooked(SurfaceView surfaceView) {
        return surfaceView != null && HOOKED.containsKey(surfaceView);
    }
}
