/*
 * Displays a list of ChildItem entries as cards that can be scrolled in a loop. getItemCount
 * reports an inflated count, and getRealCount reports the true size. Every position gets a
 * LeftHolder inflated from a single-image layout. onBindViewHolder maps the adapter position back
 * to a real index, using modulo the list size, before binding. The items list and the inflater are
 * inherited from ChildCardAdapter.
 */
package vase.child.card;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.vase.v2.petals.child.brick.ChildVh;
import com.alibaba.vase.v2.petals.child.vips.LeftHolder;
import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;

import java.util.List;

import vase.child.brick.ChildCardAdapter;

public class ChildAdapter extends ChildCardAdapter<ChildItem> {
    public ChildAdapter(Context context, IService service) {
        super(context, service);
    }

    @Override
    public int getItemCount() {
        List<ChildItem> list = this.items;
        if (list == null) {
            return 0;
        }
        // With 3 items the adapter reports 600 positions. A single item reports 1, so one entry
        // never loops, and an empty list reports 0.
        int size = list.size();
        // With more than one item the list is repeated so it can be scrolled like an endless loop.
        return size > 1 ? size * 200 : size;
    }

    /**
     * True number of entries, unaffected by the looping multiplier, and 0 when the list is null.
     * Callers use this where a real index or size is needed rather than a looped position.
     */
    public int getRealCount() {
        List<ChildItem> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public ChildVh createChildViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored, so every position shares one holder type. The layout is inflated
        // without a parent.
        return new LeftHolder(this.inflater.inflate(R.layout.child_vase_view_single_img, null));
    }

    @Override
    public void onBindViewHolder(ChildVh childVh, int position) {
        // The superclass binding runs first, and then the item at the wrapped index is bound.
        super.onBindViewHolder(childVh, position);
        List<ChildItem> list = this.items;
        // Example: position 7 with 3 items gives index 7 % 3 = 1.
        int index;
        if (list == null) {
            index = -1;
        } else if (list.size() > 0) {
            // Map the looped position back onto the real items.
            index = position % this.items.size();
        } else {
            index = 0;
        }
        // This range check skips binding for a null list (index -1) and for an empty list (index 0
        // is not below size 0).
        if (index >= 0 && index < this.items.size()) {
            childVh.bind(index, this.items.get(index));
        }
    }
}
