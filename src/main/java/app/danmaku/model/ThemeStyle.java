package app.danmaku.model;

import android.graphics.drawable.Drawable;

/**
 * The look of a themed danmaku (from a prop's resource): its text colour, a background picture
 * and pictures before (header) and after (tail) its text.
 */
public class ThemeStyle {
    public int fontColor = -1;
    public String background;
    public String header;
    public String tail;
    /** The background picture once loaded. */
    public Drawable backgroundDrawable;
}
