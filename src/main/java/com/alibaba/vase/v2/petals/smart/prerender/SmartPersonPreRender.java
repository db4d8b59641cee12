/*
 * Prepares a pre-rendered feed card for one item: a main image with texts, a mark and a summary,
 * plus a "just viewed" block and a title block drawn in a bottom layout. asyncPrepare runs the
 * steps in a fixed order. It reads the preload flag, builds the main image component, binds the
 * two sub-holders, then stores a change token. getAssistantLayout sizes the bottom layout for fold
 * screens or font scaling. It then picks the image aspect ratio from a default, the item type, the
 * item's own data or the component data. Item, value and style come from fields shared with the
 * base class.
 */
package com.alibaba.vase.v2.petals.smart.prerender;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.style.DimenStyleParser;
import app.core.prerender.image.ImageComponent;
import app.log3.Logger2;
import app.log3.ConfigLookup;
import common.app.arch.util.ReleaseCallback;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import common.app.resource.util.SwitchUtil;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import common.app.resource.util.ImageLoader;
import app.pip.state.CacheStatsTracker;
import app.pip.state.ResponsiveIntelligence;

import com.alibaba.vase.prerender_block.AbstractSubInfoBlock;
import com.alibaba.vase.prerender_block.JustViewdInfoBlock;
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

public class SmartPersonPreRender extends ZalmeRexAbsPreRender<FeedItemValue> {

    private static final String TAG = "SmartPersonPreRender";

    /**
     * Set by handleJustPreRenderView during asyncPrepare; null before the first prepare.
     */
    public JustViewdInfoBlock.JustViewdHolder justViewPreRendersHolder;

    /**
     * Set by handleMainPersonTitle during asyncPrepare; null before the first prepare.
     */
    public AbstractSubInfoBlock.PreRendersHolder subInfoPreRendersHolder;

    /**
     * Replaced whole on each handleTrackerMaps call; entries are not merged.
     */
    public Map<String, String> args;

    /**
     * Must be set before the main image is built, since handleYKPreRenderImage copies it into the
     * image.
     */
    private boolean isPreload = false;

    /**
     * Empty until asyncPrepare has run once.
     */
    private String itemValueDataToken = "";

    @Override
    public void bindStyle(StyleVisitor visitor) {
        super.bindStyle(visitor);
    }

    @Override
    public int calculateMainImageWidth() {
        return getZalmeRexImageWidth();
    }

    @Override
    public int getAssistantLayoutId() {
        return R.layout.vase_smart_v2_simple_person_bottom_layout;
    }

