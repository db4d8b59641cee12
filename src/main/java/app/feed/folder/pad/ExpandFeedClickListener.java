/*
 * Opens the feedback panel when a FolderFeedViewHolder card's feedback icon is clicked. It passes
 * ShadowViewCallback to show the shadow overlay and FolderCollapseCallback to refresh the favor
 * button, both bound to the same holder.
 */
package app.feed.folder.pad;

import android.view.View;

import app.vase.stats.report.item.click.AdStatsReporter;

public class ExpandFeedClickListener implements View.OnClickListener {
    public final FolderFeedViewHolder holder;

    public ExpandFeedClickListener(FolderFeedViewHolder holder) {
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        AdStatsReporter.showFeedback(this.holder.rootView, this.holder.feedBackIcon, this.holder.itemPresenter, new ShadowViewCallback(this.holder), new FolderCollapseCallback(this.holder));
    }

}
