/*
 * Prepares the drawing data of a V4 open-box feed card and supplies its layout. asyncPrepare reads
 * the preload switch and builds the card background image, then the main image with its texts and
 * mark, then the main title block and the top-left and bottom blocks. It then loads the background
 * drawable and, last, stores the data token that getItemValueDataToken returns. getAssistantLayout
 * inflates the layout and sets the main image's aspect ratio from several sources. Tracking args,
 * size and clear rect are provided through overrides.
 */
package com.alibaba.vase.v2.petals.openboxv4.prerender;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.device.api.util.DeviceUtils;
import app.arch.style.base.impl.helper.AdStatsReporter;
import app.style.DimenStyleParser;
import app.core.prerender.image.ImageComponent;
import app.log3.ConfigLookup;
import app.log3.Logger2;
import shared.app.arch.util.RatioMapper;
import style.value.SizeStyleResolver;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import shared.app.ui.tools.ImageLoader;
import common.app.style.util.SwitchUtil;

import app.common.helpers.MiscUtils;
import app.pip.state.CacheStatsTracker;

import com.alibaba.vase.prerender_block.AbstractMainInfoBlock;
import com.alibaba.vase.prerender_block.AbstractSubInfoBlock;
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

public class OpenBoxV4PreRender extends ZalmeRexAbsPreRender<FeedItemValue> {
    private final static String TAG = "OpenBoxV4PreRender";
    private Drawable background;
    private OpenBoxTopBlock.OpenBoxTopHolder lTopOpenBoxPreRendersHolder;
    private OpenBoxBottomBlock.OpenBoxBottomHolder bottomOpenBoxPreRendersHolder;
    public AbstractMainInfoBlock.MainInfoHolder mainInfoTitlePreRendersHolder;
    public AbstractSubInfoBlock.PreRendersHolder subInfoPreRendersHolder;
    public ImageComponent rTYKPreRenderImage;

    /**
     * Read from config on each asyncPrepare. It is applied to the main image only when that image
     * is not hidden.
     */
    private boolean isPreload = false;
    /**
     * Rebuilt at the end of each asyncPrepare.
     */
    private String itemValueDataToken = "";
    public Map<String, String> args;

    private void handleBottomOpenBox() {
        // The cast requires the holder registered under pre_open_box_bottom to be an
        // OpenBoxBottomHolder. The holder draws inside the assistant layout and is styled with the
        // current styleVisitor.
        bottomOpenBoxPreRendersHolder = (OpenBoxBottomBlock.OpenBoxBottomHolder) obtainPreRendersHolder(R.id.pre_open_box_bottom);
        bottomOpenBoxPreRendersHolder.container = mAssistantLayout;
        bottomOpenBoxPreRendersHolder.setItem(iItem);
        bottomOpenBoxPreRendersHolder.setItemValue(itemValue);
        bottomOpenBoxPreRendersHolder.applyStyle(styleVisitor);
    }

    private void handleLeftTopOpenBox() {
        // This is set up like the bottom block but gets no applyStyle call.
        lTopOpenBoxPreRendersHolder = (OpenBoxTopBlock.OpenBoxTopHolder) obtainPreRendersHolder(R.id.pre_open_box_lt);
        lTopOpenBoxPreRendersHolder.container = mAssistantLayout;
        lTopOpenBoxPreRendersHolder.setItem(iItem);
        lTopOpenBoxPreRendersHolder.setItemValue(itemValue);
        Objects.requireNonNull(lTopOpenBoxPreRendersHolder);
    }

    private void handleMainTitle() {
        mainInfoTitlePreRendersHolder = (AbstractMainInfoBlock.MainInfoHolder) obtainPreRendersHolder(R.id.pre_double_feed_main_info_title);
        mainInfoTitlePreRendersHolder.setItem(iItem);
        mainInfoTitlePreRendersHolder.setItemValue(itemValue);
        mainInfoTitlePreRendersHolder.applyStyle(styleVisitor);
    }

