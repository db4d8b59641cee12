package app.middleware.api.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import app.core.platform.api.config.RemoteConfig;
import app.middleware.api.ad.BannerAdService;

import com.youku.middlewareservice_impl.provider.novelad.NovelBannerAdImpl;

/** What the player's side panels ask of the app: their banner ad loader and slot, the navigation bar. */
public class LoginHelper {

    /** The banner loader of a panel. */
    public static BannerAdService.Loader getAdLoader(Context context) {
        return new NovelBannerAdImpl.AdLoader(context);
    }

    /**
     * The ad slot of a panel's banner (e.g. "PLAYER_SPEED_AD"): remote "player_banner_ad_slot" /
     * the name; -1 (no slot) when not configured.
     */
    public static int getAdType(String name) {
        return RemoteConfig.getInt("player_banner_ad_slot", name, -1);
    }

    /** The device shows a software navigation bar at all. */
    public static boolean isNavigationBarSupported(Activity activity) {
        if (activity == null) {
            return false;
        }
        Resources res = activity.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /** The navigation bar takes room at the window's bottom (or side) now. */
    public static boolean isNavigationBarShowing(Activity activity) {
        if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets != null && (insets.getStableInsetBottom() > 0 || insets.getStableInsetRight() > 0);
    }
}
