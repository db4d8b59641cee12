package app.main.shortcut.launcher.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;

/**
 * The launcher's "continue watching" shortcut (Android 7.1, API 25, and later): one dynamic
 * shortcut that opens the video last watched on the detail page.
 */
public class ShortcutManager {
    /** The shared manager; the detail page creates it on first use. */
    public static volatile ShortcutManager instance;

    public static final String SHORTCUT_ID = "detail_continue_watching";

    /** The shortcut's last icon url, kept for callers that load it into the launcher later. */
    public String lastIconUrl;

    /**
     * Sets the shortcut to open the video (youku://play?vid=..&showid=..), titled with the video's
     * title. A missing vid or title leaves the shortcut as it is.
     */
    @TargetApi(25)
    public void updateOrAdd(Context context, String iconUrl, String vid, String showId, String title) {
        if (context == null || TextUtils.isEmpty(vid) || TextUtils.isEmpty(title)) {
            return;
        }
        android.content.pm.ShortcutManager manager = context.getSystemService(android.content.pm.ShortcutManager.class);
        if (manager == null) {
            return;
        }
        Uri.Builder uri = Uri.parse("youku://play").buildUpon().appendQueryParameter("vid", vid);
        if (!TextUtils.isEmpty(showId)) {
            uri.appendQueryParameter("showid", showId);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setPackage(context.getPackageName());
        ShortcutInfo info = new ShortcutInfo.Builder(context, SHORTCUT_ID)
                .setShortLabel(title)
                .setLongLabel(title)
                .setIcon(Icon.createWithResource(context, context.getApplicationInfo().icon))
                .setIntent(intent)
                .build();
        lastIconUrl = iconUrl;
        try {
            manager.setDynamicShortcuts(Collections.singletonList(info));
        } catch (IllegalStateException e) {
            // The launcher refuses updates while the app is in the background (rate limit).
        }
    }
}
