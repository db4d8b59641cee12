/*
 * Click handler attached to each row by MultiTypeAdapter, forwarding the click with the row's item
 * and position to the adapter's item listener.
 */
package app.detail.anim.adapter;

import android.view.View;

import com.youku.newdetail.cms.card.common.adapter.MyViewHolder;

public class ItemClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final MyViewHolder holder;

    public ItemClickListener(MultiTypeAdapter adapter, MyViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        MultiTypeAdapter.OnItemClickListener clickListener = adapter.itemClickListener;
        if (clickListener != null) {
            int position = holder.getAdapterPosition();
            // A negative position means the holder is no longer tied to an adapter position, e.g.
            // mid-removal, so the click is dropped.
            if (position < 0) {
                return;
            }
            clickListener.onItemClick(v, holder, adapter.items.get(position), position);
        }
    }
}
