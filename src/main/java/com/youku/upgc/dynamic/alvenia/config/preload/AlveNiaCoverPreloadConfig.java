/*
 * Finds cover image URLs inside an item's JSON through configured paths. Each URL is rewritten to
 * one sized for the cover, written back into that JSON and loaded. The cover size comes from
 * getRealCoverSize, using the layout width or height and an aspect ratio, and scaleCoverSize then
 * applies mCoverScale. A priority preload is used while a budget lasts, otherwise a normal load.
 * The budget and its one-second window are static, so every instance and call shares them.
 */
package com.youku.upgc.dynamic.alvenia.config.preload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import app.core.arch.item.ComponentItem;
import lib.common.dynamic.core.config.FileUtil;
import app.platform.dynamic.container.util.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.danmaku.image.ImageLoader;
import app.pip.state.ResponsiveIntelligence;
import app.unic.util.CollectionUtils;
import app.fold.util.DisplayUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.phone.phenix.PhenixUtil;
import com.youku.upgc.dynamic.alvenia.config.layout.AlveNiaLayoutConfig;

import java.io.Serializable;
import java.util.List;

public class AlveNiaCoverPreloadConfig implements Serializable {
    @JSONField(name = "layout")
    public AlveNiaLayoutConfig mLayoutConfig;
    
    @JSONField(name = "imagePaths")
    public List<String> mImagePaths;
    
    @JSONField(name = "aspectRatio")
    public float mCoverAspectRatio;
    
    @JSONField(name = "scale")
    public float mCoverScale;
    
    private final static long DEFAULT_LIMIT_TIME = 1000;
    private static long sLastPreloadTime;//毫秒
    private static int sLastPreloadLimit;
    
    /**
     * Returns null when fewer than two values are given. Only the first two are scaled and
     * truncated. Example: {528, 297} with scale 0.5 gives {264, 148}.
     */
    public int[] scaleCoverSize(float[] size) {
        int[] expectedSize = new int[size.length];
        if (size.length > 1) {
            expectedSize[0] = (int) (size[0] * mCoverScale);
            expectedSize[1] = (int) (size[1] * mCoverScale);
            return expectedSize;
        }
        return null;
    }
    
    /**
     * Passes no component item, so the cover size is always based on the device screen width. Any
     * exception is swallowed.
     */
    public void preload(Context context, JSONObject jsonObject) {
        try {
            float[] coverSize = getRealCoverSize(context, null);
            preload(context, jsonObject, coverSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 
    private void preload(Context context, JSONObject jsonObject, float[] coverSize) {
        try {
            // At most once per 1000 ms the budget is refilled from FileUtil.immediateLoadCount. If
            // that count is zero or less, it is set to 2 and then replaced by the remote
            // immediatelyLoadImgCnt value when that parses as an integer. Within a window the
            // budget keeps falling across calls.
            if (System.currentTimeMillis() - sLastPreloadTime > DEFAULT_LIMIT_TIME) {
                sLastPreloadTime = System.currentTimeMillis();
                //重置本次时间后的数量
                if (FileUtil.immediateLoadCount <= 0) {
                    FileUtil.immediateLoadCount = 2;
                    RemoteConfig configHolder = RemoteConfig.Holder.INSTANCE;
                    configHolder.ensureLoaded();
                    String immediateLoadImgCountStr = configHolder.configMap.get("immediatelyLoadImgCnt");
                    if (!TextUtils.isEmpty(immediateLoadImgCountStr)) {
                        try {
                            FileUtil.immediateLoadCount = Integer.parseInt(immediateLoadImgCountStr);
                        } catch (Exception e) {
                        }
                    }
                }
                sLastPreloadLimit = FileUtil.immediateLoadCount;
            }
            if (mImagePaths != null && mImagePaths.size() > 0) {
                int[] finalSize = scaleCoverSize(coverSize);
                if (finalSize == null) {
                    return;
                }
                RemoteConfig configHolder = RemoteConfig.Holder.INSTANCE;
                configHolder.ensureLoaded();
                String increaseCoverPic = configHolder.configMap.get("increase_pic_preload_priority");
                // Priority loading stays on unless the remote value is exactly 0. A missing value
                // enables it.
                boolean increaseCoverPicPriority = !"0".equals(increaseCoverPic);

                for (String imagePath : mImagePaths) {
                    Pair imagePaire = CollectionUtils.getByPathWithKey(jsonObject, imagePath);
                    JSONObject imageObject = (JSONObject) CollectionUtils.getByPathTrimmed(jsonObject, imagePath, -1);
                    // The pair's first element is the source URL. Its second is the key under
                    // which the rewritten URL replaces it in the object found at the same path.
                    // Paths that resolve to nothing are skipped.
                    if (imagePaire != null && imagePaire.first != null && imageObject != null) {
                        String realImageUrl = PhenixUtil.getInstance.getFinalImageUrl((String) imagePaire.first, finalSize[0], finalSize[1]);
                        if (increaseCoverPicPriority && sLastPreloadLimit > 0) {
                            DebugModule.preloadImage(realImageUrl, false, finalSize[0], finalSize[1]);
                        } else {
                            ImageLoader.load(realImageUrl, null);
                        }
                        // The budget drops for every image, including those sent to the normal
                        // loader, so it can go below zero.
                        sLastPreloadLimit--;
                        imageObject.put((String) imagePaire.second, realImageUrl);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 获取封面的宽高， 因为有些元素的宽高是百分比的，需要计算出最终的size
     */
    public float[] getRealCoverSize(Context context, ComponentItem componentItem) {
        float screenWidth = 0;
        // A Float stored under alveniaScreenWidth in the page context is reused as the screen
        // width.
        if (componentItem != null && componentItem.getPageContext() != null && componentItem.getPageContext().getConcurrentMap() != null) {
            try {
                Object resultObj = componentItem.getPageContext().getConcurrentMap().get("alveniaScreenWidth");
                if(resultObj instanceof Float){
                    screenWidth = Float.parseFloat(String.valueOf(resultObj));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When nothing usable was stored, or responsive layout is supported, the display width is
        // read again and stored for later items on the page.
        if(screenWidth <= 0  || ResponsiveIntelligence.isResponsiveSupported()) {
            screenWidth = DisplayUtils.getScreenWidth(DebugConfig.getContext());
            if (componentItem != null && componentItem.getPageContext() != null && componentItem.getPageContext().getConcurrentMap() != null) {
                componentItem.getPageContext().getConcurrentMap().put("alveniaScreenWidth", screenWidth);
            }
        }
        // Without a layout config the cover spans the full screen width.
        float w = screenWidth;
        float h = 0;//优先使用实际的宽度，实际的宽度无法计算的情况下，用比例计算出宽高
        if (mLayoutConfig != null) {
            w = mLayoutConfig.toAlveNiaWidth(context, screenWidth);
        }
        // A width of 0 from the layout falls back to the layout height, parsed without a base.
        if (w == 0 && mLayoutConfig != null) {
            h = mLayoutConfig.calculateHeightBaseWidth(context);
        }
        if (mCoverAspectRatio == 0) {
            mCoverAspectRatio = 16f / 9f;
        }
        float ratio = mCoverAspectRatio;
        // Example: width 528 with ratio 16/9 gives height 297. With width 0 and height 200, width
        // becomes 200 × 16/9 ≈ 355.6.
        if (h == 0) {
            h = w / ratio;
        }

        if(w == 0 && h != 0){
            w = h * ratio;
        }
        return new float[]{w, h};
    }
}
