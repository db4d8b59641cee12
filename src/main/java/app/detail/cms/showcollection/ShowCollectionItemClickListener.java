/*
 * Click handler for a show-collection item's main area. It reports the bound ComponentItem,
 * together with the holder's cover image, to the holder's ItemClickListener, which
 * ShowCollectionAdapter copies in when the holder is created.
 */
package app.detail.cms.showcollection;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.detail.cms.card.common.listener.ItemClickListener;

import com.youku.newdetail.cms.card.showcollection.ShowCollectionItemViewHolder;
import com.youku.resource.widget.YKImageView;

import java.util.Objects;

public class ShowCollectionItemClickListener implements View.OnClickListener {
    public final ShowCollectionItemViewHolder holder;

    public final ComponentItem item;

    public ShowCollectionItemClickListener(ShowCollectionItemViewHolder showCollectionItemViewHolder, ComponentItem componentItem) {
        this.holder = showCollectionItemViewHolder;
        this.item = componentItem;
    }

    @Override
    public void onClick(View view) {
        ShowCollectionItemViewHolder holder = this.holder;
        // Throws NullPointerException if the listener was built with a null holder, before any
        // holder field is read.
        Objects.requireNonNull(holder);
        ShowCollectionItemViewHolder showCollectionItemViewHolder2 = this.holder;
        ComponentItem componentItem2 = item;
        YKImageView yKImageView = showCollectionItemViewHolder2.coverView;
        ItemClickListener onItemClickListener = showCollectionItemViewHolder2.itemClickListener;
        // A holder created while the adapter had no listener ignores the tap.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(componentItem2, yKImageView);
        }
    }
}
