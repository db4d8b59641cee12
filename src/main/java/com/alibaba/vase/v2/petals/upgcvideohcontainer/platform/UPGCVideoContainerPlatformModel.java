/*
 * Model for the platform video container. parseModel stores the item's feed value, and each
 * NativeBridge getter prefers the tracking maps cached on the attached pre-render. When no
 * pre-render exists, getBaseArgs builds its map from itemValue and every other action getter
 * returns null, so callers must handle null. isEnable reports false only for items whose state is
 * "encoding".
 */
package com.alibaba.vase.v2.petals.upgcvideohcontainer.platform;

import app.core.arch.item.ComponentItem;
import app.feed.util2.FeedUtils;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.view.AbsModelOpt;

import java.util.Map;

public class UPGCVideoContainerPlatformModel extends AbsModelOpt<ComponentItem<FeedItemValue>, UPGCVideoContainerPlatformPreRender> implements UPGCVideoContainerPlatformContract$Model<ComponentItem<FeedItemValue>> {
    public FeedItemValue itemValue;

    @Override // com.youku.arch.v2.view.AbsModelOpt
    public void parseModel(ComponentItem componentItem) {
        super.parseModel(componentItem);
        this.itemValue = FeedUtils.getFeedValue(componentItem);
        FeedUtils.getItemReportExtend(componentItem);
    }

    @Override // app.common.ui.base.arch.stat.track.NativeBridge
    public Map<String, String> getBaseArgs() {
        // With a pre-render, its cached base map is returned as is. Without one, the map is built
        // from itemValue on every call.
        if (getPreRender() != null) {
            return getPreRender().getBaseArgs();
        }
        // itemValue is still null before parseModel runs, and it is passed on as null in that
        // case.
        Map<String, String> map = DebugModule.buildItemStatParams(this.itemValue);
        // The uploader id is added only once parseModel has set itemValue.
        UploaderDTO uploaderDTO = this.itemValue != null ? this.itemValue.uploader : null;
        if (uploaderDTO != null) {
            map.put("uid", uploaderDTO.id);
        }
        return map;
    }

    @Override // app.common.ui.base.arch.stat.track.NativeBridge
    public Map<String, String> getCommentArgs() {
        // The same rule holds for every action getter below: the pre-render's map if one is
        // attached, otherwise null.
        if (getPreRender() != null) {
            return getPreRender().getCommentArgs();
        }
        return null;
    }

    @Override // app.common.ui.base.arch.stat.track.NativeBridge
    public Map<String, String> getFollowArgs() {
        if (getPreRender() != null) {
            return getPreRender().getFollowArgs();
        }
        return null;
    }

    @Override // app.common.ui.base.arch.stat.track.NativeBridge
    public Map<String, String> getLikeArgs() {
        if (getPreRender() != null) {
            return getPreRender().getLikeArgs();
        }
        return null;
    }

    @Override // app.common.ui.base.arch.stat.track.NativeBridge
    public Map<String, String> getMoreArgs() {
        if (getPreRender() != null) {
            return getPreRender().getMoreArgs();
        }
        return null;
    }

    @Override // app.common.ui.base.arch.stat.track.NativeBridge
    public Map<String, String> getProfileArgs() {
        if (getPreRender() != null) {
            return getPreRender().getProfileArgs();
        }
        return null;
    }

    @Override // app.common.ui.base.arch.stat.track.NativeBridge
    public Map<String, String> getUnlikeArgs() {
        if (getPreRender() != null) {
            return getPreRender().getUnlikeArgs();
        }
        return null;
    }

    @Override // app.common.ui.base.arch.stat.track.NativeBridge
    public Map<String, String> getVideoArgs() {
        if (getPreRender() != null) {
            return getPreRender().getVideoArgs();
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.upgcvideohcontainer.platform.UPGCVideoContainerPlatformContract$Model
    public boolean isEnable() {
        // Before parseModel, a null itemValue counts as enabled. With a value, state "encoding"
        // gives false, and any other state, including null, gives true.
        FeedItemValue feedItemValue = this.itemValue;
        if (feedItemValue != null) {
            return !"encoding".equals(feedItemValue.state);
        }
        return true;
    }
}
