package app.core.media.ad.util;

import com.youku.android.ykadsdk.dto.BidDTO;
import com.youku.oneadsdk.model.AdvItem;

/**
 * Reads from an ad bid.
 */
public class AdUtils2 {

    /** The url of the first image of the bid's native content, or null when it has none. */
    public static String getBidImageUrl(BidDTO bid) {
        if (bid == null || bid.mNative == null || bid.mNative.content == null
                || bid.mNative.content.image == null || bid.mNative.content.image.isEmpty()
                || bid.mNative.content.image.get(0) == null) {
            return null;
        }
        return bid.mNative.content.image.get(0).url;
    }

    /** The bid's native content carries at least one video. */
    public static boolean hasVideo(BidDTO bid) {
        return bid != null && bid.mNative != null && bid.mNative.content != null
                && bid.mNative.content.video != null && !bid.mNative.content.video.isEmpty();
    }

    /** The bid as an ad item: impression id, ad id, position and first image; null without a bid. */
    public static AdvItem toAdvItem(BidDTO bid) {
        if (bid == null) {
            return null;
        }
        AdvItem item = new AdvItem();
        item.setImpId(bid.impid);
        item.setCastId(bid.adid);
        item.setPosition(bid.ad_pos);
        item.setResUrl(getBidImageUrl(bid));
        return item;
    }
}
