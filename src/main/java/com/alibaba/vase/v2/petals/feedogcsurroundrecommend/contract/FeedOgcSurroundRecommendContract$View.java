/*
 * View contract for the recommendation part: getters expose three text views, setters take mark,
 * title, subtitle and score, setGuidance takes guidance text with its strategy and favour state,
 * and bindShowRecommend takes the whole recommendation.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundrecommend.contract;

import android.view.View;

import com.youku.arch.v2.pom.feed.property.ShowRecommend;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$View;

public interface FeedOgcSurroundRecommendContract$View<P extends FeedOgcSurroundRecommendContract$Presenter> extends IContract$View<P> {

    public View getTitleView();
    public View getSubtitleView();
    public View getMoreView();

    public void setMark(Mark mark);
    public void setTitle(String title);
    public void setSubtitle(String subtitle);
    public void setScore(String score);

    public void setGuidance(String desc, int strategy, boolean isFavor);

    public void bindShowRecommend(ShowRecommend showRecommend);

}
