/*
 * Builds the prerendered bottom info strip of a big feed card that may be an ad: an avatar with a
 * border image, a title, the uploader name and a reason label. createRenderData wraps layout ids
 * in components held by a holder. applyStyle binds style slots and keeps the visitor for the
 * reason binder. setItemValue fills the components from the item, hides the avatar on ad cards
 * without an icon, and fits both the uploader name and the reason into the strip width. isAdCard
 * decides both the avatar rule and which click targets getComponents returns.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.base.feed.reason.ReasonBinder;
import app.core.device.api.util.DeviceUtils;
import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.core.arch.item.ComponentItem;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.core.service.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.style.StyleVisitor;

import lib.core.util.ClickEntry;

import java.util.ArrayList;
import java.util.List;

public class BrokenWindowBigFeedAdSubInfoBlock extends AbstractSubInfoBlock {
    /**
     * Calls the parent directly, so the layout inflate in the three-argument constructor does not
     * run on this path.
     */
    public BrokenWindowBigFeedAdSubInfoBlock(Context context) {
        super(context);
    }

    @Override
    public BlockRenderData createRenderData() {
        // Six components are built. Unlike the short-video block there is no follow badge,
        // subtitle or track button. getPreRenders returns them in the order added.
        BrokenWindowBigFeedAdHolder brokenWindowBigFeedAdHolder = new BrokenWindowBigFeedAdHolder(this);
        brokenWindowBigFeedAdHolder.components = new ArrayList(7);
        brokenWindowBigFeedAdHolder.profileImgBorder = ImageComponent.create(this, R.id.pre_bottom_profile_img_border);
        brokenWindowBigFeedAdHolder.profileImg = ImageComponent.create(this, R.id.pre_bottom_profile_img);
        brokenWindowBigFeedAdHolder.titleView = TextComponent.create(this, R.id.pre_bottom_title);
        brokenWindowBigFeedAdHolder.uploaderNameView = TextComponent.create(this, R.id.pre_bottom_uploader_name);
        brokenWindowBigFeedAdHolder.reasonView = TextComponent.create(this, R.id.pre_bottom_reason);
        brokenWindowBigFeedAdHolder.subTitle = ImageComponent.create(this, R.id.yk_item_more);
        brokenWindowBigFeedAdHolder.components.add(brokenWindowBigFeedAdHolder.profileImgBorder);
        brokenWindowBigFeedAdHolder.components.add(brokenWindowBigFeedAdHolder.profileImg);
        brokenWindowBigFeedAdHolder.components.add(brokenWindowBigFeedAdHolder.titleView);
        brokenWindowBigFeedAdHolder.components.add(brokenWindowBigFeedAdHolder.uploaderNameView);
        brokenWindowBigFeedAdHolder.components.add(brokenWindowBigFeedAdHolder.reasonView);
        brokenWindowBigFeedAdHolder.components.add(brokenWindowBigFeedAdHolder.subTitle);
        return brokenWindowBigFeedAdHolder;
    }

    /**
     * Keeps the same one-entry uploader-name cache as the short-video holder, in lastUploaderName,
     * truncatedUploaderName and isNameTruncated.
     */
    public static class BrokenWindowBigFeedAdHolder extends AbstractSubInfoBlock.PreRendersHolder {
        public boolean isNameTruncated;
        public String lastUploaderName;
        public ImageComponent profileImg;
        public ImageComponent profileImgBorder;
        public TextComponent reasonView;
        public TextComponent titleView;
        public String truncatedUploaderName;
        public TextComponent uploaderNameView;
        /** The style visitor of the last applyStyle, which the reason is styled with. */
        public StyleVisitor styleVisitor;

        public BrokenWindowBigFeedAdHolder(BrokenWindowBigFeedAdSubInfoBlock block) {
            super(block);
        }

        @Override
        public void applyStyle(StyleVisitor visitor) {
            super.applyStyle(visitor);
            // The visitor is stored even when null. A later setItemValue therefore passes
            // ReasonBinder the last visitor, or null if applyStyle has not run yet.
            this.styleVisitor = visitor;
            if (visitor != null) {
                ImageComponent imageComponent = this.subTitle;
                if (imageComponent != null) {
                    visitor.bindStyle(imageComponent, "SubTitle");
                }
                visitor.bindStyle(this.titleView, "Title");
                visitor.bindStyle(this.uploaderNameView, "SubTitle");
                visitor.bindStyle(this.reasonView, "Reason");
            }
        }

        @Override
        public void bindItem(ComponentItem componentItem) {
        }

        /**
         * True only for the three item types listed, read through getType on the item; false when
         * no item is set.
         */
        public final boolean isAdCard() {
            Node node = this.itemValue;
            return node != null && (node.getType() == 12078 || this.itemValue.getType() == 12086 || this.itemValue.getType() == 12093);
        }

        /**
         * On ad cards the uploader name is an AD_GUIDE target. On other cards the avatar is a
         * FOLLOW target. Off fold screens, the reason label is also clickable with the first
         * reason's action, when that reason and its action exist. After that, the uploader name
         * also gets the uploader's action if there is one, so on ad cards it can appear twice.
         */
        @Override
        public List<ClickEntry> getComponents() {
            ArrayList arrayList = new ArrayList();
            if (isAdCard()) {
                arrayList.add(new ClickEntry(this.uploaderNameView, ClickType.AD_GUIDE));
            } else {
                arrayList.add(new ClickEntry(this.profileImg, ClickType.FOLLOW));
                if (!DeviceUtils.isFoldScreen()) {
                    BasicItemValue basicItemValue = this.itemValue;
                    if (!(basicItemValue == null || basicItemValue.reasons == null || this.itemValue.reasons.size() <= 0 || this.itemValue.reasons.get(0) == null || this.itemValue.reasons.get(0).action == null)) {
                        arrayList.add(new ClickEntry(this.reasonView, this.itemValue.reasons.get(0).action));
                    }
                }
            }
            DebugConfig.sync();
            BasicItemValue uploaderItem = this.itemValue;
            if (this.uploaderNameView != null && uploaderItem != null) {
                UploaderDTO uploaderDTO = uploaderItem.uploader;
                if (!(uploaderDTO == null || uploaderDTO.action == null)) {
                    arrayList.add(new ClickEntry(this.uploaderNameView, uploaderItem.uploader.action));
                }
            }
            return arrayList;
        }

        @Override
        public List<PreRender> getPreRenders() {
            return this.components;
        }

        /**
         * Returns right after the parent call if the components are not built yet. Past that
         * guard, this.itemValue is dereferenced without a check, so it must be non-null once the
         * parent call returns.
         */
        @Override
        public void setItemValue(FeedItemValue value) {
            super.setItemValue(value);
            if (this.components == null) {
                return;
            }
            // Ad cards without an uploader icon show no avatar
            boolean hideAvatar = false;
            if (isAdCard()) {
                UploaderDTO uploader = this.itemValue.uploader;
                hideAvatar = uploader == null || TextUtils.isEmpty(uploader.icon);
            }
            // Non-ad cards always take the visible branch, where a missing icon falls back to the
            // default avatar drawable. Ad cards reach that branch only when they have an icon.
            if (hideAvatar) {
                this.profileImg.setVisibility(View.GONE);
                this.profileImgBorder.setVisibility(View.GONE);
            } else {
                this.profileImg.setVisibility(View.VISIBLE);
                this.profileImgBorder.setVisibility(View.VISIBLE);
                int avatarRadius = DimenUtils.getPixelSize(this.block.getContext(), R.dimen.resource_size_17);
                int borderRadius = DimenUtils.getPixelSize(this.block.getContext(), R.dimen.resource_size_18);
                this.profileImg.setCornerRadius(avatarRadius, avatarRadius, avatarRadius, avatarRadius);
                this.profileImgBorder.setCornerRadius(borderRadius, borderRadius, borderRadius, borderRadius);
                this.profileImgBorder.imageResId = R.drawable.bg_big_feed_uploader;
                UploaderDTO uploader = this.itemValue.uploader;
                if (uploader != null && !TextUtils.isEmpty(uploader.icon)) {
                    this.profileImg.imageUrl = this.itemValue.uploader.icon;
                } else {
                    this.profileImg.imageResId = R.drawable.feed_video_avatar_default_img;
                }
            }
            // An empty title is GONE here, collapsing its space, where the short-video block uses
            // INVISIBLE.
            if (TextUtils.isEmpty(((BasicItemValue) this.itemValue).title)) {
                this.titleView.setVisibility(View.GONE);
            } else {
                this.titleView.setVisibility(View.VISIBLE);
                this.titleView.setText(((BasicItemValue) this.itemValue).title);
                Typeface typeface = Typeface.create(Typeface.DEFAULT, 1);
                if (typeface != null) {
                    this.titleView.typeface = typeface;
                }
                this.titleView.textColor = ThemeManager2.getColor("ykn_primaryInfo");
                this.titleView.maxLines = 1;
            }
            UploaderDTO uploader = this.itemValue.uploader;
            if (uploader != null && !TextUtils.isEmpty(uploader.name)) {
                this.uploaderNameView.setVisibility(View.VISIBLE);
                this.uploaderNameView.setText(this.itemValue.uploader.name);
                String name = this.itemValue.uploader.name;
                // Shorten the name with "..." to fit resource_size_120; the result is kept for the same name
                if (!TextUtils.isEmpty(name)) {
                    // A repeated name reuses the cache. Otherwise prefixes are measured until one
                    // overflows the width left after "...", and the name is cut one character
                    // before that prefix. If no prefix overflows, the full name stays.
                    if (TextUtils.equals(name, this.lastUploaderName) && this.isNameTruncated) {
                        name = this.truncatedUploaderName;
                    } else {
                        this.lastUploaderName = name;
                        int maxNameWidth = DimenUtils.getPixelSize(this.block.getContext(), R.dimen.resource_size_120);
                        Paint paint = this.uploaderNameView.getPaint();
                        int availableWidth = (int) (maxNameWidth - paint.measureText("..."));
                        if (this.uploaderNameView.getTextWidth() > availableWidth && name.length() > 0) {
                            this.truncatedUploaderName = null;
                            for (int end = 1; end < name.length(); end++) {
                                if (paint.measureText(name, 0, end) > availableWidth) {
                                    this.truncatedUploaderName = name.substring(0, end - 1) + "...";
                                    break;
                                }
                            }
                            if (TextUtils.isEmpty(this.truncatedUploaderName)) {
                                this.truncatedUploaderName = this.lastUploaderName;
                            }
                        } else {
                            this.truncatedUploaderName = this.lastUploaderName;
                        }
                        this.isNameTruncated = true;
                        name = this.truncatedUploaderName;
                    }
                }
                this.uploaderNameView.setText(name);
                this.uploaderNameView.textColor = ThemeManager2.getColor("ykn_tertiaryInfo");
            } else {
                this.uploaderNameView.setVisibility(View.GONE);
            }
            DebugConfig.sync();
            ArrayList<Reason> reasons = this.itemValue.reasons;
            // With no reasons, reasonView is not bound here and is hidden.
            if (reasons != null && reasons.size() != 0) {
                this.reasonView.setVisibility(View.VISIBLE);
                // Measuring after the fitted name was set makes measuredWidth reflect the text
                // actually shown, which the width below depends on.
                this.uploaderNameView.measure();
                // The reason gets the width left beside the uploader name
                ReasonBinder.bind(this.reasonView, null, null, null, this.styleVisitor, this.itemValue,
                        this.mode - this.uploaderNameView.measuredWidth - DimenUtils.getPixelSize(this.block.getContext(), R.dimen.resource_size_79));
            } else {
                this.reasonView.setVisibility(View.GONE);
            }
        }
    }

    public BrokenWindowBigFeedAdSubInfoBlock(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Inflates the ad layout into this block with attach set to true. Only the two-argument
     * constructor chains here.
     */
    public BrokenWindowBigFeedAdSubInfoBlock(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_broken_window_big_feed_ad, this, true);
    }
}
