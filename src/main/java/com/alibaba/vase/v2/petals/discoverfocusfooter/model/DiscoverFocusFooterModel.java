/*
 * Holds one focus-feed card's footer data, which parseModel reads from a ComponentItem, and
 * answers the presenter's questions about author, follow, like and comment state. parseModel must
 * run first: until then item and itemValue are null, and each accessor that reads itemValue
 * directly returns null, false, 0 or an empty string instead of throwing. The mutators write into
 * the nested follow and like objects of itemValue and do nothing when those objects are absent.
 * The style and guide switches come from per-item config values.
 */
package com.alibaba.vase.v2.petals.discoverfocusfooter.model;

import android.text.TextUtils;

import app.feed.player.util.FeedPlayerUtils;
import app.main.feed.common.util.FeedUtils;
import app.feed.interaction.FeedConfigs;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.discovercommonfooter.model.BaseCommonFooterModel;
import com.alibaba.vase.v2.petals.discoverfocusfooter.contract.DiscoverFocusFooterContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.ShowRecommend;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.feed2.widget.discover.focusfooter.AuthorAreaView;

public class DiscoverFocusFooterModel extends BaseCommonFooterModel<ComponentItem> implements DiscoverFocusFooterContract$Model<ComponentItem> {
    /**
     * Parsed from the item's isFake config; parseModel shows when it is refreshed.
     */
    public boolean fake;
    public ComponentItem item;
    public FeedItemValue itemValue;
    public AuthorAreaView.AuthorInfo authorInfo;

    @Override
    public boolean isTopStyle() {
        return FeedUtils.isTopStyle(this.itemValue);
    }

    @Override
    public String getFollowId() {
        FeedItemValue feedItemValue = this.itemValue;
        if (!(feedItemValue == null || feedItemValue.follow == null)) {
            return this.itemValue.follow.id;
        }
        return null;
    }

    @Override
    public String getAuthorDesc() {
        // An empty primary description, null included, falls back to FeedUtils.getFallbackDesc.
        String desc = FeedUtils.getAuthorDesc(this.itemValue);
        if (TextUtils.isEmpty(desc)) {
            return FeedUtils.getFallbackDesc(this.itemValue);
        }
        return desc;
    }

    @Override
    public FollowDTO getFollow() {
        FeedItemValue feedItemValue = this.itemValue;
        if (feedItemValue != null) {
            return feedItemValue.follow;
        }
        return null;
    }

    @Override
    public boolean shouldShowFollowGuide() {
        // Cards whose report spmAB contains "discover" never show the guide. Otherwise the guide
        // shows unless the showFistFollowGuide config equals exactly "0", so any other value,
        // including null, means show.
        ReportExtend reportExtend = getReportExtend();
        if (reportExtend != null && !TextUtils.isEmpty(reportExtend.spmAB) && reportExtend.spmAB.contains("discover")) {
            return false;
        }
        return !"0".equals(FeedConfigs.getConfigValue(this.item, "showFistFollowGuide"));
    }

    @Override
    public void setLike(boolean isLike) {
        FeedItemValue feedItemValue = this.itemValue;
        if (!(feedItemValue == null || feedItemValue.like == null)) {
            this.itemValue.like.isLike = isLike;
        }
    }

    @Override
    public void setLikeCount(String likeCount) {
        FeedItemValue feedItemValue = this.itemValue;
        if (!(feedItemValue == null || feedItemValue.like == null)) {
            this.itemValue.like.count = likeCount;
        }
    }

    @Override
    public boolean isSwitchPraiseAndComment() {
        // Only the value "1", in any letter case, turns the switch on; absent or other values mean
        // off.
        return "1".equalsIgnoreCase(FeedConfigs.getConfigValue(this.item, "switchPraiseAndComment"));
    }

    @Override
    public AuthorAreaView.AuthorInfo getAuthorInfo() {
        // Without an uploader no info is built, and any cached AuthorInfo is left as it was.
        UploaderDTO uploader = getUploader();
        if (uploader == null) {
            return null;
        }
        // One AuthorInfo instance is reused across calls, and its fields are overwritten from the
        // current uploader and follow state each time, so a caller holding an earlier result sees
        // the update.
        if (this.authorInfo == null) {
            this.authorInfo = new AuthorAreaView.AuthorInfo();
        }
        this.authorInfo.setAuthorIcon(uploader.getIcon());
        this.authorInfo.setAuthorDesc(uploader.getDesc());
        this.authorInfo.setAuthorName(uploader.getName());
        this.authorInfo.setFollowState(isFollowed());
        return this.authorInfo;
    }

