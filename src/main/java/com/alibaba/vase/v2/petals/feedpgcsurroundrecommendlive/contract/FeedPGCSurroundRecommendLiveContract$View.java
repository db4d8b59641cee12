/*
 * Exposes the card's clickable children (action, avatar, more and user name) so the presenter can
 * tell which one was clicked and bind trackers, plus setters for label, avatar and name.
 */
package com.alibaba.vase.v2.petals.feedpgcsurroundrecommendlive.contract;

import android.view.View;
import android.widget.TextView;

import com.youku.arch.v2.view.IContract$View;
import com.youku.widget.CircleImageView;

public interface FeedPGCSurroundRecommendLiveContract$View<P extends FeedPGCSurroundRecommendLiveContract$Presenter> extends IContract$View<P> {
    View getActionView();

    CircleImageView getAvatarView();

    View getMoreView();

    TextView getUserNameView();

    void setAvatarUrl(String str);

    void setLabelText(String str);

    void setOnClickListener(View.OnClickListener onClickListener);

    void setUserName(String str);
}
