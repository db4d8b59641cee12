/*
 * Builds and fills the uploader footer strip of a feed card: the avatar with an optional border
 * ring and verification badge, a one-line name, and a right-hand jump icon with a separator line.
 * createRenderData wraps the inflated layout views as prerender components in an
 * ExtendUploaderHolder. setItemValue first lets the superclass store the item, then reads the
 * uploader fields and the "extraExtend" object of the item data to set URLs, text, colors and
 * visibilities. Small getters fetch each value with null checks and return null when it is absent.
 * getComponents pairs tappable components with their actions for click handling.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.style.DimenStyleParser;
import app.common.helpers.MiscUtils;
import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.feed.property.VipMaskDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.style.StyleVisitor;

import lib.core.util.ClickEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub-info block whose only work beyond the superclass is inflating its layout and building an
 * ExtendUploaderHolder.
 */
public class ExtendUploaderSubInfoBlock extends AbstractSubInfoBlock {
    public ExtendUploaderSubInfoBlock(Context context) {
        this(context, null);
    }

    public ExtendUploaderSubInfoBlock(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ExtendUploaderSubInfoBlock(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Attaches the uploader layout as children of this block, so the ids that createRenderData
        // passes to the component factories belong to this view tree.
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_live_subinfo_uploader, this, true);
    }

    @Override
    public BlockRenderData createRenderData() {
        // Creates one prerender component per layout id and adds each to the holder's list. The
        // list order here is the order getPreRenders hands back.
        ExtendUploaderHolder extendUploaderHolder = new ExtendUploaderHolder(this);
        ArrayList componentList = new ArrayList(4);
        extendUploaderHolder.components = componentList;
        extendUploaderHolder.borderImage = ImageComponent.create(this, R.id.yk_item_uploader_border_img);
        extendUploaderHolder.components.add(extendUploaderHolder.borderImage);
        extendUploaderHolder.topLine = ImageComponent.create(this, R.id.yk_item_uploader_top_line);
        extendUploaderHolder.components.add(extendUploaderHolder.topLine);
        extendUploaderHolder.actionImage = ImageComponent.create(this, R.id.yk_item_uploader_action_img);
        componentList.add(extendUploaderHolder.actionImage);
        extendUploaderHolder.actionImageBase = ImageComponent.create(this, R.id.yk_item_uploader_action_img_base);
        componentList.add(extendUploaderHolder.actionImageBase);
        extendUploaderHolder.imageBase = ImageComponent.create(this, R.id.yk_item_uploader_img_base);
        componentList.add(extendUploaderHolder.imageBase);
        extendUploaderHolder.avatarImage = ImageComponent.create(this, R.id.yk_item_uploader_img);
        componentList.add(extendUploaderHolder.avatarImage);
        extendUploaderHolder.innerBorderImage = ImageComponent.create(this, R.id.yk_item_uploader_img_inner_border);
        componentList.add(extendUploaderHolder.innerBorderImage);
        extendUploaderHolder.verifiedImage = ImageComponent.create(this, R.id.yk_item_uploader_img_v);
        componentList.add(extendUploaderHolder.verifiedImage);
        extendUploaderHolder.titleView = TextComponent.create(this, R.id.yk_item_uploader_title);
        componentList.add(extendUploaderHolder.titleView);
        extendUploaderHolder.subTitle = ImageComponent.create(this, R.id.more_icon);
        componentList.add(extendUploaderHolder.subTitle);
        return extendUploaderHolder;
    }

    /**
     * Holds the component handles set once in createRenderData; every call to setItemValue
     * rewrites their text, URLs, colors and visibility from the current item.
     */
    public static class ExtendUploaderHolder extends AbstractSubInfoBlock.PreRendersHolder {
        public ImageComponent actionImage;
        public ImageComponent actionImageBase;
        public ImageComponent avatarImage;
        public ImageComponent borderImage;
        public ImageComponent imageBase;
        public ImageComponent innerBorderImage;
        public TextComponent titleView;
        public ImageComponent topLine;
        public ImageComponent verifiedImage;

        public ExtendUploaderHolder(AbstractBlock abstractBlock) {
            super(abstractBlock);
        }

        @Override
        public void applyStyle(StyleVisitor styleVisitor) {
            // The superclass styling runs first. The null guard only protects the two bindings
            // below, which give the title and the top line the same "CardFooterTitle" style key.
            super.applyStyle(styleVisitor);
            if (styleVisitor != null) {
                styleVisitor.bindStyle(this.titleView, "CardFooterTitle");
                styleVisitor.bindStyle(this.topLine, "CardFooterTitle");
            }
        }

        @Override
        public void bindItem(ComponentItem componentItem) {
        }

        @Override
        public List getComponents() {
            // The avatar, badge, title and border get the uploader's action only when an uploader
            // exists. The jump icon is always registered, and its action is null when extraExtend
            // has no subJumpAction.
            ArrayList clickEntries = new ArrayList();
            if (this.itemValue.uploader != null) {
                clickEntries.add(new ClickEntry(this.avatarImage, this.itemValue.uploader.action));
                clickEntries.add(new ClickEntry(this.verifiedImage, this.itemValue.uploader.action));
                clickEntries.add(new ClickEntry(this.titleView, this.itemValue.uploader.action));
                clickEntries.add(new ClickEntry(this.borderImage, this.itemValue.uploader.action));
            }
            clickEntries.add(new ClickEntry(this.actionImage, getSubJumpAction()));
            return clickEntries;
        }