    @Override
    public boolean isLiked() {
        FeedItemValue feedItemValue = this.itemValue;
        // True only when itemValue and its like object are present and like.isLike is set.
        return !(feedItemValue == null || feedItemValue.like == null || !this.itemValue.like.isLike);
    }

    @Override
    public boolean isFake() {
        return this.fake;
    }

    /** Set once the follow button's exposure is reported; a new model (new data) starts unset. */
    public boolean followExposed;

    @Override
    public boolean isFollowExposed() {
        return this.followExposed;
    }

    @Override
    public void setFollowExposed(boolean exposed) {
        this.followExposed = exposed;
    }

    @Override
    public void setFollow(boolean isFollow) {
        FeedItemValue feedItemValue = this.itemValue;
        if (!(feedItemValue == null || feedItemValue.follow == null)) {
            this.itemValue.follow.isFollow = isFollow;
        }
    }

    @Override
    public String getAuthorName() {
        FeedItemValue feedItemValue = this.itemValue;
        if (!(feedItemValue == null || feedItemValue.uploader == null)) {
            return this.itemValue.uploader.getName();
        }
        return null;
    }

    @Override
    public FeedItemValue getItemValue() {
        return this.itemValue;
    }

    @Override
    public String getAuthorIcon() {
        FeedItemValue feedItemValue = this.itemValue;
        if (!(feedItemValue == null || feedItemValue.uploader == null)) {
            return this.itemValue.uploader.getIcon();
        }
        return null;
    }

    @Override
    public UploaderDTO getUploader() {
        FeedItemValue feedItemValue = this.itemValue;
        if (feedItemValue != null) {
            return feedItemValue.uploader;
        }
        return null;
    }

    @Override
    public ShowRecommend getShowRecommend() {
        FeedItemValue feedItemValue = this.itemValue;
        if (feedItemValue != null) {
            return feedItemValue.showRecommend;
        }
        return null;
    }

    @Override
    public int getLikeCount() {
        FeedItemValue feedItemValue = this.itemValue;
        if (feedItemValue == null || feedItemValue.like == null) {
            return 0;
        }
        // parseIntOrDefault is given 0 as the fallback for a count it cannot read.
        return DebugModule.parseIntOrDefault(this.itemValue.like.count, 0);
    }

    @Override
    public ReportExtend getReportExtend() {
        return FeedUtils.getReportExtend(this.item);
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        this.item = componentItem;
        // itemValue is replaced even when the lookup yields null, which returns every
        // itemValue-based accessor to its empty default.
        FeedItemValue feedItemValue = FeedUtils.getFeedItemValue(componentItem);
        this.itemValue = feedItemValue;
        // When no item value is found, fake is not touched and keeps whatever the previous item
        // left.
        if (feedItemValue != null) {
            this.fake = "1".equalsIgnoreCase(FeedConfigs.getConfigValue(componentItem, "isFake"));
        }
    }

    @Override
    public boolean isFollowed() {
        FeedItemValue feedItemValue = this.itemValue;
        return !(feedItemValue == null || feedItemValue.follow == null || !this.itemValue.follow.isFollow);
    }

    @Override
    public boolean isKandianStyle() {
        // Compares the item's template tag with one fixed tag, ignoring case; a null tag yields
        // false.
        return "PHONE_FEED_A_KANDIAN_V2".equalsIgnoreCase(FeedUtils.getTemplateTag(this.item));
    }

    @Override
    public String getCommentCountText() {
        String countText;
        FeedItemValue feedItemValue = this.itemValue;
        // A null count and the literal "0" are rejected before parsing, and a count that parses to
        // 0, such as "00", also yields no text. Any non-zero count goes to formatPlayCount, and an
        // empty result is normalised to "" so the method never returns null.
        if (feedItemValue == null || feedItemValue.comments == null || this.itemValue.comments.count == null || "0".contentEquals(this.itemValue.comments.count)) {
            countText = null;
        } else {
            int count = DebugModule.parseIntOrDefault(this.itemValue.comments.count, 0);
            if (count == 0) {
                countText = null;
            } else {
                countText = FeedPlayerUtils.formatPlayCount(count);
            }
        }
        return TextUtils.isEmpty(countText) ? "" : countText;
    }
}
