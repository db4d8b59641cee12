package app.main.warmup;

import android.graphics.Typeface;

import common.base.warmup.util.WarmupHelper;

/**
 * Warms up text drawing for the detail page off the main thread: prepare loads the default
 * typefaces, start lays a line of text out once, so the page's first cards do not pay for it.
 */
public class WarmUpHelper {
    private static volatile Typeface[] typefaces;

    public static void prepare() {
        if (typefaces == null) {
            typefaces = new Typeface[]{Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.MONOSPACE};
        }
    }

    public static void start() {
        WarmupHelper.warmup();
    }
}
