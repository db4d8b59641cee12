/*
 * Callback handed to the feedback panel by ExpandFeedClickListener; when invoked it asks the
 * holder's favor button to refresh its track state.
 */
package app.feed.folder.pad;

import app.feedback.FavoriteCallback;
import feed.pad.follow.FavorButton;

public class FolderCollapseCallback implements FavoriteCallback {
    public final FolderFeedViewHolder holder;

    public FolderCollapseCallback(FolderFeedViewHolder holder) {
        this.holder = holder;
    }

    @Override // app.feedback.FavoriteCallback
    public void callback() {
        FavorButton favorButton = this.holder.folderHolder;
        // Cards laid out without a favor button leave folderHolder null, and the callback then
        // does nothing.
        if (favorButton != null) {
            favorButton.updateTrackButton();
        }
    }

}
