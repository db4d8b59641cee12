// Stand-in for the Honor ad SDK's core display helpers (ads.sdk.base.core.util, obfuscated package):
// the same as com.hihonor.adsdk.base.util.DisplayUtils.
package ads.sdk.base.core.util;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dp2px(float dp) {
        return com.hihonor.adsdk.base.util.DisplayUtils.dpToPx(dp);
    }

    public static boolean isDarkMode() {
        return com.hihonor.adsdk.base.util.DisplayUtils.isDarkMode();
    }
}