        @Override
        public List<PreRender> getPreRenders() {
            // Returns the same list that createRenderData filled, in the same order.
            return this.components;
        }

        @Override
        public void setItemValue(FeedItemValue feedItemValue) {
            String value;
            // The superclass call comes first so that this.itemValue holds the new item before any
            // of the reads below.
            super.setItemValue(feedItemValue);
            // The whole binding is skipped while components is null, that is, before
            // createRenderData has assigned the list.
            if (this.components != null) {
                ViewGroup viewGroup = this.container;
                if (viewGroup != null) {
                    // Widens the real action view to match the icon's aspect ratio, but only when
                    // the layout gives it fixed positive sizes, because MATCH_PARENT and
                    // WRAP_CONTENT are negative. For example, a height of 30 px with the default
                    // ratio 3.1666667 gives a width of (int) 95.0 = 95.
                    View actionIconView = viewGroup.findViewById(R.id.yk_item_uploader_action_img);
                    if (actionIconView != null) {
                        ViewGroup.LayoutParams layoutParams = actionIconView.getLayoutParams();
                        if (layoutParams.height > 0 && layoutParams.width > 0 && getSubJumpIconRatio() > 0.0f) {
                            layoutParams.width = (int) ((((float) layoutParams.height) * 1.0f) * getSubJumpIconRatio());
                        }
                    }
                }
                TextComponent textComponent = this.titleView;
                FeedItemValue currentItem = this.itemValue;
                UploaderDTO uploaderDTO;
                // With an uploader present, only its name is used, and an empty name gives null
                // without falling back. The showRecommend title is consulted only when the item
                // has no uploader at all.
                if (currentItem != null && (uploaderDTO = currentItem.uploader) != null) {
                    if (!TextUtils.isEmpty(uploaderDTO.name)) {
                        value = uploaderDTO.name;
                    } else {
                        value = null;
                    }
                } else if (currentItem != null && currentItem.showRecommend != null && !TextUtils.isEmpty(currentItem.showRecommend.title)) {
                    value = this.itemValue.showRecommend.title;
                } else {
                    value = null;
                }
                // Sets the chosen text, which may be null, and takes the tertiary text color from
                // the returned Resources.
                textComponent.textColor = MiscUtils.setTextAndGetResources(textComponent, value).getColor(R.color.ykn_tertiary_info);
                this.titleView.textSize = MiscUtils.getStyleDimen(DimenStyleParser.getInstance(), "tertiary_auxiliary_text");
                this.titleView.maxLines = 1;
                boolean showSubJump = true;
                // showSubJump starts true and is cleared below when the action or the icon is
                // missing.
                this.actionImageBase.backgroundResId = R.color.transparent;
                // The border ring is considered only when there is an avatar icon. In every
                // failing branch below, the border is set to GONE.
                if (!TextUtils.isEmpty(getUploaderIcon())) {
                    // The border icon applies to item types 12020/12021 or when the sub-jump state is on
                    boolean showBorder = (this.itemValue != null && (this.itemValue.getType() == 12020 || this.itemValue.getType() == 12021))
                            || (this.itemValue != null && this.itemValue.getData() != null && this.itemValue.getData().getJSONObject("extraExtend") != null && this.itemValue.getData().getJSONObject("extraExtend").containsKey("subJumpState") && this.itemValue.getData().getJSONObject("extraExtend").getInteger("subJumpState") != null && this.itemValue.getData().getJSONObject("extraExtend").getIntValue("subJumpState") == 1);
                    if (showBorder) {
                        // The ring image comes from extraExtend.uploaderBorderIcon. If that key is
                        // missing or empty, value becomes null and the ring is hidden.
                        if (this.itemValue != null && this.itemValue.getData() != null && this.itemValue.getData().getJSONObject("extraExtend") != null && this.itemValue.getData().getJSONObject("extraExtend").containsKey("uploaderBorderIcon") && !TextUtils.isEmpty(this.itemValue.getData().getJSONObject("extraExtend").getString("uploaderBorderIcon"))) {
                            value = this.itemValue.getData().getJSONObject("extraExtend").getString("uploaderBorderIcon");
                        } else {
                            value = null;
                        }
                        if (!TextUtils.isEmpty(value)) {
                            this.borderImage.imageUrl = value;
                        } else {
                            this.borderImage.setVisibility(View.GONE);
                        }
                    } else {
                        this.borderImage.setVisibility(View.GONE);
                    }
                } else {
                    this.borderImage.setVisibility(View.GONE);
                }
                // The jump needs both a parsed action and a non-empty icon URL. Either one alone
                // hides the jump.
                if (getSubJumpAction() == null || getSubJumpIcon() == null) {
                    showSubJump = false;
                }
                // The separator line and the action image share the same condition, so they appear
                // together or not at all.
                if (showSubJump) {
                    this.topLine.backgroundResId = R.color.ykn_tertiary_grouped_background;
                    this.topLine.setVisibility(View.VISIBLE);
                } else {
                    this.topLine.setVisibility(View.GONE);
                }
                if (showSubJump) {
                    this.actionImage.setVisibility(View.VISIBLE);
                    this.actionImage.imageUrl = getSubJumpIcon();
                } else {
                    this.actionImage.setVisibility(View.GONE);
                }
                this.imageBase.backgroundResId = R.color.transparent;
                // With an avatar URL, the avatar gets rounded corners of half the resource_size_20
                // dimension. For example, 40 px gives a radius of 20. Without one, the avatar and
                // its inner border are hidden.
                if (!TextUtils.isEmpty(getUploaderIcon())) {
                    this.innerBorderImage.backgroundResId = R.drawable.uploader_img_inner_border;
                    int cornerRadius = DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.resource_size_20) / 2;
                    ImageComponent imageComponent = this.avatarImage;
                    imageComponent.imageUrl = getUploaderIcon();
                    imageComponent.setCornerRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
                } else {
                    this.innerBorderImage.setVisibility(View.GONE);
                    this.avatarImage.setVisibility(View.GONE);
                }
                // The badge needs both an avatar and a verify icon, so it never shows on its own.
                if (TextUtils.isEmpty(getUploaderIcon()) || TextUtils.isEmpty(getVerifyIcon())) {
                    this.verifiedImage.setVisibility(View.GONE);
                } else {
                    this.verifiedImage.imageUrl = getVerifyIcon();
                }
            }
        }