    @Override
    public ViewGroup getAssistantLayout(boolean create) {
        ViewGroup viewGroup = (ConstraintLayout) super.getAssistantLayout(create);
        // Fold screens get bottom padding of resource_size_15 and a height of twice that plus the
        // main title style dimension. For example, 15 px and 40 px give 15*2+40 = 70 px.
        if (DeviceUtils.isFoldScreen()) {
            ConstraintLayout bottomLayout = (ConstraintLayout) viewGroup.findViewById(R.id.pre_bottom);
            int resourceSize15 = DimenUtils.getPixelSize(iItem.getPageContext().getActivity(), R.dimen.resource_size_15);
            if (bottomLayout != null) {
                bottomLayout.setPadding(0, 0, 0, resourceSize15);
                if (null != bottomLayout.getLayoutParams()) {
                    bottomLayout.getLayoutParams().height = resourceSize15 * 2 + MiscUtils.getStyleDimen(DimenStyleParser.getInstance(), "posteritem_maintitle");
                }
            }
        } else if (ServiceFacade.isFontScaleEnabled() && ResponsiveIntelligence.isResponsiveSupported()) {
            ConstraintLayout bottomLayout = (ConstraintLayout) viewGroup.findViewById(R.id.pre_bottom);
            if (bottomLayout != null) {
                if (null != bottomLayout.getLayoutParams()) {
                    float bottomHeight = DimenUtils.getPixelSize(DebugConfig.getContext(), R.dimen.resource_size_77);
                    bottomLayout.getLayoutParams().height = (int)(bottomHeight * ServiceFacade.getFontScale());
                }
            }
        }
        YKPreRenderImageView picView = (YKPreRenderImageView) viewGroup.findViewById(R.id.pre_image);
        ConstraintLayout.LayoutParams picLp = (ConstraintLayout.LayoutParams) picView.getLayoutParams();
        // Default ratio, which the later steps may overwrite.
        picLp.dimensionRatio = picView.getResources().getString(R.string.type_12013);

        // type keeps -1 only for the debug log when there is no item.
        int type = -1;
        String ratio = null;
        if (null != iItem) {
            type = iItem.getType();
            ratio = ReleaseCallback.getRatioByType(iItem.getType());
        }
        // The ratio for the item type replaces the default only when it is non-empty.
        if (!TextUtils.isEmpty(ratio)) {
            picLp.dimensionRatio = ratio;
        }

        //优先取item中的 ratio
        if (iItem != null && iItem.getProperty() != null && (iItem.getProperty() instanceof FeedItemValue) &&
                !TextUtils.isEmpty(((FeedItemValue)iItem.getProperty()).ratio)) {
            picLp.dimensionRatio = ((FeedItemValue)iItem.getProperty()).ratio;
        } else if (iItem != null && iItem.getComponent() != null &&
                iItem.getComponent().getProperty() != null && null != MiscUtils.getComponentData(iItem) &&
                iItem.getComponent().getProperty().getData().containsKey("ratio")) {
            // Fallback used only when the item has no ratio. The key only has to be present, so an
            // empty value still overrides the type ratio.
            picLp.dimensionRatio = iItem.getComponent().getProperty().getData().getString("ratio");
        }

        iItem.getPageContext().getActivity();
        // Every chosen ratio passes through adjustRatio, whatever its source.
        picLp.dimensionRatio = CacheStatsTracker.adjustRatio(picLp.dimensionRatio);
        if (DebugConfig.isDebuggable()) {
            Logger2.logVerbose("SmartPersonPreRender", "update fianl_ratio : " + picLp.dimensionRatio + " type: " + type +" type_ratio:" + ratio);
        }
        return viewGroup;
    }

    @Override
    public Drawable getBackGroundDrawable() {
        return null;
    }

    @Override
    public Rect getClearRect() {
        // A clear rect is given only for a GIF main image that has been built; otherwise null.
        if (isMainImgGif()) {
            if (null != mMainYKPreRenderImage) {
                return mMainYKPreRenderImage.getRect();
            }
        }
        return null;
    }

    @Override
    public int getHeight() {
        // Height and width come from the base class fields, not from the layout.
        return mItemHeight;
    }

    @Override
    public int getHeightMeasureSpec() {
        return super.getHeightMeasureSpec();
    }

    @Override
    public int getWidth() {
        return mItemWidth;
    }

    private void handleJustPreRenderView() {
        // The holder is looked up by view id and drawn into the assistant layout. Style is applied
        // last, after the item and value are set.
        justViewPreRendersHolder = (JustViewdInfoBlock.JustViewdHolder) obtainPreRendersHolder(R.id.just_view);
        justViewPreRendersHolder.container = mAssistantLayout;
        justViewPreRendersHolder.setItem(iItem);
        justViewPreRendersHolder.setItemValue(itemValue);
        justViewPreRendersHolder.applyStyle(styleVisitor);
    }

    private void handleMainPersonTitle() {
        // Same binding order as the just-viewed block, without setting a container.
        subInfoPreRendersHolder = (AbstractSubInfoBlock.PreRendersHolder) obtainPreRendersHolder(R.id.pre_double_feed_main_info_title);
        subInfoPreRendersHolder.setItem(iItem);
        subInfoPreRendersHolder.setItemValue(itemValue);
        subInfoPreRendersHolder.applyStyle(styleVisitor);
    }

