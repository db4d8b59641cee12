package app.comment.bridge;

import player.screenshot.ShareLoginListener;
import app.main.push.notify.toast.ToastHelper;
import app.main.service.api.comment.CommentProvider;
import app.main.social.ui.publish.CommentService;
import com.youku.middlewareservice_impl.provider.comment.CommentServiceProviderImpl;
import com.youku.oneplayer.PlayerContext;

public class CommentPublishCallback implements CommentService.CommentPublishListener {

    public final CommentProvider.PublishCallback commentStore;

    public CommentPublishCallback(CommentServiceProviderImpl.PublishHandler publishHandler, CommentProvider.PublishCallback publishCallback) {
        this.commentStore = publishCallback;
    }

    public void onPublishResult(int resultCode, String message) {
        // Assumes the callback is a ShareLoginListener. Any other type throws ClassCastException
        // here.
        ShareLoginListener shareLoginListener = (ShareLoginListener) this.commentStore;
        if (message == null) {
            // A null message falls back to the default success text.
            message = "评论发布成功";
        }
        PlayerContext playerContext = shareLoginListener.plugin.playerContext;
        // The toast appears only when both the player context and its Context exist.
        if (playerContext != null && playerContext.getContext() != null) {
            ToastHelper.show(shareLoginListener.plugin.playerContext.getContext(), message);
        }
    }
}
