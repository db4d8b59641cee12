/*
 * Pairs loaded feed ads with pending node placeholders by list position. On success, each matched
 * pair reports a show, links the node to the ad's uuid and stores the ad in the shared static
 * feedAds map under that uuid. For top nodes it then posts a FeedAdInsertTask to the page handler.
 * A node without an ad is logged and counted with a bid statistic, while an ad without a node is
 * released through unuseAd. On failure, every node still gets a placeholder item built from the
 * error message and stored the same way.
 */
package ad.honor.feed;

import android.util.Log;

import ads.config.AdLogConfig;
import ads.feed.render.FeedAdItem;
import ads.feed.render.FeedLoader;

import app.feed.player.util.FeedPlayerUtils;

import com.youku.hihonor.ads.config.SlotID;
import com.youku.hihonor.ads.delegate.HonorFeedAdDelegate;

import java.util.List;
import java.util.Map;

public class FeedAdFillCallback implements FeedLoader.FeedCallback {
    public final HonorFeedAdDelegate delegate;
    /**
     * Holds NodeInfo objects in the same order as the requested ads; element i is paired with ad
     * result i.
     */
    public final List infos;// HonorFeedAdDelegate.NodeInfo

    public FeedAdFillCallback(HonorFeedAdDelegate delegate, List infos) {
        super();
        this.delegate = delegate;
        this.infos = infos;
    }

    @Override
    public void onSuccess(List<FeedAdItem> adResults, Map<String, Object> map) {
        int infoCount;

        infoCount = this.infos.size();
        int resultCount = adResults.size();

        // The loop runs to the larger size so leftovers on either side are handled; for example, 3
        // infos and 1 result give one pair at index 0 and two unfilled nodes at 1 and 2.
        int resultCount2 = Math.max(infoCount, resultCount);
        for(int index = 0; index < resultCount2; index++) {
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
            HonorFeedAdDelegate.NodeInfo nodeInfo = (HonorFeedAdDelegate.NodeInfo)obj;
            if(nodeInfo != null && resultItem != null) {
                resultItem.reportShow();
                String uuid;
                uuid = resultItem.uuid;
                // The uuid is the only link between the node and its ad, and it is later resolved
                // through the feedAds map.
                nodeInfo.setAdCardInfoExt(uuid);
                Map feedAds = HonorFeedAdDelegate.feedAds;
                feedAds.put(uuid, resultItem);
                resultItem.getTitle();
                boolean debugLogEnabled = AdLogConfig.debugLogEnabled;
                // * 还得用 post
                if(nodeInfo.isTop) {
                    HonorFeedAdDelegate delegate = this.delegate;
                    String title = resultItem.getTitle();
                    // The ad title is passed as the task's adKey argument, and the insert runs
                    // later on the fragment page context's handler.
                    delegate.fragment.getPageContext().getHandler().post(new FeedAdInsertTask(delegate, nodeInfo, title));
                }
            } else if(nodeInfo != null) {
                String log;
                StringBuilder builder = new StringBuilder();
                builder.setLength(0);
                builder.append("填充广告 广告数据不足，没有填充 nodes=");
                builder.append(infoCount);
                builder.append(" adResults=");
                builder.append(resultCount);
                log = builder.toString();
                boolean debugLogEnabled = AdLogConfig.debugLogEnabled;
                Log.e("HonorFeedAdCard", log);
                // 发送广告统计
                FeedPlayerUtils.sendOneAdsEvent("oad_bid", "-1000", FeedPlayerUtils.buildAdParams(this.delegate.fragment.getContext(), SlotID.FEED));
            } else if(resultItem != null) {
                // An ad that has no matching node is handed back through unuseAd instead of being
                // cached.
                resultItem.unuseAd();
            }
        }
    }

    @Override
    public void onFailed(String errMsg, Map<String, Object> map) {
        // Unlike success, no insert task is posted here; each node only receives an error item, so
        // its uuid still resolves in feedAds.
        for (Object obj : this.infos) {
            HonorFeedAdDelegate.NodeInfo nodeInfo = (HonorFeedAdDelegate.NodeInfo)obj;
            FeedAdItem _result = new FeedAdItem(errMsg, null, null, null);
            nodeInfo.setAdCardInfoExt(_result.uuid);
            Map feedAds = HonorFeedAdDelegate.feedAds;
            feedAds.put(_result.uuid, _result);
            String log = "填充广告 error=" + errMsg;
            boolean debugLogEnabled = AdLogConfig.debugLogEnabled;
            Log.e("HonorFeedAdCard", log);
        }
    }
}
