/*
 * Adapts a feed item to the header model. parseModel stores the component item and its
 * FeedItemValue property, and every getter reads from that property, returning null when the
 * property or the sub-object it reads is null. Getters must therefore run after parseModel; before
 * it, feedItem is null and each returns null, or false for shouldShowMoreAction.
 */
package com.alibaba.vase.v2.petals.upgccommonheader.model;

import app.task.util.AppUtils2;
import app.core.theme.manager.ThemeManager4;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.upgccommonheader.contract.UPGCCommonHeaderContract$Model;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.CircleDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.util.Map;

public class UPGCCommonHeaderModel extends AbsModel<ComponentItem<FeedItemValue>> implements UPGCCommonHeaderContract$Model<ComponentItem<FeedItemValue>> {


    /**
     * Property of the last parsed item; may be null, in which case all getters fall back to null
     * or false.
     */
    public FeedItemValue feedItem;
    public ComponentItem dataHolder;

    @Override
    public Action getUploaderAction() {
        if (feedItem != null && feedItem.uploader != null) {
            return feedItem.uploader.getAction();
        }
        return null;
    }

    @Override
    public String getVerifyIconUrl() {
        if (feedItem != null && feedItem.vipMark != null) {
            return feedItem.vipMark.verifyIcon;
        }
        return null;
    }

    @Override
    public String getFollowReason() {
        if (feedItem != null && feedItem.recFollowReason != null) {
            return feedItem.recFollowReason.text;
        }
        return null;
    }

    @Override
    public String getAvatarUrl() {
        if (feedItem != null && feedItem.uploader != null) {
            return feedItem.uploader.getIcon();
        }
        return null;
    }

    @Override
    public String getDesc() {
        // The description shown under the name is the preview's publish time, not a separate
        // description field.
        if (feedItem != null && feedItem.preview != null) {
            return feedItem.preview.publishTime;
        }
        return null;
    }

    @Override
    public String getUserName() {
        if (feedItem != null && feedItem.uploader != null) {
            return feedItem.uploader.name;
        }
        return null;
    }

    @Override
    public CircleDTO getTopCircle() {
        if (feedItem != null) {
            return feedItem.topCircle;
        }
        return null;
    }

    @Override
    public String getCircleMarkUrl() {
        if (feedItem != null && feedItem.uploader != null) {
            // Picks the dark or light circle mark by the theme mode at call time, so a theme
            // change takes effect on the next call.
            return ThemeManager4.instance.isDarkMode() ? feedItem.uploader.circleMarkDarkUrl : feedItem.uploader.circleMarkUrl;
        } else {
            return null;
        }
    }

    @Override
    public void parseModel(ComponentItem<FeedItemValue> data) {
        this.dataHolder = data;
        // There is no null check on data, so a null item throws here.
        this.feedItem = data.getProperty();
    }

    @Override
    public boolean shouldShowMoreAction() {
        // The more button shows when extend maps showMore to exactly "1". Otherwise it shows when
        // there is at least one feedback entry and the uploader is absent or has a non-blank id.
        // Example: showMore "0", two feedback entries and a blank uploader id give false; the same
        // with a null uploader gives true.
        boolean result = false;
        if (feedItem != null) {
            Map<String, String> extend = feedItem.extend;
            if (extend != null) {
                result = "1".equals(extend.get("showMore"));
            }

            if (!result) {
                result = feedItem != null && feedItem.feedback != null && feedItem.feedback.size() > 0
                        && !(feedItem.uploader != null && AppUtils2.isBlank(feedItem.uploader.id));
            }
        }
        return result;
    }
}