    @Override
    public void handleTrackerMaps(FeedItemValue value) {
        args = DebugModule.buildItemStatParams(value);
    }

    @Override
    public void asyncPrepare(FeedItemValue value) {
        super.asyncPrepare(value);
        // Preloading is on only when the config string is exactly "1".
        isPreload = "1".equals(ConfigLookup.getConfigString(iItem, "lightWidgetPreloadImg"));
        // The image is built first so that its chosen URL can feed the change token.
        String url = handleYKPreRenderImage();
        handleJustPreRenderView();
        handleMainPersonTitle();
        // Change token built from image URL, title and subtitle; a null URL, title or subtitle is
        // appended as the text "null".
        itemValueDataToken = new StringBuilder().append(url).append(value.title).append(value.subtitle).toString();
    }

    private String handleYKPreRenderImage() {
        // Only a summaryType equal to "SCORE", ignoring case, gives 1001. A null, empty or any
        // other value gives 1000.
        int scoreFlag = TextUtils.isEmpty(itemValue.summaryType) ? 1000 : (itemValue.summaryType.equalsIgnoreCase("SCORE") ? 1001 : 1000);
        // The GIF URL is normalized before selection, so every branch below sees the normalized
        // value.
        itemValue.gifImg = ImageLoader.normalizeGifUrl(itemValue.gifImg);
        FeedItemValue itemvalue = this.itemValue;
        String imageUrl;
        // With the static-cover switch on, img is preferred, falls back to the GIF and goes
        // through buildImageUrl. Otherwise the GIF is preferred and used as is, then img.
        if (SwitchUtil.useStaticCover()) {
            imageUrl = ImageLoader.buildImageUrl(!TextUtils.isEmpty(itemValue.img) ? itemValue.img : itemValue.gifImg, false);
        } else if (!TextUtils.isEmpty(itemvalue.gifImg)) {
            imageUrl = itemvalue.gifImg;
        } else {
            imageUrl = itemvalue.img;
        }
        List<TextDTO> lbTextList = itemvalue.lbTexts;
        ArrayList<String> imgTexts = new ArrayList<>();
        // Left-bottom texts are the lbTexts titles in order. Titles are added even when null. The
        // list stays empty in lite mode or when lbTexts is null.
        if (lbTextList != null && !ServiceFacade.isLiteMode()) {
            for (TextDTO textDTO : lbTextList) {
                imgTexts.add(textDTO.title);
            }
        }
        ImageComponent ykPreRenderImage = obtainMainImage(imageUrl, R.id.pre_image);
        // A mark is drawn only for type "SIMPLE".
        if (itemValue.mark != null && "SIMPLE".equals(itemValue.mark.type)) {
            ykPreRenderImage.setMark(DebugModule.getMarkText(itemValue.mark), DebugModule.getMarkColorCode(itemValue.mark));
        }
        // The same radius is used on all four corners. The result is reassigned because
        // setCornerRadius returns the component.
        int corner = DebugConfig.getContext().getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius);
        ykPreRenderImage = ykPreRenderImage.setCornerRadius(corner, corner, corner, corner);

        Typeface typeface = FontUtils.getTypeface();
        // When no typeface is returned, the component keeps its own.
        if (null != typeface) {
            ykPreRenderImage.typeface = typeface;
        }
        ykPreRenderImage.setLeftBottomTexts(imgTexts);
        // Stored so getClearRect can return this image's rect.
        mMainYKPreRenderImage = ykPreRenderImage;
        ykPreRenderImage.summary = itemvalue.summary;
        ykPreRenderImage.summaryType = scoreFlag;
        ykPreRenderImage.preload = isPreload;
        return imageUrl;
    }

    /**
     * Returns the token from the latest asyncPrepare, or an empty string before any prepare.
     */
    public String getItemValueDataToken() {
        return itemValueDataToken;
    }

}
