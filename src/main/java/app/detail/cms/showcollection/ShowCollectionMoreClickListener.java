/*
 * Follow-button handler for a show-collection item: a tap asks the holder's follow widget to
 * follow, but only when follow info is loaded.
 */
package app.detail.cms.showcollection;

import android.view.View;

import app.core.show.model.follow.ShowFollowInfo;

import com.youku.newdetail.cms.card.showcollection.ShowCollectionItemViewHolder;

public class ShowCollectionMoreClickListener implements View.OnClickListener {
    public final ShowCollectionItemViewHolder holder;

    public ShowCollectionMoreClickListener(ShowCollectionItemViewHolder showCollectionItemViewHolder) {
        this.holder = showCollectionItemViewHolder;
    }

    @Override
    public void onClick(View view) {
        ShowCollectionItemViewHolder showCollectionItemViewHolder = this.holder;
        ShowFollowInfo followInfo = showCollectionItemViewHolder.followInfo;
        // Only acts while the show is not followed yet
        if (followInfo != null && !followInfo.isFollowed) {
            // Reached through the holder's followManager, which must be non-null, and its
            // followSdk, whenever follow info is present and unfollowed.
            showCollectionItemViewHolder.followManager.followSdk.followUser();
        }
    }
}
