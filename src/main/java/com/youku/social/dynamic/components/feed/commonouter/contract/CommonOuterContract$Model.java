/*
 * Declares what the outer feed part's model supplies: the feed item with its show, circle and like
 * data, and the outer comment id, plus a way to record the user's picked attitude on the like
 * data.
 */
package com.youku.social.dynamic.components.feed.commonouter.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.AttitudeLikeDTO;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.BaseFeedDTO;
import com.youku.arch.v2.pom.feed.property.CircleDTO;
import com.youku.arch.v2.view.IContract$Model;

public interface CommonOuterContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    BaseFeedDTO getShowDTO();

    FeedItemValue getItemValue();

    CircleDTO getCircleDTO();

    void setUserAttitude(AttitudeLikeDTO attitudeLikeDTO);

    LikeDTO getLikeDTO();

    long getOuterCommentId();
}
