/*
 * Adapts the per-ad-type DeepLinkInfo from the remote click config to the DeepLinkConfig
 * interface, returning the info's values when present; without info, both whitelists are null and
 * every enable or strict flag is true.
 */
package app.ad.click;

import app.ads.config.AdOrangeConfigHolder;
import ad.deeplink.config.DeepLinkConfig;

import com.youku.xadsdk.config.model.DeepLinkInfo;

import java.util.List;

public class DeepLinkPolicy implements DeepLinkConfig {
    public DeepLinkInfo deepLinkInfo;

    public DeepLinkPolicy() {
        deepLinkInfo = new DeepLinkInfo();
    }

    /**
     * deepLinkInfo stays null when no click config exists for the type, so the defaults apply; the
     * no-arg constructor instead uses an empty DeepLinkInfo, whose own defaults then apply.
     */
    public DeepLinkPolicy(int type) {
        if (AdOrangeConfigHolder.instance.getAdOrangeConfig().getClickConfigByAdType(type) != null) {
            deepLinkInfo = AdOrangeConfigHolder.instance.getAdOrangeConfig().getClickConfigByAdType(type).getDeepLinkInfo();
        }
    }

    @Override
    public List<String> clickWhiteList() {
        if (deepLinkInfo != null) {
            return deepLinkInfo.getClickWhiteScheme();
        }
        return null;
    }

    @Override
    public boolean isClickEnabled() {
        if (deepLinkInfo != null) {
            return deepLinkInfo.isWebClickSupport();
        }
        return true;
    }

    @Override
    public List<String> autoWhiteList() {
        if (deepLinkInfo != null) {
            return deepLinkInfo.getAutoWhiteScheme();
        }
        return null;
    }

    @Override
    public boolean isAutoEnabled() {
        if (deepLinkInfo != null) {
            return deepLinkInfo.isWebAutoSupport();
        }
        return true;
    }

    @Override
    public boolean isStrictMode() {
        if (deepLinkInfo != null) {
            return deepLinkInfo.isDirectSupport();
        }
        return true;
    }
}
