/*
 * Runs one refresh of the resume-watching shortcut with arguments captured at construction, then
 * asks YkWidgetRefreshDataHelper to refresh the widget. The shortcut work runs only on API 25 and
 * up with a non-empty title. The widget refresh runs on every path that gets past the null check
 * on the factory.
 */
package app.shortcut;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.log3.Logger2;

import com.youku.osfeature.appwidget.YkWidgetRefreshDataHelper;

import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

public class ShortcutUpdater implements Runnable {
    public final ShortcutFactory factory;
    public final Context context;
    public final String playMode;
    public final String videoId;
    public final String showId;
    public final String title;

    public ShortcutUpdater(ShortcutFactory factory, Context context, String playMode, String videoId, String showId, String title) {
        this.factory = factory;
        this.context = context;
        this.playMode = playMode;
        this.videoId = videoId;
        this.showId = showId;
        this.title = title;
    }

    @Override
    public void run() {
        ShortcutFactory factory = this.factory;
        Context context = this.context;
        String playMode = this.playMode;
        String videoId = this.videoId;
        String showId = this.showId;
        String title = this.title;
        boolean updated = false;

        // A null factory throws here, before the try, so the error escapes run and the widget
        // refresh is skipped.
        Objects.requireNonNull(factory);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && !TextUtils.isEmpty(title)) {
            try {
                ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                ShortcutInfo shortcut = factory.buildShortcut(context, playMode, videoId, showId, title);
                // A null manager or shortcut skips the change silently; a non-null shortcut means
                // the widget store was already written.
                if (shortcutManager != null && shortcut != null) {
                    // Update the existing continue-watching shortcut, or add it if absent
                    Iterator<ShortcutInfo> iterator = shortcutManager.getDynamicShortcuts().iterator();
                    while (iterator.hasNext()) {
                        ShortcutInfo existing = iterator.next();
                        if (existing != null && TextUtils.equals("yk_shortcut_continue", existing.getId())) {
                            // updateShortcuts changes only shortcuts that already exist, so the
                            // loop first confirms the id is present; otherwise the shortcut is
                            // added below.
                            shortcutManager.updateShortcuts(Collections.singletonList(shortcut));
                            updated = true;
                            break;
                        }
                    }
                    if (!updated) {
                        shortcutManager.addDynamicShortcuts(Collections.singletonList(shortcut));
                    }
                }
            } catch (Throwable e) {
                // Any failure, including one from the system service, is logged with its stack
                // trace and swallowed, so the widget refresh still runs.
                Logger2.logErrorWithTag("yk_shortcut_tag", Log.getStackTraceString(e));
            }
        }

        YkWidgetRefreshDataHelper.getInstance().refresh(100, null);
    }
}
