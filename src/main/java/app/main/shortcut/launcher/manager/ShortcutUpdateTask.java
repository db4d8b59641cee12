package app.main.shortcut.launcher.manager;

import android.content.Context;

/** Updates the launcher's "continue watching" shortcut off the posting thread. */
public class ShortcutUpdateTask implements Runnable {
    public final ShortcutManager manager;
    public final Context context;
    public final String iconUrl;
    public final String vid;
    public final String showId;
    public final String title;

    public ShortcutUpdateTask(ShortcutManager manager, Context context, String iconUrl, String vid, String showId, String title) {
        this.manager = manager;
        this.context = context.getApplicationContext();
        this.iconUrl = iconUrl;
        this.vid = vid;
        this.showId = showId;
        this.title = title;
    }

    @Override
    public void run() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            manager.updateOrAdd(context, iconUrl, vid, showId, title);
        }
    }
}
