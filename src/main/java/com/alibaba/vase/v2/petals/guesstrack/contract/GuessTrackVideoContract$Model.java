/*
 * Declares the read-only data a guess-track video card draws on. It covers show and video
 * identifiers, display texts, cover and mark, and the followed, recommended and offline flags. It
 * also covers the primary, second and more actions, and a recommendation reason given both as a
 * ShowRecommendReasonDTO and as text.
 */
package com.alibaba.vase.v2.petals.guesstrack.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.ShowRecommendReasonDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

public interface GuessTrackVideoContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    public String getShowId();

    public String getVideoId();

    public String getCategory();

    public String getTitle();

    public String getDescription();

    public Mark getMark();

    public String getCoverUrl();

    public String getTagText();

    public boolean isFollowed();

    public String getSubtitle();

    public Action getAction();

    public Action getSecondAction();


    public ShowRecommendReasonDTO getRecommendReason();

    public Action getMoreAction();

    public String getReasonText();

    public String getUserName();

    public boolean isRecommended();

    public boolean isOffline();

}
