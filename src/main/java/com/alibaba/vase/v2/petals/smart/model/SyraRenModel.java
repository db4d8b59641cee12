/*
 * Wraps a FeedItemValue for SyraRenPreRender and derives data from it: follow, like and reserve
 * data, the action, the page name, comments that have text, a joined lbTexts string and a GIF
 * check on the pre-render image. parseModel sets item and then calls DebugConfig.check. The
 * getters other than getAction return null or an empty string when item is missing.
 * setPraiseAnimating is the one method that writes into the item, storing a flag in its extra map.
 */
package com.alibaba.vase.v2.petals.smart.model;

import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;
import app.core.arch.item.ComponentItem;
import app.vip.center.ImageLoader;
import app.core.switches.remote.SwitchUtil;

import com.alibaba.vase.v2.petals.smart.prerender.SyraRenPreRender;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Comment;
import com.youku.arch.v2.view.AbsModelOpt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SyraRenModel extends AbsModelOpt<ComponentItem, SyraRenPreRender> {
    public FeedItemValue item;

    public FollowDTO getFollow() {
        BasicItemValue basicItemValue = this.item;
        if (basicItemValue != null) {
            return basicItemValue.follow;
        }
        return null;
    }

    public LikeDTO getLike() {
        BasicItemValue basicItemValue = this.item;
        if (basicItemValue == null || basicItemValue.like == null) {
            return null;
        }
        return this.item.like;
    }

    @Override
    public SyraRenPreRender getPreRender() {
        // Each call turns on render recording when the remote switch allows it, so isLiveImgGif,
        // which calls this up to four times, repeats that step.
        SyraRenPreRender preRender = super.getPreRender();
        if (preRender != null && SwitchUtil.isRenderRecordEnabled()) {
            preRender.openRenderRecord();
        }
        return preRender;
    }

    public List<Comment> getValidComments() {
        FeedItemValue feedItemValue = this.item;
        // Null when there is no item, no comment list or an empty list, but an empty list when
        // every comment is null or has empty text, so callers must handle both.
        if (feedItemValue == null || feedItemValue.multiComments == null || this.item.multiComments.size() <= 0) {
            return null;
        }
        ArrayList<Comment> validComments = new ArrayList<>(this.item.multiComments.size());
        for (Comment comment : this.item.multiComments) {
            if (comment != null && !TextUtils.isEmpty(comment.text)) {
                validComments.add(comment);
            }
        }
        return validComments;
    }

    public void setPraiseAnimating(boolean isAnimating) {
        BasicItemValue basicItemValue = this.item;
        if (basicItemValue != null) {
            // Creates the extra map on first use; the flag is stored boxed under
            // isPraiseAnimating, and nothing happens when no item is parsed.
            if (basicItemValue.extraExtend == null) {
                this.item.extraExtend = new HashMap<>();
            }
            this.item.extraExtend.put("isPraiseAnimating", isAnimating);
        }
    }

    public ReserveDTO getReserve() {
        BasicItemValue basicItemValue = this.item;
        if (basicItemValue != null) {
            return basicItemValue.reserve;
        }
        return null;
    }

    public Action getAction() {
        return DebugModule.getActionFromBasicItem(this.item);
    }

    public String getLBTextString() {
        if (this.item == null) {
            return "";
        }
        // Joins the non-empty titles with two spaces, skipping null entries and empty titles;
        // titles A, empty and B give "A  B", and no usable title gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (this.item.lbTexts != null) {
            for (TextDTO textDTO : this.item.lbTexts) {
                if (textDTO != null && !TextUtils.isEmpty(textDTO.title)) {
                    if (sb.length() == 0) {
                        sb.append(textDTO.title);
                    } else {
                        sb.append("  ");
                        sb.append(textDTO.title);
                    }
                }
            }
        }
        return sb.toString();
    }

    public String getPageName() {
        BasicItemValue basicItemValue = this.item;
        // Empty when item, action or report is missing; otherwise the report's pageName as it
        // stands, which may itself be null.
        return (basicItemValue == null || basicItemValue.action == null || this.item.action.report == null) ? "" : this.item.action.report.pageName;
    }

    public boolean isLiveImgGif() {
        // Same GIF rule as the other smart models, but read from mRTYKPreRenderImage: true only
        // with a non-empty GIF URL and GIFs not disabled by the switch.
        return !(getPreRender() == null || getPreRender().mRTYKPreRenderImage == null || TextUtils.isEmpty(getPreRender().mRTYKPreRenderImage.imageUrl) || !ImageLoader.isGifUrl(getPreRender().mRTYKPreRenderImage.imageUrl) || SwitchUtil.isGifDisabled());
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        super.parseModel(componentItem);
        if (!(componentItem == null || componentItem.getProperty() == null || !(componentItem.getProperty() instanceof FeedItemValue))) {
            this.item = (FeedItemValue) componentItem.getProperty();
        }
        // Runs after every parse, even when item was not set.
        DebugConfig.check();
    }
}
