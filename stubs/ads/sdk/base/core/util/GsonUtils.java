// Stand-in for the Honor ad SDK's core JSON helper (ads.sdk.base.core.util, obfuscated package).
package ads.sdk.base.core.util;

import com.hihonor.adsdk.base.utils.JsonUtils;

public final class GsonUtils {
    private GsonUtils() {
    }

    public static String toJson(Object value) {
        return JsonUtils.toJson(value);
    }
}
