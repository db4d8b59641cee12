package app.core.detail.cms.card.common.listener;

import android.view.View;

import app.core.arch.item.ComponentItem;

/**
 * Told when an item of a detail page card is tapped, with the item and the view tapped.
 */
public interface ItemClickListener {
    void onItemClick(ComponentItem item, View view);
}
