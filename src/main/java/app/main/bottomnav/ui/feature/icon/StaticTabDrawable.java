package app.main.bottomnav.ui.feature.icon;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * The cache entry of a tab type that has no animated icon: it draws nothing, and tells the tab to
 * keep its static state icons.
 */
public class StaticTabDrawable extends ColorDrawable {
    public final String type;

    public StaticTabDrawable(String type) {
        super(Color.TRANSPARENT);
        this.type = type;
    }
}
