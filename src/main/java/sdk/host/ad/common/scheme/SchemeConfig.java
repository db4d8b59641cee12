package sdk.host.ad.common.scheme;

import ad.deeplink.config.DeepLinkConfig;

import com.youku.xadsdk.config.model.DeepLinkInfo;

import java.util.List;

/**
 * The deep-link rules of one ad web page, from its DeepLinkInfo: whether a link may open an app on
 * a click or on its own, which schemes are allowed each way, and (direct support off) strict mode,
 * where only listed schemes open.
 */
public class SchemeConfig implements DeepLinkConfig {
    public final DeepLinkInfo deepLinkInfo = new DeepLinkInfo();

    @Override
    public boolean isClickEnabled() {
        return deepLinkInfo.isWebClickSupport();
    }

    @Override
    public List<String> clickWhiteList() {
        return deepLinkInfo.getClickWhiteScheme();
    }

    @Override
    public boolean isAutoEnabled() {
        return deepLinkInfo.isWebAutoSupport();
    }

    @Override
    public List<String> autoWhiteList() {
        return deepLinkInfo.getAutoWhiteScheme();
    }

    @Override
    public boolean isStrictMode() {
        return !deepLinkInfo.isDirectSupport();
    }
}
