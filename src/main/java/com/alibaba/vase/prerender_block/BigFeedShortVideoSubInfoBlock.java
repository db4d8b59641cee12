/*
 * Renders the lower info strip of a big feed short-video card as pre-rendered components rather
 * than live child views. The block inflates its layout, and ShortVideoHolder wraps views from that
 * layout by id into image and text components. The holder then fills them from a FeedItemValue:
 * avatar, follow badge, title, subtitle, shortened uploader name, reason tag and the reserve and
 * follow buttons. applyStyle overlays scene colours through a StyleVisitor, and getComponents
 * hands back the click targets. Reserve styling must run before follow styling, and getComponents
 * reads visibility that setItemValue leaves behind, so the order of calls matters.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.base.feed.reason.ReasonBinder;
import app.core.arch.item.ComponentItem;
import style.value.IntStyleResolver;
import app.core.service.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.style.StyleVisitor;

import e.h.h.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Block view whose only work here is inflating its layout and creating a ShortVideoHolder as its
 * render data.
 */
public class BigFeedShortVideoSubInfoBlock extends AbstractSubInfoBlock {
    public BigFeedShortVideoSubInfoBlock(Context context) {
        this(context, null);
    }

    public BigFeedShortVideoSubInfoBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end up here, so the layout is inflated whatever way the view is
     * built.
     */
    public BigFeedShortVideoSubInfoBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Holds one component per view in the inflated layout and rebuilds their state for each item;
     * it also caches the shortened uploader name between binds.
     */
    public static class ShortVideoHolder extends PreRendersHolder {
        public ImageComponent profileBorder;
        public ImageComponent profileFollow;
        public ImageComponent profileImg;
        public TextComponent uploaderName;
        /**
         * truncatedName, lastName and nameTruncated form a cache: lastName is the raw uploader
         * name last measured and truncatedName its shortened form. nameTruncated turns true after
         * the first measurement and is never reset here.
         */
        public String truncatedName;
        public String lastName;
        public boolean nameTruncated;
        public TextComponent subtitle;
        public TextComponent tagDot;
        public TextComponent reason;
        // 预约
        public TextComponent reserve;
        //关注
        public TextComponent follow;
        //点赞
        public TextComponent praiseIcon, praiseText;
        public TextComponent title;

        /**
         * Each component is looked up by a view id from the block's inflated layout, so initView
         * must already have run, as the block constructor ensures.
         */
        public ShortVideoHolder(BigFeedShortVideoSubInfoBlock view) {
            super(view);
            this.components = new ArrayList<>(7);
            this.profileBorder = ImageComponent.create(view, R.id.pre_bottom_profile_img_border);
            this.profileImg = ImageComponent.create(view, R.id.pre_bottom_profile_img);
            this.profileFollow = ImageComponent.create(view, R.id.pre_bottom_profile_follow);
            this.title = TextComponent.create(view, R.id.pre_bottom_title);
            this.subtitle = TextComponent.create(view, R.id.pre_bottom_subtitle);
            this.uploaderName = TextComponent.create(view, R.id.pre_bottom_uploader_name);
            this.reserve = TextComponent.create(view, R.id.pre_bottom_reserve);
            TextComponent follow = TextComponent.create(view, R.id.pre_bottom_follow);
            this.follow = follow;
            // Style 1 is Typeface.BOLD, so the follow button text is drawn bold in the default app
            // font when that font can be created.
            Typeface fitStyle = Typeface.create(FontUtils.getDefaultFontName(), 1);
            if (fitStyle != null) {
                follow.typeface = fitStyle;
            }
            this.praiseIcon = TextComponent.create(view, R.id.pre_bottom_praise_icon);
            this.praiseText = TextComponent.create(view, R.id.pre_bottom_praise_text);
            this.tagDot = TextComponent.create(view, R.id.yk_item_tag_dot);
            this.reason = TextComponent.create(view, R.id.pre_bottom_reason);
            this.subTitle = ImageComponent.create(view, R.id.yk_item_more);
            // The order added here is the order getPreRenders returns.
            this.components.add(profileBorder);
            this.components.add(profileImg);
            this.components.add(profileFollow);
            this.components.add(title);
            this.components.add(subtitle);
            this.components.add(uploaderName);
            this.components.add(reserve);
            this.components.add(follow);
            this.components.add(praiseIcon);
            this.components.add(praiseText);
            this.components.add(tagDot);
            this.components.add(reason);
            this.components.add(subTitle);
            // This component is only reachable through the list, since no field keeps it.
            this.components.add(TextComponent.create(view,R.id.pre_bottom_profile_arch));
        }

