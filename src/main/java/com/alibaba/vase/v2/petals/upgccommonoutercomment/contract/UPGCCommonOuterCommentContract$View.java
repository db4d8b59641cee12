/*
 * View contract the presenter drives: bind the link row and comment text, set the like icon and
 * label, play the like animation, and route the card's clicks to one listener.
 */
package com.alibaba.vase.v2.petals.upgccommonoutercomment.contract;

import android.view.View;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.OuterCommentDTO;
import com.youku.arch.v2.view.IContract$View;

public interface UPGCCommonOuterCommentContract$View<P extends UPGCCommonOuterCommentContract$Presenter> extends IContract$View<P> {
    void bindConnectViews(FeedItemValue feedItemValue);

    void bindOuterComment(OuterCommentDTO outerCommentDTO);

    void playFavoriteAnimation(boolean liked);

    void setFavoriteState(boolean liked, String text);

    void setOnClickListener(View.OnClickListener onClickListener);
}
