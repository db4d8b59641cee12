/*
 * Binds a ScreenShotVideoAndGifView to the comment-success dialog's SuccessActionListener
 * interface; its body declares no callbacks of its own, only the stored view.
 */
package player.screenshot;

import com.youku.player2.plugin.screenshot2.dialog.ScreenShotCommentSuccessDialog;

public class CommentSuccessListener implements ScreenShotCommentSuccessDialog.SuccessActionListener {
    public final ScreenShotVideoAndGifView plugin;

    public CommentSuccessListener(ScreenShotVideoAndGifView plugin) {
        this.plugin = plugin;
    }
}