        /**
         * Maps components to named style slots, then re-derives the reserve and follow button
         * colours with the visitor's scene colours. A null visitor leaves only the parent's
         * styling.
         */
        @Override
        public void applyStyle(StyleVisitor styleVisitor) {
            super.applyStyle(styleVisitor);
            if (styleVisitor != null) {
                if (this.subTitle != null) {
                    styleVisitor.bindStyle(this.subTitle, "SubTitle");
                }
                styleVisitor.bindStyle(this.title, "Title");
                styleVisitor.bindStyle(this.uploaderName, "SubTitle");
                styleVisitor.bindStyle(this.subtitle, "SubTitle");
                styleVisitor.bindStyle(this.reason, "Reason");
                styleVisitor.bindStyle(this.tagDot, "SubTitle");
                // Reserve must be styled first because applyFollowStyle hides the follow button
                // whenever reserve is visible.
                applyReserveStyle(styleVisitor);
                applyFollowStyle(styleVisitor);
                // The like icon and count stay hidden in both applyStyle and setItemValue.
                this.praiseIcon.setVisibility(View.GONE);
                this.praiseText.setVisibility(View.GONE);
            }
        }

        /**
         * Fills every component from the item in a fixed order: avatar, follow badge, title,
         * subtitle, uploader name, reason tag, then the reserve and follow buttons. Later steps
         * read visibility or width set by earlier ones.
         */
        @Override
        public void setItemValue(FeedItemValue feedItemValue) {
            UploaderDTO uploaderDTO;
            super.setItemValue(feedItemValue);
            // Without a component list there is nothing to fill, so binding stops after the parent
            // has stored the item.
            if (this.components == null) {
                return;
            }
            boolean isUgc = false;
            // isUgc is true only for ad-type items whose uploader is missing or has no icon; such
            // items show no avatar or border.
            if (isAdType() && ((uploaderDTO = this.itemValue.uploader) == null || TextUtils.isEmpty(uploaderDTO.icon))) {
                isUgc = true;
            }
            if (isUgc) {
                this.profileImg.setVisibility(View.GONE);
                this.profileBorder.setVisibility(View.GONE);
            } else {
                // Padding shrinks the avatar and its border inside their bounds, and the border
                // padding differs from the avatar's.
                int profileFiller = DimenUtils.getDimenPx(this.container.getContext(), R.dimen.resource_size_17);
                int profileBorderFiller = DimenUtils.getDimenPx(this.container.getContext(), R.dimen.resource_size_18);
                this.profileImg.setVisibility(View.VISIBLE);
                this.profileBorder.setVisibility(View.VISIBLE);
                this.profileImg.setPadding(profileFiller, profileFiller, profileFiller, profileFiller);
                this.profileBorder.setPadding(profileBorderFiller, profileBorderFiller, profileBorderFiller, profileBorderFiller);
                this.profileBorder.placeholderRes = R.drawable.bg_big_feed_uploader;
                UploaderDTO providerInfo = this.itemValue.uploader;
                // With no icon the default avatar drawable is shown and the URL is cleared, so an
                // icon from an earlier item does not linger.
                if (providerInfo == null || TextUtils.isEmpty(providerInfo.icon)) {
                    this.profileImg.placeholderRes = R.drawable.feed_video_avatar_default_img;
                    this.profileImg.imageUrl = null;
                } else {
                    this.profileImg.imageUrl = this.itemValue.uploader.icon;
                }
            }
            // The small follow badge on the avatar is hidden for ads and on devices where
            // DeviceUtils.isSpecial() is true.
            if (isAdType() || DeviceUtils.isSpecial()) {
                this.profileFollow.setVisibility(View.GONE);
            } else {
                this.profileFollow.setVisibility(View.VISIBLE);
                FollowDTO followDTO2 = this.itemValue.follow;
                if (followDTO2 == null) {
                    this.profileFollow.placeholderRes = R.drawable.transparent;
                } else {
                    // No follow data gives a transparent drawable and an already-followed uploader
                    // gives a transparent colour, so only a not-followed uploader shows the
                    // unfollow icon.
                    this.profileFollow.placeholderRes = followDTO2.isFollow ? R.color.transparent : R.drawable.icon_unfollow;
                }
            }
            if (TextUtils.isEmpty(this.itemValue.title)) {
                this.title.setVisibility(View.GONE);
            } else {
                this.title.setVisibility(View.VISIBLE);
                this.title.setText(this.itemValue.title);
                // Style 1 is Typeface.BOLD, so titles are bold.
                Typeface fitStyle = Typeface.create(Typeface.DEFAULT, 1);
                if (fitStyle != null) {
                    this.title.typeface = fitStyle;
                }
                this.title.textColor = ThemeManager2.getColor("ykn_primaryInfo");
                // The title may wrap to two lines only when there is no subtitle to share the
                // space; otherwise it is held to one line.
                this.title.maxLines = TextUtils.isEmpty(this.itemValue.subtitle) ? 2 : 1;
            }
            if (TextUtils.isEmpty(this.itemValue.subtitle)) {
                this.subtitle.setVisibility(View.GONE);
            } else {
                this.subtitle.setVisibility(View.VISIBLE);
                this.subtitle.setText(this.itemValue.subtitle);
                this.subtitle.textColor = ThemeManager2.getColor("ykn_secondaryInfo");
            }
            if (this.itemValue.uploader == null || TextUtils.isEmpty(this.itemValue.uploader.name)) {
                this.uploaderName.setVisibility(View.GONE);
            } else {
                this.uploaderName.setVisibility(View.VISIBLE);
                // The full name is set first so the component can report its full text width
                // before the shortening step below.
                this.uploaderName.setText(this.itemValue.uploader.name);
                String name = this.itemValue.uploader.name;
                if (!TextUtils.isEmpty(name)) {
                    // Reuse the cached result while the uploader name is unchanged
                    if (TextUtils.equals(name, this.lastName) && this.nameTruncated) {
                        name = this.truncatedName;
                    } else {
                        this.lastName = name;
                        // Example: if maxWidth were 120 px and "..." measured 12 px, available
                        // would be 108. A name wider than that is cut at the first prefix length
                        // end whose width exceeds 108, keeping end-1 characters plus "...".
                        int maxWidth = DimenUtils.getDimenPx(this.container.getContext(), R.dimen.resource_size_120);
                        Paint paint = this.uploaderName.getPaint();
                        int available = (int) (maxWidth - paint.measureText("..."));
                        if (this.uploaderName.getTextWidth() > available && name.length() > 0) {
                            this.truncatedName = null;
                            // The loop stops before end reaches the full length, so it never
                            // measures the whole string.
                            for (int end = 1; end < name.length(); end++) {
                                if (paint.measureText(name, 0, end) > available) {
                                    this.truncatedName = name.substring(0, end - 1) + "...";
                                    break;
                                }
                            }
                            // If no prefix went over the limit, the name is kept whole.
                            if (TextUtils.isEmpty(this.truncatedName)) {
                                this.truncatedName = this.lastName;
                            }
                        } else {
                            this.truncatedName = this.lastName;
                        }
                        this.nameTruncated = true;
                        name = this.truncatedName;
                    }
                }
                this.uploaderName.setText(name);
                this.uploaderName.styleId = IntStyleResolver.resolveStyle(this.item, "posteritem_subhead");
                this.uploaderName.textColor = ThemeManager2.getColor("ykn_tertiaryInfo");
            }
            DebugConfig.checkDebug();
            // The reason tag is laid out only when the item has at least one reason; otherwise
            // both reason and dot are hidden.
            if (this.itemValue.reasons != null && this.itemValue.reasons.size() != 0) {
                this.uploaderName.measure();
                // tagStart is the inherited mode value minus the measured uploader name width and
                // a fixed dimension. The uploader name is measured first so its width is current.
                int tagStart = this.mode - this.uploaderName.width
                        - DimenUtils.getDimenPx(this.container.getContext(), R.dimen.resource_size_79);
                this.tagDot.setVisibility(View.GONE);
                // The dot separator shows only when the uploader name is visible and the first
                // reason exists; its measured width is then added to tagStart.
                if (this.itemValue.reasons != null && this.itemValue.reasons.size() > 0 && this.uploaderName.visibility == View.VISIBLE && this.itemValue.reasons.get(0) != null) {
                    int marginStart = DimenUtils.getPixelSize(R.dimen.dim_4);
                    this.tagDot.text = "·";
                    this.tagDot.singleLine = false;
                    this.tagDot.setPadding(marginStart, 0, 0, 0);
                    this.tagDot.textColor = DebugConfig.getAppContext().getResources().getColor(R.color.ykn_tertiary_info);
                    // The dot uses a bold font loaded from the app assets and keeps the default
                    // typeface if loading returns null.
                    Typeface typeface = FontUtils.loadTypeface(DebugConfig.getContext().getAssets(),
                            "Akrobat-Bold.ttf");
                    if (typeface != null) {
                        this.tagDot.typeface = typeface;
                    }
                    this.tagDot.styleId = IntStyleResolver.resolveStyle(this.item, "posteritem_subhead");
                    this.tagDot.measure();
                    this.tagDot.setVisibility(View.VISIBLE);
                    tagStart += this.tagDot.width;
                }
                this.reason.setVisibility(View.VISIBLE);
                // tagStart is passed as the horizontal offset for the reason binding.
                ReasonBinder.bindReasons(this.reason, null, null, null, this.item, this.itemValue, tagStart);
            } else {
                this.reason.setVisibility(View.GONE);
                this.tagDot.setVisibility(View.GONE);
            }
            // With a null visitor the buttons get theme colours only; both are re-evaluated per
            // item because their visibility depends on the item's reserve and follow data.
            applyReserveStyle(null);
            this.reserve.setMarginStart(DimenUtils.getDimenPx(this.container.getContext(), R.dimen.resource_size_15));
            this.reserve.marginRight = DimenUtils.getDimenPx(this.container.getContext(), R.dimen.resource_size_1);

            // Runs after applyReserveStyle because it reads the reserve visibility just set.
            applyFollowStyle(null);
            this.follow.setMarginStart(DimenUtils.getDimenPx(this.container.getContext(), R.dimen.resource_size_15));
            this.follow.marginRight = DimenUtils.getDimenPx(this.container.getContext(), R.dimen.resource_size_1);

            //点赞
            this.praiseIcon.setVisibility(View.GONE);
            this.praiseText.setVisibility(View.GONE);

        }


