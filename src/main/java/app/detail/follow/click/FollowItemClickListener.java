/*
 * Click handler for a follow button in the bottom follow list. It hands the subscribe callback,
 * the follow data and its list position to the styleHelper of the adapter that owns the holder.
 */
package app.detail.follow.click;

import android.view.View;

import app.main.middleware.provider.biz.subscribe.AdSource;
import com.app.feed.data.follow.FollowData;

import com.youku.newdetail.cms.card.newfollow.mvp.NewFollowMergeBottomListAdapter;

public class FollowItemClickListener implements View.OnClickListener {


    public final NewFollowMergeBottomListAdapter.BottomFollowViewHolder holder;
    public final AdSource.SubscribeSource callback;
    public final FollowData info;
    public final int position;

    public FollowItemClickListener(NewFollowMergeBottomListAdapter.BottomFollowViewHolder holder, AdSource.SubscribeSource callback, FollowData info, int position){
        this.holder = holder;
        this.callback = callback;
        this.info = info;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        // 回调由 holder 所属的适配器持有
        if(holder.getAdapter().styleHelper != null){
            // Nothing happens when that adapter has no styleHelper. The position passed is the one
            // fixed at construction, and followButton is passed rather than v.
            holder.getAdapter().styleHelper.onFollowClick(callback, holder.followButton, info, position);
        }
    }
}
