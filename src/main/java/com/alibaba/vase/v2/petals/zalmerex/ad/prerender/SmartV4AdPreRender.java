/*
 * Prepares the pre-rendered data for one feed ad card off the main thread. asyncPrepare first
 * normalizes the ad item: it prepares stats, rewrites the spm segment and may clear a page bundle
 * entry. It then builds the cover image, the corner icons, the bottom area height and the title
 * and sub-info holders, and records a data token. asyncLayout caches whether the main image is a
 * GIF, which getClearRect uses; handleTrackerMaps separately rebuilds the stat args and, when a
 * remote switch allows it, adds preview AB flags and a stable apkey to track_info. State passes
 * through the inherited fields itemValue, iItem, args and mMainYKPreRenderImage.
 */
package com.alibaba.vase.v2.petals.zalmerex.ad.prerender;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.core.arch.item.ComponentItem;
import style.value.SizeStyleResolver;
import app.log3.ConfigLookup;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.prerender.image.ImageComponent;
import app.pip.state.ResponsiveIntelligence;
import feed.playback.controller.PlayConfigHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.style.DimenStyleParser;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import common.app.resource.util.ImageLoader;
import app.core.switches.remote.SwitchUtil;
import app.vase.stats.report.item.click.AdStatsReporter;
import app.core.device.api.util.DeviceUtils;
import app.fold.util.DisplayUtils;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.prerender_block.AbstractMainInfoBlock;
import com.alibaba.vase.prerender_block.AbstractSubInfoBlock;
import com.hihonor.youku.video.R;
import com.youku.arch.pom.item.property.bid.ImageDTO;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsPreRender;

import java.util.HashMap;
import java.util.Map;

public class SmartV4AdPreRender extends AbsPreRender<FeedItemValue> {

    private static final String TAG = "SmartV4AdPreRender";

    /**
     * Created and styled in handleOnlyMainTitle during asyncPrepare, so it is null before that
     * call.
     */
    public AbstractMainInfoBlock.MainInfoHolder mainInfoTitlePreRendersHolder;

    /**
     * Created in handleSubInfoTags, which sets its mode to getWidth() before styling.
     */
    public AbstractSubInfoBlock.PreRendersHolder subInfoPreRendersHolder;

    /**
     * Filled in by asyncLayout after the superclass layout has run.
     */
    public boolean isMainImgGif;
    /**
     * Starts empty and is replaced at the end of each asyncPrepare by the cover URL followed by
     * the title and subtitle.
     */
    private String mItemValueDataToken;
    /**
     * Stays null unless lTop carries a non-empty image URL.
     */
    public ImageComponent mLTYKPreRenderImage;

    /**
     * Read from the item's "lightWidgetPreloadImg" config in asyncPrepare and copied into the main
     * image's preload flag unless the main image is hidden.
     */
    private boolean mIsPreload;
    /**
     * Set only from a mark whose type is exactly "IMAGE" and that has a non-empty image URL.
     */
    public ImageComponent mRTYKPreRenderImage;
    /**
     * Item value that handleTrackerMaps reads back from iItem and prepares for ad stats; it can
     * differ from the value passed to that method.
     */
    public FeedItemValue processItemValue;
    /**
     * Re-read from remote config on every handleTrackerMaps call.
     */
    public boolean useAbStat;

    public SmartV4AdPreRender() {
        this.mItemValueDataToken = "";
        this.mIsPreload = false;
        this.useAbStat = false;
    }

    /**
     * Callers check hasBundle first, because this chain assumes a page context and a bundle exist.
     */
    private void clearNobelParams() {
        this.iItem.getPageContext().getBundle().remove("nobelParams");
    }

    /**
     * Uses the same impid test as needReplaceSpmc, so whenever replaceSpmc reaches this call it
     * gets "ad1005" and never null.
     */
    private String getSpmc() {
        if (this.itemValue != null && this.itemValue.bid != null && "1000149".equals(this.itemValue.bid.impid)) {
            return "ad1005";
        }
        return null;
    }

