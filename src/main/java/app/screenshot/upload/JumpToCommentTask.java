/*
 * Posts the jump_to_detail_comment_tab notification on the player context's event bus, and does
 * nothing when either the context or its bus is null.
 */
package app.screenshot.upload;

import com.youku.kubus.Event;

public class JumpToCommentTask implements Runnable {
    public final ScreenShotOptPlugin plugin;

    public JumpToCommentTask(ScreenShotOptPlugin plugin2) {
        plugin = plugin2;
    }

    public void run() {
        if (!(plugin.playerContext == null || plugin.playerContext.getEventBus() == null)) {
            plugin.playerContext.getEventBus().post(new Event("kubus://player/notification/jump_to_detail_comment_tab"));
        }
    }
}
