package app.core.flags.ui.dialog.popup;

import android.graphics.drawable.Drawable;

/** Colours of a PopupDialog; 0 (or a null background) keeps the layout's own. */
public class PopupConfig {
    public Drawable background;
    public int closeBackgroundColor;
    public int titleTextColor;
    public int dividerColor;
    public int itemTextColor;
}
