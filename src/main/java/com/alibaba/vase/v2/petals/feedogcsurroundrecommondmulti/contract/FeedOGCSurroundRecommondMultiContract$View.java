/*
 * View side of the card: setters for image, title, subtitle and its color, score and mark, favor
 * state, guidance text and overlay, plus the views used as click and exposure tracking targets.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract;

import android.view.View;

import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$View;

public interface FeedOGCSurroundRecommondMultiContract$View<P extends FeedOGCSurroundRecommondMultiContract$Presenter> extends IContract$View<P> {
    View getExposureView();

    View getFavorView();

    @Override
    View getRenderView();

    View getMoreExposureView();

    View getMoreView();

    void hideOverlay();

    void setFavorState(boolean favored);

    void setGuidanceText(String str);

    void setImage(String str);

    void setMark(Mark mark);

    void setScore(String str);

    void setSubtitle(String str);

    void setSubtitleColor(int color);

    void setTitle(String str);

    void showGuidanceView();
}
