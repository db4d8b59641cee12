package common.base.warmup.util;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Warms up text drawing off the main thread: laying a line of text out once loads the font and
 * line-breaking caches, so the home page's first cards do not pay for it.
 */
public class WarmupHelper {
    private static volatile boolean warmedUp;

    public static void warmup() {
        if (warmedUp) {
            return;
        }
        warmedUp = true;
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(36f);
        String text = "Home 首页 0123456789";
        StaticLayout.Builder.obtain(text, 0, text.length(), paint, 1080)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .build();
    }
}
