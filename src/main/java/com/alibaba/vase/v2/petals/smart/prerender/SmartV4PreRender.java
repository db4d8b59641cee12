/*
 * Prepares a pre-rendered feed card from a FeedItemValue and records tracking parameters for it.
 * asyncPrepare drives the build: it reads the preload flag and creates the main image, the corner
 * icons and the bottom bar height. It then shows or hides title and sub-info views by item type,
 * fold-screen state and which data is present, binding a holder block to each shown view.
 * handleTrackerMaps separately builds the stat map and rewrites its track_info JSON with preview
 * A/B fields. Holders, images, the background and the data token are kept in fields that the
 * getters and later rendering read.
 */
package com.alibaba.vase.v2.petals.smart.prerender;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.device.api.util.DeviceUtils;
import app.core.prerender.image.ImageComponent;
import style.value.SizeStyleResolver;
import feed.playback.controller.PlayConfigHelper;
import app.log3.ConfigLookup;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.core.platform.api.config.RemoteConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.pip.state.ResponsiveIntelligence;
import app.style.DimenStyleParser;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import common.app.resource.util.ImageLoader;
import app.core.switches.remote.SwitchUtil;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.prerender_block.AbstractMainInfoBlock;
import com.alibaba.vase.prerender_block.AbstractSubInfoBlock;
import com.alibaba.vase.prerender_block.LeftTopMarkBlock;
import com.alibaba.vase.v2.petals.lightwidget.ZalmeRexAbsPreRender;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartV4PreRender extends ZalmeRexAbsPreRender<FeedItemValue> {
    private static final String TAG = "SmartV4PreRender";
    private Drawable background;
    /**
     * Set from the lightWidgetPreloadImg config in asyncPrepare before the main image is built,
     * then copied onto that image's preload flag unless the image is hidden.
     */
    private boolean isPreload = false;
    public ImageComponent lTYKPreRenderImage;
    public Map<String, String> args;
    public ImageComponent rTYKPreRenderImage;
    public LeftTopMarkBlock.LeftTopMarkHolder leftTopMarkPreRendersHolder;
    public AbstractMainInfoBlock.MainInfoHolder mainInfoTitlePreRendersHolder;
    public AbstractSubInfoBlock.PreRendersHolder subInfoPreRendersHolder;
    /**
     * Empty until asyncPrepare finishes; it is then built by appending the main image URL, title
     * and subtitle, so two items with equal values for all three give the same token.
     */
    private String itemValueDataToken = "";
    /**
     * Cached in asyncLayout after the parent layout pass, so it holds the value from the most
     * recent layout.
     */
    public boolean isMainImgGif;
    /**
     * Recomputed on every handleTrackerMaps call from the preview_ab_stat remote switch.
     */
    public boolean useAbStat = false;

    @Override
    public void asyncLayout() {
        super.asyncLayout();
        this.isMainImgGif = isMainImgGif();
    }

    /**
     * handle main_info with subtitle
     */
    private void handleMainInfoWithSubTitle() {
        // On fold screens the subtitle path binds the only-main-title block instead, so the holder
        // never points at the with-subtitle block there.
        if(DeviceUtils.isFoldScreen()) {
            mainInfoTitlePreRendersHolder = (AbstractMainInfoBlock.MainInfoHolder) obtainPreRendersHolder(R.id.pre_double_feed_maininfo_only_main_title);
        } else {
            mainInfoTitlePreRendersHolder = (AbstractMainInfoBlock.MainInfoHolder) obtainPreRendersHolder(R.id.pre_double_feed_maininfo_with_subtitle);
        }
        mainInfoTitlePreRendersHolder.setItem(iItem);
        mainInfoTitlePreRendersHolder.setItemValue(itemValue);
        mainInfoTitlePreRendersHolder.applyStyle(styleVisitor);
    }

    /**
     * handle main_info with only main_title
     */
    private void handleOnlyMainTitle() {
        mainInfoTitlePreRendersHolder = (AbstractMainInfoBlock.MainInfoHolder) obtainPreRendersHolder(R.id.pre_double_feed_maininfo_only_main_title);
        mainInfoTitlePreRendersHolder.setItem(iItem);
        mainInfoTitlePreRendersHolder.setItemValue(itemValue);
        mainInfoTitlePreRendersHolder.applyStyle(styleVisitor);
    }

    /**
     * handle tags
     */
    private void handleSubInfoTags() {
        subInfoPreRendersHolder = (AbstractSubInfoBlock.PreRendersHolder) obtainPreRendersHolder(R.id.pre_double_feed_subinfo_tags);
        // The holder's mode receives the item width in pixels, not a mode constant.
        subInfoPreRendersHolder.mode = getWidth();
        subInfoPreRendersHolder.setItem(iItem);
        subInfoPreRendersHolder.setItemValue(itemValue);
        subInfoPreRendersHolder.applyStyle(styleVisitor);
    }

    /**
     * handle uploader
     */
    private void handleSubInfoUploader() {
        subInfoPreRendersHolder = (AbstractSubInfoBlock.PreRendersHolder) obtainPreRendersHolder(R.id.pre_double_feed_subinfo_uploader);
        // The uploader holder is the only one checked for null; when it is missing, nothing is
        // bound and the field stays null.
        if (subInfoPreRendersHolder != null) {
            subInfoPreRendersHolder.mode = getWidth();
            subInfoPreRendersHolder.container = mAssistantLayout;
            subInfoPreRendersHolder.setItem(iItem);
            subInfoPreRendersHolder.setItemValue(itemValue);
            subInfoPreRendersHolder.applyStyle(styleVisitor);
        }
    }
    private void handleLeftTopYKPreRenderImage() {
        // The URL is read only when lTop and its data both exist; a null or empty URL returns
        // early and leaves any earlier lTYKPreRenderImage in place.
        String imgUrl = itemValue.lTop != null && itemValue.lTop.data != null ? itemValue.lTop.data.img : null;
        if (TextUtils.isEmpty(imgUrl)) return;

        lTYKPreRenderImage = obtainImage(imgUrl, R.id.pre_lt_icon)
                .setZIndex(0);
        // With URL conversion on, the resolved URL replaces the raw one. With it off, a GIF URL
        // removes the just-obtained component from rendering, while the field still refers to it.
        if (SwitchUtil.isUrlConvertEnabled()) {
            lTYKPreRenderImage.imageUrl = ImageLoader.resolveUrl(imgUrl, true);
        } else if (ImageLoader.isGif(imgUrl)) {
            this.removePreRender(lTYKPreRenderImage);
        }
    }

    private void handleRightTopYKPreRenderImage () {
        // Only marks of type IMAGE become a top-right icon; SIMPLE marks are drawn on the main
        // image in handleYKPreRenderImage instead.
        String imgUrl = itemValue.mark != null && "IMAGE".equals(itemValue.mark.type) && itemValue.mark.data != null ? itemValue.mark.data.img : null;
        if (TextUtils.isEmpty(imgUrl)) return;

        // Only the two middle corner arguments get a radius, from two dimens; the first and last
        // are zero.
        rTYKPreRenderImage = obtainImage(imgUrl, R.id.pre_rt_icon)
                .setCornerRadius(0,
                        DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius),
                        DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.resource_size_8),
                        0)
                .setZIndex(0);
        if (SwitchUtil.isUrlConvertEnabled()) {
            rTYKPreRenderImage.imageUrl = ImageLoader.resolveUrl(imgUrl, true);
        } else if (ImageLoader.isGif(imgUrl)) {
            this.removePreRender(rTYKPreRenderImage);
        }
    }

    private void handleLeftTopMark () {
        leftTopMarkPreRendersHolder = (LeftTopMarkBlock.LeftTopMarkHolder) obtainPreRendersHolder(R.id.pre_lt_mark);
        leftTopMarkPreRendersHolder.container = mAssistantLayout;
        leftTopMarkPreRendersHolder.setItem(iItem);
        leftTopMarkPreRendersHolder.setItemValue(itemValue);
    }

    private boolean isForceHideSubtitleFeed() {
        // True only for type 12073 items whose hideSubtitle is exactly 1; it selects both the
        // single-title layout and the title-plus-tags branch in asyncPrepare.
        return itemValue.getType() == 12073 && itemValue.hideSubtitle == 1;
    }

    private boolean hasSubtitle(BasicItemValue value) {
        return value != null && !TextUtils.isEmpty(value.subtitle);
    }

    private boolean hasUploader(BasicItemValue value) {
        return value != null && value.uploader != null;
    }

    private boolean hasReasons(BasicItemValue value) {
        return value != null && value.reasons != null && value.reasons.size() > 0;
    }

    @Override
    public int getHeight() {
        return mItemHeight;
    }

    @Override
    public int getWidth() {
        return mItemWidth;
    }

    @Override
    public int getHeightMeasureSpec() {
        return super.getHeightMeasureSpec();
    }

    @Override
    public Rect getClearRect() {
        // A clear rect is returned only for a GIF main image that has been built; otherwise null.
        if(isMainImgGif() && mMainYKPreRenderImage != null) {
            return mMainYKPreRenderImage.getRect();
        }
        return null;
    }

    @Override
    public void bindStyle(StyleVisitor sv) {
        super.bindStyle(sv);
    }

    @Override
    public int getAssistantLayoutId() {
        int resId = -1;
        // Reads itemValue, so the item value must already be set when the layout id is requested.
        if (SmartV4PreRender.this.isForceHideSubtitleFeed()){
            resId = R.layout.vase_smart_v4_only_single_title_layout;
        } else {
            resId = R.layout.vase_smart_v4_layout;
        }
        return resId;
    }

    @Override
    public int calculateMainImageWidth() {
        return getZalmeRexImageWidth();
    }

    @Override
    public Drawable getBackGroundDrawable() {
        return background;
    }

    public String getItemValueDataToken() {
        return itemValueDataToken;
    }

    public boolean isNeedHideMainImage() {
        // The main image is hidden when the item carries a non-empty imgs list, unless the
        // simple-style switch is on.
        return itemValue.imgs != null && itemValue.imgs.size() > 0 && !common.app.style.util.SwitchUtil.isSimpleStyle();
    }

    private boolean isSelfAdaption() {
        return "1".equals(ConfigLookup.getConfigString(iItem, "selfAdaption"));
    }

    private String handleYKPreRenderImage() {
        // Any case of "SCORE" gives 1001; a null, empty or other summaryType gives 1000, e.g.
        // "score" becomes 1001 and "RATING" 1000.
        int rtType = TextUtils.isEmpty(itemValue.summaryType) ? 1000 : (itemValue.summaryType.equalsIgnoreCase("SCORE") ? 1001 : 1000);
        itemValue.gifImg = ImageLoader.normalizeGifUrl(itemValue.gifImg);
        String img = null;
        // The two modes prefer different sources: with img "a" and gifImg "b", conversion on
        // resolves "a", while conversion off picks "b". gifImg is normalized first, so both paths
        // see the normalized value.
        if(SwitchUtil.isUrlConvertEnabled()){
            img = ImageLoader.resolveUrl(TextUtils.isEmpty(itemValue.img) ? itemValue.gifImg : itemValue.img, false);
        } else {
            img = !TextUtils.isEmpty(itemValue.gifImg) ? itemValue.gifImg : itemValue.img;
        }
        List<TextDTO> lbTxtList = itemValue.lbTexts;
        ArrayList<String> lbTxt = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        // Each lbTexts title goes to the bottom-left text list. Non-empty contentDesc values are
        // joined with a "。" after each one and set as the image's text, e.g. "x" and "y" give
        // "x。y。".
        if(lbTxtList != null) {
            for(TextDTO dto : lbTxtList) {
                lbTxt.add(dto.title);
                if(!TextUtils.isEmpty(dto.contentDesc)) {
                    builder.append(dto.contentDesc).append("。");
                }
            }
        }

        ImageComponent yk = obtainMainImage(img, R.id.pre_image);
        // The placeholder colour is set only when the page context, its activity and its resources
        // are all available.
        if(getPageContext() != null && getPageContext().getActivity() != null && getPageContext().getActivity().getResources() != null) {
            yk.setPlaceholderColor(getPageContext().getActivity().getResources().getColor(R.color.ykn_primary_fill_color));
        }
        if(itemValue.mark != null && "SIMPLE".equals(itemValue.mark.type)) {
            // SIMPLE marks are passed as text plus a type code for the image to draw itself.
            yk.setMark(DebugModule.getMarkText(itemValue.mark), DebugModule.getMarkTypeCode(itemValue.mark));
        }
        // All four corners use the same radius_secondary_medium size resolved for this item.
        yk = yk.setCornerRadius(SizeStyleResolver.resolveStyle(iItem, "radius_secondary_medium"), SizeStyleResolver.resolveStyle(iItem, "radius_secondary_medium"), SizeStyleResolver.resolveStyle(iItem, "radius_secondary_medium"), SizeStyleResolver.resolveStyle(iItem, "radius_secondary_medium"));
        Typeface typeface = FontUtils.getTypeface();
        if(typeface != null) {
            yk.typeface = typeface;
        }
        yk.setLeftBottomTexts(lbTxt);
        yk.text = builder.toString();
        mMainYKPreRenderImage = yk;
        mMainYKPreRenderImage.summary = itemValue.summary;
        mMainYKPreRenderImage.summaryType = rtType;
        // A hidden image loses its URL and never preloads, whatever isPreload says. The method
        // still returns img, so the data token includes the URL of a hidden image.
        if(isNeedHideMainImage()) {
            yk.imageUrl = null;
            yk.hideImage = true;
            mMainYKPreRenderImage.preload = false;
            yk.hideImage = true;
        } else {
            mMainYKPreRenderImage.preload = this.isPreload;
        }
        return img;
    }

    @Override
    public ViewGroup getAssistantLayout(boolean needCache) {
        // Assumes the assistant layout root is a ConstraintLayout containing pre_image, whose
        // aspect ratio is then set from a string resource.
        ConstraintLayout ret = (ConstraintLayout) super.getAssistantLayout(needCache);
        YKPreRenderImageView yk = ret.findViewById(R.id.pre_image);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) yk.getLayoutParams();
        Resources resources = yk.getResources();
        params.dimensionRatio = resources.getString(R.string.type_12013);
        return ret;
    }

    @Override
    public void handleTrackerMaps(FeedItemValue value){
        // The args map is rebuilt from the item on every call, so earlier edits to it do not carry
        // over.
        this.args = DebugModule.buildItemStatParams(value);

        useAbStat = useAbStat();

        // With the switch off, only the plain stat params are kept and track_info is left as
        // built.
        if(useAbStat) {
            String abValue = ServiceFacade.hitAbTest("1267");
            boolean isForbidAutoPlay = SwitchUtil.isAutoPlayDisabled();
            boolean isSupportResponsiveLayout = ResponsiveIntelligence.isResponsiveSupported();
            boolean isScrollAutoPlay = PlayConfigHelper.isAutoPlayItem(iItem);
            boolean hasPreviewInfo = PlayConfigHelper.canAutoPlay(iItem);
            // Preview play needs all four: autoplay not disabled, responsive layout unsupported,
            // the item marked for scroll autoplay, and preview info present.
            boolean canPlay = (!isForbidAutoPlay)
                    && !isSupportResponsiveLayout
                    && isScrollAutoPlay&&hasPreviewInfo;
            JSONObject trackInfo = getTrackInfo(args);
            if(args != null && trackInfo != null) {

                // abpreview is cleared first so a stale value cannot survive; args and the parsed
                // track_info are edited in step so both carry the same fields.
                args.remove("abpreview");
                args.put("haspreviewinfo",hasPreviewInfo?"1":"0");
                trackInfo.remove("abpreview");
                trackInfo.put("haspreviewinfo",hasPreviewInfo?"1":"0");
                if(canPlay) {
                    // Group 2945 keeps playback and tags abpreview 1; group 2946 turns it off and
                    // tags 0. Any other A/B value leaves canPlay as computed and adds no
                    // abpreview.
                    if("2945".equals(abValue)) {
                        canPlay = true;
                        args.put("abpreview", "1");
                        trackInfo.put("abpreview", "1");
                    } else if("2946".equals(abValue) ) {
                        canPlay = false;
                        args.put("abpreview", "0");
                        trackInfo.put("abpreview", "0");
                    }
                }
                if(iItem != null && iItem.getProperty() != null && iItem.getProperty() instanceof BasicItemValue) { //唯一值
                    // This local itemValue shadows the field and refers to the item's property
                    // object.
                    BasicItemValue itemValue = (BasicItemValue) iItem.getProperty();
                    if(itemValue.extraExtend == null) {
                        itemValue.extraExtend = new HashMap<>();
                    }
                    // The apkey is created once from the property's hashCode and stored in
                    // extraExtend. Later calls on the same property object reuse it instead of
                    // creating a new one.
                    if(itemValue.extraExtend.get("apkey") == null) {
                        itemValue.extraExtend.put("apkey", "" + itemValue.hashCode());
                    }
                    trackInfo.put("apkey", itemValue.extraExtend.get("apkey").toString());
                }
                // The edited JSON replaces the original track_info string, so only the args entry
                // carries the changes out.
                args.put("track_info", trackInfo.toJSONString());
            }
            if(DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, new Object[]{"preview_debug hitAb:" + abValue + " isForbidAutoPlay:" + isForbidAutoPlay + " isSupportResponsiveLayout:" + isSupportResponsiveLayout + " isScrollAutoPlay:" + isScrollAutoPlay + " hasPreviewInfo:" + hasPreviewInfo + " canPlay:" + canPlay+" title:"+(value != null ? value.title : null)});
            }
        }
    }

    private JSONObject getTrackInfo(Map<String, String> args) {
        JSONObject trackInfo = null;
        try {
            // Only a String track_info is parsed. A parse failure is caught and yields null, which
            // makes handleTrackerMaps skip every track_info edit.
            if(args != null && args.get("track_info") != null && args.get("track_info") instanceof String) {
                trackInfo = JSON.parseObject(args.get("track_info"));
            }
        } catch (Throwable e) {
            if(DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        return trackInfo;
    }

    /**
     * 开关：配置 preview_ab_stat 为 "1" 时返回 true
     */
    private boolean useAbStat(){
        // Defaults to "1", so the A/B stat path is on when the config has no value.
        String useAbStat = RemoteConfig.getConfig("channel_config", "preview_ab_stat", "1");
        if("1".equals(useAbStat)) {
            return true;
        }
        return false;
    }

    @Override
    public void asyncPrepare(FeedItemValue value) {
        super.asyncPrepare(value);

        View mainTitleAndSubTitle = findAssistantViewById(R.id.pre_double_feed_maininfo_with_subtitle);
        View onlyMainTitle = findAssistantViewById(R.id.pre_double_feed_maininfo_only_main_title);
        View tags = findAssistantViewById(R.id.pre_double_feed_subinfo_tags);
        View subTitle = findAssistantViewById(R.id.pre_double_feed_subinfo_uploader);
        View leftTopMark = findAssistantViewById(R.id.pre_lt_mark);

        // Must run before handleYKPreRenderImage, which copies this flag onto the main image.
        isPreload = "1".equals(ConfigLookup.getConfigString(this.iItem, "lightWidgetPreloadImg"));

        String mainImageUrl = handleYKPreRenderImage();
        handleLeftTopYKPreRenderImage();
        handleRightTopYKPreRenderImage();

        View bottom = findAssistantViewById(R.id.pre_bottom);
        if (bottom != null) {
            ViewGroup.LayoutParams param = bottom.getLayoutParams();
            if (param != null) {
                // On fold screens the bar is the main-title text size plus twice resource_size_10.
                // Otherwise resource_size_68 is scaled by the icon scale and truncated, e.g. 68 ×
                // 1.2 = 81.6 becomes 81.
                if(DeviceUtils.isFoldScreen()) {
                    int textHeight = 0;
                    textHeight = MiscUtils.getStyleDimen(DimenStyleParser.getInstance(), "posteritem_maintitle");
                    param.height = textHeight + 2 * DimenUtils.getDimen(iItem.getPageContext().getActivity(), R.dimen.resource_size_10);
                } else {
                    float height = DimenUtils.getDimen(DebugConfig.getAppContext(), R.dimen.resource_size_68);
                    param.height = (int) (height * ServiceFacade.getIconScale());
                }
            }
            bottom.setLayoutParams(param);
        }

        // For these three types the title block depends on whether a subtitle is present. For
        // sub-info, fold screens hide both blocks, an uploader wins over reasons, and with
        // neither, tags are still shown.
        if(value.getType() == 12074 || value.getType() == 12090 || value.getType() == 12096) {
            DebugConfig.isDebug();

            if(SmartV4PreRender.this.hasSubtitle(value)) {
                DebugModule.showView(mainTitleAndSubTitle);
                DebugModule.hideView(onlyMainTitle);
                handleMainInfoWithSubTitle();
            } else {
                DebugModule.hideView(mainTitleAndSubTitle);
                DebugModule.showView(onlyMainTitle);
                handleOnlyMainTitle();
            }

            DebugConfig.isDebug();

            if(DeviceUtils.isFoldScreen()) {
                DebugModule.hideView(tags);
                DebugModule.hideView(subTitle);
            } else if(SmartV4PreRender.this.hasUploader(value)) {
                DebugModule.hideView(tags);
                DebugModule.showView(subTitle);
                SmartV4PreRender.this.handleSubInfoUploader();
            } else if(SmartV4PreRender.this.hasReasons(value)) {
                DebugModule.hideView(subTitle);
                DebugModule.showView(tags);
                SmartV4PreRender.this.handleSubInfoTags();
            } else {
                // Ends in the same state as the reasons branch, with tags shown and bound and the
                // uploader hidden; the earlier hide of tags is undone by the show after it.
                DebugModule.hideView(tags);
                DebugModule.hideView(subTitle);

                DebugModule.showView(tags);
                SmartV4PreRender.this.handleSubInfoTags();
            }
        } else if(value.getType() == 12073) {
            if(DeviceUtils.isFoldScreen()) {
                //只展示主标题
                DebugModule.hideView(mainTitleAndSubTitle);
                DebugModule.showView(onlyMainTitle);
                handleOnlyMainTitle();
            } else if(SmartV4PreRender.this.isForceHideSubtitleFeed()) {
                DebugModule.hideView(mainTitleAndSubTitle);
                DebugModule.hideView(subTitle);
                DebugModule.showView(onlyMainTitle);
                DebugModule.showView(tags);
                handleOnlyMainTitle();
                handleSubInfoTags();
            } else {
                DebugModule.showView(mainTitleAndSubTitle);
                DebugModule.showView(tags);
                DebugModule.hideView(onlyMainTitle);
                DebugModule.hideView(subTitle);
                handleMainInfoWithSubTitle();
                handleSubInfoTags();
            }
        }

//        左上角的角标
        if(value.getType() == 12064) {
            // Only type 12064 shows and binds the top-left mark; other types leave the view's
            // visibility as the layout set it.
            leftTopMark.setVisibility(View.VISIBLE);
            handleLeftTopMark();
        }

        // The background is loaded again on each prepare and handed out by getBackGroundDrawable.
        background = DebugConfig.getAppContext().getResources().getDrawable(R.drawable.vase_double_feed_bg_v4);
        itemValueDataToken = MiscUtils.newStringBuilder(mainImageUrl).append(value.title).append(value.subtitle).toString();
    }
}
