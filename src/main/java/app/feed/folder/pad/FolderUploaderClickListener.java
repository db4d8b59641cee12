/*
 * On click, routes the uploader action of the FolderFeedHolder's current itemValue, read at click
 * time, through the holder presenter's service.
 */
package app.feed.folder.pad;

import android.view.View;

import app.action.ActionRouter2;

public class FolderUploaderClickListener implements View.OnClickListener {
    public final FolderFeedHolder holder;

    public FolderUploaderClickListener(FolderFeedHolder holder) {
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ActionRouter2.route(this.holder.presenter.mService, this.holder.itemValue.uploader.action);
    }
}
