/*
 * Holds a ScreenShotVideoAndGifView as a CommentService.CommentCallbackHolder; no callback methods
 * are declared in its body.
 */
package player.screenshot;

import app.middleware.comment.CommentService;

public class ShareLoginListener implements CommentService.CommentCallbackHolder {
    public final ScreenShotVideoAndGifView plugin;

    public ShareLoginListener(ScreenShotVideoAndGifView plugin) {
        this.plugin = plugin;
    }
}