    /**
     * Returns null when the map is null, when track_info is absent or not a String, or when
     * parsing fails; parse errors are printed only in debug builds. The result is parsed from the
     * string, so edits to it must be written back into the map.
     */
    private JSONObject getTrackInfo(Map map) {
        JSONObject object = null;
        if (map != null) {
            try {
                if (!(map.get("track_info") == null || !(map.get("track_info") instanceof String))) {
                    object = JSON.parseObject((String) map.get("track_info"));
                }
            } catch (Throwable th) {
                if (DebugConfig.isDebug()) {
                    th.printStackTrace();
                }
            }
        }
        return object;
    }

    /**
     * Builds the left-top icon with a transparent placeholder. With URL conversion on, the URL is
     * resolved; otherwise a GIF URL drops the component from the pre-render.
     */
    private void handleLeftTopYKPreRenderImage() {
        String img = (this.itemValue.lTop == null || this.itemValue.lTop.data == null) ? null : this.itemValue.lTop.data.img;
        if (!TextUtils.isEmpty(img)) {
            this.mLTYKPreRenderImage = obtainImage(img, R.id.pre_lt_icon).setPlaceholderColor(0);
            if (SwitchUtil.isUrlConvertEnabled()) {
                this.mLTYKPreRenderImage.imageUrl = ImageLoader.resolveUrl(img, true);
            } else if (ImageLoader.isGif(img)) {
                removePreRender(this.mLTYKPreRenderImage);
            }
        }
    }

    private void handleOnlyMainTitle() {
        this.mainInfoTitlePreRendersHolder = (AbstractMainInfoBlock.MainInfoHolder) obtainPreRendersHolder(R.id.pre_double_feed_maininfo_only_main_title);
        this.mainInfoTitlePreRendersHolder.setItem(this.iItem);
        this.mainInfoTitlePreRendersHolder.setItemValue(this.itemValue);
        this.mainInfoTitlePreRendersHolder.applyStyle(this.styleVisitor);
    }

