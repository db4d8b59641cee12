/*
 * Opens the feedback panel when a FolderFeedHolder card's feedback button is clicked, passing
 * FolderShadowCallback to show the shadow overlay. Unlike ExpandFeedClickListener, no second
 * callback is supplied, which is why the last argument is null.
 */
package app.feed.folder.pad;

import android.view.View;

import app.vase.stats.report.item.click.AdStatsReporter;

public class FolderExpandClickListener implements View.OnClickListener {
    public final FolderFeedHolder holder;

    public FolderExpandClickListener(FolderFeedHolder holder) {
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        AdStatsReporter.showFeedback(this.holder.rootView, this.holder.feedBackButton, this.holder.item, new FolderShadowCallback(this.holder), null);
    }
}
