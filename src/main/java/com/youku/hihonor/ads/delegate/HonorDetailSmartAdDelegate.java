/*
 * Smart-ad delegate for the DETAIL_SMALL slot. It caches loaded ads by uuid in its own static map,
 * separate from the base cache, and clearAds empties only that map.
 */
package com.youku.hihonor.ads.delegate;

import ads.feed.render.FeedAdItem;

import com.youku.hihonor.ads.config.SlotID;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HonorDetailSmartAdDelegate extends HonorSmartAdDelegate {
    public static final Map<String, FeedAdItem> detailAds = new ConcurrentHashMap<>();

    @Override
    public SlotID getSlotId() {
        return SlotID.DETAIL_SMALL;
    }

    @Override
    public void cacheAd(FeedAdItem ad) {
        detailAds.put(ad.uuid, ad);
    }

    @Override
    public void clearAds() {
        detailAds.clear();
    }
}