    private void handleRightTopYKPreRenderImage() {
        // Only an IMAGE-type mark with data supplies a URL; any other mark leaves img null and no
        // icon is made.
        String img = (this.itemValue.mark == null || !"IMAGE".equals(this.itemValue.mark.type) || this.itemValue.mark.data == null) ? null : this.itemValue.mark.data.img;
        if (!TextUtils.isEmpty(img)) {
            // Only the second and third corners get a radius; the first and fourth stay square.
            this.mRTYKPreRenderImage = obtainImage(img, R.id.pre_rt_icon).setCornerRadii(0, DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius), DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.resource_size_8), 0).setPlaceholderColor(0);
            if (SwitchUtil.isUrlConvertEnabled()) {
                this.mRTYKPreRenderImage.imageUrl = ImageLoader.resolveUrl(img, true);
            } else if (ImageLoader.isGif(img)) {
                removePreRender(this.mRTYKPreRenderImage);
            }
        }
    }

    private void handleSubInfoTags() {
        this.subInfoPreRendersHolder = (AbstractSubInfoBlock.PreRendersHolder) obtainPreRendersHolder(R.id.pre_double_feed_subinfo_tags);
        this.subInfoPreRendersHolder.mode = getWidth();
        this.subInfoPreRendersHolder.setItem(this.iItem);
        this.subInfoPreRendersHolder.setItemValue(this.itemValue);
        this.subInfoPreRendersHolder.applyStyle(this.styleVisitor);
    }

    /**
     * Returns the cover URL, resolved when URL conversion is on, so asyncPrepare can use it in the
     * data token.
     */
    private String handleYKPreRenderImage() {
        if (!TextUtils.isEmpty(this.itemValue.summaryType)) {
            boolean equalsIgnoreCase = this.itemValue.summaryType.equalsIgnoreCase("SCORE");
        }
        String coverImgUrl = getCoverImgUrl();
        if (SwitchUtil.isUrlConvertEnabled()) {
            coverImgUrl = ImageLoader.resolveUrl(coverImgUrl, false);
        }
        ImageComponent obtainMainImage = obtainMainImage(coverImgUrl, R.id.pre_image);
        // All four corners get the same yk_img_round_radius, read through two different helpers.
        ImageComponent roundedImage = obtainMainImage.setCornerRadii(DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius), MiscUtils.getDimenPx(R.dimen.yk_img_round_radius), MiscUtils.getDimenPx(R.dimen.yk_img_round_radius), DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius));
        Typeface typeface = FontUtils.getTypeface();
        if (typeface != null) {
            roundedImage.typeface = typeface;
        }
        this.mMainYKPreRenderImage = roundedImage;
        // When the main image is hidden, its URL is cleared and loading and preloading are both
        // turned off, so nothing is fetched for it.
        if (isNeedHideMainImage()) {
            obtainMainImage.imageUrl = null;
            obtainMainImage.skipLoad = true;
            this.mMainYKPreRenderImage.preload = false;
            obtainMainImage.hideImage = true;
        } else {
            this.mMainYKPreRenderImage.preload = this.mIsPreload;
        }
        return coverImgUrl;
    }

    private boolean hasBundle(ComponentItem item) {
        // True only when the item, its page context and its bundle are all non-null.
        return !(item == null || item.getPageContext() == null || item.getPageContext().getBundle() == null);
    }

    /**
     * Returns its argument unchanged; the work is in side effects. The bundle flag
     * "enableClearNobelParams" defaults to true, so nobelParams is cleared unless the flag is
     * explicitly false; with no bundle at all nothing is cleared.
     */
    private FeedItemValue initAdData(FeedItemValue feedItemValue) {
        DebugConfig.isDebug();
        AdStatsReporter.prepareAdItem(feedItemValue);
        // replaceSpmc reads this.itemValue, which asyncPrepare assigns only after this method
        // returns, so it sees the value the field already holds.
        replaceSpmc();
        boolean shouldClear = false;
        if (hasBundle(this.iItem)) {
            shouldClear = this.iItem.getPageContext().getBundle().getBoolean("enableClearNobelParams", true);
        }
        if (shouldClear) {
            clearNobelParams();
        }
        return feedItemValue;
    }

    private boolean isNeedHideMainImage() {
        // True when imgs has at least one entry and simple style is off; for example, two entries
        // with simple style off hide the main image.
        return !(this.itemValue.imgs == null || this.itemValue.imgs.size() <= 0 || common.app.style.util.SwitchUtil.isSimpleStyle());
    }

    private boolean needReplaceSpmc() {
        return this.itemValue != null && this.itemValue.bid != null && "1000149".equals(this.itemValue.bid.impid);
    }

    // Swaps the picture/video ad spm segment for the replacement segment.
    private void replaceSpmc() {
        String target;
        ReportExtend itemReportExtend = DebugModule.getItemReportExtend(this.itemValue);
        if (itemReportExtend != null && needReplaceSpmc()) {
            String spmc = getSpmc();
            if (!TextUtils.isEmpty(spmc)) {
                if (itemReportExtend.spmC != null) {
                    String spmC = itemReportExtend.spmC;
                    if (isPicAd()) {
                        target = "ad1002";
                    } else {
                        target = "ad1003";
                    }
                    // String.replace swaps every occurrence; for a picture ad, "x.ad1002" becomes
                    // "x.ad1005", and a string without the target is left unchanged.
                    itemReportExtend.spmC = spmC.replace(target, spmc);
                }
                if (itemReportExtend.spm != null) {
                    String spm = itemReportExtend.spm;
                    if (isPicAd()) {
                        target = "ad1002";
                    } else {
                        target = "ad1003";
                    }
                    itemReportExtend.spm = spm.replace(target, spmc);
                }
            }
        }
    }

    private boolean useAbStat() {
        // Defaults to "1", so the AB stat logic is on when the key is missing.
        return "1".equals(RemoteConfig.getConfig("channel_config", "preview_ab_stat_ad", "1"));
    }

    @Override
    public void asyncLayout() {
        super.asyncLayout();
        this.isMainImgGif = isMainImgGif();
    }

    @Override
    public int calculateMainImageWidth() {
        int width;
        // With responsive support, the window width is tried first; if there is no decor view or
        // the result is 0, the screen width is used instead.
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            if (getPageContext() == null || getPageContext().getActivity() == null || getPageContext().getActivity().getWindow() == null || getPageContext().getActivity().getWindow().getDecorView() == null) {
                width = 0;
            } else {
                width = DisplayUtils.getWindowWidth(getPageContext().getActivity());
            }
            if (width == 0 && getPageContext() != null && getPageContext().getActivity() != null) {
                width = ViewUtils.getScreenWidth(getPageContext().getActivity());
            }
        } else {
            // Without responsive support, the shorter screen side is used, so a 1080x2340 screen
            // gives 1080 in either orientation.
            width = Math.min(ViewUtils.getScreenWidth(getPageContext().getActivity()), ViewUtils.getScreenHeight(getPageContext().getActivity()));
        }
        int resolveStyle = SizeStyleResolver.resolveStyle(this.iItem, "youku_margin_left");
        int resolveStyle2 = SizeStyleResolver.resolveStyle(this.iItem, "youku_column_spacing");
        // Clamps the span to at least 1, so a span of 0 or less is treated as a single column.
        int span = Math.max(getSpan(), 1);
        // The left margin is subtracted twice, once per side; for example, a width of 1080 with a
        // margin of 24 passes 1032 as the available width.
        return MiscUtils.computeItemWidth(span, -1, resolveStyle2, width - (resolveStyle * 2), span);
    }

    @Override
    public int getAssistantLayoutId() {
        return R.layout.vase_smart_ad_v4_layout;
    }

    @Override
    public Rect getClearRect() {
        // Returns a clear rect only for a GIF main image that exists, otherwise null; it calls
        // isMainImgGif again rather than reading the cached field.
        if (isMainImgGif() && this.mMainYKPreRenderImage != null) {
            return this.mMainYKPreRenderImage.getRect();
        }
        return null;
    }

    public String getCoverImgUrl() {
        // Returns the first native content image URL, or null when any link in the chain is
        // missing, the list is empty or the first entry is null.
        if (this.itemValue != null && this.itemValue.bid != null && this.itemValue.bid.mNative != null && this.itemValue.bid.mNative.content != null && this.itemValue.bid.mNative.content.image != null && this.itemValue.bid.mNative.content.image.size() > 0) {
            ImageDTO imageDTO = this.itemValue.bid.mNative.content.image.get(0);
            if (imageDTO != null) {
                return imageDTO.url;
            }
        }
        return null;
    }

    public String getItemValueDataToken() {
        return this.mItemValueDataToken;
    }

    public boolean isPicAd() {
        // A missing bid or native part counts as a picture ad; otherwise only template ids 1 and 4
        // do, which decides whether replaceSpmc targets ad1002 or ad1003.
        return this.itemValue == null || this.itemValue.bid == null || this.itemValue.bid.mNative == null || this.itemValue.bid.mNative.native_template_id == 1 || this.itemValue.bid.mNative.native_template_id == 4;
    }

    @Override
    public void handleTrackerMaps(FeedItemValue feedItemValue) {
        boolean canPlay;
        // args is rebuilt from the argument on every call, so earlier preview flags do not carry
        // over.
        this.args = DebugModule.buildItemStatParams(feedItemValue);
        FeedItemValue processValue = AdStatsReporter.getFeedItemValue(this.iItem);
        AdStatsReporter.prepareAdItem(processValue);
        this.processItemValue = processValue;
        this.useAbStat = useAbStat();
        if (this.useAbStat) {
            String hitAbTest = ServiceFacade.hitAbTest("1267");
            boolean isForbidAutoPlay = SwitchUtil.isAutoPlayDisabled();
            boolean isSupportResponsiveLayout = ResponsiveIntelligence.isResponsiveSupported();
            boolean isAutoPlayItem = PlayConfigHelper.isAutoPlayItem(this.iItem);
            boolean canAutoPlay = PlayConfigHelper.canAutoPlay(this.iItem);
            // Playback is allowed only if auto-play is not disabled, the layout is not responsive,
            // the item auto-plays and canAutoPlay holds.
            if (isForbidAutoPlay || isSupportResponsiveLayout || !isAutoPlayItem || !canAutoPlay) {
                canPlay = false;
            } else {
                canPlay = true;
            }
            JSONObject trackInfo = getTrackInfo(this.args);
            // Flags change only when both args and a parsed track_info exist. abpreview is removed
            // first so stale values never remain, and haspreviewinfo follows canAutoPlay, not
            // canPlay.
            if (!(this.args == null || trackInfo == null)) {
                this.args.remove("abpreview");
                this.args.put("haspreviewinfo", canAutoPlay ? "1" : "0");
                trackInfo.remove("abpreview");
                trackInfo.put("haspreviewinfo", canAutoPlay ? "1" : "0");
                // For example, canPlay true with result "2945" sets abpreview "1"; "2946" sets "0"
                // and turns canPlay off; any other result leaves abpreview absent.
                if (canPlay) {
                    if ("2945".equals(hitAbTest)) {
                        this.args.put("abpreview", "1");
                        trackInfo.put("abpreview", "1");
                        canPlay = true;
                    } else if ("2946".equals(hitAbTest)) {
                        this.args.put("abpreview", "0");
                        trackInfo.put("abpreview", "0");
                        canPlay = false;
                    }
                }
                if (!(this.iItem == null || this.iItem.getProperty() == null || !(this.iItem.getProperty() instanceof BasicItemValue))) {
                    BasicItemValue basicItemValue = (BasicItemValue) this.iItem.getProperty();
                    if (basicItemValue.extraExtend == null) {
                        basicItemValue.extraExtend = new HashMap();
                    }
                    // The apkey is made once from the property's hashCode and stored in
                    // extraExtend, so later calls reuse the same key.
                    if (basicItemValue.extraExtend.get("apkey") == null) {
                        basicItemValue.extraExtend.put("apkey", basicItemValue.hashCode() + "");
                    }
                    trackInfo.put("apkey", basicItemValue.extraExtend.get("apkey").toString());
                }
                // Writes the edited JSON back as a string, because trackInfo is a separate parsed
                // copy.
                this.args.put("track_info", trackInfo.toJSONString());
            }
            // The log line is built only in debug builds and reports every input that led to
            // canPlay.
            if (DebugConfig.isDebug()) {
                String tag = TAG;
                Object[] logArgs = new Object[1];
                StringBuilder builder = MiscUtils.startBuilder("preview_debug hitAb:", hitAbTest, " isForbidAutoPlay:", isForbidAutoPlay, " isSupportResponsiveLayout:");
                MiscUtils.appendPairs(builder, isSupportResponsiveLayout, " isScrollAutoPlay:", isAutoPlayItem, " hasPreviewInfo:");
                MiscUtils.appendPairs(builder, canAutoPlay, " canPlay:", canPlay, " title:");
                builder.append(feedItemValue != null ? feedItemValue.title : null);
                logArgs[0] = builder.toString();
                Logger2.logVerbose(tag, logArgs);
            }
        }
    }

    @Override
    public void asyncPrepare(FeedItemValue feedItemValue) {
        super.asyncPrepare(feedItemValue);
        // itemValue must be set here, before the image and holder steps below read it.
        this.itemValue = initAdData(feedItemValue);
        this.mIsPreload = "1".equals(ConfigLookup.getConfigString(this.iItem, "lightWidgetPreloadImg"));
        String handleYKPreRenderImage = handleYKPreRenderImage();
        handleLeftTopYKPreRenderImage();
        handleRightTopYKPreRenderImage();
        View findAssistantViewById = findAssistantViewById(R.id.pre_bottom);
        // getLayoutParams is called without a null check on the view, so the layout must contain
        // pre_bottom.
        ViewGroup.LayoutParams layoutParams = findAssistantViewById.getLayoutParams();
        if (layoutParams != null) {
            // On large screens the height is two resource_size_10 steps plus the main-title style
            // dimension; otherwise resource_size_68 is scaled by the icon scale and truncated to
            // int.
            if (DeviceUtils.isLargeScreen()) {
                layoutParams.height = (DimenUtils.getDimensionPixelSize(this.iItem.getPageContext().getActivity(), R.dimen.resource_size_10) * 2) + MiscUtils.getStyleDimen(DimenStyleParser.getInstance(), "posteritem_maintitle");
            } else {
                layoutParams.height = (int) (ServiceFacade.getIconScale() * ((float) DimenUtils.getDimensionPixelSize(DebugConfig.getAppContext(), R.dimen.resource_size_68)));
            }
            findAssistantViewById.setLayoutParams(layoutParams);
        }
        // The holders are built after the images and the bottom height have been set.
        handleOnlyMainTitle();
        handleSubInfoTags();
        // Reads title and subtitle from the argument, so feedItemValue must be non-null here.
        this.mItemValueDataToken = MiscUtils.newBuilder(handleYKPreRenderImage).append(feedItemValue.title).append(feedItemValue.subtitle).toString();
    }
}
