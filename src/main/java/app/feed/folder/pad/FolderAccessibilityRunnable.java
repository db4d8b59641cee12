/*
 * Posted with a delay by FolderShadowCallback, it sends accessibility event type 8 from the
 * FolderFeedHolder's shadow view.
 */
package app.feed.folder.pad;

public class FolderAccessibilityRunnable implements Runnable {
    public final FolderFeedHolder holder;

    public FolderAccessibilityRunnable(FolderFeedHolder holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.holder.shadowView.sendAccessibilityEvent(8);
    }
}
