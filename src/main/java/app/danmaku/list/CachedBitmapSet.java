package app.danmaku.list;

import android.graphics.drawable.BitmapDrawable;

/**
 * A danmaku background image cut in three: the left cap, the stretchable centre and the right
 * cap, kept per style id in the danmaku context.
 */
public class CachedBitmapSet {
    public BitmapDrawable left;
    public BitmapDrawable center;
    public BitmapDrawable right;
}
