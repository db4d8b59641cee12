/*
 * Builds a pre-rendered uploader row for a feed item: avatar with overlay and verification badge,
 * uploader name, and after it a " · " separator plus an extra-info text, with a more icon.
 * createRenderData creates seven components and stores them in named fields and in one list;
 * UploaderPreRendersHolder.setItemValue fills them from the item. The extra-info text comes from
 * the reservation state when a reserve object exists, otherwise from uploader.info, and
 * showExtraInfo styles the separator and info text together. getComponents gives avatar, badge and
 * name the uploader's action and gives separator and info a RESERVE click when a reservation
 * exists. Nothing is bound until createRenderData has filled the components list.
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
import app.log3.ColorParser;
import app.core.debug.api.config.DebugConfig;
import app.style.DimenStyleParser;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.core.arch.item.ComponentItem;
import app.core.resource.util.FontUtils;
import app.core.resource.utils.ThemeManager2;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import lib.core.util.ClickEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub-info block for uploader items; per-item state is kept in the UploaderPreRendersHolder
 * returned by createRenderData.
 */
public class UploaderSubInfoBlock extends AbstractSubInfoBlock {

    /**
     * Maps one FeedItemValue onto the block's components; the separator and info text are always
     * shown or hidden as a pair.
     */
    public static class UploaderPreRendersHolder extends PreRendersHolder {

        public ImageComponent uploaderImage;

        public ImageComponent verifyImage;

        /**
         * Overlay on the avatar, switched together with it by setForegroundVisible.
         */
        public ImageComponent foregroundImage;

        public TextComponent separator;

        public TextComponent uploaderTitle;

        public TextComponent uploaderInfo;

        public UploaderPreRendersHolder(AbstractBlock abstractBlock) {
            super(abstractBlock);
        }

