/*
 * Prepares a feed card's pre-rendered content, choosing which image, title and subinfo blocks to
 * fill from the item's type. asyncPrepare is the entry point: it reads the image-preload config,
 * then for type 12056 or 12059 fills the main image without summary plus the key and main titles,
 * and for any other type re-anchors the uploader row under the multi-line title and adds the
 * summary, a corner icon or label, and the uploader row. Row visibility is switched through
 * DebugModule before the matching holder is bound. It ends by picking a shadow background and
 * handing it to the style visitor.
 */
package com.alibaba.vase.v2.petals.smart.prerender;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.arch.style.base.impl.helper.AdStatsReporter;
import app.base.prerender.PreRender;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.log3.ConfigLookup;
import app.log3.Logger2;
import common.app.arch.util.ReleaseCallback;
import app.core.debug.api.config.DebugConfig;
import common.app.resource.util.ImageLoader;
import common.app.resource.util.SwitchUtil;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.style.DimenStyleParser;
import support.layout.constraint.AspectRatioConstraintSet;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.prerender_block.AbstractSubInfoBlock;
import com.alibaba.vase.prerender_block.KeyTitleBlock;
import com.alibaba.vase.prerender_block.MainInfo2Block;
import com.alibaba.vase.prerender_block.MainInfoBlock;
import com.alibaba.vase.prerender_block.SubInfoClickBlock;
import com.alibaba.vase.prerender_block.SubInfoIconFontBlock;
import com.alibaba.vase.prerender_block.SubInfoNormalBlock;
import com.alibaba.vase.v2.petals.lightwidget.ZalmeRexAbsPreRender;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.SubInfoDTO;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public class SmartPreRender extends ZalmeRexAbsPreRender<FeedItemValue> {
    private static final String TAG = "SmartPreRender";
    /**
     * Stat parameters built from the item by handleTrackerMaps, replaced on each call.
     */
    public Map<String, String> args;
    /**
     * Shadow drawable chosen at the end of asyncPrepare and returned by getBackGroundDrawable;
     * null until asyncPrepare has run.
     */
    private Drawable background;
    public KeyTitleBlock.KeyTitleHolder keyTitlePreRendersHolder;
    public ImageComponent liveYKPreRenderImage;
    public TextComponent liveYKPreRenderText;
    public MainInfo2Block.MainInfo2BlockHolder mainInfo2PreRendersHolder;
    public MainInfoBlock.MainInfoBlockHolder mainInfoPreRendersHolder;
    public ImageComponent rTYKPreRenderImage;
    /**
     * Holder of whichever subinfo row was bound last; the click, icon-font, normal and uploader
     * handlers all overwrite this one field, so it reflects only the row chosen for the current
     * item.
     */
    public AbstractSubInfoBlock.PreRendersHolder subInfoPreRendersHolder;
    /**
     * Copied into the main image component, so asyncPrepare sets it before any call to
     * handleYKPreRenderImage.
     */
    private boolean isPreload = false;

    /**
     * Returns the first reason, or null when the item or its reason list is missing or the list is
     * empty; callers must null-check.
     */
    private Reason getReason() {
        FeedItemValue value = this.itemValue;
        if (value == null || value.reasons == null || value.reasons.size() <= 0) {
            return null;
        }
        return this.itemValue.reasons.get(0);
    }

    private SubInfoDTO getSubInfo() {
        FeedItemValue value = this.itemValue;
        if (value != null) {
            return value.subinfo;
        }
        return null;
    }

    /**
     * Binds the key-title holder to the current item and value; unlike the main-title and subinfo
     * handlers it applies no style.
     */
    private void handleKeyTitle() {
        this.keyTitlePreRendersHolder = (KeyTitleBlock.KeyTitleHolder) obtainPreRendersHolder(R.id.pre_double_feed_key_title);
        this.keyTitlePreRendersHolder.setItem(this.iItem);
        this.keyTitlePreRendersHolder.setItemValue(this.itemValue);
        Objects.requireNonNull(this.keyTitlePreRendersHolder);
    }

    /**
     * Fills the left-bottom icon from the extraExtend key lbIcon; nothing is created when the map,
     * the key or the resulting text is empty.
     */
    private void handleLeftBottomYKPreRenderImage() {
        String iconUrl;
        FeedItemValue value = this.itemValue;
        if (value.extraExtend == null || !value.extraExtend.containsKey("lbIcon")) {
            iconUrl = null;
        } else {
            iconUrl = String.valueOf(this.itemValue.extraExtend.get("lbIcon"));
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            this.liveYKPreRenderImage = obtainImage(iconUrl, R.id.pre_lb_icon).withVisibility(0);
            this.itemValue.gifImg = ImageLoader.normalizeGifUrl(this.itemValue.gifImg);
            // With GIFs downgraded the icon URL is resolved with the true flag and kept; otherwise
            // a GIF icon is removed from the pre-rendered set, while a static one stays.
            if (SwitchUtil.isGifDowngraded()) {
                this.liveYKPreRenderImage.imageUrl = ImageLoader.resolveUrl(iconUrl, true);
                return;
            }
            if (ImageLoader.isGif(iconUrl)) {
                removePreRender(this.liveYKPreRenderImage);
            }
        }
    }

    /**
     * Fills the left-bottom label from the extraExtend key lbText; skipped when the map, the key
     * or the text is empty.
     */
    private void handleLeftBottomYKPreRenderText() {
        String text;
        FeedItemValue value = this.itemValue;
        if (value.extraExtend == null || !value.extraExtend.containsKey("lbText")) {
            text = null;
        } else {
            text = String.valueOf(this.itemValue.extraExtend.get("lbText"));
        }
        if (!TextUtils.isEmpty(text)) {
            TextComponent textComponent = obtainText(R.id.pre_lb_text);
            textComponent.textColor = MiscUtils.setTextAndGetResources(textComponent, text).getColor(R.color.white);
            // Size comes from the tertiary_auxiliary_text style dimension, and the label is shown
            // in white and clamped to one line.
            textComponent.textSize = MiscUtils.resolveStyleDimension(DimenStyleParser.getInstance(), "tertiary_auxiliary_text");
            textComponent.maxLines = 1;
            this.liveYKPreRenderText = textComponent.withTextVisibility(0);
        }
    }

    private void handleMainTitle() {
        this.mainInfo2PreRendersHolder = (MainInfo2Block.MainInfo2BlockHolder) obtainPreRendersHolder(R.id.pre_double_feed_main_title);
        this.mainInfo2PreRendersHolder.setItem(this.iItem);
        this.mainInfo2PreRendersHolder.setItemValue(this.itemValue);
        this.mainInfo2PreRendersHolder.applyStyle(this.styleVisitor);
    }

    /**
     * Binds the multi-line title holder; singleLine is cleared before binding so the title is not
     * held to one line.
     */
    private void handleMultiTitle() {
        this.mainInfoPreRendersHolder = (MainInfoBlock.MainInfoBlockHolder) obtainPreRendersHolder(R.id.pre_double_feed_multi_title);
        MainInfoBlock.MainInfoBlockHolder mainInfoBlockHolder = this.mainInfoPreRendersHolder;
        mainInfoBlockHolder.singleLine = false;
        mainInfoBlockHolder.setItem(this.iItem);
        this.mainInfoPreRendersHolder.setItemValue(this.itemValue);
        this.mainInfoPreRendersHolder.applyStyle(this.styleVisitor);
    }

    private void handleRightTopYKPreRenderImage() {
        String iconUrl;
        FeedItemValue value = this.itemValue;
        if (value.extraExtend == null || !value.extraExtend.containsKey("liveIcon")) {
            iconUrl = null;
        } else {
            iconUrl = String.valueOf(this.itemValue.extraExtend.get("liveIcon"));
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            this.rTYKPreRenderImage = obtainImage(iconUrl, R.id.pre_rt_icon).withVisibility(0);
            if (SwitchUtil.isGifDowngraded()) {
                this.rTYKPreRenderImage.imageUrl = ImageLoader.resolveUrl(iconUrl, true);
            } else if (ImageLoader.isGif(iconUrl)) {
                removePreRender(this.rTYKPreRenderImage);
            }
        }
    }

    /**
     * Binds the click-style subinfo row; the icon-font and normal handlers below follow the same
     * obtain, bind and style sequence for their own row id.
     */
    private void handleSubInfoClick() {
        this.subInfoPreRendersHolder = (SubInfoClickBlock.SubInfoClickBlockHolder) obtainPreRendersHolder(R.id.pre_double_feed_subinfo_click);
        this.subInfoPreRendersHolder.setItem(this.iItem);
        this.subInfoPreRendersHolder.setItemValue(this.itemValue);
        this.subInfoPreRendersHolder.applyStyle(this.styleVisitor);
    }

    private void handleSubInfoIconFont() {
        this.subInfoPreRendersHolder = (SubInfoIconFontBlock.SubInfoIconFontBlockHolder) obtainPreRendersHolder(R.id.pre_double_feed_subinfo_iconfont);
        this.subInfoPreRendersHolder.setItem(this.iItem);
        this.subInfoPreRendersHolder.setItemValue(this.itemValue);
        this.subInfoPreRendersHolder.applyStyle(this.styleVisitor);
    }

    private void handleSubInfoNormal() {
        this.subInfoPreRendersHolder = (SubInfoNormalBlock.NormalSubInfoHolder) obtainPreRendersHolder(R.id.pre_double_feed_subinfo_normal);
        this.subInfoPreRendersHolder.setItem(this.iItem);
        this.subInfoPreRendersHolder.setItemValue(this.itemValue);
        this.subInfoPreRendersHolder.applyStyle(this.styleVisitor);
    }

    /**
     * Binds the uploader row and, unlike the other subinfo handlers, guards against a null holder
     * and attaches the assistant layout as its container before binding.
     */
    private void handleSubInfoUploader() {
        this.subInfoPreRendersHolder = (AbstractSubInfoBlock.PreRendersHolder) obtainPreRendersHolder(R.id.pre_double_feed_live_uploader);
        AbstractSubInfoBlock.PreRendersHolder preRendersHolder = this.subInfoPreRendersHolder;
        if (preRendersHolder != null) {
            preRendersHolder.container = this.mAssistantLayout;
            preRendersHolder.setItem(this.iItem);
            this.subInfoPreRendersHolder.setItemValue(this.itemValue);
            this.subInfoPreRendersHolder.applyStyle(this.styleVisitor);
        }
    }

    /**
     * Builds the rounded main image from the item's image URLs, mark and optional summary, and
     * stores it as the main pre-render image that getClearRect reads.
     */
    private void handleYKPreRenderImage(boolean showSummary) {
        int summaryType;
        String imageUrl;
        String markText = DebugModule.getMarkText(this.itemValue.mark);
        int markType = DebugModule.getMarkTypeCode(this.itemValue.mark);
        // 1001 marks a score summary, 1000 any other summary
        if (TextUtils.isEmpty(this.itemValue.summaryType) || !this.itemValue.summaryType.equalsIgnoreCase("SCORE")) {
            summaryType = 1000;
        } else {
            summaryType = 1001;
        }
        // URL choice: normally gifImg wins when non-empty, else img; with GIFs downgraded, img
        // wins and is resolved with the false flag, falling back to gifImg. Example: gifImg a.gif
        // and img b.jpg give a.gif normally and the resolved b.jpg when downgraded.
        if (!SwitchUtil.isGifDowngraded()) {
            imageUrl = !TextUtils.isEmpty(this.itemValue.gifImg) ? this.itemValue.gifImg : this.itemValue.img;
        } else if (!TextUtils.isEmpty(this.itemValue.img)) {
            imageUrl = ImageLoader.resolveUrl(this.itemValue.img, false);
        } else {
            imageUrl = ImageLoader.resolveUrl(this.itemValue.gifImg, false);
        }
        ImageComponent mainImage = obtainMainImage(imageUrl, R.id.pre_image);
        mainImage.setMark(markText, markType);
        // The yk_img_round_radius dimension goes to the first two corner arguments and zero to the
        // last two.
        ImageComponent roundedImage = mainImage.setCornerRadius(DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius), DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius), 0, 0);
        this.mMainYKPreRenderImage = roundedImage;
        // Summary text and its type code are attached only when the caller asks; the 12056 and
        // 12059 paths pass false.
        if (showSummary) {
            roundedImage.summary = this.itemValue.summary;
            roundedImage.summaryType = summaryType;
        }
        roundedImage.preload = this.isPreload;
    }

    /**
     * True only for item types 12020 and 12021; asyncPrepare uses it to choose between the
     * right-top icon and the left-bottom icon and label.
     */
    private boolean isLiveCard() {
        if (this.itemValue.getType() == 12020 || this.itemValue.getType() == 12021) {
            return true;
        }
        return false;
    }

    // Debug builds only: turns the item into a mocked 12059 card.
    private void mockData() {
        if (DebugConfig.isDebug()) {
            this.itemValue.setType(12059);
            FeedItemValue value = this.itemValue;
            value.reasons = null;
            if (value != null && value.getData() != null) {
                // A missing subinfo is filled with type 5, which setSubInfnoBlock maps to the
                // click row.
                if (this.itemValue.subinfo == null) {
                    this.itemValue.subinfo = new SubInfoDTO();
                    this.itemValue.subinfo.type = 5;
                }
                if (getReason() != null && getReason().text != null) {
                    getReason().text.title = "\u731c\u4f60\u5728\u8ffd\u9504\u79be\u65e5\u5f53";
                    getReason().text.title = "\u731c\u4f60\u5728\u8ffd";
                    if (getReason().text.textColor == null) {
                        getReason().text.textColor = "#FF6F3B";
                    }
                    if (getReason().text.subTitle == null) {
                        getReason().text.subTitle = "\u89c2\u770b\u81f3999\u671f";
                    }
                    String icon = getReason().icon;
                }
            }
        }
    }

    /**
     * Shows one of four subinfo rows by subInfoDTO.type and hides the other three: 1 uploader, 2
     * icon font, 4 or 5 click, anything else normal. Example: type 3 shows the normal row. A null
     * DTO changes nothing.
     */
    private void setSubInfnoBlock(SubInfoDTO subInfoDTO) {
        if (subInfoDTO != null) {
            View normalView = findAssistantViewById(R.id.pre_double_feed_subinfo_normal);
            View clickView = findAssistantViewById(R.id.pre_double_feed_subinfo_click);
            View iconFontView = findAssistantViewById(R.id.pre_double_feed_subinfo_iconfont);
            View uploaderView = findAssistantViewById(R.id.pre_double_feed_live_uploader);
            int type = subInfoDTO.type;
            if (type != 1) {
                if (type != 2) {
                    if (type == 4 || type == 5) {
                        DebugModule.hideViews3(iconFontView, normalView, uploaderView);
                        DebugModule.showView(clickView);
                        handleSubInfoClick();
                        return;
                    }
                    DebugModule.hideViews3(iconFontView, clickView, uploaderView);
                    DebugModule.showView(normalView);
                    handleSubInfoNormal();
                    return;
                }
                DebugModule.hideViews3(normalView, clickView, uploaderView);
                DebugModule.showView(iconFontView);
                handleSubInfoIconFont();
                return;
            }
            DebugModule.hideViews3(normalView, clickView, iconFontView);
            DebugModule.showView(uploaderView);
            handleSubInfoUploader();
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        super.bindStyle(styleVisitor);
    }

    @Override
    public int calculateMainImageWidth() {
        return getZalmeRexImageWidth();
    }

    /**
     * Returns the assistant layout after setting the main image's aspect ratio, where later
     * sources override earlier ones: the type_12016 string first, then the per-type ratio for the
     * item's type, then the item's own ratio.
     */
    @Override
    public ViewGroup getAssistantLayout(boolean create) {
        ConstraintLayout constraintLayout = (ConstraintLayout) super.getAssistantLayout(create);
        ImageView imageView = (YKPreRenderImageView) constraintLayout.findViewById(R.id.pre_image);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.dimensionRatio = imageView.getResources().getString(R.string.type_12016);
        ComponentItem componentItem = this.iItem;
        String typeRatio = null;
        // With no item, type stays -1 for the log and typeRatio stays null, so the default ratio
        // is kept.
        int type = -1;
        if (componentItem != null) {
            type = componentItem.getType();
            typeRatio = ReleaseCallback.getTypeRatio(this.iItem.getType());
        }
        if (!TextUtils.isEmpty(typeRatio)) {
            layoutParams.dimensionRatio = typeRatio;
        }
        // A ratio carried by the item itself wins over the per-type ratio
        ComponentItem componentItem2 = this.iItem;
        if (!(componentItem2 == null || componentItem2.getProperty() == null || !(this.iItem.getProperty() instanceof FeedItemValue) || TextUtils.isEmpty(((FeedItemValue) this.iItem.getProperty()).ratio))) {
            layoutParams.dimensionRatio = ((FeedItemValue) this.iItem.getProperty()).ratio;
        }
        // Debug builds log the final ratio, the item type and the per-type ratio.
        if (DebugConfig.isDebug()) {
            Object[] objArr = new Object[1];
            StringBuilder builder = MiscUtils.newStringBuilder("update fianl_ratio : ");
            MiscUtils.appendAll(builder, layoutParams.dimensionRatio, " type: ", type, " type_ratio:");
            builder.append(typeRatio);
            objArr[0] = builder.toString();
            Logger2.log("SmartPreRender", objArr);
        }
        return constraintLayout;
    }

    @Override
    public int getAssistantLayoutId() {
        return R.layout.vase_smart_layout;
    }

    @Override
    public Drawable getBackGroundDrawable() {
        return this.background;
    }

    /**
     * Only a GIF main image reports its draw rect; otherwise null is returned, including when the
     * main image was never built.
     */
    @Override
    public Rect getClearRect() {
        PreRender blockView;
        if (isMainImgGif() && (blockView = this.mMainYKPreRenderImage) != null) {
            return blockView.getDrawRect();
        }
        return null;
    }

    @Override
    public int getHeight() {
        return this.mItemHeight;
    }

    @Override
    public int getWidth() {
        return this.mItemWidth;
    }

    @Override
    public void handleTrackerMaps(FeedItemValue feedItemValue) {
        this.args = DebugModule.buildItemStatParams(feedItemValue);
    }

    /**
     * Runs the type-specific preparation in a fixed order: preload flag, main image, titles,
     * subinfo row, then background.
     */
    @Override
    public void asyncPrepare(FeedItemValue feedItemValue) {
        super.asyncPrepare(feedItemValue);
        // Preload is on only when the lightWidgetPreloadImg config equals exactly "1"; any other
        // value, or none, leaves it off.
        this.isPreload = "1".equals(ConfigLookup.getConfigString(this.iItem, "lightWidgetPreloadImg"));
        SubInfoDTO subInfo = getSubInfo();
        if (feedItemValue.getType() == 12056) {
            handleYKPreRenderImage(false);
            handleKeyTitle();
            handleMainTitle();
            JSONObject rawJson = feedItemValue.getRawJson();
            View normalView = findAssistantViewById(R.id.pre_double_feed_subinfo_normal);
            View clickView = findAssistantViewById(R.id.pre_double_feed_subinfo_click);
            View iconFontView = findAssistantViewById(R.id.pre_double_feed_subinfo_iconfont);
            View uploaderView = findAssistantViewById(R.id.pre_double_feed_live_uploader);
            // Subinfo decides the row when present; otherwise the raw JSON data object does, and
            // with neither no subinfo row is touched.
            if (subInfo != null) {
                setSubInfnoBlock(subInfo);
            } else if (rawJson != null && rawJson.getJSONObject("data") != null) {
                // A hasReasonAction of exactly "1" selects the click row; otherwise the click row
                // is hidden and the first reason decides: uiType 1 shows the icon-font row,
                // anything else the normal row. With no reasons only the click row is hidden.
                if (rawJson.getJSONObject("data").containsKey("hasReasonAction") && "1".equals(rawJson.getJSONObject("data").getString("hasReasonAction"))) {
                    DebugModule.hideViews3(normalView, iconFontView, uploaderView);
                    DebugModule.showView(clickView);
                    handleSubInfoClick();
                } else {
                    DebugModule.hideView(clickView);
                    ArrayList<Reason> reasons = feedItemValue.reasons;
                    if (reasons != null && !reasons.isEmpty()) {
                        Reason reason = feedItemValue.reasons.get(0);
                        if (reason != null && reason.uiType == 1) {
                            DebugModule.hideViews3(normalView, uploaderView, clickView);
                            DebugModule.showView(iconFontView);
                            handleSubInfoIconFont();
                        } else {
                            DebugModule.hideViews3(iconFontView, clickView, uploaderView);
                            DebugModule.showView(normalView);
                            handleSubInfoNormal();
                        }
                    }
                }
            }
        } else if (feedItemValue.getType() == 12059) {
            // Place the uploader row below the main title
            ViewGroup viewGroup = this.mAssistantLayout;
            if (viewGroup instanceof ConstraintLayout) {
                ConstraintLayout constraintLayout = (ConstraintLayout) viewGroup;
                AspectRatioConstraintSet aspectRatioConstraintSet = new AspectRatioConstraintSet();
                // The set starts from the layout's current constraints so only the uploader's
                // top-to-title-bottom link changes; 3 and 4 are ConstraintSet TOP and BOTTOM.
                aspectRatioConstraintSet.copyFrom(constraintLayout);
                aspectRatioConstraintSet.connect(R.id.pre_double_feed_live_uploader, 3, R.id.pre_double_feed_main_title, 4);
                MiscUtils.applyConstraintSet(aspectRatioConstraintSet, constraintLayout, true, null);
            }
            handleYKPreRenderImage(false);
            handleKeyTitle();
            handleMainTitle();
            setSubInfnoBlock(subInfo);
        } else {
            // Place the uploader row below the multi-line title
            ViewGroup viewGroup2 = this.mAssistantLayout;
            if (viewGroup2 instanceof ConstraintLayout) {
                ConstraintLayout constraintLayout2 = (ConstraintLayout) viewGroup2;
                AspectRatioConstraintSet aspectRatioConstraintSet2 = new AspectRatioConstraintSet();
                aspectRatioConstraintSet2.copyFrom(constraintLayout2);
                aspectRatioConstraintSet2.connect(R.id.pre_double_feed_live_uploader, 3, R.id.pre_double_feed_multi_title, 4);
                MiscUtils.applyConstraintSet(aspectRatioConstraintSet2, constraintLayout2, true, null);
            }
            handleYKPreRenderImage(true);
            // Live types get the right-top icon; other types get the left-bottom icon and label.
            if (isLiveCard()) {
                handleRightTopYKPreRenderImage();
            } else {
                handleLeftBottomYKPreRenderImage();
                handleLeftBottomYKPreRenderText();
            }
            handleMultiTitle();
            // On this path the uploader row is always made visible, independent of the item's
            // subinfo type.
            DebugModule.showView(findAssistantViewById(R.id.pre_double_feed_live_uploader));
            handleSubInfoUploader();
        }
        // The shadow switch picks vase_scene_shadow_1 over vase_scene_shadow; the chosen drawable
        // is passed to AdStatsReporter together with the style visitor.
        if (SwitchUtil.isShadowStyleEnabled()) {
            this.background = DebugConfig.getAppContext().getResources().getDrawable(R.drawable.vase_scene_shadow_1);
        } else {
            this.background = DebugConfig.getAppContext().getResources().getDrawable(R.drawable.vase_scene_shadow);
        }
        AdStatsReporter.applyBackgroundStyle(this.styleVisitor, this.background);
    }
}
