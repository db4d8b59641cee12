/*
 * Routes a click on a FolderFeedHolder card's uploader element to the uploader's action, taken
 * from the holder's itemValue when clicked, through the presenter's service.
 */
package app.feed.folder.pad;

import android.view.View;

import app.action.ActionRouter2;

public class FolderUploaderActionClickListener implements View.OnClickListener {
    public final FolderFeedHolder holder;

    public FolderUploaderActionClickListener(FolderFeedHolder holder) {
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ActionRouter2.route(this.holder.presenter.mService, this.holder.itemValue.uploader.action);
    }
}
