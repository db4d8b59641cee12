/*
 * Provides the focus card's rows, binding each ComponentItem with a FocusViewHolder and reading
 * the list from the public items field that FocusCardHolder assigns.
 */
package app.teldavan.focus;

import android.view.View;

import app.core.detail.ui.scene.half.card.base.PlaybackFlags;
import app.core.arch.item.ComponentItem;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.common.LandShowViewHolder;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.focus.FocusViewHolder;

import java.util.List;

public class FocusItemsAdapter extends PlaybackFlags.CardAdapter {
    public List<ComponentItem> items;

    @Override
    public LandShowViewHolder createViewHolder(View view) {
        return new FocusViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the RecyclerView can query the count before items are
        // assigned.
        List<ComponentItem> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }
}
