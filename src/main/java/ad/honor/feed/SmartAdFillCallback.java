/*
 * Pairs loaded ads with AdCardInfo slots for one page, by list position. A matched pair reports a
 * show, records the page in the ad extras, binds the card as "small" with the ad uuid and caches
 * the ad through the delegate. It also replaces the card's page holder when one exists. Unfilled
 * cards log and send a bid statistic for slotId, and extra ads are released with unuseAd. On
 * failure, every card gets an error item instead.
 */
package ad.honor.feed;

import android.util.Log;

import ads.config.AdLogConfig;
import ads.feed.render.FeedAdItem;
import ads.feed.render.FeedLoader;

import app.ad.cardinfo.AdCardInfo;
import app.feed.player.util.FeedPlayerUtils;

import com.youku.hihonor.ads.config.SlotID;
import com.youku.hihonor.ads.delegate.HonorSmartAdDelegate;

import java.util.List;
import java.util.Map;

public class SmartAdFillCallback implements FeedLoader.FeedCallback {
    public final HonorSmartAdDelegate delegate;
    public final List infos;// AdCardInfo
    /**
     * The page is written into the card info and ad extras; slotId is used only for the bid
     * statistic.
     */
    public final int page;
    public final SlotID slotId;

    public SmartAdFillCallback(HonorSmartAdDelegate delegate, List infos, int page, SlotID slotId) {
        super();
        this.delegate = delegate;
        this.infos = infos;
        this.page = page;
        this.slotId = slotId;
    }

    @Override
    public void onFailed(String s, Map<String, Object> map) {
        for(Object obj : infos) {
            AdCardInfo adCardInfo = (AdCardInfo) obj;
            FeedAdItem adInfo = new FeedAdItem(s, null, null, null);
            // Each card still gets a uuid here, pointing at an item built from the error message
            // and cached like a real ad.
            adCardInfo.setAdCardInfo(page, "small", adInfo.uuid);
            delegate.cacheAd(adInfo);
            String log = "填充广告 page="+page+" error=" + s + " title=" + adCardInfo.getTitle();
            boolean debugLogEnabled = AdLogConfig.debugLogEnabled;
            Log.e("HonorSmartAdDelegate", log);
        }
    }

    @Override
    public void onSuccess(List<FeedAdItem> adResults, Map<String, Object> map) {
        int infoCount;
        int infoCountMax;

        infoCount = this.infos.size();
        int resultCount = adResults.size();
        // For example, 2 cards and 4 results give two pairs at indices 0 and 1, then two unused
        // ads at 2 and 3.
        infoCountMax = Math.max(infoCount, resultCount);

        int index = 0;
        while(true) {
            if(index >= infoCountMax) {
                break;
            }

            Map<String, FeedAdItem> adCache = HonorSmartAdDelegate.adCache;
            Object obj;
            if (index < adResults.size()) {
                obj = adResults.get(index);
            } else {
                obj = null;
            }
            FeedAdItem resultItem = (FeedAdItem)obj;
            obj = null;
            List infos = this.infos;
            if (index < infos.size()) {
                obj = infos.get(index);
            }
            AdCardInfo adCardInfo = (AdCardInfo)obj;
            String uuid;
            if(adCardInfo != null && resultItem != null) {
                resultItem.reportShow();
                Integer pageValue = page;
                // The page number is stored as a boxed Integer under "page", so the cached item
                // records which page filled it.
                resultItem.extras.put("page", pageValue);
                uuid = resultItem.uuid;
                adCardInfo.setAdCardInfo(page, "small", uuid);
                delegate.cacheAd(resultItem);
                boolean hasPageHolder = adCardInfo.pageHolder != null;
                if (hasPageHolder) {
                    adCardInfo.getTitle();
                    resultItem.getTitle();
                    boolean debugLogEnabled = AdLogConfig.debugLogEnabled;
                    // Only a card with a page holder has its view item replaced with type 12041;
                    // otherwise just the card info and cache are updated.
                    FeedPlayerUtils.replaceItemWithType(adCardInfo.pageHolder, 12041);
                } else {
                    adCardInfo.getTitle();
                    resultItem.getTitle();
                    boolean debugLogEnabled = AdLogConfig.debugLogEnabled;
                }
            } else if(adCardInfo != null) {
                String log;

                StringBuilder builder = new StringBuilder();

                builder.setLength(0);
                builder.append("填充广告 page=");
                builder.append(page);
                builder.append(" 广告数据不足，没有填充 nodes=");
                builder.append(infoCount);
                builder.append(" adResults=");
                builder.append(resultCount);
                builder.append(" ");
                builder.append(adCardInfo.getTitle());

                log = builder.toString();
                boolean debugLogEnabled = AdLogConfig.debugLogEnabled;
                Log.e("HonorSmartAdDelegate", log);
                // 发送广告统计
                FeedPlayerUtils.sendOneAdsEvent("oad_bid", "-1000", FeedPlayerUtils.buildAdParams(this.delegate.fragment.getContext(), slotId));
            } else if(resultItem != null) {
                // An ad with no matching card is released rather than cached.
                resultItem.unuseAd();
            }

            ++index;
        }
    }
}
