package app.core.media.ad.util;

import com.youku.android.ykadsdk.dto.BidDTO;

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
}
