/*
 * Builds a pre-rendered sub-info row for a feed item: uploader avatar, verification badge, avatar
 * overlay, uploader name, an info line, an optional middle-dot separator and the more icon. The
 * constructors inflate the layout, and createRenderData creates the seven components keyed by view
 * ids and stores them both in named fields and in the holder's components list.
 * UgcPreRendersHolder.setItemValue then fills or hides each component from the item's uploader
 * data, applyStyle binds style keys, and getComponents ties avatar, badge and name to the
 * uploader's action. setItemValue does nothing until createRenderData has filled the components
 * list.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.base.core.util.DlnaUtils;
import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.core.support.feed.item.helper.AdStatsReporter;
import app.core.debug.api.config.DebugConfig;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.log3.ColorParser;
import app.core.arch.item.ComponentItem;
import style.value.IntStyleResolver;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import lib.core.util.ClickEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub-info block for UGC items; all per-item state lives in the UgcPreRendersHolder returned by
 * createRenderData, not in the view itself.
 */
public class UgcSubInfoBlockV4 extends AbstractSubInfoBlock {

    /**
     * Holds the components of one block and maps a FeedItemValue onto them; the named fields and
     * the components list refer to the same objects.
     */
    public static class UgcPreRendersHolder extends PreRendersHolder {

        public ImageComponent uploaderImage;

        public ImageComponent verifyImage;

        /**
         * Overlay drawn on the avatar; its visibility always follows uploaderImage through
         * setForegroundVisible.
         */
        public ImageComponent foregroundImage;

        public TextComponent uploaderInfo;

        /**
         * Middle-dot text, shown only when the info line has no avatar or badge beside it.
         */
        public TextComponent tagDot;

        public TextComponent uploaderTitle;

        /** Line spacing of the uploader line: single spacing. */
        public float defaultLineHeightRate = 1.0f;

        public UgcPreRendersHolder(AbstractBlock abstractBlock) {
            super(abstractBlock);
        }

        /**
         * After the base styling, name, dot and subTitle take the "SubTitle" style and the info
         * line takes "Reason".
         */
        @Override
        public void applyStyle(StyleVisitor styleVisitor) {
            super.applyStyle(styleVisitor);
            if (styleVisitor != null) {
                styleVisitor.bindStyle(this.uploaderTitle, "SubTitle");
            }
            if (styleVisitor != null && this.subTitle != null) {
                styleVisitor.bindStyle(this.subTitle, "SubTitle");
            }
            if (styleVisitor != null && this.uploaderInfo != null) {
                styleVisitor.bindStyle(this.uploaderInfo, "Reason");
            }
            if (styleVisitor != null && this.tagDot != null) {
                styleVisitor.bindStyle(this.tagDot, "SubTitle");
            }
        }

        @Override
        public void bindItem(ComponentItem componentItem) {
        }

        /**
         * Returns three click entries (avatar, badge, name), all carrying uploader.action, when
         * the uploader and its action exist, and an empty list otherwise; the info line and dot
         * never get a click entry.
         */
        @Override
        public List getComponents() {
            ArrayList arrayList = new ArrayList();
            DebugConfig.isDebug();
            if (this.itemValue.uploader != null && this.itemValue.uploader.action != null) {
                arrayList.add(new ClickEntry(this.uploaderImage, this.itemValue.uploader.action));
                arrayList.add(new ClickEntry(this.verifyImage, this.itemValue.uploader.action));
                arrayList.add(new ClickEntry(this.uploaderTitle, this.itemValue.uploader.action));
                if (this.itemValue.reserve != null) {
                    return arrayList;
                }
                TextDTO textDTO = this.itemValue.uploader.info;
                return arrayList;
            }
            ReserveDTO reserveDTO = this.itemValue.reserve;
            return arrayList;
        }

        /**
         * Null-safe: returns null when itemValue, uploader or the icon string is missing or empty,
         * so setItemValue can call it several times per bind.
         */
        public final String getIcon() {
            if (this.itemValue != null && this.itemValue.uploader != null && !TextUtils.isEmpty(this.itemValue.uploader.icon)) {
                return this.itemValue.uploader.icon;
            }
            return null;
        }

        public final String getVerifyIcon() {
            if (this.itemValue != null && this.itemValue.uploader != null && !TextUtils.isEmpty(this.itemValue.uploader.verifyIcon)) {
                return this.itemValue.uploader.verifyIcon;
            }
            return null;
        }

