/*
 * Caches one subscribe-service binding per ViewHolder in a SparseArray keyed by the holder's
 * identity hash. Each SubscribeBinding binds its holder's item view when it is created and keeps a
 * callback for later results. When a result was changed by a click or a sync, the callback writes
 * the new follow state into the adapter's item at the holder's current position, then redraws and
 * reports the button.
 */
package c.q0.g3.g.subscribe;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import app.cms.node.ActionItem;
import app.main.middleware.provider.biz.subscribe.AdSource;
import app.core.service.lookup.TLogReporter;

import com.hihonor.youku.video.R;
import com.youku.newdetail.cms.card.common.adapter.MyViewHolder;
import com.youku.onepage.service.subscribe.SubscribeResultInfo;
import com.youku.onepage.service.subscribe.SubscribeService;

/**
 * 按 ViewHolder 缓存订阅绑定
 */
public class SubscribeRegistry {

  /**
   * Stays in the registry for as long as its entry does; the callback reads holder and owner when
   * a result arrives, not when the binding is constructed.
   */
  public static class SubscribeBinding {

    public AdSource.SubscribeSource binding;

    public MyViewHolder holder;

    public SubscribeNodeContext owner;

    public SubscribeBinding(MyViewHolder holder, SubscribeNodeContext owner) {
      this.holder = holder;
      this.owner = owner;
      binding = TLogReporter
          .getSubscribeService((Activity) holder.itemView.getContext())
          .bindSubscribeSource(holder.itemView.getContext(), holder.itemView, new SubscribeService.SubscribeCallback() {
            @Override
            public void onSubscribeResult(SubscribeResultInfo resultInfo) {
              if (resultInfo.isChangedFromClick() || resultInfo.isChangedFromSync()) {
                // The owner is cast to SubscribeNodeAdapter, so the registry's owner must be that
                // adapter.
                SubscribeNodeAdapter adapter = (SubscribeNodeAdapter) SubscribeBinding.this.owner;
                MyViewHolder viewHolder = SubscribeBinding.this.holder;
                Boolean isFollow = resultInfo.isFollow;
                // Uses the holder's current adapter position rather than its bind-time one, so a
                // detached holder (position -1) or one past the end of the list is ignored.
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition >= 0 && adapterPosition < adapter.items.size()) {
                  ActionItem item = adapter.items.get(adapterPosition);
                  item.followed = isFollow;
                  View followLayout = viewHolder.convertView.findViewById(R.id.follow_layout);
                  followLayout.setClickable(true);
                  TextView stateText = (TextView) viewHolder.convertView.findViewById(R.id.node_state_text);
                  // Reports "cancel_follow" when the item is now followed and "follow" when it is
                  // not.
                  if (adapter.items.get(adapterPosition).followed) {
                    adapter.updateFollowState(stateText, followLayout, adapter.context.getString(R.string.followed));
                    adapter.reportAction(adapterPosition, stateText, "cancel_follow");
                  } else {
                    adapter.updateFollowState(stateText, followLayout, adapter.context.getString(R.string.follow));
                    adapter.reportAction(adapterPosition, stateText, "follow");
                  }
                }
              }
            }

          });
    }
  }

  /**
   * 以 ViewHolder 的 identityHashCode 为键
   */
  public SparseArray<SubscribeBinding> holders;

  /**
   * Adapter 本身
   */
  public SubscribeNodeContext owner;

  /**
   * The owner given here is handed to every SubscribeBinding that bindItem creates.
   */
  public SubscribeRegistry(SubscribeNodeContext owner) {
    holders = new SparseArray<>();
    this.owner = owner;
  }

}
