package app.core.unic.page.host;

import com.app.unic.host.page.UnicPageHost;

/**
 * The activity around a unic container page: its action bar and title.
 */
public interface ContainerHost extends UnicPageHost {
    void setActionBarVisible(boolean show);

    void updateActionBarState(boolean showHome, boolean showMenuButton, boolean showTitle);

    void setPageTitle(CharSequence pageTitle);
}
