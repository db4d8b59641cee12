package lib.web.container.config;

import android.text.TextUtils;

import app.video.web.util.WebUtils;

/**
 * The web container's remote settings: urls whose images must not be loaded through the app's
 * network stack (prefixes listed, comma-separated, in webview_usenetworksdk/blackList).
 */
public class ContainerConfig {

    private static final ContainerConfig INSTANCE = new ContainerConfig();

    public static ContainerConfig getInstance() {
        return INSTANCE;
    }

    public boolean isBlocked(String url) {
        return TextUtils.isEmpty(url) || WebUtils.startsWithListed("webview_usenetworksdk", "blackList", url);
    }
}
