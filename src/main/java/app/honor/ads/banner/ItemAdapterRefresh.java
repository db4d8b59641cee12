package app.honor.ads.banner;

import app.core.arch.item.ComponentItem;

/**
 * Refreshes the first position of the item's component adapter.
 */
public final class ItemAdapterRefresh implements Runnable {
    public final ComponentItem item;

    public ItemAdapterRefresh(final ComponentItem item) {
        this.item = item;
    }

    @Override
    public final void run() {
        // Only adapter position 0 is notified, whatever the item's own position.
        item.getComponent().getAdapter().notifyItemRangeChanged(0, 1);
    }
}
