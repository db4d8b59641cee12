/*
 * Pre-render step for the big ad card that requests an ad when the item is prepared
 * asynchronously, ahead of binding. The loader callback stores the outcome in a volatile field:
 * the first ad returned on success, or an error-only FeedAdItem on failure. The presenter later
 * reads it through getAdResult, which returns null while the request is still pending.
 */
package com.youku.hihonor.ads.card.smart;

import app.common.helpers.MiscUtils;
import ads.config.AdLogConfig;
import ads.feed.render.FeedAdItem;
import ads.feed.render.FeedLoader;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsPreRender;
import com.youku.hihonor.ads.config.SlotID;

import java.util.List;
import java.util.Map;

public class SyraRenAdPreRender extends AbsPreRender<FeedItemValue> {

    /**
     * Written by the loader callback and read by the presenter, possibly on other threads; null
     * means no result yet.
     */
    private volatile FeedAdItem mAdResult;

    @Override
    public int getAssistantLayoutId() {
        return R.layout.honor_ads_yk_temp_layout;
    }

    @Override
    public void asyncPrepare(FeedItemValue data) {
        super.asyncPrepare(data);
        asyncPrepareAd(data);
    }

    private void asyncPrepareAd(final FeedItemValue value) {
        // Reset before each request so an ad from an earlier prepare is not shown while the new
        // one loads.
        mAdResult = null;
        printLog("renderAd start", value);
        FeedLoader feedLoader = new FeedLoader(getPageContext().getActivity());
        // Requests the HOME_BIG slot with 0 as the second argument; an empty success list leaves
        // mAdResult null, which the presenter treats like missing data.
        feedLoader.loadFeed(SlotID.HOME_BIG, 0, new FeedLoader.FeedCallback() {
            @Override
            public void onSuccess(List<FeedAdItem> list, Map<String, Object> map) {
                // Keep the first ad, release the others
                for (int i = 0; i < list.size(); i++) {
                    FeedAdItem adItem = list.get(i);
                    if (i == 0) {
                        // The show is reported as soon as the ad is kept, before any presenter
                        // binds its view.
                        adItem.reportShow();
                        mAdResult = adItem;
                        printLog(MiscUtils.newBuilder("renderAd result done rst=").append(adItem.extras.get("rst")).append(" ").append(adItem.extras.get("title")).toString(), value);
                    } else {
                        adItem.unuseAd();
                    }
                }
            }

            @Override
            public void onFailed(String s, Map<String, Object> map) {
                printLog(MiscUtils.prefixedMessage("renderAd result error ", s), value);
                // A non-null result holding only the error string, so a failed load differs from
                // the null of a pending one.
                mAdResult = new FeedAdItem(s, null, null, null);
            }
        });
    }

    @Override
    public int calculateMainImageWidth() {
        return 0;
    }

    @Override
    public void handleTrackerMaps(FeedItemValue itemValue) {

    }

    /**
     * Null until a callback has run; may change later if the request finishes after a read.
     */
    public FeedAdItem getAdResult() {
        return mAdResult;
    }

    private void printLog(String desc, FeedItemValue value) {
        if (AdLogConfig.debugLogEnabled) {
            if(value != null){
                hashCode();
                value.data.getString("title");
            } else {
                hashCode();
            }

        }
    }
}