        /**
         * Intentionally empty: all binding for this holder goes through setItemValue.
         */
        @Override
        public void bindItem(ComponentItem componentItem) {

        }

        /**
         * Builds the clickable entries from current visibility, so it must be called after
         * setItemValue. Each entry is constructed from a component plus either a ClickType or an
         * action taken from the item.
         */
        @Override
        public List getComponents() {
            ArrayList<d_2> entries = new ArrayList<>();
            // Ad items expose only the uploader name as a guide target, plus the uploader action
            // checked below.
            if (isAdType()) {
                entries.add(new d_2(this.uploaderName, PreRendersHolder.ClickType.AD_GUIDE));
            } else {
                // When the follow badge is shown, both the badge and the avatar trigger FOLLOW;
                // otherwise the avatar opens the profile.
                if (this.profileFollow.visibility == View.VISIBLE) {
                    entries.add(new d_2(this.profileFollow, PreRendersHolder.ClickType.FOLLOW));
                    entries.add(new d_2(this.profileImg, PreRendersHolder.ClickType.FOLLOW));
                } else {
                    entries.add(new d_2(this.profileImg, PreRendersHolder.ClickType.PROFILE_CLK));
                }
                entries.add(new d_2(this.reserve, PreRendersHolder.ClickType.RESERVE));
                entries.add(new d_2(this.follow, PreRendersHolder.ClickType.FOLLOW_BTN));
                // On fold-screen devices the reason tag gets no click entry.
                if (!DeviceUtils.isFoldScreen()) {
                    if (itemValue != null
                            && itemValue.reasons != null
                            && itemValue.reasons.size() > 0
                            && itemValue.reasons.get(0) != null
                            && itemValue.reasons.get(0).action != null) {
                        entries.add(new d_2(this.reason, itemValue.reasons.get(0).action));
                    }
                }
            }

            DebugConfig.checkDebug();
            // This check runs for ad and non-ad items alike, adding the uploader's own action to
            // the name when one exists.
            if (this.uploaderName != null
                    && this.itemValue != null
                    && this.itemValue.uploader != null
                    && this.itemValue.uploader.action != null) {
                entries.add(new d_2(this.uploaderName, this.itemValue.uploader.action));
            }
            return entries;
        }

