/*
 * Runnable that holds a text view and a flag and, when run, passes both to
 * DetailViewUtils.setLocalIconVisible, so the change can be queued.
 */
package app.text.task;

import android.widget.TextView;

import detail.common.util.DetailViewUtils;

public final class VisibilityTask implements Runnable {
    public final TextView view;
    public final boolean visible;

    public VisibilityTask(TextView view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    @Override
    public final void run() {
        DetailViewUtils.setLocalIconVisible(this.view, this.visible);
    }
}