        /**
         * Returns the list built in createRenderData, in the order the components were added
         * there.
         */
        @Override
        public List<PreRender> getPreRenders() {
            return this.components;
        }

        /**
         * Assigns the overlay drawable on every call, whatever the flag; does nothing if the
         * overlay component was never created.
         */
        public final void setForegroundVisible(boolean visible) {
            if (this.foregroundImage != null) {
                this.foregroundImage.foregroundResId = R.drawable.bg_double_feed_uploader;
                if (visible) {
                    this.foregroundImage.setVisibility(View.VISIBLE);
                } else {
                    this.foregroundImage.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The base call runs first because everything after it reads this.itemValue and this.item.
         */
        @Override
        public void setItemValue(FeedItemValue feedItemValue) {
            super.setItemValue(feedItemValue);
            if (this.components == null) {
                return;
            }
            // With an uploader, each component is filled or hidden in turn; without one, the tail
            // of the method hides avatar, name, badge and overlay.
            if (feedItemValue.uploader != null) {
                DebugConfig.isDebug();
                if (this.itemValue != null && this.itemValue.uploader != null && this.itemValue.uploader.info != null) {
                    this.uploaderInfo.setVisibility(View.VISIBLE);
                    DlnaUtils.getInstance().preload(this.itemValue.uploader.info);
                    // iconFontTitle overrides title when it is non-empty; e.g. title "a" with
                    // iconFontTitle "b" displays "b", and with an empty iconFontTitle displays
                    // "a".
                    String str = this.itemValue.uploader.info.title;
                    if (!TextUtils.isEmpty(this.itemValue.uploader.info.iconFontTitle)) {
                        str = this.itemValue.uploader.info.iconFontTitle;
                    }
                    String displayText = AdStatsReporter.toDisplayText(str);
                    int textColor = ColorParser.parseColor(this.itemValue.uploader.info.textColor);
                    // The same dim_4 value pads the top and bottom of the info line; the name line
                    // below uses the same padding.
                    int padding = DimenUtils.getDimen(R.dimen.dim_4);
                    this.uploaderInfo.setText(displayText);
                    this.uploaderInfo.setPadding(0, padding, 0, padding);
                    this.uploaderInfo.styleId = IntStyleResolver.resolveStyle(this.item, "posteritem_subhead");
                    Typeface typeface = FontUtils.getTypeface();
                    if (typeface != null) {
                        this.uploaderInfo.typeface = typeface;
                    }
                    this.uploaderInfo.textColor = textColor;
                    this.uploaderInfo.lineSpacingMultiplier = this.defaultLineHeightRate;
                    this.uploaderInfo.maxLines = 1;
                } else {
                    this.uploaderInfo.setVisibility(View.GONE);
                }
                // Avatar and overlay are shown together only for a non-empty icon URL; the same
                // resource_size_8 radius is used for all four corners.
                if (!TextUtils.isEmpty(getIcon())) {
                    this.uploaderImage.setVisibility(View.VISIBLE);
                    this.uploaderImage.imageUrl = getIcon();
                    this.uploaderImage.setCornerRadius(DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.resource_size_8), MiscUtils.getDimensionPixelSize(R.dimen.resource_size_8), MiscUtils.getDimensionPixelSize(R.dimen.resource_size_8), DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.resource_size_8));
                    setForegroundVisible(true);
                } else {
                    this.uploaderImage.setVisibility(View.GONE);
                    setForegroundVisible(false);
                }
                // The badge needs both URLs: a verifyIcon without an icon still hides it, because
                // the badge sits on the avatar.
                if (TextUtils.isEmpty(getIcon()) || TextUtils.isEmpty(getVerifyIcon())) {
                    this.verifyImage.setVisibility(View.GONE);
                } else {
                    this.verifyImage.setVisibility(View.VISIBLE);
                    this.verifyImage.imageUrl = getVerifyIcon();
                }
                // An empty name is turned into null before it reaches setText.
                String name = TextUtils.isEmpty(this.itemValue.uploader.name) ? null : this.itemValue.uploader.name;
                // Reset to GONE on every bind so a dot shown for an earlier item is not kept when
                // the condition below fails.
                this.tagDot.setVisibility(View.GONE);
                // The dot separator is only shown when the info text stands alone without any uploader image
                if (this.uploaderInfo.visibility == 0 && this.uploaderImage.visibility == 8 && this.verifyImage.visibility == 8) {
                    int dotPadding = DimenUtils.getDimen(R.dimen.dim_4);
                    this.tagDot.text = "\u00b7";
                    this.tagDot.singleLine = false;
                    this.tagDot.setPadding(0, 0, dotPadding, 0);
                    this.tagDot.textColor = getResources3().getColor(R.color.ykn_tertiary_info);
                    Typeface dotTypeface = FontUtils.getTypeface();
                    if (dotTypeface != null) {
                        this.tagDot.typeface = dotTypeface;
                    }
                    this.tagDot.styleId = IntStyleResolver.resolveStyle(this.item, "posteritem_subhead");
                    // The only component measured explicitly here, and only after its text,
                    // padding, typeface, colour and style are assigned.
                    this.tagDot.measure();
                    this.tagDot.setVisibility(View.VISIBLE);
                }
                int titlePadding = DimenUtils.getDimen(R.dimen.dim_4);
                // The name is made visible whenever an uploader exists, even if the name was
                // turned into null above.
                this.uploaderTitle.setVisibility(View.VISIBLE);
                this.uploaderTitle.setText(name);
                this.uploaderTitle.setPadding(0, titlePadding, 0, titlePadding);
                Typeface titleTypeface = FontUtils.getTypeface();
                if (titleTypeface != null) {
                    this.uploaderTitle.typeface = titleTypeface;
                }
                this.uploaderTitle.textColor = getResources3().getColor(R.color.ykn_tertiary_info);
                this.uploaderTitle.styleId = IntStyleResolver.resolveStyle(this.item, "posteritem_subhead");
                this.uploaderTitle.maxLines = 1;
                return;
            }
            // No uploader: the info line, the dot and subTitle are not touched here.
            this.uploaderImage.setVisibility(View.GONE);
            this.uploaderTitle.setVisibility(View.GONE);
            this.verifyImage.setVisibility(View.GONE);
            this.foregroundImage.setVisibility(View.GONE);
        }
    }

