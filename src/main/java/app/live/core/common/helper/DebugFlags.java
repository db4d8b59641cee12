package app.live.core.common.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;

/** Switches and helpers of the live room. */
public final class DebugFlags {
    private DebugFlags() {}

    /** Whether a portrait player also covers the navigation-bar strip (remote switch, off by default). */
    public static boolean isNotchEnabled() {
        IRemoteConfig config = Dsl.getService(IRemoteConfig.class);
        return config != null && config.getBoolean("live_platform_issues", "player_cover_nav_bar", false);
    }

    /**
     * Whether the keyboard height reported to the room's widgets includes the soft keyboard
     * (remote switch, off by default).
     */
    public static boolean heightIncludesKeyboard() {
        IRemoteConfig config = Dsl.getService(IRemoteConfig.class);
        return config != null && config.getBoolean("live_platform_issues", "keyboard_height_include_kb", false);
    }

    /** Opens url inside the app (a VIEW intent limited to this package), with extras if given. */
    public static void openUrl(Context context, String url, Bundle extras) {
        if (context == null || url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
