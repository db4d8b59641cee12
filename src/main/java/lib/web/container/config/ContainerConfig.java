package lib.web.container.config;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfigImpl;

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
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        String list = OrangeConfigImpl.a.getConfig("webview_usenetworksdk", "blackList", "");
        if (TextUtils.isEmpty(list)) {
            return false;
        }
        for (String prefix : list.split(",")) {
            String p = prefix.trim();
            if (!p.isEmpty() && url.startsWith(p)) {
                return true;
            }
        }
        return false;
    }
}