        /**
         * Returns the live component list built in the constructor, so callers see later
         * visibility changes.
         */
        @Override
        public List<PreRender> getPreRenders() {
            return this.components;
        }

        /**
         * Ad type is decided only by two numeric item type codes; a null item is never an ad.
         */
        public final boolean isAdType() {
            return this.itemValue != null && (this.itemValue.getType() == 12078 || this.itemValue.getType() == 12086);
        }

        /**
         * Shows the follow button only when follow data exists, the device is not special, and
         * reserve is hidden. Showing it also hides the avatar follow badge, so the two never
         * appear together.
         */
        public final void applyFollowStyle(StyleVisitor styleVisitor) {
            boolean reserveShow = this.reserve.visibility == View.VISIBLE;
            if (this.itemValue == null || this.itemValue.follow == null || DeviceUtils.isSpecial() || reserveShow) {
                this.follow.setVisibility(View.GONE);
                return;
            }
            this.follow.setVisibility(View.VISIBLE);
            profileFollow.setVisibility(View.GONE);
            int textColor;
            int backgroundColor;
            int borderColor;
            String text = null;
            boolean isFollow = this.itemValue.follow.isFollow;
            // Not followed uses brand text on a filled button with a border; followed uses
            // tertiary text on an elevated background with border colour 0.
            if (!isFollow) {
                textColor = ThemeManager2.getColor("ykn_brandInfo");
                text = "\ue662关注";
                backgroundColor = ThemeManager2.getColor("ykn_buttonFillColor");
                borderColor = ThemeManager2.getColor("ykn_borderColor");
            }else{
                textColor = ThemeManager2.getColor("ykn_tertiaryInfo");
                text = "已关注";
                backgroundColor = ThemeManager2.getColor("ykn_elevatedSecondaryBackground");
                borderColor = 0;
            }

            // A scene colour from the visitor replaces the text colour, makes the background
            // transparent, and sets the border to that colour at alpha 76 of 255. Which key is
            // read depends on the follow state.
            if (styleVisitor != null) {
                if (isFollow) {
                    if (styleVisitor.hasStyleStringValue("sceneTitleColor")) {
                        int styleColor = styleVisitor.getStyleColor("sceneTitleColor");
                        textColor = styleColor;
                        borderColor = androidx.core.graphics.ColorUtils.setAlphaComponent(styleColor, 76);
                        backgroundColor = Color.TRANSPARENT;
                    }
                } else if (styleVisitor.hasStyleStringValue("sceneThemeColor")) {
                    int styleColor2 = styleVisitor.getStyleColor("sceneThemeColor");
                    textColor = styleColor2;
                    borderColor = androidx.core.graphics.ColorUtils.setAlphaComponent(styleColor2, 76);
                    backgroundColor = Color.TRANSPARENT;
                }
            }
            this.follow.setBorderColor(borderColor);
            this.follow.backgroundColor = backgroundColor;
            // Pressed colour equals the background, so pressing gives no colour change.
            this.follow.pressedColor = backgroundColor;
            this.follow.textColor = textColor;
            this.follow.text = text;
            this.follow.singleLine = false;

        }

