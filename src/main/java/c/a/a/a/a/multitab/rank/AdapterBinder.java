/*
 * This is the item callback given to rank holders when long-press preview is on. It keeps a
 * reference to its adapter.
 */
package c.a.a.a.a.multitab.rank;

import com.alibaba.vase.v2.petals.multitabrank.holder.BaseItemViewHolder;

public class AdapterBinder implements BaseItemViewHolder.ItemCallback {

    public final MultiTabRankAdapter adapter;

    public AdapterBinder(MultiTabRankAdapter adapter) {
        this.adapter = adapter;
    }
}
