/*
 * Forwards a click on a bottom follow-list row to an ItemClickListener. It passes the item bound
 * at construction and the holder's root itemView, not the clicked view. If the listener is null,
 * the click is ignored.
 */
package app.follow.bottom;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.detail.cms.card.common.listener.ItemClickListener;

import com.youku.newdetail.cms.card.ui.NewFollowBottomListAdapter;

public class BottomFollowClickListener implements View.OnClickListener {

    public final NewFollowBottomListAdapter.BottomFollowViewHolder holder;
    public final ItemClickListener listener;
    public final ComponentItem item;

    public BottomFollowClickListener(NewFollowBottomListAdapter.BottomFollowViewHolder holder, ItemClickListener listener, ComponentItem item) {
        this.holder = holder;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (null != listener) {
            listener.onItemClick(item, holder.itemView);
        }
    }
}
