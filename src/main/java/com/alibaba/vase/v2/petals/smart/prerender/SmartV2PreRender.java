/*
 * Builds an off-screen pre-render of a feed card from a FeedItemValue, layering the main image,
 * optional corner badges and the title and sub-info blocks onto an inflated assistant layout.
 * getAssistantLayoutId picks the layout resource from the card type, font scale and config, and
 * getAssistantLayout then resizes the bottom area and sets the main image's aspect ratio.
 * asyncPrepare fills the image components and block holders and chooses which title and sub-info
 * views are shown, based on item type, whether an uploader exists and whether the screen is large.
 * Fields filled there are later read by getBackGroundDrawable, getClearRect and
 * getItemValueDataToken. All of these use the itemValue, iItem and styleVisitor held by the base
 * class.
 */
package com.alibaba.vase.v2.petals.smart.prerender;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.device.api.util.DeviceUtils;
import app.arch.style.base.impl.helper.AdStatsReporter;
import app.common.helpers.MiscUtils;
import style.value.SizeStyleResolver;
import app.log3.ConfigLookup;
import app.log3.Logger2;
import shared.app.arch.util.RatioMapper;
import app.style.DimenStyleParser;
import app.core.prerender.image.ImageComponent;
import app.pip.state.CacheStatsTracker;
import app.pip.state.ResponsiveIntelligence;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import common.app.resource.util.ImageLoader;
import app.core.switches.remote.SwitchUtil;

import com.alibaba.vase.prerender_block.AbstractMainInfoBlock;
import com.alibaba.vase.prerender_block.AbstractSubInfoBlock;
import com.alibaba.vase.prerender_block.JustViewdInfoBlock;
import com.alibaba.vase.prerender_block.LeftTopMarkBlock;
import com.alibaba.vase.prerender_block.OpenBoxBottomBlock;
import com.alibaba.vase.prerender_block.OpenBoxTopBlock;
import com.alibaba.vase.v2.petals.lightwidget.ZalmeRexAbsPreRender;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Type 14145 counts as the normal card: it gets the low layout, four style-driven corner radii and
 * no shadow background.
 */
public class SmartV2PreRender extends ZalmeRexAbsPreRender<FeedItemValue> {
    private static final String TAG = "SmartV2PreRender";
    /**
     * Set only in asyncPrepare and only for cards other than 14145, so it stays null for those
     * cards; getBackGroundDrawable also hides it for type 12065.
     */
    private Drawable background;
    public ImageComponent lTYKPreRenderImage;
    public Map<String, String> args;
    /**
     * True only when the item config "lightWidgetPreloadImg" is exactly "1"; it is copied into the
     * main image's preload flag unless the main image is hidden.
     */
    private boolean isPreload = false;
    /**
     * Starts empty and is rebuilt at the end of each asyncPrepare, so it is empty until the first
     * prepare.
     */
    private String itemValueDataToken = "";
    public ImageComponent rTYKPreRenderImage;
    /**
     * Reassigned by whichever sub-info handler ran last, either the uploader variant or the
     * icon-font tag variant.
     */
    public AbstractSubInfoBlock.PreRendersHolder subInfoPreRendersHolder;
    public JustViewdInfoBlock.JustViewdHolder justViewPreRendersHolder;
    public LeftTopMarkBlock.LeftTopMarkHolder leftTopMarkPreRendersHolder;
    private OpenBoxBottomBlock.OpenBoxBottomHolder bottomOpenBoxPreRendersHolder;
    public AbstractMainInfoBlock.MainInfoHolder mainInfoTitlePreRendersHolder;
    private OpenBoxTopBlock.OpenBoxTopHolder lTopOpenBoxPreRendersHolder;

