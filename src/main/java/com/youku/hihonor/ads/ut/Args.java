/*
 * Builds an insertion-ordered string map of tracking fields from either an SDK express ad or an
 * AdvItem. Any other object, or null, yields an empty map. The keys reqId, ie, rst and url appear
 * in both paths, and rs appears only in the express-ad path.
 */
package com.youku.hihonor.ads.ut;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.youku.oneadsdk.model.AdvItem;

import java.util.LinkedHashMap;

public class Args extends LinkedHashMap<String, String> {

    public static Args create(Object ad) {
        Args args = new Args();
        if (ad instanceof BaseExpressAd) {
            args.parse((BaseExpressAd) ad);
        } else if (ad instanceof AdvItem) {
            args.parse2((AdvItem) ad);
        }
        return args;
    }

    /**
     * The AdvItem values are copied as-is, and no "rs" key is written for this type.
     */
    private void parse2(AdvItem adv) {
        put("reqId", adv.getReqId());
        put("ie", adv.getResId());
        put("rst", adv.getResType());
        put("url", adv.getResUrl());
    }

    /**
     * For a picture-text ad with video, rst is "2" and rs is the custom video URL, or null if
     * there is none. Without video, rst is "1" and rs is the first image, or null. For any other
     * ad, rst comes from getAdType, and rs is the first image, falling back to the landing page
     * URL.
     */
    public void parse(BaseExpressAd ad) {
        put("reqId", ad.getRequestId());
        put("ie", ad.getAdId());
        if (ad instanceof PictureTextExpressAd) {
            PictureTextExpressAd adTemp = (PictureTextExpressAd) ad;
            String rs = null;
            if (adTemp.hasVideo()) {
                // 视频
                put("rst", "2");
                if (adTemp.getCustomVideo() != null) {
                    rs = adTemp.getCustomVideo().getVideoUrl();
                }
            } else {
                // 图片
                put("rst", "1");
                if (adTemp.getImages() != null && adTemp.getImages().size() > 0) {
                    rs = adTemp.getImages().get(0);
                }
            }
            // rs may be null, and it is stored as a null value under the key.
            put("rs", rs);
        } else {
            put("rst", ad.getAdType());
            String rs = ad.getLandingPageUrl();
            if (ad.getImages() != null && ad.getImages().size() > 0) {
                rs = ad.getImages().get(0);
            }
            put("rs", rs);
        }

        // url is written last on every express-ad path, so it follows rs in iteration order.
        put("url", ad.getLandingPageUrl());
    }
}
