/*
 * Routes to the uploader action of whatever holder.item holds at click time, unlike
 * UploaderActionClickListener, which keeps its own item. A null item, uploader or presenter
 * throws.
 */
package app.feed.pad.holder;

import android.view.View;

import app.action.ActionRouter2;

public class UploaderClickListener implements View.OnClickListener {
    public final FeedPadGridHolder holder;

    public UploaderClickListener(FeedPadGridHolder feedPadGridHolder) {
        this.holder = feedPadGridHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FeedPadGridHolder feedPadGridHolder = this.holder;
        ActionRouter2.doAction(feedPadGridHolder.presenter.mService, feedPadGridHolder.item.uploader.action);
    }
}
