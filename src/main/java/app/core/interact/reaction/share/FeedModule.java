package app.core.interact.reaction.share;

import com.youku.interaction.reaction.share.ReactionShareView;

import app.player.func.FuncItem;

/**
 * What follows saving the rendered share picture: on success the saved file is remembered by the
 * share view and shared to the tapped platform (on the main thread).
 */
public class FeedModule {
    public final ReactionShareView shareView;
    public final String path;
    public final FuncItem item;

    public FeedModule(ReactionShareView shareView, String path, FuncItem item) {
        this.shareView = shareView;
        this.path = path;
        this.item = item;
    }

    /** The picture is (success) or is not saved at path. */
    public void onSaved(final boolean success) {
        shareView.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    shareView.shareBitmapUri = path;
                    shareView.shareImageToPlatform(item, path);
                }
            }
        });
    }
}
