/*
 * Receives the result of the TT feed-ad request started by
 * BaseNovelBannerAdView.tryInteractWithToutiao. Both outcomes send a csj_adm_parser analytics
 * event with the ad type, and an error also sends its code and a seconds timestamp and then fails
 * the owner's callback. On success the first ad is bound to the container so its clicks report an
 * impression and forward onAdClick; it also gets the owner's Activity for app downloads, has its
 * download progress logged, and is stored in owner.toutiaoAd so release() can destroy it. Once the
 * owner has been released, both outcomes are ignored.
 */
package ad.casting.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.youku.noveladsdk.base.expose.ExposeWrapper;

import ad.callback.AdInteractionListener;
import ad.analytics.UtAnalyticsSender;
import app.ad.util3.OneAdLog;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ToutiaoFeedAdLoader implements TTAdNative.FeedAdListener {
    /**
     * Fields are read at callback time, so changes made after the request, including release(),
     * take effect here.
     */
    public final BaseNovelBannerAdView owner;
    public final ViewGroup container;

    public ToutiaoFeedAdLoader(BaseNovelBannerAdView adview, ViewGroup container) {
        this.owner = adview;
        this.container = container;
    }

    @Override
    public void onError(int i, String s) {
        // A released owner has no advItem; returning avoids reporting for, or calling back on, a
        // discarded view.
        if (owner.advItem == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("ad_type", String.valueOf(owner.advItem.getType()));
        map.put("error", String.valueOf(i));
        // Whole seconds: 12345678 ms becomes "12345".
        map.put("parser_time", String.valueOf(System.currentTimeMillis() / 1000));
        UtAnalyticsSender.getInstance().report(
                "page_noveladsdk", 19999,
                "csj_adm_parser", null, null, map);
        AdInteractionListener adInteractionListener = owner.callback;
        if (adInteractionListener != null) {
            adInteractionListener.onAdGetFailed();
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        if (owner.advItem == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("ad_type", String.valueOf(owner.advItem.getType()));
        // Same event as onError, but without "error" or "parser_time".
        UtAnalyticsSender.getInstance().report(
                "page_noveladsdk", 19999,
                "csj_adm_parser", null, null, map);
        // Only the first ad is used; a null or empty list, or a null first entry, leaves toutiaoAd
        // unchanged and sends no load callback.
        if (list != null && list.size() > 0 && list.get(0) != null) {
            // The container is passed as both view arguments, so the whole container is registered
            // for this ad's interaction.
            list.get(0).registerViewForInteraction(container, container, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    // advItem is checked because the owner may have been released by the time of
                    // the click; callback is not, since release() leaves an empty wrapper.
                    if (owner.advItem != null) {
                        ExposeWrapper.getInstance().reportImpression(owner.advItem, null, false);
                    }
                    owner.callback.onAdClick();
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                    if (owner.advItem != null) {
                        ExposeWrapper.getInstance().reportImpression(owner.advItem, null, false);
                    }
                    owner.callback.onAdClick();
                }

                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {
                }
            });
            // Only an Activity context is handed over for app downloads; any other context, or
            // null after release(), skips this step.
            if (owner.context instanceof Activity) {
                list.get(0).setActivityForDownloadApp((Activity) owner.context);
            }
            // Download events are only logged, and only when debug logging is on.
            list.get(0).setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.logLong("BaseNovelBannerAdView", "ttad onIdle");
                    }
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.logLong("BaseNovelBannerAdView", String.format(Locale.CHINA,
                                "ttad onDownloadActive: %d, %d, %s, %s", totalBytes, currBytes, fileName, appName));
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.logLong("BaseNovelBannerAdView", String.format(Locale.CHINA,
                                "ttad onDownloadPaused: %d, %d, %s, %s", totalBytes, currBytes, fileName, appName));
                    }
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.logLong("BaseNovelBannerAdView", String.format(Locale.CHINA,
                                "ttad onDownloadFailed: %d, %d, %s, %s", totalBytes, currBytes, fileName, appName));
                    }
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.logLong("BaseNovelBannerAdView", String.format(Locale.CHINA,
                                "ttad onDownloadFinished: %d, %s, %s", totalBytes, fileName, appName));
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.logLong("BaseNovelBannerAdView", String.format(
                                "ttad onInstalled: %s, %s", fileName, appName));
                    }
                }
            });
            // Stored so that release() can destroy this ad later.
            owner.toutiaoAd = list.get(0);
        }

    }
}
