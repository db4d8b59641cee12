/*
 * Turns a ComponentItem into the values a video card shows. parseModel pulls the feed value out of
 * the item once and caches its poster, action and go-show action. Every getter then reads only
 * those cached fields, returning null, 0 or false when a part is absent, so the presenter can call
 * any getter without its own null checks. Subclasses change behaviour by overriding single
 * getters.
 */
package com.alibaba.vase.v2.petals.feedcommonvideo.model;

import app.core.arch.item.ComponentItem;
import app.main.feed.common.util.FeedUtils;

import com.alibaba.vase.v2.petals.feedcommonvideo.contract.FeedCommonVideoViewContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.BaseFeedDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Poster;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.Map;

public class FeedCommonVideoModel extends AbsModel<ComponentItem> implements FeedCommonVideoViewContract$Model<ComponentItem> {
    public Action action;
    public FeedItemValue feedItem;
    public Action goShowAction;
    public ComponentItem item;
    public Poster poster;

    @Override
    public void parseModel(ComponentItem item) {
        this.item = item;
        this.feedItem = FeedUtils.getItemFeedValue(item);
        if (this.feedItem != null) {
            this.poster = this.feedItem.poster;
            this.action = this.feedItem.action;
            BaseFeedDTO baseFeedDTO = this.feedItem.goShow;
            // goShowAction is null when the feed value has no goShow block.
            this.goShowAction = baseFeedDTO != null ? baseFeedDTO.action : null;
            String str = this.feedItem.title;
        }
    }

    @Override
    public Poster getPoster() {
        return this.poster;
    }

    @Override
    public Action getAction() {
        return this.action;
    }

    /**
     * Reads the extend entry "firstLineTitleLength" and passes it to DebugModule.parseIntOrDefault
     * with 0 as the fallback. A missing feed value, missing extend map or absent key yields 0
     * without any parsing.
     */
    @Override
    public int getFirstLineTitleLength() {
        if (this.feedItem != null && this.feedItem.extend != null && this.feedItem.extend.containsKey("firstLineTitleLength")) {
            return DebugModule.parseIntOrDefault(this.feedItem.extend.get("firstLineTitleLength"), 0);
        }
        return 0;
    }

    /**
     * Same lookup as the first-line length, using the key "secondLineTitleLength".
     */
    @Override
    public int getSecondLineTitleLength() {
        if (this.feedItem != null && this.feedItem.extend != null && this.feedItem.extend.containsKey("secondLineTitleLength")) {
            return DebugModule.parseIntOrDefault(this.feedItem.extend.get("secondLineTitleLength"), 0);
        }
        return 0;
    }

    @Override
    public String getTitle() {
        return this.feedItem != null ? this.feedItem.title : null;
    }

    /**
     * The value comes from FeedUtils.getImageUrl for the feed item, not from any summary field.
     */
    @Override
    public String getSummary() {
        return FeedUtils.getImageUrl(this.feedItem);
    }

    @Override
    public Map<String, String> getExtend() {
        return (this.feedItem == null) ? null : this.feedItem.extend;
    }

    @Override
    public String getRightBottomTitle() {
        Poster poster = this.poster;
        return (poster == null || poster.rBottom == null) ? null : this.poster.rBottom.title;
    }

    /**
     * The comparison ignores case: an rBottom type of "score" or "Score" gives true. A missing
     * poster or rBottom gives false.
     */
    @Override
    public boolean isScoreBottom() {
        Poster poster = this.poster;
        if (poster == null || poster.rBottom == null || !"SCORE".equalsIgnoreCase(this.poster.rBottom.type)) {
            return false;
        }
        return true;
    }

    @Override
    public String getLeftBottomTitle() {
        Poster poster = this.poster;
        return (poster == null || poster.lBottom == null) ? null : this.poster.lBottom.title;
    }

    @Override
    public String getLeftTopText() {
        if (this.poster == null || this.poster.lTop == null || this.poster.lTop.data == null) {
            return null;
        }
        return this.poster.lTop.data.text;
    }

    @Override
    public ComponentItem getIItem() {
        return this.item;
    }

    /**
     * Always false here. The presenter's go-show branch on cover click and its forced not-playing
     * rule in updatePlayingState never take effect with this model.
     */
    @Override
    public boolean isEndPanelShown() {
        return false;
    }

    /**
     * A missing action counts as jump-to-video, so a card without an action plays inline on cover
     * click. Otherwise the action type must equal "JUMP_TO_VIDEO" exactly.
     */
    @Override
    public boolean shouldJumpToVideo() {
        return this.action == null || "JUMP_TO_VIDEO".equals(this.action.getType());
    }

    @Override
    public Action getGoShowAction() {
        return this.goShowAction;
    }

    /**
     * The entry is returned only when it is a Map, cast unchecked to String keys and values. Any
     * other type, or a missing key, gives null, and the presenter then builds its own tracking
     * map.
     */
    @Override
    public Map<String, String> getItemReportMap() {
        if (this.feedItem == null || this.feedItem.extraExtend == null || !this.feedItem.extraExtend.containsKey("itemReportMap")) {
            return null;
        }
        Serializable serializable = this.feedItem.extraExtend.get("itemReportMap");
        if (serializable instanceof Map) {
            return (Map) serializable;
        }
        return null;
    }
}
