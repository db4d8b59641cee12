package app.core.base;

import android.os.Bundle;

import app.core.resource.utils.ThemeManager2;
import app.fold.page.ResponsiveActivity;

/**
 * Base of the container pages that follow the fold and large-screen layout: a page turns
 * responsiveEnabled on (before super.onCreate) to get the fold and layout callbacks, and turns
 * applyWindowTheme off when it draws its own (e.g. transparent) window background.
 */
public class BaseActivity2 extends ResponsiveActivity {

    /** Whether the page gets onFoldStatusChanged / onResponsiveLayout; off unless the page turns it on. */
    public boolean responsiveEnabled;

    /** Whether the window background follows the app theme's primary background when the page shows. */
    public boolean applyWindowTheme = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (applyWindowTheme && getWindow() != null) {
            Integer color = ThemeManager2.getColor("ykn_primaryBackground");
            if (color != null && color != 0) {
                getWindow().getDecorView().setBackgroundColor(color);
            }
        }
    }

    @Override
    public boolean enableFoldChangeObserver() {
        return responsiveEnabled;
    }
}
