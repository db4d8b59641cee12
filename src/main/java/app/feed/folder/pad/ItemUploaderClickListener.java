/*
 * On click, routes the uploader action of the FolderFeedViewHolder's current itemValue, read at
 * click time, through the feed presenter's service.
 */
package app.feed.folder.pad;

import android.view.View;

import app.action.ActionRouter2;

public class ItemUploaderClickListener implements View.OnClickListener {
    public final FolderFeedViewHolder holder;

    public ItemUploaderClickListener(FolderFeedViewHolder holder) {
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ActionRouter2.route(this.holder.feedPresenter.mService, this.holder.itemValue.uploader.action);
    }
}
