/*
 * Builds blurred-background image URLs and decides whether the blur feature is on.
 * buildBlurImageUrl appends processing steps to an http image URL and ends with a blur step. It
 * returns null for non-http input, for a host on the configured block list, or on any exception.
 * isBlurEnabled combines a feed switch, the device restriction, a cached bucket check and the
 * config's forbid flag.
 */
package app.feed.util2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.youku.video.R;

import app.config.ConfigCenter;
import app.core.service.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import core.modules.configkit.remote.store.entry.ConfigStore;
import app.log3.ViewUtils;

import kotlin.jvm.JvmStatic;


public final class BlurBackgroundKt {

    @JvmStatic
    public static final String buildBlurImageUrl(String imageUrl) {
        // startsWith("http") accepts both http and https; anything else falls through to return
        // null.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {
            try {
                // Hosts listed in forbidOssHostList get no blurred variant
                boolean isInBlocked = false;
                final ConfigStore cfg = ConfigHolder.instance.configStore;
                // The config store is loaded on each call before the host list is read.
                cfg.load();
                final String forbidOssHostList = cfg.values.get("forbidOssHostList");
                if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(forbidOssHostList)) {
                    final String host = Uri.parse(imageUrl).getHost();
                    // This is a substring test on the raw list string, so host "img.com" also
                    // matches a list that holds "bigimg.com".
                    isInBlocked = !TextUtils.isEmpty(host) &&
                            forbidOssHostList.contains(host);
                }
                if (isInBlocked) {
                    return null;
                }
                final StringBuilder sb = new StringBuilder(imageUrl);
                // The processing parameter is added once, joined with & when a query exists:
                // "a.jpg?x=1" becomes "a.jpg?x=1&x-oss-process=image".
                if (!imageUrl.contains("x-oss-process=image")) {
                    sb.append(imageUrl.contains("?") ? "&" : "?");
                    sb.append("x-oss-process=image");
                }
                if (!SmallVideoUtils.isWebpUrl(imageUrl)) {
                    sb.append("/");
                    sb.append("format,webp");
                }
                // The resize and crop steps are skipped when the URL already contains "resize" or
                // "crop" anywhere.
                if (!imageUrl.contains("resize") &&
                        !imageUrl.contains("crop")) {
                    final Context context = DebugConfig.getApplicationContext();
                    final int tabHeight = HomeTabUtils.isTabBarShown()
                            ? context.getResources().getDimensionPixelSize(R.dimen.hbv_homepage_tab_height)
                            : 0;
                    // Visible height is the screen height minus the tab bar height, or minus zero
                    // when the tab bar is hidden.
                    final int visibleHeight = ViewUtils.getScreenHeight(context) - tabHeight;
                    final int screenWidth = ViewUtils.getScreenWidth(context);
                    final float width = screenWidth;
                    sb.append("/");
                    sb.append("resize,w_");
                    sb.append(screenWidth / 2);
                    sb.append(",mfit");
                    sb.append(",limit_0");
                    // Crop a centred 16:9 area scaled to the visible screen ratio
                    sb.append("/crop,w_");
                    // For a 1080x2340 screen with no tab bar, 1080/2340 × (1080/16×9 = 607.5) ≈
                    // 280.4, cast to 280 and halved to 140.
                    sb.append((int) (width / visibleHeight * (width / 16 * 9)) / 2);
                    sb.append(",g_center");
                    sb.append("/quality,q_90");
                }
                // Every URL this method returns ends with "/blur,r_25,s_25".
                sb.append("/");
                sb.append("blur,");
                sb.append("r_");
                sb.append(25);
                sb.append(",");
                sb.append("s_");
                sb.append(25);
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @JvmStatic
    public static final boolean isBlurEnabled() {
        // With the feed switch off, blur also needs an unrestricted device, bucket "2132" equal to
        // "5328", and no forbid flag.
        if (!LoginHelper.isSwitchOn("feed_config", "blur_background", false)) {
            if (!DeviceUtils.isRestricted()) {
                final CachedFlagHolder flagHolder = CachedFlagHolder.instance;
                // The bucket comparison runs once and is then cached, so later bucket changes are
                // not seen by this check.
                if (flagHolder.cachedValue == null) {
                    flagHolder.cachedValue = TextUtils.equals("5328",
                            ConfigCenter.getInstance().buckets.get("2132"));
                }
                final Boolean flag = flagHolder.cachedValue;
                if (flag && !ConfigHolder.instance.isBlurForbidden()) {
                    return true;
                }
            }
            return false;
        } else if (DeviceUtils.isRestricted()) {
            return false;
        } else {
            return !ConfigHolder.instance.isBlurForbidden();
        }
    }
}
