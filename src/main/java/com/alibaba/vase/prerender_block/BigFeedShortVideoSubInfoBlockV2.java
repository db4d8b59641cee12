/*
 * Builds the prerendered bottom info strip of a big short-video feed card: an avatar with a border
 * image, a follow badge, a title, a subtitle, the uploader name and a track-show button. The block
 * inflates its layout. createRenderData then wraps each layout id in an image or text component
 * inside a holder, whose list getPreRenders hands out. setItemValue fills the components from the
 * feed item and caches a width-fitted uploader name between calls. applyStyle binds named style
 * slots and can recolor the track button with scene colors. getComponents maps components to
 * follow, track-show or uploader click targets.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.core.arch.item.ComponentItem;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.core.service.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.style.StyleVisitor;

import app.log3.ColorParser;
import lib.core.util.ClickEntry;

import java.util.ArrayList;
import java.util.List;

public class BigFeedShortVideoSubInfoBlockV2 extends AbstractSubInfoBlock {
    public BigFeedShortVideoSubInfoBlockV2(Context context) {
        this(context, null);
    }

    @Override
    public BlockRenderData createRenderData() {
        // Each component is created against this block by layout id, so the inflated layout must
        // contain every id used here. The list order below is the order getPreRenders returns.
        BigFeedShortVideoHolder bigFeedShortVideoHolder = new BigFeedShortVideoHolder(this);
        bigFeedShortVideoHolder.components = new ArrayList(7);
        bigFeedShortVideoHolder.profileImgBorder = ImageComponent.create(this, R.id.pre_bottom_profile_img_border);
        bigFeedShortVideoHolder.profileImg = ImageComponent.create(this, R.id.pre_bottom_profile_img);
        bigFeedShortVideoHolder.followButton = ImageComponent.create(this, R.id.pre_bottom_profile_follow);
        bigFeedShortVideoHolder.titleView = TextComponent.create(this, R.id.pre_bottom_title);
        bigFeedShortVideoHolder.subtitleView = TextComponent.create(this, R.id.pre_bottom_subtitle);
        bigFeedShortVideoHolder.uploaderNameView = TextComponent.create(this, R.id.pre_bottom_uploader_name);
        bigFeedShortVideoHolder.trackView = TextComponent.create(this, R.id.pre_bottom_track);
        bigFeedShortVideoHolder.subTitle = ImageComponent.create(this, R.id.yk_item_more);
        bigFeedShortVideoHolder.components.add(bigFeedShortVideoHolder.profileImgBorder);
        bigFeedShortVideoHolder.components.add(bigFeedShortVideoHolder.profileImg);
        bigFeedShortVideoHolder.components.add(bigFeedShortVideoHolder.followButton);
        bigFeedShortVideoHolder.components.add(bigFeedShortVideoHolder.titleView);
        bigFeedShortVideoHolder.components.add(bigFeedShortVideoHolder.subtitleView);
        bigFeedShortVideoHolder.components.add(bigFeedShortVideoHolder.uploaderNameView);
        bigFeedShortVideoHolder.components.add(bigFeedShortVideoHolder.trackView);
        bigFeedShortVideoHolder.components.add(bigFeedShortVideoHolder.subTitle);
        // This text component has no holder field, so it is rendered from the layout but nothing
        // in the holder fills it or makes it clickable.
        bigFeedShortVideoHolder.components.add(TextComponent.create(this, R.id.pre_bottom_profile_arch));
        return bigFeedShortVideoHolder;
    }

    /**
     * Holds the components and the per-item state of one block. lastUploaderName,
     * truncatedUploaderName and isNameTruncated form a one-entry cache of the fitted uploader
     * name, keyed by the name.
     */
    public static class BigFeedShortVideoHolder extends AbstractSubInfoBlock.PreRendersHolder {
        public ImageComponent followButton;
        public boolean isNameTruncated;
        public String lastUploaderName;
        public ImageComponent profileImg;
        public ImageComponent profileImgBorder;
        public TextComponent subtitleView;
        public TextComponent titleView;
        public String truncatedUploaderName;
        public TextComponent trackView;
        public TextComponent uploaderNameView;

        public BigFeedShortVideoHolder(BigFeedShortVideoSubInfoBlockV2 block) {
            super(block);
        }

        @Override
        public void applyStyle(StyleVisitor visitor) {
            super.applyStyle(visitor);
            if (visitor != null) {
                ImageComponent imageComponent = this.subTitle;
                if (imageComponent != null) {
                    visitor.bindStyle(imageComponent, "SubTitle");
                }
                visitor.bindStyle(this.titleView, "Title");
                visitor.bindStyle(this.uploaderNameView, "SubTitle");
                visitor.bindStyle(this.subtitleView, "SubTitle");
                // setItemValue calls the same method with null. Whichever of the two runs last
                // decides whether scene colors or theme colors show on the track button.
                applyTrackShowStyle(visitor);
            }
        }

        /**
         * Sets the track button to GONE and returns when there is no item, no trackShow data, or
         * the device is limited. In that case its colors and text are left as they were. Otherwise
         * isFavor picks one of two looks. The followed look uses tertiary text, no border, the
         * elevated secondary background and the trackshowed label. The other uses brand text, the
         * border color, the button fill and the trackshow label. A favored item reads
         * sceneTitleColor and an unfavored one sceneThemeColor; a missing key keeps the theme
         * colors.
         */
        public final void applyTrackShowStyle(StyleVisitor styleVisitor) {
            BasicItemValue basicItemValue = this.itemValue;
            if (basicItemValue == null || basicItemValue.trackShow == null || DeviceUtils.isLimitedDevice()) {
                this.trackView.setVisibility(View.GONE);
                return;
            }
            this.trackView.setVisibility(View.VISIBLE);
            boolean isFavor = this.itemValue.trackShow.isFavor;
            int textColor = isFavor ? ThemeManager2.getColor("ykn_tertiaryInfo") : ThemeManager2.getColor("ykn_brandInfo");
            String label = isFavor ? DebugConfig.getInstance().getString(R.string.trackshowed) : DebugConfig.getInstance().getString(R.string.trackshow);
            int backgroundColor = isFavor ? ThemeManager2.getColor("ykn_elevatedSecondaryBackground") : ThemeManager2.getColor("ykn_buttonFillColor");
            // A color of 0 is fully transparent, so the followed state draws no visible border.
            int borderColor = isFavor ? 0 : ThemeManager2.getColor("ykn_borderColor").intValue();
            // A scene color from the style tints text and border and leaves the background transparent
            if (styleVisitor != null) {
                if (isFavor) {
                    if (styleVisitor.hasStyleStringValue("sceneTitleColor")) {
                        textColor = styleVisitor.getStyleColor("sceneTitleColor");
                        borderColor = ColorParser.withAlpha(textColor, 76);
                        backgroundColor = 0;
                    }
                } else if (styleVisitor.hasStyleStringValue("sceneThemeColor")) {
                    textColor = styleVisitor.getStyleColor("sceneThemeColor");
                    borderColor = ColorParser.withAlpha(textColor, 76);
                    backgroundColor = 0;
                }
            }
            // The typeface is replaced only when FontUtils returns one; otherwise the track button
            // keeps its current typeface.
            Typeface typeface = FontUtils.getTypeface();
            if (typeface != null) {
                this.trackView.typeface = typeface;
            }
            this.trackView.setBorderColor(borderColor);
            this.trackView.backgroundColor = backgroundColor;
            this.trackView.pressedColor = backgroundColor;
            this.trackView.textColor = textColor;
            this.trackView.setText(label);
        }

        @Override
        public void bindItem(ComponentItem componentItem) {
        }

        /**
         * Builds a new list on each call. The avatar and the follow badge both map to FOLLOW, and
         * the track button maps to TRACKSHOW. When the uploader carries an action, the avatar gets
         * a second entry with that action, so it can appear twice.
         */
        @Override
        public List<ClickEntry> getComponents() {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new ClickEntry(this.profileImg, ClickType.FOLLOW));
            arrayList.add(new ClickEntry(this.followButton, ClickType.FOLLOW));
            arrayList.add(new ClickEntry(this.trackView, ClickType.TRACKSHOW));
            BasicItemValue basicItemValue = this.itemValue;
            if (this.profileImg != null && basicItemValue != null) {
                UploaderDTO uploaderDTO = basicItemValue.uploader;
                if (!(uploaderDTO == null || uploaderDTO.action == null)) {
                    arrayList.add(new ClickEntry(this.profileImg, basicItemValue.uploader.action));
                }
            }
            return arrayList;
        }

        @Override
        public List<PreRender> getPreRenders() {
            return this.components;
        }

        /**
         * Returns right after the parent call if createRenderData has not built the components
         * yet. Past that guard, this.itemValue is dereferenced without a check, so it must be
         * non-null once the parent call returns.
         */
        @Override
        public void setItemValue(FeedItemValue value) {
            super.setItemValue(value);
            if (this.components == null) {
                return;
            }
            // Both radii are applied to all four corners on every bind, with the border image one
            // size step larger than the avatar.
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
            // On limited devices the follow badge is set GONE; this method never sets it back to
            // visible. Without follow data it shows a transparent drawable. A followed user gets a
            // transparent color resource, and an unfollowed user gets the unfollow icon.
            if (DeviceUtils.isLimitedDevice()) {
                this.followButton.setVisibility(View.GONE);
            } else {
                FollowDTO follow = this.itemValue.follow;
                if (follow == null) {
                    this.followButton.imageResId = R.drawable.transparent;
                } else {
                    this.followButton.imageResId = follow.isFollow ? R.color.transparent : R.drawable.icon_unfollow;
                }
            }
            // An empty title is INVISIBLE rather than GONE, so its space stays reserved. Style 1
            // is Typeface.BOLD, and the title is kept to one line.
            if (TextUtils.isEmpty(((BasicItemValue) this.itemValue).title)) {
                this.titleView.setVisibility(View.INVISIBLE);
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
            if (TextUtils.isEmpty(this.itemValue.subtitle)) {
                this.subtitleView.setVisibility(View.INVISIBLE);
            } else {
                this.subtitleView.setVisibility(View.VISIBLE);
                this.subtitleView.setText(this.itemValue.subtitle);
                this.subtitleView.textColor = ThemeManager2.getColor("ykn_secondaryInfo");
            }
            uploader = this.itemValue.uploader;
            if (uploader != null && !TextUtils.isEmpty(uploader.name)) {
                this.uploaderNameView.setVisibility(View.VISIBLE);
                // The full name is set first, so getTextWidth below measures the untruncated text
                // before it is compared with the limit.
                this.uploaderNameView.setText(this.itemValue.uploader.name);
                String name = this.itemValue.uploader.name;
                // Shorten the name with "..." to fit resource_size_120; the result is kept for the same name
                if (!TextUtils.isEmpty(name)) {
                    // A repeat of the last name reuses the cached result without measuring.
                    // isNameTruncated becomes true after any computation, even when no shortening
                    // was needed, so it marks the cache as filled rather than the name as cut.
                    if (TextUtils.equals(name, this.lastUploaderName) && this.isNameTruncated) {
                        name = this.truncatedUploaderName;
                    } else {
                        this.lastUploaderName = name;
                        int maxNameWidth = DimenUtils.getPixelSize(this.block.getContext(), R.dimen.resource_size_120);
                        Paint paint = this.uploaderNameView.getPaint();
                        // The ellipsis width is subtracted so that the kept prefix plus "..." fits
                        // inside resource_size_120.
                        int availableWidth = (int) (maxNameWidth - paint.measureText("..."));
                        if (this.uploaderNameView.getTextWidth() > availableWidth && name.length() > 0) {
                            this.truncatedUploaderName = null;
                            // Grows the prefix one character at a time and cuts one character
                            // before the first prefix that overflows. Example: for "abcdef", where
                            // "abc" fits but "abcd" does not, end = 4 triggers and the result is
                            // "abc...". If only the whole name overflows, no prefix triggers and
                            // the full name is kept. If even the first character overflows, the
                            // result is just "...".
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
                this.uploaderNameView.setVisibility(View.INVISIBLE);
            }
            // The track button is first styled with theme colors only, since no visitor is passed.
            // Its corner radius and border width are then set on every bind.
            applyTrackShowStyle(null);
            this.trackView.setCornerRadius(DimenUtils.getPixelSize(this.block.getContext(), R.dimen.resource_size_15));
            this.trackView.borderWidth = DimenUtils.getPixelSize(this.block.getContext(), R.dimen.resource_size_1);
        }
    }

    public BigFeedShortVideoSubInfoBlockV2(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Inflates the layout into this block with attach set to true. The other two constructors
     * chain here, so blocks built through them have the ids that createRenderData looks up.
     */
    public BigFeedShortVideoSubInfoBlockV2(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_big_feed_short_video_v2, this, true);
    }
}