    @Override
    public void asyncPrepare(FeedItemValue item) {

        super.asyncPrepare(item);
        String imageUrl = null;
        View mainTitleView = findAssistantViewById(R.id.pre_double_feed_main_title);
        View mainInfoTitleView = findAssistantViewById(R.id.pre_double_feed_main_info_title);
        View subTagView = findAssistantViewById(R.id.pre_double_feed_subinfo_tag);
        View userInfoView = findAssistantViewById(R.id.pre_double_feed_subinfo_uploader);
        View leftTopMarkView = findAssistantViewById(R.id.pre_lt_mark);

        // Must be read before handleYKPreRenderImage, which copies it into the main image's
        // preload flag.
        isPreload = "1".equals(ConfigLookup.getConfigString(iItem, "lightWidgetPreloadImg"));
        handleYKPreRenderImageBg();
        //预渲染大图
        imageUrl = handleYKPreRenderImage();
        // Returns at once unless the type is 12065, so only that type gets the just-viewed block.
        handleJustPreRenderView();
        //预渲染左上角标
        handleLeftTopYKPreRenderImage();
        //预渲染右上角角标
        handleRightTopYKPreRenderImage();
        // In this type group the title layout depends on the screen. Large screens show only the
        // single main-info title. Other screens show the multi-line main title, which
        // handleMainMultiTitle resolves to pre_double_feed_main_title because the screen is not
        // large there.
        if (item.getType() == 12060 || item.getType() == 12056 || item.getType() == 12015 || item.getType() == 12016) {
            // An uploader selects the uploader sub-info view; without one the icon-font tag view
            // is used instead.
            if (item.uploader != null) {
                if (DeviceUtils.isLargeScreen()) {
                    DebugModule.showView(mainInfoTitleView);
                    DebugModule.hideViews(mainTitleView, userInfoView, subTagView);
                    handleMainTitle();
                    handleSubInfoUploader();
                } else {
                    DebugModule.showView(mainTitleView);
                    DebugModule.showView(userInfoView);
                    DebugModule.hideView(mainInfoTitleView);
                    DebugModule.hideView(subTagView);
                    handleMainMultiTitle();
                    handleSubInfoUploader();
                }
            } else {
                if (DeviceUtils.isLargeScreen()) {
                    DebugModule.showView(mainInfoTitleView);
                    DebugModule.hideViews(mainTitleView, subTagView, userInfoView);
                    handleMainTitle();
                    handleSubInfoIconFont();
                } else {
                    DebugModule.showView(mainTitleView);
                    DebugModule.showView(subTagView);
                    DebugModule.hideView(mainInfoTitleView);
                    DebugModule.hideView(userInfoView);
                    handleMainMultiTitle();
                    handleSubInfoIconFont();
                }
            }
        } else if (item.getType() == 12061 || item.getType() == 12065
                || item.getType() == 12013 || item.getType() == 12014 || item.getType() == 12019 || item.getType() == 12020
                || item.getType() == 12021 || item.getType() == 12057 || item.getType() == 12064 || item.getType() == 14145) {

            // Only 12064 also gets the left-top mark. Its view is made visible directly and its
            // holder is wired to the assistant layout.
            if (item.getType() == 12064) {
                leftTopMarkView.setVisibility(View.VISIBLE);
                handleLeftTopMark();
            }
            // 12065 always uses the icon-font sub info, even when an uploader is present.
            if (item.getType() == 12065) {
                DebugModule.showView(mainInfoTitleView);
                DebugModule.hideViews(mainTitleView, subTagView, userInfoView);
                handleMainTitle();
                handleSubInfoIconFont();
            } else if (item.uploader != null) {
                DebugModule.showView(mainInfoTitleView);
                DebugModule.showView(userInfoView);
                DebugModule.hideView(mainTitleView);
                DebugModule.hideView(subTagView);
                handleMainTitle();
                handleSubInfoUploader();
            } else {
                DebugModule.showView(mainInfoTitleView);
                DebugModule.showView(subTagView);
                DebugModule.hideView(mainTitleView);
                DebugModule.hideView(userInfoView);
                handleMainTitle();
                handleSubInfoIconFont();
            }
        }
        // Non-14145 cards get a shadow background, and a remote switch chooses between the two
        // drawables. The drawable is then styled with the current styleVisitor.
        if (!isNormalCard()) {
            if (common.app.resource.util.SwitchUtil.isShadowStyleEnabled()) {
                background = DebugConfig.getContext().getResources().getDrawable(R.drawable.vase_scene_shadow_1);
            } else {
                background = DebugConfig.getContext().getResources().getDrawable(R.drawable.vase_scene_shadow);
            }
            AdStatsReporter.applyDrawableStyle(styleVisitor, background);
        }
        // The token is the image URL, title and subtitle appended in that order. Fields are not
        // separated, so URL "x", title "ab", subtitle "c" gives the same token as URL "xa", title
        // "b", subtitle "c".
        itemValueDataToken = MiscUtils.newBuilder(imageUrl).append(item.title).append(item.subtitle).toString();

    }