    /**
     * All constructors chain to the three-argument one, which inflates the layout.
     */
    public UgcSubInfoBlockV4(Context context) {
        this(context, null);
    }

    /**
     * The list is sized for exactly the seven components added below; subTitle is an image
     * component bound to the more icon.
     */
    @Override
    public BlockRenderData createRenderData() {
        UgcPreRendersHolder ugcPreRendersHolder = new UgcPreRendersHolder(this);
        ugcPreRendersHolder.components = new ArrayList<>(7);
        ugcPreRendersHolder.uploaderInfo = TextComponent.create(this, R.id.yk_item_uploader_info);
        ugcPreRendersHolder.components.add(ugcPreRendersHolder.uploaderInfo);
        ugcPreRendersHolder.tagDot = TextComponent.create(this, R.id.yk_item_tag_dot);
        ugcPreRendersHolder.components.add(ugcPreRendersHolder.tagDot);
        ugcPreRendersHolder.uploaderImage = ImageComponent.create(this, R.id.yk_item_uploader_img);
        ugcPreRendersHolder.components.add(ugcPreRendersHolder.uploaderImage);
        ugcPreRendersHolder.verifyImage = ImageComponent.create(this, R.id.yk_item_uploader_img_v);
        ugcPreRendersHolder.components.add(ugcPreRendersHolder.verifyImage);
        ugcPreRendersHolder.foregroundImage = ImageComponent.create(this, R.id.yk_item_uploader_img_foreground);
        ugcPreRendersHolder.components.add(ugcPreRendersHolder.foregroundImage);
        ugcPreRendersHolder.uploaderTitle = TextComponent.create(this, R.id.yk_item_uploader_title);
        ugcPreRendersHolder.components.add(ugcPreRendersHolder.uploaderTitle);
        ugcPreRendersHolder.subTitle = ImageComponent.create(this, R.id.more_icon);
        ugcPreRendersHolder.components.add(ugcPreRendersHolder.subTitle);
        return ugcPreRendersHolder;
    }

    public UgcSubInfoBlockV4(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Inflates the UGC v4 layout with attachToRoot true, so its views become children of this
     * block.
     */
    public UgcSubInfoBlockV4(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_subinfo_ugc_v4, this, true);
    }
}