    /**
     * Chooses the main image URL and builds its ImageComponent with corner radii, font,
     * bottom-left texts, summary label and optional mark. It returns the chosen URL, which
     * asyncPrepare uses as the start of the data token.
     */
    private String handleYKPreRenderImage() {
        String img = "";
        int labelType = 1000;
        // The label type is 1001 when the summary type matches "SCORE" ignoring case, for example
        // "score", and 1000 otherwise.
        if (!TextUtils.isEmpty(itemValue.summaryType) && itemValue.summaryType.equalsIgnoreCase("SCORE")) {
            labelType = 1001;
        }

        // The GIF URL is processed in place on itemValue, so later readers see the processed
        // value.
        itemValue.gifImg = ImageLoader.processGifUrl(itemValue.gifImg);

        // With GIFs disabled, the static image wins and a static form of the GIF URL is the
        // fallback. For example, an empty img and a gifImg of "a.gif" give toStaticUrl("a.gif",
        // false). With GIFs enabled, the GIF wins and img is the fallback.
        if (SwitchUtil.isGifDisabled()) {
            img = ImageLoader.toStaticUrl(!TextUtils.isEmpty(itemValue.img) ? itemValue.img : itemValue.gifImg, false);
        } else {
            img = !TextUtils.isEmpty(itemValue.gifImg) ? itemValue.gifImg : itemValue.img;//如果无动图则走降级
        }

        List<TextDTO> textDTOS = itemValue.lbTexts;
        ArrayList<String> logoTextList = new ArrayList<>();

        // A null lbTexts list gives an empty text list. Otherwise the titles are kept in list
        // order.
        if (textDTOS != null) {
            for (TextDTO textDTO : textDTOS) {
                logoTextList.add(textDTO.title);
            }
        }

        ImageComponent mainImage = obtainMainImage(img, R.id.pre_image);
        // A mark is drawn only for the type "SIMPLE". A null mark or any other type leaves the
        // image unmarked.
        if (itemValue.mark != null && "SIMPLE".equals(itemValue.mark.type)) {
            mainImage.setMark(DebugModule.getMarkText(itemValue.mark), DebugModule.getMarkTypeCode(itemValue.mark));
        }

        // All four corners use the same "radius_secondary_medium" size, resolved for this item.
        ImageComponent roundedImage = mainImage.setCornerRadius(SizeStyleResolver.resolveStyle(iItem, "radius_secondary_medium"), SizeStyleResolver.resolveStyle(iItem, "radius_secondary_medium"),
                SizeStyleResolver.resolveStyle(iItem, "radius_secondary_medium"), SizeStyleResolver.resolveStyle(iItem, "radius_secondary_medium"));


        //设置TTF字体
        Typeface typeface = FontUtils.getTypeface();
        if (typeface != null) {
            roundedImage.typeface = typeface;
        }

        roundedImage.setLeftBottomTexts(logoTextList);
        // getClearRect reads this field.
        mMainYKPreRenderImage = roundedImage;
        //底标
        roundedImage.summary = itemValue.summary;//底标内容
        roundedImage.summaryType = labelType;//角标类型
        // A hidden main image is not drawn, preloaded or loaded. Its texts and summary are still
        // set.
        if (isNeedHideMainImage()) {
            mainImage.drawable = null;
            mainImage.hideImage = true;
            mMainYKPreRenderImage.preload = false;
            mainImage.skipLoad = true;
        } else {
            mMainYKPreRenderImage.preload = isPreload;
        }

        return img;
    }