    /**
     * Fetches the holder bound to the uploader view, points it at the assistant layout, gives it
     * the item and its value, then styles it.
     */
    private void handleSubInfoUploader() {
        //普通title渲染,uploader接口有数据
        subInfoPreRendersHolder = (AbstractSubInfoBlock.PreRendersHolder) obtainPreRendersHolder(R.id.pre_double_feed_subinfo_uploader);
        if (null != subInfoPreRendersHolder) {
            subInfoPreRendersHolder.container = mAssistantLayout;
            subInfoPreRendersHolder.setItem(iItem);
            subInfoPreRendersHolder.setItemValue(itemValue);
        }

        subInfoPreRendersHolder.applyStyle(styleVisitor);
    }

    /**
     * Same as the uploader variant but for the tag view, and it does not set the holder's
     * container.
     */
    private void handleSubInfoIconFont() {
        subInfoPreRendersHolder = (AbstractSubInfoBlock.PreRendersHolder) obtainPreRendersHolder(R.id.pre_double_feed_subinfo_tag);
        subInfoPreRendersHolder.setItem(iItem);
        subInfoPreRendersHolder.setItemValue(itemValue);
        subInfoPreRendersHolder.applyStyle(styleVisitor);
    }

    /**
     * Binds the single-line main-info title holder and styles it. Callers show its view and hide
     * the multi-line title view beforehand.
     */
    private void handleMainTitle() {
        mainInfoTitlePreRendersHolder = (AbstractMainInfoBlock.MainInfoHolder) obtainPreRendersHolder(R.id.pre_double_feed_main_info_title);
        mainInfoTitlePreRendersHolder.setItem(iItem);
        mainInfoTitlePreRendersHolder.setItemValue(itemValue);
        mainInfoTitlePreRendersHolder.applyStyle(styleVisitor);
    }

    /**
     * Chooses the holder id by screen size, so the bound holder matches the title view
     * asyncPrepare has just shown.
     */
    private void handleMainMultiTitle() {
        if (DeviceUtils.isLargeScreen()) {
            mainInfoTitlePreRendersHolder = (AbstractMainInfoBlock.MainInfoHolder) obtainPreRendersHolder(R.id.pre_double_feed_main_info_title);
        } else {
            mainInfoTitlePreRendersHolder = (AbstractMainInfoBlock.MainInfoHolder) obtainPreRendersHolder(R.id.pre_double_feed_main_title);
        }


        mainInfoTitlePreRendersHolder.setItem(iItem);
        mainInfoTitlePreRendersHolder.setItemValue(itemValue);
        mainInfoTitlePreRendersHolder.applyStyle(styleVisitor);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        super.bindStyle(styleVisitor);
    }

