/*
 * Runnable that defers one call to DetailViewUtils.bindDownloadStatus. The owner, text view and
 * two strings are fixed at construction, so the call can be queued and run later without
 * recomputing them.
 */
package app.text.task;

import android.widget.TextView;

import app.core.detail.page.data.ActivityDataHolder;
import detail.common.util.DetailViewUtils;

public final class TextUpdateTask implements Runnable {
    public final ActivityDataHolder owner;
    public final TextView view;
    public final String firstText;
    public final String secondText;

    public TextUpdateTask(ActivityDataHolder owner, TextView view, String firstText, String secondText) {
        this.owner = owner;
        this.view = view;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public final void run() {
        DetailViewUtils.bindDownloadStatus(this.owner, this.view, this.firstText, this.secondText);
    }
}