    private void handleYKPreRenderImageBg() {
        // Without a cardBg, rTYKPreRenderImage is not assigned here, and isLiveImgGif in the model
        // reads that field.
        String img_bg = itemValue.cardBg;

        if (!TextUtils.isEmpty(img_bg)) {
            rTYKPreRenderImage = obtainImage(img_bg, R.id.pre_img_bg);
            // All four corners use yk_img_round_radius.
            rTYKPreRenderImage.setCornerRadius(
                    DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius),
                    MiscUtils.getDimensionPixelSize(R.dimen.yk_img_round_radius),
                    MiscUtils.getDimensionPixelSize(R.dimen.yk_img_round_radius),
                    DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius));
        }
    }

    @Override
    public int calculateMainImageWidth() {
        return getZalmeRexImageWidth();
    }

    @Override
    public ViewGroup getAssistantLayout(boolean fetched) {
        ConstraintLayout openBoxLayer = (ConstraintLayout) super.getAssistantLayout(fetched);
        // On large screens, the bottom block gets a bottom padding and a height of twice that
        // padding plus the main title's text height. For example, a 10 px padding and a 40 px
        // title give 60 px.
        if (DeviceUtils.isLargeScreen()) {
            ConstraintLayout proBottomLayout =
                    (ConstraintLayout) openBoxLayer.findViewById(R.id.pre_bottom);
            int bottomPadding = DimenUtils.getDimensionPixelSize(iItem.getPageContext().getActivity(), R.dimen.resource_size_10);
            if (proBottomLayout != null) {
                proBottomLayout.setPadding(0, 0, 0, bottomPadding);
            }
            int titleHeight = MiscUtils.getTextHeight(DimenStyleParser.getInstance(), "posteritem_maintitle");
            proBottomLayout.getLayoutParams().height = bottomPadding * 2 + titleHeight;
        }
        YKPreRenderImageView imageView =
                (YKPreRenderImageView) openBoxLayer.findViewById(R.id.pre_image);
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // The ratio starts at the layout's default string. A non-empty ratio mapped from the item
        // type replaces it. The feed value's non-empty ratio then replaces that, or, when the feed
        // value has none, a "ratio" key in the component data does.
        layoutParams.dimensionRatio = imageView.getResources().getString(R.string.type_12013);

        String type_ratio = null;
        int type = -1;
        if (iItem != null) {
            type = iItem.getType();
            type_ratio = RatioMapper.getRatio(iItem.getType());
        }

        if (!TextUtils.isEmpty(type_ratio)) {
            layoutParams.dimensionRatio = (type_ratio);
        }

        if (iItem != null && iItem.getProperty() != null && iItem.getProperty() instanceof FeedItemValue && (((FeedItemValue) iItem.getProperty()).ratio != null && !TextUtils.isEmpty(((FeedItemValue) iItem.getProperty()).ratio))) {
            layoutParams.dimensionRatio = ((FeedItemValue) iItem.getProperty()).ratio;
        } else if (iItem != null && iItem.getComponent() != null && iItem.getComponent().getProperty() != null
                && MiscUtils.getComponentData(iItem) != null) {
            if (iItem.getComponent().getProperty().getData().containsKey("ratio")) {
                layoutParams.dimensionRatio = iItem.getComponent().getProperty().getData().getString("ratio");
            }
        }

        iItem.getPageContext().getActivity();
        // The chosen ratio is normalized before the layout uses it.
        layoutParams.dimensionRatio = CacheStatsTracker.normalizeRatio(layoutParams.dimensionRatio);

        // In debug builds, the final ratio, the item type and the type-mapped ratio are logged.
        if (DebugConfig.isDebug()) {
            StringBuilder str = MiscUtils.newStringBuilder("update fianl_ratio : ");
            MiscUtils.appendAll(str, layoutParams.dimensionRatio, " type: ", type, " type_ratio:");
            str.append(type_ratio);
            Logger2.logVerbose(TAG, str.toString());
        }

        return openBoxLayer;
    }

    @Override
    public void handleTrackerMaps(FeedItemValue itemValue) {
        // The tracking parameters are rebuilt from the given item value and exposed through the
        // public args field.
        args = DebugModule.buildItemStatParams(itemValue);
    }

    @Override
    public void asyncPrepare(FeedItemValue itemValue) {
        super.asyncPrepare(itemValue);

        // Preloading is on only when the config value is exactly "1"; a missing value turns it
        // off.
        isPreload = "1".equals(ConfigLookup.getConfigString(iItem, "lightWidgetPreloadImg"));

        // The background image is built before the main image, and the main image's URL is kept
        // for the token.
        handleYKPreRenderImageBg();

        String uniqueImageUrlId = handleYKPreRenderImage();
        handleMainTitle();
        handleLeftTopOpenBox();
        handleBottomOpenBox();
        // The drawable is loaded again on every prepare and styled with the current styleVisitor.
        background = DebugConfig.getAppContext().getResources().getDrawable(R.drawable.vase_open_box_v4);
        AdStatsReporter.applyDrawableStyle(styleVisitor, background);

        // The token joins URL, title and subtitle: "u.gif", "T" and "S" give "u.gifTS", and a null
        // title adds "null". A change in any of the three changes the token.
        itemValueDataToken = uniqueImageUrlId + itemValue.title + itemValue.subtitle;
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        super.bindStyle(styleVisitor);
    }

    public String getItemValueDataToken() {
        return itemValueDataToken;
    }

    public boolean isNeedHideMainImage() {
        // The main image is hidden when the item has at least one entry in imgs and simple style
        // is off.
        return itemValue.imgs != null && itemValue.imgs.size() > 0 && !SwitchUtil.isSimpleStyle();
    }

    @Override
    public Drawable getBackGroundDrawable() {
        return background;
    }

    @Override
    public int getWidth() {
        return mItemWidth;
    }

    @Override
    public int getHeight() {
        return mItemHeight;
    }

    @Override
    public int getAssistantLayoutId() {
        return R.layout.vase_smart_v2_openbox_layout;
    }


    @Override
    public Rect getClearRect() {
        // The clear rect is the main image's draw rect only when the main image is a GIF and
        // exists. Otherwise it is null.
        Rect rect = null;
        if (isMainImgGif() && mMainYKPreRenderImage != null) {
            rect = mMainYKPreRenderImage.getDrawRect();
        }
        return rect;
    }

    @Override
    public int getHeightMeasureSpec() {
        return super.getHeightMeasureSpec();
    }
}
