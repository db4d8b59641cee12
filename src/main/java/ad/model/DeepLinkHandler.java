/*
 * Opens a deep-link URL as an external activity, remembers the ad and time of the last successful
 * launch, and reports each attempt that has an ad to the stats reporter. forwardToDeepLink parses
 * the URL as an intent URI, starts it only when the package manager resolves an activity for it,
 * then updates deepLinkInfo and deepLinkTime and sends an xad_deeplink event. One shared instance
 * is held in InstanceHolder.
 */
package ad.model;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.abtest.stats.AdStatsReporter;
import app.ad.log.AdLog;
import app.ad.log.AdTrackParams;
import app.common.helpers.MiscUtils;

import com.alimm.xadsdk.base.model.BidInfo;

import java.net.URISyntaxException;
import java.util.HashMap;

public class DeepLinkHandler {


    /**
     * Ad of the last successful launch; set to null after any failed attempt.
     */
    public BidInfo deepLinkInfo;
    /**
     * Wall-clock milliseconds of the last successful launch, or -1 after a failed attempt.
     */
    public long deepLinkTime;

    /**
     * 通过 deep link 拉起对应页面
     *
     * @param localContext 上下文
     * @param url          deep link 地址
     * @param advInfo      广告数据
     * @return true 表示执行拉起成功，false表示失败
     */
    public boolean forwardToDeepLink(Context localContext, String url, BidInfo advInfo) {
        Intent intent = null;
        // An empty or null URL fails at once, skipping parse and launch, but still resets the
        // stored state and is still reported.
        boolean forwardSucceed = !TextUtils.isEmpty(url);

        if (forwardSucceed) {
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With component and selector cleared, the intent resolves only through intent
                // filters, and the BROWSABLE category limits matches to activities that declare
                // it.
                intent.setComponent(null);
                intent.setSelector(null);
                // setFlags replaces any flags parsed from the URI, leaving only NEW_TASK, which
                // lets a non-activity context start the intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

            // A parse failure leaves the intent null and so counts as failure; resolving first
            // avoids starting an intent that has no handler.
            forwardSucceed = intent != null
                    && localContext.getPackageManager().resolveActivity(intent, 0) != null;
            if (forwardSucceed) {
                try {
                    localContext.startActivity(intent);
                } catch (ActivityNotFoundException | SecurityException e) {
                    e.printStackTrace();
                    forwardSucceed = false;
                }
            }
        }

        if (forwardSucceed) {
            // 记录上一次拉起第三方的广告信息
            deepLinkInfo = advInfo;
            deepLinkTime = System.currentTimeMillis();
        } else {
            deepLinkTime = -1L;
            deepLinkInfo = null;
        }

        if (AdLog.enabled) {
            MiscUtils.newBuilderWithBoolean("forwardToDeepLink: forwardSucceed = ", forwardSucceed,
                    ", mDeepLinkAdvInfo = ").append(deepLinkInfo).toString();
        }

        if (AdLog.enabled) {
            String message = "recordDeepLinkResult: advInfo = " + advInfo + ", forwardSucceed = " + forwardSucceed;
        }
        if (advInfo != null) {
            // 5000是成功5001是失败
            String result = forwardSucceed ? String.valueOf(5000) : String.valueOf(5001);
            HashMap<String, String> map = new HashMap<>(16);
            AdTrackParams.putAdInfo(map, advInfo);
            map.put("landing", advInfo.getLandingInfoString());
            map.put("result", result);
            if (advInfo.getAllExtend() != null) {
                // The ad's extend entries are merged last, so any key they share with landing or
                // result overwrites those values.
                map.putAll(advInfo.getAllExtend());
            }
            // The event type is the ad's type, and the status argument is 0 on success and 4 on
            // failure.
            AdStatsReporter.report("xad_trace", "xad_deeplink",
                    String.valueOf(advInfo.getType()), String.valueOf(forwardSucceed ? 0 : 4), map);
        }
        return forwardSucceed;
    }


    /**
     * 单例持有类
     */
    public static class InstanceHolder {
        public static final DeepLinkHandler instance = new DeepLinkHandler();
    }


}