        /**
         * Returns the width divided by height from extraExtend.subJumpIconWidth and
         * subJumpIconHeight. For example, 190 and 60 give 3.1666667. A missing key or a
         * non-positive value falls through to the default.
         */
        public final float getSubJumpIconRatio() {
            FeedItemValue feedItemValue = this.itemValue;
            if (feedItemValue != null && feedItemValue.getData() != null && this.itemValue.getData().getJSONObject("extraExtend") != null
                    && this.itemValue.getData().getJSONObject("extraExtend").getInteger("subJumpIconWidth") != null
                    && this.itemValue.getData().getJSONObject("extraExtend").getInteger("subJumpIconHeight") != null) {
                int width = this.itemValue.getData().getJSONObject("extraExtend").getIntValue("subJumpIconWidth");
                int height = this.itemValue.getData().getJSONObject("extraExtend").getIntValue("subJumpIconHeight");
                if (width > 0 && height > 0) {
                    return width * 1.0f / height;
                }
            }
            // Default width-to-height ratio of the jump icon
            return 3.1666667f;
        }

        /**
         * Converts extraExtend.subJumpAction into a new Action object on each call, so the several
         * calls during one bind each parse it again. It returns null when any level along the path
         * is missing.
         */
        public final Action getSubJumpAction() {
            FeedItemValue feedItemValue = this.itemValue;
            if (feedItemValue != null && feedItemValue.getData() != null && this.itemValue.getData().getJSONObject("extraExtend") != null
                    && this.itemValue.getData().getJSONObject("extraExtend").getJSONObject("subJumpAction") != null) {
                return this.itemValue.getData().getJSONObject("extraExtend").getJSONObject("subJumpAction")
                        .toJavaObject(Action.class);
            }
            return null;
        }

        /**
         * Returns extraExtend.subJumpIcon, or null when it is absent or an empty string.
         */
        public final String getSubJumpIcon() {
            FeedItemValue feedItemValue = this.itemValue;
            if (feedItemValue != null && feedItemValue.getData() != null && this.itemValue.getData().getJSONObject("extraExtend") != null
                    && !TextUtils.isEmpty(this.itemValue.getData().getJSONObject("extraExtend").getString("subJumpIcon"))) {
                return this.itemValue.getData().getJSONObject("extraExtend").getString("subJumpIcon");
            }
            return null;
        }

        /**
         * Returns the uploader's avatar URL, or null when there is no uploader or the icon is
         * empty. Several visibility checks in setItemValue depend on this value.
         */
        public final String getUploaderIcon() {
            BasicItemValue basicItemValue = this.itemValue;
            if (basicItemValue != null) {
                UploaderDTO uploaderDTO = basicItemValue.uploader;
                if (uploaderDTO != null && !TextUtils.isEmpty(uploaderDTO.icon)) {
                    return uploaderDTO.icon;
                }
            }
            return null;
        }

        /**
         * Returns the verification badge URL from vipMark, or null when vipMark is missing or its
         * icon is empty.
         */
        public final String getVerifyIcon() {
            FeedItemValue feedItemValue = this.itemValue;
            if (feedItemValue != null) {
                VipMaskDTO vipMaskDTO = feedItemValue.vipMark;
                if (vipMaskDTO != null && !TextUtils.isEmpty(vipMaskDTO.verifyIcon)) {
                    return this.itemValue.vipMark.verifyIcon;
                }
            }
            return null;
        }
    }
}