        /**
         * Mirrors applyFollowStyle for the reserve button, except it does not check the other
         * button, so reserve wins when both apply.
         */
        public final void applyReserveStyle(StyleVisitor styleVisitor) {
            if (this.itemValue == null || this.itemValue.reserve == null || DeviceUtils.isSpecial()) {
                this.reserve.setVisibility(View.GONE);
                return;
            }
            this.reserve.setVisibility(View.VISIBLE);
            int textColor;
            int backgroundColor;
            int borderColor;
            String text = null;
            boolean isReserve = this.itemValue.reserve.isReserve;
            // Not reserved uses brand text on a filled bordered button; reserved uses tertiary
            // text on an elevated background with border colour 0.
            if (!isReserve) {
                textColor = ThemeManager2.getColor("ykn_brandInfo");
                text = "预约";
                backgroundColor = ThemeManager2.getColor("ykn_buttonFillColor");
                borderColor = ThemeManager2.getColor("ykn_borderColor");
            } else {
                textColor = ThemeManager2.getColor("ykn_tertiaryInfo");
                text = "已预约";
                backgroundColor = ThemeManager2.getColor("ykn_elevatedSecondaryBackground");
                borderColor = 0;
            }

            // Scene colour overrides follow the same rule as the follow button: sceneTitleColor
            // when reserved, sceneThemeColor otherwise, and the border at alpha 76.
            if (styleVisitor != null) {
                if (isReserve) {
                    if (styleVisitor.hasStyleStringValue("sceneTitleColor")) {
                        int styleColor = styleVisitor.getStyleColor("sceneTitleColor");
                        textColor = styleColor;
                        borderColor = androidx.core.graphics.ColorUtils.setAlphaComponent(styleColor, 76);
                        backgroundColor = Color.TRANSPARENT;
                    }
                } else if (styleVisitor.hasStyleStringValue("sceneThemeColor")) {
                    int styleColor2 = styleVisitor.getStyleColor("sceneThemeColor");
                    textColor = styleColor2;
                    borderColor = androidx.core.graphics.ColorUtils.setAlphaComponent(styleColor2, 76);
                    backgroundColor = Color.TRANSPARENT;
                }
            }
            reserve.setBorderColor(borderColor);
            reserve.backgroundColor = backgroundColor;
            reserve.pressedColor = backgroundColor;
            reserve.textColor = textColor;
            reserve.text = text;
            reserve.singleLine = false;
        }
    }

    /**
     * Inflates the layout directly into this block; the holder's components look up their view ids
     * in it.
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_big_feed_short_video, this, true);
    }

    /**
     * Each call creates a fresh holder with its own components and an empty name cache.
     */
    @Override
    public BlockRenderData createRenderData() {
        return new ShortVideoHolder(this);
    }

}
