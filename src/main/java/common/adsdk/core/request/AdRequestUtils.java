package common.adsdk.core.request;

import ad.util.AdUtil;

import java.util.HashMap;
import java.util.Map;

/** Parameters of the ad requests the app makes itself. */
public final class AdRequestUtils {
    private AdRequestUtils() {
    }

    public static final class PcdnPrefsHolder {
        private PcdnPrefsHolder() {
        }

        /** The common ad parameters with the ad type ("p") and the extra values (may be null). */
        public static Map<String, String> buildRequestParams(int adType, Map<String, String> extra) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> common = AdUtil.getCommonParams();
            if (common != null) {
                params.putAll(common);
            }
            params.put("p", String.valueOf(adType));
            if (extra != null) {
                params.putAll(extra);
            }
            return params;
        }
    }
}
