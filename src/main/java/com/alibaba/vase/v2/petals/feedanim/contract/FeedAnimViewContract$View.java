/*
 * Operations the presenter uses to fill and query the card's views: getters for the click,
 * favorite, poster, cover and video container views used for tracking and playback, and setters
 * that take display values read from the model.
 */
package com.alibaba.vase.v2.petals.feedanim.contract;

import android.view.View;
import android.widget.FrameLayout;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.IContract$View;

public interface FeedAnimViewContract$View<P extends FeedAnimViewContract$Presenter> extends IContract$View<P> {
    View getClickView();

    View getFavorView();

    TUrlImageView getPosterView();

    FrameLayout getVideoContainer();

    void setCoverUrl(String coverUrl);

    TUrlImageView getCoverView();

    void setTitle(String title);

    void setBottomHint(String bottomHintTitle);

    void setShowImage(String img);

    void setSubtitle(String subtitle);

    void setDescription(String desc, boolean isRanking);

    void setReason(String reason, String reasonTextColor);

    void setFavorState(boolean isFavor);

    /**
     * FeedAnimPresenter calls this twice per bind, first with the score and true, then with the
     * guidance description and false.
     */
    void setScoreText(String score, boolean shown);

    void setPlayBarVisible(boolean visible);

    View getRootClickView();
}
