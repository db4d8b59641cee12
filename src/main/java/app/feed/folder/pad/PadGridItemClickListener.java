/*
 * Handles a click on one grid item of a FolderFeedViewHolder card using the item value captured
 * when the listener was made. It first reports a hot point for that value through the feed
 * presenter, then routes the action derived from the value through the presenter's service.
 */
package app.feed.folder.pad;

import android.view.View;

import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.responsive.pad_feed.FeedPadGridPresenter;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;

public class PadGridItemClickListener implements View.OnClickListener {
    public final FolderFeedViewHolder holder;
    public final BasicItemValue value;

    public PadGridItemClickListener(FolderFeedViewHolder holder, BasicItemValue value) {
        this.holder = holder;
        this.value = value;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The hot-point report runs before routing, so it is sent before the click leaves this
        // card.
        FeedPadGridPresenter.reportItemHotPoint(this.value, this.holder.feedPresenter);
        ActionRouter2.route(this.holder.feedPresenter.mService, DebugModule.getActionFromBasicItem(this.value));
    }

}
