package shared.core.vip.base.config;

import android.content.Context;
import android.util.DisplayMetrics;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Settings of the member channel's cards: the diff switch read from the member config namespace
 * and the screen width measured once by the first card that needs it.
 */
public class AppConfig {

    /** Screen width in pixels; zero until a card measures it. */
    public static int screenWidth;

    /** Whether list cards diff their new children against the old ones before showing them. */
    public static boolean isDiffEnabled() {
        return "true".equals(OrangeConfigImpl.a.a("yk_vip_common_config", "vip_diff_enabled", "true"));
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