    /**
     * Inflates through the base class, then adjusts the bottom block's size and the main image's
     * dimensionRatio before returning the layout.
     */
    @Override
    public ViewGroup getAssistantLayout(boolean needFreeBackContainer) {
        ConstraintLayout constraintLayout = (ConstraintLayout) super.getAssistantLayout(needFreeBackContainer);
        if (DeviceUtils.isLargeScreen()) {
            ConstraintLayout bottomLayout = (ConstraintLayout) constraintLayout.findViewById(R.id.pre_bottom);
            // On large screens the bottom block gets a bottom padding of one resource_size_15 and
            // a height of twice that plus the "posteritem_maintitle" style dimen. With 15px and
            // 40px this gives padding 15 and height 70.
            int basicHeight = DimenUtils.getDimensionPixelSize(iItem.getPageContext().getActivity(), R.dimen.resource_size_15);
            if (null != bottomLayout) {
                bottomLayout.setPadding(0, 0, 0, basicHeight);
                if (null != bottomLayout.getLayoutParams()) {
                    bottomLayout.getLayoutParams().height = 2 * basicHeight + MiscUtils.getStyleDimen(DimenStyleParser.getInstance(), "posteritem_maintitle");
                }
            }
        } else {
            //适配大字体
            if (ServiceFacade.isLargeFont() && ResponsiveIntelligence.isResponsiveEnabled()) {
                ConstraintLayout bottomLayout = (ConstraintLayout) constraintLayout.findViewById(R.id.pre_bottom);
                if (null != bottomLayout) {
                    ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
                    if (null != layoutParams) {
                        float basicHeight = DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.resource_size_77);
                        layoutParams.height = (int) (basicHeight * ServiceFacade.getFontScale());
                    }
                }
            }
        }
        //改变ratio的值；
        YKPreRenderImageView imageView = constraintLayout.findViewById(R.id.pre_image);
        // The cast requires pre_image to sit directly in a ConstraintLayout; a ClassCastException
        // is thrown otherwise.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // The ratio is resolved by precedence, and each later non-empty source wins. The order is
        // the type_12013 string resource, then the per-type ratio from RatioMapper, then the
        // item's own ratio, and only when that is empty the component data's "ratio" key.
        layoutParams.dimensionRatio = imageView.getResources().getString(R.string.type_12013);
        String typeRatio = null;
        int type = -1;
        if (null != iItem) {
            type = iItem.getType();
            typeRatio = RatioMapper.getRatio(iItem.getType());
        }
        if (!TextUtils.isEmpty(typeRatio)) {
            layoutParams.dimensionRatio = typeRatio;
        }
        if (iItem != null && iItem.getProperty() != null && iItem.getProperty() instanceof FeedItemValue
                && !TextUtils.isEmpty(((FeedItemValue) iItem.getProperty()).ratio)) {
            layoutParams.dimensionRatio = ((FeedItemValue) iItem.getProperty()).ratio;
        } else {
            if (iItem != null && iItem.getComponent() != null && iItem.getComponent().getProperty() != null
                    && null != MiscUtils.getComponentData(iItem)
                    && iItem.getComponent().getProperty().getData().containsKey("ratio")) {
                layoutParams.dimensionRatio = iItem.getComponent().getProperty().getData().getString("ratio");
            }
        }
        iItem.getPageContext().getActivity();
        // Every resolved ratio, the default included, passes through CacheStatsTracker.adjustRatio
        // as the final step.
        layoutParams.dimensionRatio = CacheStatsTracker.adjustRatio(layoutParams.dimensionRatio);
        // The verbose ratio log is built only in debug builds, which keeps the string work off
        // release paths.
        if (DebugConfig.isDebug()) {
            StringBuilder builder = MiscUtils.newBuilder("update fianl_ratio : ");
            MiscUtils.appendAll(builder, layoutParams.dimensionRatio, " type: ", type, " type_ratio:");
            Logger2.logVerbose(TAG, builder.append(typeRatio).toString());
        }
        return constraintLayout;
    }

    /**
     * Layout choice. Type 14145 gets the low layout. Type 12065 gets the simple-bottom layout, or
     * its big-font version when the font is large and responsive mode is off. Other types with a
     * large font get the standard layout under responsive mode and the self-adaption big-font
     * layout otherwise. With normal fonts the "selfAdaption" config picks the self-adaption or the
     * standard layout.
     */
    @Override
    public int getAssistantLayoutId() {
        if (isNormalCard()) {
            return R.layout.vase_smart_v2_low_layout;
        } else if (itemValue.getType() == 12065) {
            if (ServiceFacade.isLargeFont() && !ResponsiveIntelligence.isResponsiveEnabled()) {
                return R.layout.vase_smart_v2_simple_bottom_bigfont_layout;
            }
            return R.layout.vase_smart_v2_simple_bottom_layout;
        } else {
            if (ServiceFacade.isLargeFont()) {
                if (ResponsiveIntelligence.isResponsiveEnabled()) {
                    return R.layout.vase_smart_v2_layout;
                } else {
                    return R.layout.vase_smart_v2_self_adaption_bigfont_layout;
                }
            }
            if (isSelfAdaption()) {
                return R.layout.vase_smart_v2_self_adaption_layout;
            } else {
                return R.layout.vase_smart_v2_layout;
            }

        }
    }

    /**
     * Only when cardBg is non-empty. The first two corner radii are zero and the last two use
     * yk_img_round_radius.
     */
    private void handleYKPreRenderImageBg() {
        String pregradImg = itemValue.cardBg;
        if (!TextUtils.isEmpty(pregradImg)) {
            ImageComponent imageComponent = obtainImage(pregradImg, R.id.pre_img_bg);
            imageComponent.setCornerRadius(0, 0, DebugConfig.getContext().getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius), DebugConfig.getContext().getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius));
        }
    }

    //预渲染大图
    private String handleYKPreRenderImage() {
        // Summary style code stays 1000 unless summaryType equals "SCORE" ignoring case, which
        // gives 1001, for example for "score".
        int markType = 1000;
        if (!TextUtils.isEmpty(itemValue.summaryType) && itemValue.summaryType.equalsIgnoreCase("SCORE")) {
            markType = 1001;
        }
        // Normalizes the GIF URL in place on the item value, so later readers of gifImg see the
        // normalized form.
        itemValue.gifImg = ImageLoader.normalizeGifUrl(itemValue.gifImg);
        String imageUrl;
        // URL conversion on prefers the static img and resolves it; off prefers the GIF as is.
        // With img "a" and gifImg "b", on yields resolveUrl("a"), off yields "b".
        if (SwitchUtil.isUrlConvertEnabled()) {
            imageUrl = ImageLoader.resolveUrl(TextUtils.isEmpty(itemValue.img) ? itemValue.gifImg : itemValue.img, false);
        } else {
            imageUrl = !TextUtils.isEmpty(itemValue.gifImg) ? itemValue.gifImg : itemValue.img;
        }
        // Bottom-left label texts are collected only when lbTexts is non-null and labels are not
        // switched off. Otherwise an empty list is passed.
        List<TextDTO> lbTexts = itemValue.lbTexts;
        ArrayList<String> textList = new ArrayList<>();
        if (null != lbTexts) {
            if (!SwitchUtil.shouldHideLabels()) {
                for (TextDTO dto : lbTexts) {
                    textList.add(dto.title);
                }
            }
        }
        ImageComponent imageComponent = obtainMainImage(imageUrl, R.id.pre_image);
        // Only "SIMPLE" marks become text on the main image; "IMAGE" marks are drawn as the
        // right-top badge instead.
        if (null != itemValue.mark && "SIMPLE".equals(itemValue.mark.type)) {
            imageComponent.setMark(DebugModule.getMarkText(itemValue.mark), DebugModule.getMarkTypeCode(itemValue.mark));
        }
        // Corner radii by type: 14145 uses the style radius on all four corners, 12065 uses
        // yk_img_round_radius on all four, and other types set it on the first two only. Each
        // branch also applies the shared typeface if there is one and the label list.
        if (isNormalCard()) {
            ImageComponent roundedImage = imageComponent.setCornerRadii(SizeStyleResolver.resolveStyle(iItem, "radius_secondary_medium"), SizeStyleResolver.resolveStyle(iItem, "radius_secondary_medium"), SizeStyleResolver.resolveStyle(iItem, "radius_secondary_medium"), SizeStyleResolver.resolveStyle(iItem, "radius_secondary_medium"));
            Typeface typface = FontUtils.getTypeface();
            if (typface != null) {
                roundedImage.typeface = typface;
            }
            roundedImage.setLeftBottomTexts(textList);
            this.mMainYKPreRenderImage = roundedImage;
        } else {
            int asfacialRadius = DebugConfig.getContext().getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius);
            if (itemValue.getType() == 12065) {
                ImageComponent roundedImage = imageComponent.setCornerRadius(asfacialRadius, asfacialRadius, asfacialRadius, asfacialRadius);
                Typeface typface = FontUtils.getTypeface();
                if (typface != null) {
                    roundedImage.typeface = typface;
                }
                roundedImage.setLeftBottomTexts(textList);
                this.mMainYKPreRenderImage = roundedImage;
            } else {
                ImageComponent roundedImage = imageComponent.setCornerRadius(asfacialRadius, asfacialRadius, 0, 0);
                Typeface typface = FontUtils.getTypeface();
                if (typface != null) {
                    roundedImage.typeface = typface;
                }
                roundedImage.setLeftBottomTexts(textList);
                this.mMainYKPreRenderImage = roundedImage;
            }
        }
        // Set after the branches so the summary applies to whichever rounded image became
        // mMainYKPreRenderImage.
        this.mMainYKPreRenderImage.summary = itemValue.summary;
        this.mMainYKPreRenderImage.summaryStyle = markType;
        // When extra images exist and the simple style is off, the main image is cleared and
        // skipped entirely. The URL is still returned, so the data token includes it.
        if (isNeedHideMainImage()) {
            imageComponent.imageUrl = null;
            imageComponent.hideImage = true;
            this.mMainYKPreRenderImage.preload = false;
            imageComponent.skipLoad = true;
        } else {
            this.mMainYKPreRenderImage.preload = isPreload;
        }
        return imageUrl;
    }

    /**
     * Type 12065 never gets a background; other types get the shadow from asyncPrepare, which is
     * null for 14145.
     */
    @Override
    public Drawable getBackGroundDrawable() {
        if (itemValue.getType() == 12065) {
            return null;
        } else {
            return background;
        }
    }

    /**
     * Uses the width computed by the base class.
     */
    @Override
    public int calculateMainImageWidth() {
        return getZalmeRexImageWidth();
    }


    /**
     * The right-top badge exists only for an "IMAGE" mark with a non-empty data img. It has no
     * placeholder and its own corner radii.
     */
    private void handleRightTopYKPreRenderImage() {
        String rTopImg = null;
        if (null != itemValue.mark && "IMAGE".equals(itemValue.mark.type)) {
            if (null != itemValue.mark.data) {
                rTopImg = itemValue.mark.data.img;
            }
        }
        if (TextUtils.isEmpty(rTopImg)) {
            return;
        }
        rTYKPreRenderImage = obtainImage(rTopImg, R.id.pre_rt_icon).setCornerRadius(0, DebugConfig.getContext().getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius)
                , DebugConfig.getContext().getResources().getDimensionPixelSize(R.dimen.resource_size_8), 0).setPlaceholder(0);
        // With URL conversion on the URL is resolved; with it off a GIF badge is removed from the
        // pre-render, so only static badges are drawn.
        if (SwitchUtil.isUrlConvertEnabled()) {
            rTYKPreRenderImage.imageUrl = ImageLoader.resolveUrl(rTopImg, true);
        } else {
            if (ImageLoader.isGif(rTopImg)) {
                removePreRender(rTYKPreRenderImage);
            }
        }
    }

    /**
     * Same flow as the right-top badge but sourced from lTop.data.img, without rounding.
     */
    private void handleLeftTopYKPreRenderImage() {
        String lTopImg = null;
        if (null != itemValue.lTop && null != itemValue.lTop.data) {
            lTopImg = itemValue.lTop.data.img;
        }
        if (TextUtils.isEmpty(lTopImg)) {
            return;
        }
        lTYKPreRenderImage = obtainImage(lTopImg, R.id.pre_lt_icon).setPlaceholder(0);
        if (SwitchUtil.isUrlConvertEnabled()) {
            lTYKPreRenderImage.imageUrl = ImageLoader.resolveUrl(lTopImg, true);
        } else {
            if (ImageLoader.isGif(lTopImg)) {
                removePreRender(lTYKPreRenderImage);
            }
        }
    }

    /**
     * True when at least one image is in imgs and the simple style is off; an empty or null list
     * keeps the main image.
     */
    public boolean isNeedHideMainImage() {
        return null != itemValue.imgs && itemValue.imgs.size() > 0
                && !common.app.style.util.SwitchUtil.isSimpleStyle();
    }

    /**
     * Null-safe: a missing item value is never treated as a normal card.
     */
    public boolean isNormalCard() {
        return itemValue != null && itemValue.type == 14145;
    }

    /**
     * A clear rect is returned only when the main image is a GIF and exists; otherwise null.
     */
    @Override
    public Rect getClearRect() {
        if (isMainImgGif() && mMainYKPreRenderImage != null) {
            return mMainYKPreRenderImage.getRect();
        }
        return null;
    }

    /**
     * Rebuilds the tracking params from the given value, replacing any previous map.
     */
    @Override
    public void handleTrackerMaps(FeedItemValue itemValue) {
        args = DebugModule.buildItemStatParams(itemValue);
    }

    @Override
    public int getWidth() {
        return mItemWidth;
    }

    @Override
    public int getHeight() {
        return mItemHeight;
    }

    /**
     * Returns the token from the latest asyncPrepare, or empty before the first one.
     */
    public String getItemValueDataToken() {
        return itemValueDataToken;
    }

    @Override
    public int getHeightMeasureSpec() {
        return super.getHeightMeasureSpec();
    }

    /**
     * Wires the left-top mark holder to the assistant layout and item. Unlike the title holders,
     * it is not styled here.
     */
    private void handleLeftTopMark() {
        leftTopMarkPreRendersHolder = (LeftTopMarkBlock.LeftTopMarkHolder) obtainPreRendersHolder(R.id.pre_lt_mark);

        leftTopMarkPreRendersHolder.container = mAssistantLayout;
        leftTopMarkPreRendersHolder.setItem(iItem);
        leftTopMarkPreRendersHolder.setItemValue(itemValue);
        Objects.requireNonNull(leftTopMarkPreRendersHolder);
    }

    private void handleJustPreRenderView() {
        if (itemValue.getType() != 12065) {
            return;
        }
        // Binds the just-viewed block to the assistant layout and item, then styles it.
        justViewPreRendersHolder = (JustViewdInfoBlock.JustViewdHolder) obtainPreRendersHolder(R.id.just_view);
        justViewPreRendersHolder.container = mAssistantLayout;
        justViewPreRendersHolder.setItem(iItem);
        justViewPreRendersHolder.setItemValue(itemValue);
        justViewPreRendersHolder.applyStyle(styleVisitor);
    }

    /**
     * Binds the bottom open-box holder to the assistant layout and item, then styles it.
     */
    private void handleBottomOpenBox() {
        bottomOpenBoxPreRendersHolder = (OpenBoxBottomBlock.OpenBoxBottomHolder) obtainPreRendersHolder(R.id.pre_open_box_bottom);
        bottomOpenBoxPreRendersHolder.container = mAssistantLayout;
        bottomOpenBoxPreRendersHolder.setItem(iItem);
        bottomOpenBoxPreRendersHolder.setItemValue(itemValue);
        bottomOpenBoxPreRendersHolder.applyStyle(styleVisitor);
    }

    /**
     * Binds the left-top open-box holder the same way, without styling it.
     */
    private void handleLeftTopOpenBox() {
        lTopOpenBoxPreRendersHolder = (OpenBoxTopBlock.OpenBoxTopHolder) obtainPreRendersHolder(R.id.pre_open_box_lt);
        lTopOpenBoxPreRendersHolder.container = mAssistantLayout;
        lTopOpenBoxPreRendersHolder.setItem(iItem);
        lTopOpenBoxPreRendersHolder.setItemValue(itemValue);
        Objects.requireNonNull(lTopOpenBoxPreRendersHolder);
    }

    /**
     * Null-safe check: a missing config value counts as off, and only the exact string "1" turns
     * it on.
     */
    private boolean isSelfAdaption() {
        String value = ConfigLookup.getConfigString(iItem, "selfAdaption");
        return "1".equals(value);
    }


}
