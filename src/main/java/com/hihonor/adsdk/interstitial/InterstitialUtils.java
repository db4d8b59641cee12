/*
 * Static helpers for interstitial ads: the square ad image size in pixels for the current device
 * type, whether an ad is landscape, and which sub-styles are supported.
 */
package com.hihonor.adsdk.interstitial;

import android.content.Context;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.util.QualityMapper;
import com.hihonor.youku.video.R;

/**
 * 插屏工具类
 */
public class InterstitialUtils {

    /**
     * log标签
     */
    private static final String LOG_TAG = "InterstitialUtils";

    /**
     * 竖屏
     */
    public static final int ORIENTATION_PORTRAIT = 0;

    /**
     * 获取广告图宽高
     *
     * @param context context
     * @return 广告图宽高
     */
    public static int getAdSize(Context context) {
        int adSize;
        // A null context yields size 0 instead of a dimension.
        if (context == null) {
            HiAdsLog.info(LOG_TAG, "getAdSize context is null");
            return 0;
        }
        // The phone dimension is the default. Folding-screen and pad devices replace it below with
        // the folding-screen dimension.
        adSize = (int) context.getResources().getDimension(R.dimen.honor_ads_phone_device);
        // An unfolded full folding screen takes precedence. The pad check is made only when that
        // test fails.
        if (QualityMapper.isFoldingScreenFull() && !QualityMapper.isFolded()) {
            HiAdsLog.info(LOG_TAG, "getAdSize phone is foldingScreenFull");
            adSize = (int) context.getResources().getDimension(R.dimen.folding_screen_full);
        } else {
            // The pad check uses the SDK's global context, not the passed one. Only the dimension
            // is read from the passed context.
            if (QualityMapper.isPad(HnAds.get().getContext())) {
                HiAdsLog.info(LOG_TAG, "getAdSize phone is pad");
                adSize = (int) context.getResources().getDimension(R.dimen.folding_screen_full);
            }
        }

        HiAdsLog.info(LOG_TAG, "getAdSize size = %d", adSize);
        return adSize;
    }

    /**
     * 是否横屏
     *
     * @param baseAd 广告对象
     * @return true横屏
     */
    public static boolean isLand(BaseAd baseAd) {
        // A null ad is treated as portrait.
        if (baseAd == null) {
            HiAdsLog.info(LOG_TAG, "baseAd is null");
            return false;
        }
        // Only orientation 0 counts as portrait, so any other value, for example 1 or 2, is
        // reported as landscape.
        return baseAd.getOrientation() != ORIENTATION_PORTRAIT;
    }

    /**
     * 是否支持该子样式
     *
     * @param subStyle subStyle
     * @return true支持
     */
    public static boolean isSupportSubType(int subStyle) {
        // Only sub-styles 14 and 15 return true. Every other value is unsupported.
        return subStyle == 14
                || subStyle == 15;
    }
}
