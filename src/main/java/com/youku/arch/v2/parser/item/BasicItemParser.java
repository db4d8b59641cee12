/*
 * Turns a parsed item Node into a BasicItemValue, or into a FeedItemValue when the node's type is
 * a feed type, and starts image preloading while it parses. parse is the entry point and picks one
 * of two paths. The feed path fills a FeedItemValue and then runs one of two preload schemes. The
 * basic path adds action, backup-component, corner-label and display-count data. Both paths then
 * share a final preload step for one type and copy the node's raw JSON. Configuration flags and
 * screen sizes are read once and cached in static fields of OrangeConfigCache, SwitchUtil,
 * ImageSizeCache and PreloadSizeCache, which every parse call shares.
 */
package com.youku.arch.v2.parser.item;

import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.feature.ToastUtil2;
import app.core.feed.util.ImageSizeCache;
import app.log3.OrangeConfigCache;
import app.core.feed.util.PreloadSizeCache;
import app.log3.ViewUtils;
import app.core.feed.view.type.ViewTypeInfo;
import app.core.media.ad.util.AdUtils2;
import app.core.media.image.preload.ImagePreloader;
import app.core.switches.remote.SwitchUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.android.ykadsdk.dto.BidDTO;
import com.youku.arch.pom.item.property.bid.ImageDTO;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.TextItem;
import com.youku.phone.phenix.PhenixUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Parser bound to BasicItemValue; its parse method may hand back a FeedItemValue subtype for feed
 * types.
 */
public final class BasicItemParser extends AbsItemParser<BasicItemValue> {
    private static final String TAG = "BasicItemParser";
    public static long nanoUse = 0L;

