/*
 * Callback contract through which a follow-button click delivers its source, the pressed button,
 * the follow data and the row position.
 */
package app.follow.bottom;

import com.app.feed.data.follow.FollowData;
import app.main.middleware.provider.biz.subscribe.AdSource;

import com.youku.newdetail.cms.card.ui.customview.OneFollowButtonV2;

public interface OnFollowClickListener {

    void onFollowClick(AdSource.SubscribeSource subscribeSource, OneFollowButtonV2 currentFollowButton, FollowData followData, int position);

}
