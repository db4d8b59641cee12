/*
 * Click handler for a row of the bottom follow list that forwards the click, with the row's
 * ComponentItem, to an ItemClickListener.
 */
package app.detail.follow.click;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.detail.cms.card.common.listener.ItemClickListener;

import com.youku.newdetail.cms.card.newfollow.mvp.NewFollowMergeBottomListAdapter;

public class BottomFollowClickListener implements View.OnClickListener {

    public final NewFollowMergeBottomListAdapter.BottomFollowViewHolder holder;
    public final ItemClickListener listener;
    public final ComponentItem item;

    public BottomFollowClickListener(NewFollowMergeBottomListAdapter.BottomFollowViewHolder holder, ItemClickListener listener, ComponentItem item) {
        this.holder = holder;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A null listener makes the click do nothing. The holder's itemView is passed instead of
        // the clicked view v, so the receiver gets the whole row.
        if (listener != null) {
            listener.onItemClick(item, holder.itemView);
        }
    }
}
