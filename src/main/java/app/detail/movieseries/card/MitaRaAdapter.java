/*
 * Supplies MitaRaCard's ComponentItem list to the PlaybackFlags adapter that wraps it: the item
 * count, items by position, and a MitaRaViewHolder for each new row.
 */
package app.detail.movieseries.card;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.main.detail.ui.scenes.halfscreen.halfcard.common.PlaybackFlags;

import com.youku.newdetail.ui.scenes.halfscreen.halfcard.common.LandShowViewHolder;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.mitara.MitaRaViewHolder;

import java.util.List;

public class MitaRaAdapter extends PlaybackFlags.Adapter {
    public List<ComponentItem> items;

    @Override
    public int getCount() {
        // A null list reports zero items, so the list can be bound before items is assigned.
        return items!=null?items.size():0;
    }

    @Override
    public LandShowViewHolder createHolder(View itemView) {
        return new MitaRaViewHolder(itemView);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
}
