/*
 * Switches and scheme whitelists that DeepLinkHelper checks for clicked and automatic deep links.
 */
package ad.deeplink.config;

import java.util.List;

public interface DeepLinkConfig {

    boolean isClickEnabled();

    List<String> clickWhiteList();

    boolean isAutoEnabled();

    List<String> autoWhiteList();

    boolean isStrictMode();
}
