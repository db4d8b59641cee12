package app.main.bottomnav.ui.feature.badge;

import android.view.ViewGroup;

import com.youku.homebottomnav.entity.ConfigBean;

/**
 * The badge of a bottom-bar tab, drawn over the tab's item view from the tab's config.
 */
public abstract class TabBadgeBase {
    public final ViewGroup rootView;
    public ConfigBean config;

    protected TabBadgeBase(ViewGroup rootView, ConfigBean config) {
        this.rootView = rootView;
        this.config = config;
    }

    /** Takes the badge off the tab. */
    public abstract void hide();
}
