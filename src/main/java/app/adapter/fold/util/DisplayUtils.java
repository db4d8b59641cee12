package app.adapter.fold.util;

import android.content.Context;
import android.content.res.Resources;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;

/** Display sizes for foldables and pads. */
public final class DisplayUtils {
    private DisplayUtils() {}

    /** The height (px) of the display the context shows on. */
    public static int getDisplayHeight(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics().heightPixels;
    }

    /** Whether the live room lays out under the status bar (remote switch, on by default). */
    public static boolean isImmersiveEnabled() {
        IRemoteConfig config = Dsl.getService(IRemoteConfig.class);
        return config == null || config.getBoolean("live_platform_issues", "immersive_enabled", true);
    }
}
