/*
 * Shows a toast with the message from a comment publish result, reaching the player context
 * through the held callback holder. When no message is given, a fixed default success text is
 * used, and nothing is shown if the player context or its Android context is null.
 */
package app.comment.bridge;

import player.screenshot.ShareLoginListener;
import app.middleware.comment.CommentService;
import app.platform.service.api.ui.ToastUtil2;
import com.youku.oneplayer.PlayerContext;

public class CommentPublishCallback implements CommentService.CommentPublishListener {

    public final CommentService.CommentCallbackHolder commentStore;

    public CommentPublishCallback(CommentService.ShotContent publishHandler, CommentService.CommentCallbackHolder publishCallback) {
        this.commentStore = publishCallback;
    }

    public void onPublishResult(int resultCode, String message) {
        // The holder must really be a ShareLoginListener, since this cast throws
        // ClassCastException for any other implementation.
        ShareLoginListener shareLoginListener = (ShareLoginListener) this.commentStore;
        if (message == null) {
            message = "评论发布成功";
        }
        PlayerContext playerContext = shareLoginListener.plugin.playerContext;
        if (playerContext != null && playerContext.getContext() != null) {
            ToastUtil2.showToast(shareLoginListener.plugin.playerContext.getContext(), message);
        }
    }
}
