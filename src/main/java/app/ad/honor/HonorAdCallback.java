package app.ad.honor;

import app.feed.marker.FeedAdMarker;

import java.util.Map;

/**
 * What a feed card hands the Honor ad controller: it hears how the card's ad request ended. The
 * code is "-1" when no ad is requested (ad-free user, adolescent or browse mode, feed switched off)
 * and the SDK's error code when the request fails.
 */
public interface HonorAdCallback extends FeedAdMarker {

    void onResult(String code, Map<String, Object> extras);
}
