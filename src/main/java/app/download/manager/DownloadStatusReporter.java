/*
 * Records each download and install stage in AppDownloadInfo.status and reports it as an
 * xad_app_download event with a result code. The pairs are: start 1 and 1000, complete 2 and 1001,
 * waiting for install 3 and 2000, removed 4 and 2001, error 5 and 1002, installed 6 and 2002.
 * Installed, error and removed also drop the entry from the manager's map under the info's name.
 */
package app.download.manager;

import com.alimm.xadsdk.base.model.BidInfo;

import app.ads.AdSdkManager;
import app.ad.log.AdTrackParams;
import app.common.helpers.MiscUtils;

import java.util.HashMap;
import java.util.Map;

public class DownloadStatusReporter implements DownloadCallback {
    public int source;
    public BidInfo bidInfo;
    public AppDownloadInfo downloadInfo;

    public DownloadStatusReporter(AppDownloadInfo downloadInfo, BidInfo bidInfo, int source) {
        this.downloadInfo = downloadInfo;
        this.bidInfo = bidInfo;
        this.source = source;
    }

    @Override
    public void onStart(String url) {
        if (downloadInfo != null) {
            downloadInfo.status = 1;
        }
        // Each report starts from a fresh map holding the stage's detail (URL, package name or
        // error code), and report adds the bid fields to it.
        Map<String, String> params = MiscUtils.newMap(16, "url", url);
        report(1000, bidInfo, params);
    }

    @Override
    public void onCompleted(String url, boolean fromCache) {
        if (downloadInfo != null) {
            downloadInfo.status = 2;
        }
        Map<String, String> params = MiscUtils.newMap(16, "url", url);
        // Example: a file served from cache is reported with cache=1, a fresh download with
        // cache=0.
        params.put("cache", fromCache ? "1" : "0");
        report(1001, bidInfo, params);
    }

    @Override
    public void onInstalled(String packageName) {
        if (downloadInfo != null) {
            downloadInfo.status = 6;
            AppDownloadManager.InstanceHolder.instance.removeDownloadInfo(downloadInfo.name);
        }
        Map<String, String> params = MiscUtils.newMap(16, "package_name", packageName);
        report(2002, bidInfo, params);
    }

    @Override
    public void onError(int errorCode) {
        if (downloadInfo != null) {
            downloadInfo.status = 5;
            AppDownloadManager.InstanceHolder.instance.removeDownloadInfo(downloadInfo.name);
        }
        Map<String, String> params = new HashMap<>(16);
        params.put("code", String.valueOf(errorCode));
        report(1002, bidInfo, params);
    }

    @Override public void onPackageRemoved(String packageName) {
        if (downloadInfo != null) {
            downloadInfo.status = 4;
            AppDownloadManager.InstanceHolder.instance.removeDownloadInfo(downloadInfo.name);
        }
        Map<String, String> params = MiscUtils.newMap(16, "package_name", packageName);
        report(2001, bidInfo, params);
    }

    @Override public void onInstallWaiting(String packageName) {
        if (downloadInfo != null) {
            downloadInfo.status = 3;
        }
        Map<String, String> params = MiscUtils.newMap(16, "package_name", packageName);
        report(2000, bidInfo, params);
    }

    /**
     * Without bidInfo nothing is sent, though the status change above has already been made. The
     * event type comes from the bid's type, and the result is the stage code.
     */
    public final void report(int result, BidInfo bidInfo, Map<String, String> params) {
        if (bidInfo != null) {
            AdTrackParams.fillBidParams(params, bidInfo);
            params.put("source", String.valueOf(source));
            AdSdkManager.SingletonHolder.INSTANCE.getUserTracker().traceXad(
                    19999,
                    "xad_app_download",
                    String.valueOf(bidInfo.getType()),
                    String.valueOf(result),
                    params
            );
        }
    }
}