        /**
         * Makes separator and info visible before the try, so both stay visible even if styling
         * throws; any exception is dropped. The color argument applies only to the info text,
         * while the separator always takes ykn_tertiary_info. Both get resource_size_6 top and
         * bottom padding and the "zalmerex_auxiliary_text" style.
         */
        public final void showExtraInfo(String str, int color) {
            this.uploaderInfo.setVisibility(View.VISIBLE);
            this.separator.setVisibility(View.VISIBLE);
            try {
                Typeface typeface = FontUtils.getTypeface();
                if (typeface != null) {
                    this.separator.typeface = typeface;
                }
                // The spaces around the dot give the gap here, whereas UgcSubInfoBlockV4 uses a
                // bare dot with right padding.
                this.separator.text = " · ";
                this.separator.singleLine = false;
                this.separator.textColor = DebugConfig.getAppContext().getResources().getColor(R.color.ykn_tertiary_info);
                int dimensionPixelSize = DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.resource_size_6);
                this.separator.setPadding(0, dimensionPixelSize, 0, dimensionPixelSize);
                this.separator.styleId = DimenStyleParser.getInstance().getValue(DebugConfig.getAppContext(), "zalmerex_auxiliary_text");
                this.separator.maxLines = 1;
                Typeface infoTypeface = FontUtils.getTypeface();
                if (infoTypeface != null) {
                    this.uploaderInfo.typeface = infoTypeface;
                }
                this.uploaderInfo.text = str;
                this.uploaderInfo.singleLine = false;
                this.uploaderInfo.textColor = color;
                this.uploaderInfo.setPadding(0, DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.resource_size_6), 0, DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.resource_size_6));
                this.uploaderInfo.styleId = DimenStyleParser.getInstance().getValue(DebugConfig.getAppContext(), "zalmerex_auxiliary_text");
                this.uploaderInfo.maxLines = 1;
            } catch (Exception ignored) {
            }
        }

        /**
         * Name and separator take the "SubTitle" style; uploaderInfo is not bound here, so its
         * style comes only from showExtraInfo.
         */
        @Override
        public void applyStyle(StyleVisitor styleVisitor) {
            super.applyStyle(styleVisitor);
            if (styleVisitor != null) {
                styleVisitor.bindStyle(this.uploaderTitle, "SubTitle");
                styleVisitor.bindStyle(this.separator, "SubTitle");
            }
            if (styleVisitor != null && this.subTitle != null) {
                styleVisitor.bindStyle(this.subTitle, "SubTitle");
            }
        }

        @Override
        public void bindItem(ComponentItem componentItem) {
        }

        /**
         * Four cases: uploader with action and reserve gives 5 entries (avatar, badge, name, info,
         * separator); uploader with action and no reserve gives 3; no uploader action but reserve
         * gives the 2 RESERVE entries; otherwise the list is empty.
         */
        @Override
        public List getComponents() {
            ArrayList arrayList = new ArrayList();
            if (this.itemValue.uploader != null && this.itemValue.uploader.action != null) {
                arrayList.add(new ClickEntry(this.uploaderImage, this.itemValue.uploader.action));
                arrayList.add(new ClickEntry(this.verifyImage, this.itemValue.uploader.action));
                arrayList.add(new ClickEntry(this.uploaderTitle, this.itemValue.uploader.action));
                if (this.itemValue.reserve != null) {
                    // Info and separator carry the RESERVE click type, not an action, so a tap on
                    // the reserve label is told apart from a tap on the uploader.
                    AbstractSubInfoBlock.PreRendersHolder.ClickType clickType = AbstractSubInfoBlock.PreRendersHolder.ClickType.RESERVE;
                    arrayList.add(new ClickEntry(this.uploaderInfo, clickType));
                    arrayList.add(new ClickEntry(this.separator, clickType));
                    return arrayList;
                }
                TextDTO textDTO = this.itemValue.uploader.info;
                return arrayList;
            }
            if (this.itemValue.reserve != null) {
                AbstractSubInfoBlock.PreRendersHolder.ClickType reserveClickType = AbstractSubInfoBlock.PreRendersHolder.ClickType.RESERVE;
                arrayList.add(new ClickEntry(this.uploaderInfo, reserveClickType));
                arrayList.add(new ClickEntry(this.separator, reserveClickType));
            }
            return arrayList;
        }

        /**
         * Returns null unless itemValue, uploader and a non-empty icon all exist; the badge test
         * relies on this null.
         */
        public final String getIcon() {
            if (this.itemValue != null && this.itemValue.uploader != null && !TextUtils.isEmpty(this.itemValue.uploader.icon)) {
                return this.itemValue.uploader.icon;
            }
            return null;
        }

        /**
         * Same null rules as getIcon, applied to verifyIcon.
         */
        public final String getVerifyIcon() {
            if (this.itemValue != null && this.itemValue.uploader != null && !TextUtils.isEmpty(this.itemValue.uploader.verifyIcon)) {
                return this.itemValue.uploader.verifyIcon;
            }
            return null;
        }

        @Override
        public List<PreRender> getPreRenders() {
            return this.components;
        }

        /**
         * The overlay drawable is assigned on every call; a missing overlay component makes this a
         * no-op.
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
         * The base call comes first because later steps read this.itemValue; a null components
         * list means createRenderData has not run yet.
         */
        @Override
        public void setItemValue(FeedItemValue feedItemValue) {
            super.setItemValue(feedItemValue);
            if (this.components == null) {
                return;
            }
            if (feedItemValue.uploader != null) {
                // An empty name becomes null, and the name line is still made visible below.
                String str = TextUtils.isEmpty(this.itemValue.uploader.name) ? null : this.itemValue.uploader.name;
                this.uploaderTitle.setVisibility(View.VISIBLE);
                this.uploaderTitle.setText(str);
                Typeface typeface = FontUtils.getTypeface();
                if (typeface != null) {
                    this.uploaderTitle.typeface = typeface;
                }
                this.uploaderTitle.textColor = DebugConfig.getAppContext().getResources().getColor(R.color.ykn_tertiary_info);
                this.uploaderTitle.setPadding(0, DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.resource_size_6), 0, DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.resource_size_6));
                // Same style key as showExtraInfo, but resolved through MiscUtils.getStyleDimen.
                this.uploaderTitle.styleId = MiscUtils.getStyleDimen(DimenStyleParser.getInstance(), "zalmerex_auxiliary_text");
                this.uploaderTitle.maxLines = 1;
                // Extra info is decided only when there is a name. With an empty name, separator
                // and info are hidden.
                if (!TextUtils.isEmpty(str)) {
                    // uploader.info is read and passed to preload before the null check below, so
                    // a null info value reaches preload.
                    TextDTO textDTO = this.itemValue.uploader.info;
                    DlnaUtils.getInstance().preload(textDTO);
                    // A reserve object takes priority over uploader.info: the label comes from
                    // isReserve, the first string when true and the second when false, and is
                    // drawn in the ykn_brandInfo color. Failures are caught, and the stack trace
                    // is printed only in debug builds.
                    if (this.itemValue.reserve != null) {
                        try {
                            int intValue = ThemeManager2.getColor("ykn_brandInfo");
                            boolean isReserve = this.itemValue.reserve.isReserve;
                            showExtraInfo(isReserve ? "已预约" : "立即预约", intValue);
                        } catch (Throwable e) {
                            if (DebugConfig.isDebug()) {
                                e.printStackTrace();
                            }
                        }
                    } else if (textDTO != null) {
                        // Without a reserve, the info title is shown in its own parsed textColor.
                        showExtraInfo(textDTO.title, ColorParser.parseColor(textDTO.textColor));
                    } else {
                        // Neither a reserve nor info: the separator would have nothing to
                        // separate, so both are hidden.
                        this.separator.setVisibility(View.GONE);
                        this.uploaderInfo.setVisibility(View.GONE);
                    }
                } else {
                    this.separator.setVisibility(View.GONE);
                    this.uploaderInfo.setVisibility(View.GONE);
                }
                // Avatar and overlay appear together only for a non-empty icon URL, with
                // resource_size_8 corners on all four sides.
                if (!TextUtils.isEmpty(getIcon())) {
                    this.uploaderImage.setVisibility(View.VISIBLE);
                    this.uploaderImage.imageUrl = getIcon();
                    this.uploaderImage.setCornerRadius(DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.resource_size_8), MiscUtils.getDimensionPixelSize(R.dimen.resource_size_8), MiscUtils.getDimensionPixelSize(R.dimen.resource_size_8), DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.resource_size_8));
                    setForegroundVisible(true);
                } else {
                    this.uploaderImage.setVisibility(View.GONE);
                    setForegroundVisible(false);
                }
                // The badge is shown only when both the avatar icon and the verify icon are
                // non-empty; either branch ends the method.
                if (TextUtils.isEmpty(getIcon()) || TextUtils.isEmpty(getVerifyIcon())) {
                    this.verifyImage.setVisibility(View.GONE);
                    return;
                } else {
                    this.verifyImage.setVisibility(View.VISIBLE);
                    this.verifyImage.imageUrl = getVerifyIcon();
                    return;
                }
            }
            // No uploader: six components are hidden and subTitle keeps its state.
            this.uploaderImage.setVisibility(View.GONE);
            this.uploaderTitle.setVisibility(View.GONE);
            this.uploaderInfo.setVisibility(View.GONE);
            this.verifyImage.setVisibility(View.GONE);
            this.separator.setVisibility(View.GONE);
            this.foregroundImage.setVisibility(View.GONE);
        }
    }

    public UploaderSubInfoBlock(Context context) {
        this(context, null);
    }

    /**
     * Seven components are created in this order, avatar first, and the list capacity matches that
     * count.
     */
    @Override
    public BlockRenderData createRenderData() {
        UploaderPreRendersHolder uploaderPreRendersHolder = new UploaderPreRendersHolder(this);
        uploaderPreRendersHolder.components = new ArrayList<>(7);
        uploaderPreRendersHolder.uploaderImage = ImageComponent.create(this, R.id.yk_item_uploader_img);
        uploaderPreRendersHolder.components.add(uploaderPreRendersHolder.uploaderImage);
        uploaderPreRendersHolder.verifyImage = ImageComponent.create(this, R.id.yk_item_uploader_img_v);
        uploaderPreRendersHolder.components.add(uploaderPreRendersHolder.verifyImage);
        uploaderPreRendersHolder.foregroundImage = ImageComponent.create(this, R.id.yk_item_uploader_img_foreground);
        uploaderPreRendersHolder.components.add(uploaderPreRendersHolder.foregroundImage);
        uploaderPreRendersHolder.uploaderTitle = TextComponent.create(this, R.id.yk_item_uploader_title);
        uploaderPreRendersHolder.components.add(uploaderPreRendersHolder.uploaderTitle);
        uploaderPreRendersHolder.separator = TextComponent.create(this, R.id.yk_item_uploader_separate);
        uploaderPreRendersHolder.components.add(uploaderPreRendersHolder.separator);
        uploaderPreRendersHolder.uploaderInfo = TextComponent.create(this, R.id.yk_item_uploader_info);
        uploaderPreRendersHolder.components.add(uploaderPreRendersHolder.uploaderInfo);
        uploaderPreRendersHolder.subTitle = ImageComponent.create(this, R.id.more_icon);
        uploaderPreRendersHolder.components.add(uploaderPreRendersHolder.subTitle);
        return uploaderPreRendersHolder;
    }

    public UploaderSubInfoBlock(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Inflates the uploader layout with attachToRoot true, so its views become children of this
     * block.
     */
    public UploaderSubInfoBlock(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_subinfo_uploader, this, true);
    }
}
