// Stand-in for the Honor ad SDK (ads.sdk.base.core.download, obfuscated package): the download state
// of an ad's app: status (-1 none, 2003 started, 2004 downloading, 2005 downloaded, 2006 failed,
// 2007 paused, 2009 waiting, 2011 installing, 2012/2100 installed, 2013 install failed) and progress.
package ads.sdk.base.core.download;

import com.hihonor.adsdk.base.api.BaseAd;

public class DownloadInfo {
    public static final int STATUS_NONE = -1;
    public static final int STATUS_INSTALLED = 2100;

    public final BaseAd ad;
    private final int status;
    private final int progress;

    public DownloadInfo(BaseAd ad, int status, int progress) {
        this.ad = ad;
        this.status = status;
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
