/*
 * Callbacks for a replaced ad, a closed ad on a series item, and an ad error message.
 */
package player.series.ad;

import player.series.ad.info.SeriesItem;

public interface AdEventListener {
    void onAdReplaced(SeriesItem seriesItem, SeriesItem seriesInfo);

    void onAdClosed(SeriesItem seriesItem);

    void onAdError(String errMsg);
}