    /**
     * Maps node.getData() onto clz, first with toJavaObject and then, if that throws, with a JSON
     * string round-trip. It returns null when the node or its data is null, or when both attempts
     * fail; failures are printed, not rethrown.
     */
    @SuppressWarnings("unchecked")
    private <T extends BasicItemValue> T parseByFastJson(Node node, Class<T> clz) {
        T value = null;
        if (node != null && node.getData() != null) {
            try {
                value = node.getData().toJavaObject(clz);
            } catch (Exception e) {
                // The node's type is copied onto the value only in this fallback path; the direct
                // conversion leaves type as the data supplied it.
                try {
                    value = JSON.parseObject(node.getData().toJSONString(), clz);
                    if (value != null) {
                        value.type = node.type;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                e.printStackTrace();
            }
        }

        return value;
    }

    /**
     * 保存原始数据
     * @param itemValue 新的数据对象
     * @param item 原始数据
     *
     */
    private void setRawJson(BasicItemValue itemValue, Node item){
        // item must be non-null; nothing is copied when the value is null or the node has no raw
        // JSON.
        if (itemValue != null && item.rawJson != null)
            itemValue.setRawJson(item.rawJson);
    }

    /**
     * item must be non-null because item.type is read first. The result is never null: each path
     * falls back to a new empty value when parsing yields nothing.
     */
    @Override
    public BasicItemValue parse(Node item) {
        final boolean isFeed = ViewTypeInfo.isFeedType(item.type);
        BasicItemValue value;

        if (isFeed) {
            try {
                value = parseByFastJson(item, FeedItemValue.class);
            } catch (Throwable ex){
                Log.e(TAG, ex.getLocalizedMessage());
                value = null;
            }

            // Three fallbacks in turn: fastjson mapping, then FeedItemValue.formatFeedItemValue,
            // then an empty FeedItemValue. The code below can therefore use value without a null
            // check.
            if (value == null) {
                value = FeedItemValue.formatFeedItemValue(item);
            }
            if (value == null) {
                value = new FeedItemValue();
            }
            //item の children 不为空
            List<Node> nodes = item.getChildren();
            if (nodes != null) {
                // Children are keyed by position, so three children become keys 0, 1 and 2, each
                // holding parseElement's result for that node.
                value.itemData = new HashMap<>();
                for (int i = 0; i < nodes.size(); i++) {
                    Node node = nodes.get(i);
                    value.itemData.put(i, parseElement(node));
                }
            }

            /**
             * 在代码中预加载图片
             */
            int type = item.type;
            boolean openPreload = false;
            // Only these listed types use the first preload scheme. Whether it is on comes from
            // the enablePreloadPic setting, read once into defaultIndex (negative means not yet
            // read). A missing setting defaults to "1", which turns it on.
            if (type == 12200 || type == 12201 ||
                    type == 12202 || type == 12008 ||
                    type == 12009 || type == 12010 ||
                    type == 12276 || type == 12287) {

                if (OrangeConfigCache.SingletonHolder.INSTANCE.defaultIndex < 0) {
                    OrangeConfigCache.SingletonHolder.INSTANCE.defaultIndex = "1".equals(OrangeConfigCache.SingletonHolder.INSTANCE.getOrangeValue("enablePreloadPic", "1")) ? 1 : 0;
                }
                openPreload = OrangeConfigCache.SingletonHolder.INSTANCE.defaultIndex == 1;
            }

            boolean preloaded = false;
            if (openPreload){
                try {
                    if (value.poster != null) {
                        // Screen width is looked up only while the static cache is non-positive.
                        // With cover scaling on, the cached value is already scaled: 1080 with the
                        // default scale of 0.67 is stored as 723. A scale that fails to parse is
                        // cached as 1.0.
                        if (ImageSizeCache.screenWidth <= 0) {
                            ImageSizeCache.screenWidth = ViewUtils.getScreenWidth(DebugConfig.getAppContext());
                            //按配置比例缩放封面宽度
                            if (ToastUtil2.isScaleCoverEnabled()) {
                                float screenWidthF = ImageSizeCache.screenWidth;
                                if (OrangeConfigCache.SingletonHolder.INSTANCE.scale <= 0) {
                                    try {
                                        OrangeConfigCache.SingletonHolder.INSTANCE.scale = Float.parseFloat(OrangeConfigCache.SingletonHolder.INSTANCE.getOrangeValue("discoverCoverScale", "0.67"));
                                    } catch (Exception e) {
                                        OrangeConfigCache.SingletonHolder.INSTANCE.scale = 1.0f;
                                    }
                                }
                                ImageSizeCache.screenWidth = (int) (screenWidthF * OrangeConfigCache.SingletonHolder.INSTANCE.scale);
                            }
                        }
                        if (ImageSizeCache.screenHeight <= 0) {
                            // Height is derived as width times 0.5625, for example 723 gives 406;
                            // it stays 0 if no width was found.
                            ImageSizeCache.screenHeight = (ImageSizeCache.screenWidth > 0 ? (int) (ImageSizeCache.screenWidth * 0.5625F) : 0);
                        }

                        String finalUrl;
                        // URL choice order is originalUrl, then cover.url, then img. Each chosen
                        // field is overwritten with the sized URL from PhenixUtil, so later
                        // readers of the value see the URL that was preloaded. The cover branch
                        // does not consult the preload switches checked for img.
                        if (TextUtils.isEmpty(value.poster.originalUrl)) {
                            if (value.poster.cover != null && !TextUtils.isEmpty(value.poster.cover.url)) {
                                int[] sizes = ImageSizeCache.calcImageSize(value, type);
                                finalUrl = PhenixUtil.getInstance.getFinalImageUrl(value.poster.cover.url, sizes[0], sizes[1]);
                                ImagePreloader.SingletonHolder.INSTANCE.preload(finalUrl, null);
                                value.poster.cover.url = finalUrl;  //important这里是图片url

                            } else if (!TextUtils.isEmpty(value.poster.img)) {
                                //用于打开或关闭预加载的开关，默认进行预加载
                                boolean allowPreload = SwitchUtil.getPreloadSwitch() == 1 || (SwitchUtil.getPreloadSwitch() != 2 &&
                                        !(SwitchUtil.forbidPreloadFeedImgCache != -1 ? SwitchUtil.forbidPreloadFeedImgCache == 1 : (SwitchUtil.forbidPreloadFeedImgCache = SwitchUtil.getSwitchValue("forbid_pre_load_feed_img",0)) == 1));
                                //只有需要预加载的样式，并且符合条件的feed样式可以预加载
                                if (allowPreload) {
                                    // 计算加载图片尺寸
                                    int[] sizes = ImageSizeCache.calcImageSize(value, type);
                                    // 通过sdk获取对应图片地址
                                    finalUrl = PhenixUtil.getInstance.getFinalImageUrl(value.poster.img, sizes[0], sizes[1]);
                                    // 预加载
                                    ImagePreloader.SingletonHolder.INSTANCE.preload(finalUrl, null);
                                    value.poster.img = finalUrl;  //important这里是图片url
                                }
                            }

                        } else {
                            int[] sizes = ImageSizeCache.calcImageSize(value, type);
                            finalUrl = PhenixUtil.getInstance.getFinalImageUrl(value.poster.originalUrl, sizes[0], sizes[1]);
                            ImagePreloader.SingletonHolder.INSTANCE.preload(finalUrl, null);
                            value.poster.originalUrl = finalUrl;  //important这里是图片url
                        }
                    } else {
                        // Without a poster, the image URL is taken from the ad bid through
                        // AdUtils2 and preloaded; no field of the value is changed.
                        if (value instanceof FeedItemValue) {
                            // 判断是否是广告流，使用 bid 字段进行解析提取
                            ImagePreloader.SingletonHolder.INSTANCE.preload(AdUtils2.getBidImageUrl(((FeedItemValue) value).bid), null);
                        }
                    }
                } catch (Exception e) {
                }
                // Set even when an exception was swallowed or nothing was preloaded. Once the
                // first scheme is switched on for a type, the second scheme below never runs for
                // that item.
                preloaded = true;

            }
            //未走上面的预加载时，继续走原先的逻辑
            if (!preloaded) {
                // The second scheme needs preloading not globally disabled and
                // forbid_double_feed_img_preload at 0 or below. That switch is cached in
                // forbidZalmeRexPreloadCache, with -1 meaning not yet read.
                boolean allowPreload = false;
                if (!SwitchUtil.isPreloadDisabled()) {
                    if (SwitchUtil.forbidZalmeRexPreloadCache == -1) {
                        SwitchUtil.forbidZalmeRexPreloadCache = SwitchUtil.getSwitchValue("forbid_double_feed_img_preload", 0);
                    }
                    allowPreload = SwitchUtil.forbidZalmeRexPreloadCache <= 0;
                }
                if (allowPreload) {
                    try {
                        boolean isNeedPreLoad = false;
                        //指定类型或配置中的类型才需要预加载
                        if (type == 12239 || type == 12240 || type == 12077) {
                            isNeedPreLoad = true;
                        } else {
                            // The configured type list is tested as a plain substring, so text
                            // such as "12062,12063" matches type 12062. An empty or missing list
                            // matches nothing.
                            String enablePreloadPicTypes = OrangeConfigCache.SingletonHolder.INSTANCE.getOrangeValue("enablePreloadPicTypes", null);
                            if (!TextUtils.isEmpty(enablePreloadPicTypes)) {
                                isNeedPreLoad = enablePreloadPicTypes.contains(String.valueOf(type));
                            }
                        }
                        if (isNeedPreLoad) {
                            // sampleSize is reused as a cached flag for
                            // enablePreloadZalmeRexPic; a negative value means not read yet, and
                            // only "1" enables it.
                            if (OrangeConfigCache.SingletonHolder.INSTANCE.sampleSize < 0) {
                                OrangeConfigCache.SingletonHolder.INSTANCE.sampleSize = "1".equals(OrangeConfigCache.SingletonHolder.INSTANCE.getOrangeValue("enablePreloadZalmeRexPic", "1")) ? 1 : 0;
                            }
                            isNeedPreLoad = OrangeConfigCache.SingletonHolder.INSTANCE.sampleSize == 1;
                        }
                        if (isNeedPreLoad){
                            // init runs before ratioMap is read, which fills the size cache. A
                            // type with no ratio entry is skipped with no preload.
                            PreloadSizeCache.init();
                            Float optimalRatio = PreloadSizeCache.ratioMap.get(type);
                            if(optimalRatio!=null){
                                int optimalHeight;
                                //部分模版不适合通过宽度去计算高度
                                if(type==12062 || type==12063 || type==12064 || type==12022){
                                    if(PreloadSizeCache.fixedHeight==-1){
                                        PreloadSizeCache.fixedHeight = Math.round(PreloadSizeCache.screenWidth*9*1.0f/16+77);
                                    }
                                    optimalHeight = PreloadSizeCache.fixedHeight;
                                }else{
                                    //自适应高度
                                    optimalHeight = (int) (PreloadSizeCache.screenWidth / optimalRatio);
                                }


                                // Only the first non-empty source is preloaded, in this order:
                                // gifImg, img, verticalImg, the bid's first native image, then the
                                // poster. That one field is replaced with the URL returned by
                                // DebugModule. For a bid, the result is stored in img rather than
                                // in the bid.
                                if (!TextUtils.isEmpty(value.gifImg)) {
                                    value.gifImg = DebugModule.preloadImageUrl(value.gifImg, true, 1, PreloadSizeCache.screenWidth, optimalHeight);
                                } else if (!TextUtils.isEmpty(value.img)) {
                                    value.img = DebugModule.preloadImageUrl(value.img, true, 1, PreloadSizeCache.screenWidth, optimalHeight);
                                } else if (!TextUtils.isEmpty(value.verticalImg)) {
                                    value.verticalImg = DebugModule.preloadImageUrl(value.verticalImg, true, 1, PreloadSizeCache.screenWidth, optimalHeight);
                                } else if (value.bid != null) {
                                    BidDTO bid = value.bid;
                                    // The bid path reads mNative.content.image directly; an
                                    // exception from a missing part ends up in the catch below.
                                    List<ImageDTO> images = bid.mNative.content.image;
                                    if (images != null && images.size() > 0){
                                        ImageDTO image = bid.mNative.content.image.get(0);
                                        if (image != null) {
                                            value.img = DebugModule.preloadImageUrl(image.url, true, 1, PreloadSizeCache.screenWidth, optimalHeight);
                                        }
                                    }
                                } else {
                                    // Poster img is preferred over poster cover.url, and value.img
                                    // is the last resort. In every case the preloaded URL is
                                    // written back into value.img.
                                    String url = null;
                                    if (value.poster != null && !TextUtils.isEmpty(value.poster.img)) {
                                        url = value.poster.img;
                                    } else if (value.poster != null && value.poster.cover != null && !TextUtils.isEmpty(value.poster.cover.url)) {
                                        url = value.poster.cover.url;
                                    }
                                    if (TextUtils.isEmpty(url)) {
                                        url = value.img;
                                    }

                                    if (!TextUtils.isEmpty(url)) {
                                        if (ToastUtil2.isScaleCoverEnabled()) {
                                            // With cover scaling on, the width is cached once as
                                            // 0.67 of the screen width, for example 1080 gives
                                            // 723. The height is then width / ratio, so a ratio of
                                            // 1.5 gives 482; optimalHeight is ignored here.
                                            if (PreloadSizeCache.scaledWidth == -1) {
                                                if (PreloadSizeCache.screenWidth == -1) {
                                                    PreloadSizeCache.init();
                                                }
                                                PreloadSizeCache.scaledWidth = (int) (PreloadSizeCache.screenWidth * 0.67F);
                                            }
                                            int scaledWidth = PreloadSizeCache.scaledWidth;
                                            value.img = DebugModule.preloadImage(url, true, scaledWidth, (int) (scaledWidth / optimalRatio));
                                        } else {
                                            value.img = DebugModule.preloadImageUrl(url, true, 1, PreloadSizeCache.screenWidth, optimalHeight);
                                        }
                                    }


                                }
                            }
                        }

                    }catch (Exception e){
                        // Any preload failure leaves the value as parsed so far and is printed
                        // only in debug builds.
                        if (DebugConfig.isDebug()){
                            e.printStackTrace();
                        }
                    }
                }
            }

        } else {
            // The switch chooses between the hand-written formatter and fastjson mapping; both may
            // yield null, which the next check handles.
            if (SwitchUtil.isBasicFormatEnabled(false)) {
                value = BasicItemValue.formatBasicItemValue(item);
            } else {
                value = parseByFastJson(item, BasicItemValue.class);
            }

            if (value == null) {
                // A freshly created empty value skips child parsing, so its itemData is left
                // unset.
                value = new BasicItemValue();
            } else {
                List<Node> nodes = item.getChildren();
                if (nodes != null) {
                    value.itemData = new HashMap<>();
                    for (int i = 0; i < nodes.size(); i++) {
                        Node node = nodes.get(i);
                        value.itemData.put(i, parseElement(node));
                    }
                }
            }
            if (value.action != null && value.action.extra != null) {
                try {
                    // The raw extra object is read back from the node's own data, which a null or
                    // missing part makes throw. Such a failure is swallowed and the extra keeps no
                    // raw JSON.
                    value.action.extra.rawJson = item.getData()
                            .getJSONObject("action").getJSONObject("extra");
                } catch (Throwable ex){
                    if (DebugConfig.isDebug()) {
                        ex.printStackTrace();
                    }
                }
            }
            //check config info
            if (item.config != null && item.config.containsKey("responsive_data") && item.config.get("responsive_data") != null) {//这里取出backup数据
                // Backup component data is parsed from the responsive_data config string into a
                // BasicComponentValue.
                value.backupBasicComponentValue = JSON.parseObject(item.config.getString("responsive_data"), BasicComponentValue.class);
            }
            // 解析角标数据
            if (item.data != null){
                // The change and enter objects become TextItem values through the same two-step
                // mapping as parseByFastJson. Here, though, a failure of the string round-trip is
                // not caught.
                JSONObject changeObj = item.data.getJSONObject("change");
                if (changeObj != null) {
                    try {
                        value.mChangeText = changeObj.toJavaObject(TextItem.class);
                    } catch (Exception e) {
                        value.mChangeText = JSON.parseObject(changeObj.toJSONString(), TextItem.class);
                    }
                }
                JSONObject enterObj = item.data.getJSONObject("enter");
                if (enterObj != null) {
                    try {
                        value.mEnterText = enterObj.toJavaObject(TextItem.class);
                    } catch (Exception e) {
                        value.mEnterText = JSON.parseObject(enterObj.toJSONString(), TextItem.class);
                    }
                }
                // getIntValue yields 0 when displayNum is absent.
                value.displayNum = item.data.getIntValue("displayNum");
            }
        }

        /**
         * 预加载
         */
        if (item.type == 14072) {
            if (ImageSizeCache.fullScreenWidth <= 0){
                ImageSizeCache.fullScreenWidth = ViewUtils.getScreenWidth(DebugConfig.getAppContext());
            }
            int width = ImageSizeCache.fullScreenWidth;
            int scaleWidth = MiscUtils.computeItemWidth(DebugConfig.getAppContext(), R.dimen.dim_7, 2, width);
            //预加载右侧图片
            if (!TextUtils.isEmpty(value.img)) {
                // The image height is the item width times 176, passed with 1.0 and 351.0 to
                // scaleByRatio.
                int imgH = scaleWidth * 176;
                imgH = MiscUtils.scaleByRatio(imgH, 1.0F, 351.0F);
                DebugModule.preloadImage(value.img, true, scaleWidth, imgH);
            }
            //预加载右下角的图标
            if (!TextUtils.isEmpty(value.frontImg)) {
                // The icon height is the item width times 20, passed with 1.0 and 39.0 to
                // scaleByRatio.
                int imgr = scaleWidth * 20;
                imgr = MiscUtils.scaleByRatio(imgr, 1.0F, 39.0F);
                DebugModule.preloadImage(value.frontImg, true, scaleWidth, imgr);
            }
        }

        DebugConfig.isDebug();
        // Raw JSON is attached last, so it applies to whichever value either path produced.
        setRawJson(value, item);
        return value;
    }


}
