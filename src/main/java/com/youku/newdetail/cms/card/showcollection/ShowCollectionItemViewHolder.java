package com.youku.newdetail.cms.card.showcollection;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.core.detail.cms.card.common.listener.ItemClickListener;
import app.core.show.model.follow.ShowFollowInfo;
import app.detail.cms.showcollection.FollowManager;
import app.detail.cms.showcollection.ShowCollectionItemClickListener;
import app.detail.cms.showcollection.ShowCollectionMoreClickListener;
import app.detail.cms.showcollection.ShowCollectionPosterClickListener;
import app.social.follow.widget.FollowWidgetView;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;
import com.youku.resource.widget.YKImageView;

/**
 * One show of the show collection card: cover, poster, title and a follow ("more") button. Taps on
 * the cover or the poster go to itemClickListener; the follow button (shown while followInfo says
 * the show's uploader isn't followed) follows it through followManager.
 */
public class ShowCollectionItemViewHolder extends RecyclerView.ViewHolder implements FollowManager.FollowListener {
    public final Context context;
    public final YKImageView coverView;
    public final YKImageView posterView;
    public final TextView titleView;
    public final View moreView;
    public ItemClickListener itemClickListener;
    public FollowManager followManager;
    public ShowFollowInfo followInfo;

    public ShowCollectionItemViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        coverView = itemView.findViewById(R.id.show_collection_item_cover);
        posterView = itemView.findViewById(R.id.show_collection_item_poster);
        titleView = itemView.findViewById(R.id.show_collection_item_title);
        moreView = itemView.findViewById(R.id.show_collection_item_more);
        followManager = new FollowManager();
        followManager.followSdk = new FollowWidgetView(context);
        followManager.receiver = new FollowManager.FollowResultConsumer(this);
    }

    /** A subscribe/unsubscribe broadcast for this item's uploader: the follow button follows it. */
    @Override
    public void onFollow(boolean followed) {
        if (followInfo != null) {
            followInfo.isFollowed = followed;
        }
        followManager.followSdk.setFollowed(followed);
        if (moreView != null) {
            moreView.setVisibility(followInfo == null || followed ? View.GONE : View.VISIBLE);
        }
    }

    /** Shows item (null clears the holder and drops its click targets). */
    public void bind(ComponentItem item) {
        Object value = item == null ? null : item.getProperty();
        JSONObject data = value instanceof Node ? ((Node) value).getData() : null;
        if (titleView != null) {
            titleView.setText(value instanceof DetailBaseItemValue ? ((DetailBaseItemValue) value).getVideoTitle() : null);
        }
        String img = data == null ? null : data.getString("img");
        if (coverView != null) {
            coverView.setImageUrl(img);
            coverView.setOnClickListener(item == null ? null : new ShowCollectionItemClickListener(this, item));
        }
        if (posterView != null) {
            String poster = data == null ? null : data.getString("posterImg");
            posterView.setImageUrl(poster != null ? poster : img);
            posterView.setOnClickListener(item == null ? null : new ShowCollectionPosterClickListener(this, item));
        }
        followInfo = data == null ? null : ShowFollowInfo.parse(data.getJSONObject("follow"));
        followManager.uid = followInfo == null ? null : followInfo.uid;
        followManager.followSdk.setFollowId(followManager.uid);
        followManager.followSdk.setFollowed(followInfo != null && followInfo.isFollowed);
        if (moreView != null) {
            moreView.setVisibility(followInfo == null || followInfo.isFollowed ? View.GONE : View.VISIBLE);
            moreView.setOnClickListener(new ShowCollectionMoreClickListener(this));
        }
    }
}
