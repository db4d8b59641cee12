/*
 * Holds the feed item for the outer feed part and reads its pieces for the presenter. parseModel
 * stores the component's property as the item, and every getter reads from that one reference. So
 * each getter returns null, or zero for the comment id, until parseModel has run or whenever the
 * property is null.
 */
package com.youku.social.dynamic.components.feed.commonouter.model;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.AttitudeLikeDTO;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.BaseFeedDTO;
import com.youku.arch.v2.pom.feed.property.CircleDTO;
import com.youku.arch.v2.view.AbsModel;
import com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$Model;

public class CommonOuterModel extends AbsModel<ComponentItem<FeedItemValue>> implements CommonOuterContract$Model<ComponentItem<FeedItemValue>> {
    /**
     * Replaced as a whole on each parseModel call, so every getter reflects only the latest parsed
     * item.
     */
    public FeedItemValue item;

    @Override // com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$Model
    public FeedItemValue getItemValue() {
        return this.item;
    }

    @Override
    public void parseModel(ComponentItem<FeedItemValue> data) {
        this.item = data.getProperty();
    }

    @Override // com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$Model
    public BaseFeedDTO getShowDTO() {
        FeedItemValue feedItemValue = this.item;
        if (feedItemValue != null) {
            return feedItemValue.goShow;
        }
        return null;
    }

    @Override // com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$Model
    public CircleDTO getCircleDTO() {
        FeedItemValue feedItemValue = this.item;
        if (feedItemValue != null) {
            return feedItemValue.circle;
        }
        return null;
    }

    @Override // com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$Model
    public LikeDTO getLikeDTO() {
        FeedItemValue feedItemValue = this.item;
        if (feedItemValue != null) {
            return feedItemValue.like;
        }
        return null;
    }

    @Override // com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$Model
    public void setUserAttitude(AttitudeLikeDTO attitudeLikeDTO) {
        // Writes into the item's like data in place, so later getLikeDTO calls and any view
        // redrawn from it see the new attitude; with no like data the call does nothing.
        LikeDTO likeDTO = getLikeDTO();
        if (likeDTO != null) {
            likeDTO.userAttitude = attitudeLikeDTO;
        }
    }

    @Override // com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$Model
    public long getOuterCommentId() {
        FeedItemValue feedItemValue = this.item;
        if (!(feedItemValue == null || feedItemValue.outerComment == null)) {
            return feedItemValue.outerComment.id;
        }
        return 0;
    }
}
