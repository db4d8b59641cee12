/*
 * On click, routes to the uploader action of the item captured at construction, using the
 * presenter's service. A null uploader or presenter throws at click time.
 */
package app.feed.pad.holder;

import android.view.View;

import com.youku.arch.v2.pom.BasicItemValue;

import app.action.ActionRouter2;

public class UploaderActionClickListener implements View.OnClickListener {
    public final FeedPadGridHolder holder;
    public final BasicItemValue item;

    public UploaderActionClickListener(FeedPadGridHolder feedPadGridHolder, BasicItemValue basicItemValue) {
        this.holder = feedPadGridHolder;
        this.item = basicItemValue;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ActionRouter2.doAction(this.holder.presenter.mService, this.item.uploader.action);
    }
}
