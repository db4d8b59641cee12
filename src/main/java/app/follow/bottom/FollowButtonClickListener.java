/*
 * Routes a click on a follow button to the clickHandler of the adapter that owns the view holder.
 * It hands over the captured source, data and position, together with the holder's followButton.
 */
package app.follow.bottom;

import android.view.View;

import com.app.feed.data.follow.FollowData;
import app.main.middleware.provider.biz.subscribe.AdSource;

import com.youku.newdetail.cms.card.ui.NewFollowBottomListAdapter;

public class FollowButtonClickListener implements View.OnClickListener {

    public final NewFollowBottomListAdapter.BottomFollowViewHolder holder;

    public final AdSource.SubscribeSource follow;

    public final FollowData data;

    public final int position;

    public FollowButtonClickListener(NewFollowBottomListAdapter.BottomFollowViewHolder holder, AdSource.SubscribeSource follow, FollowData data, int position) {
        this.holder = holder;
        this.follow = follow;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The handler is read at click time, so one set after construction still gets clicks; if
        // none is set, the click is dropped.
        if (null != holder.adapter.clickHandler) {
            holder.adapter.clickHandler.onFollowClick(follow, holder.followButton, data, position);
        }
    }

}
