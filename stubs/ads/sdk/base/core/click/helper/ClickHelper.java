// Stand-in for the Honor ad SDK's click helper (ads.sdk.base.core.click.helper, obfuscated package):
// reports an ad's click and carries it out. No ad server is reached (the click is kept by the SDK's
// click bookkeeping and logged); an app ad goes to the download handler (which opens the installed
// app or its market page), any other ad opens its landing page.
package ads.sdk.base.core.click.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;

import ads.sdk.base.core.download.DownloadStateManager;
import ads.sdk.base.core.log.AdLogger;

import com.hihonor.adsdk.base.action.ChatActionListener;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.download.AdDiHandler;

public class ClickHelper {
    private static final String TAG = "ClickHelper";

    private final Context context;
    public BaseAd ad;

    public ClickHelper(Context context) {
        this.context = context;
    }

    public void reportClick(Point downPoint, Point upPoint, int clickType) {
        if (ad == null) {
            return;
        }
        ChatActionListener.getInstance().onAdClick(ad);
        AdLogger.d(TAG, "reportClick adId=" + ad.getAdId() + ", type=" + clickType + ", down=" + downPoint
                + ", up=" + upPoint);
    }

    public void performClickAction() {
        if (ad == null) {
            return;
        }
        if (ad.getPromotionPurpose() == 0) {
            AdDiHandler.of(ad).handleDownloadState(null, 0);
            DownloadStateManager.getInstance(ad).notifyStateChanged();
            return;
        }
        String url = ad.getLandingPageUrl();
        if (TextUtils.isEmpty(url) || context == null) {
            AdLogger.d(TAG, "performClickAction: no landing page");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            AdLogger.e(TAG, "performClickAction: " + e.getMessage());
        }
    }
}
