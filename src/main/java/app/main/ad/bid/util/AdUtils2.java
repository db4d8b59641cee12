package app.main.ad.bid.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.youku.arch.pom.item.property.BidDTO;
import com.youku.arch.pom.item.property.bid.ApkDTO;
import com.youku.oneadsdk.model.AdvItem;

import java.util.Map;

import app.ad.click.AdClickHandler;
import app.download.task.DownloadTaskManager;

/**
 * Bid ads: turning a bid into an ad item and handling a click on it, first by its deep link, then
 * by downloading its app, else by opening its landing page.
 */
public class AdUtils2 {
    public static AdvItem toAdvItem(com.youku.android.ykadsdk.dto.BidDTO bid) {
        return app.core.media.ad.util.AdUtils2.toAdvItem(bid);
    }

    /** Opens the bid's deep link when it is allowed and some app handles it; true when opened. */
    public static boolean tryHandleClick(Context context, BidDTO bid) {
        if (context == null || bid == null || bid.mNative == null || bid.mNative.content == null) {
            return false;
        }
        String scheme = bid.mNative.content.scheme;
        if (TextUtils.isEmpty(scheme) || !AdClickHandler.isInWhiteList(scheme)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Downloads the bid's app when it offers one; true when the download was queued. */
    public static boolean tryHandleSpecialClick(Context context, BidDTO bid, Map<String, String> params) {
        if (bid == null || bid.mNative == null || bid.mNative.content == null
                || bid.mNative.content.apk == null || bid.mNative.content.apk.isEmpty()) {
            return false;
        }
        ApkDTO apk = bid.mNative.content.apk.get(0);
        if (apk == null || TextUtils.isEmpty(apk.download_url)) {
            return false;
        }
        AdvItem item = new AdvItem();
        item.setImpId(bid.impid);
        item.setCastId(bid.adid);
        DownloadTaskManager.getInstance().enqueueTask(apk.download_url, item);
        return true;
    }

    /**
     * A click on a page card's bid ad: its deep link, else its app download, else its landing
     * page. Then onHandled (may be null) runs.
     */
    public static void handleAdClick(Context context, BidDTO bid, boolean isSpecialMode,
                                     Map<String, String> params, Runnable onHandled) {
        if (bid == null) {
            return;
        }
        if (!tryHandleClick(context, bid) && !tryHandleSpecialClick(context, bid, params)) {
            handleDefaultClick(context, bid, isSpecialMode, params);
        }
        if (onHandled != null) {
            onHandled.run();
        }
    }

    /**
     * Opens the bid's landing page (turl); in special mode (template 72) the page gets the bid's
     * title.
     */
    public static void handleDefaultClick(Context context, BidDTO bid, boolean isSpecialMode, Map<String, String> params) {
        if (bid == null || bid.mNative == null) {
            return;
        }
        String title = isSpecialMode && bid.mNative.content != null ? bid.mNative.content.title : null;
        AdClickHandler.handleClick(context, title, bid.mNative.turl, null, params);
    }
}
