package lib.cast.biz.dlna.tv.biz.devs;

import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaDevs;
import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaRecentDevs;

import java.util.List;

/**
 * Asks the recent devices' description urls again, so that those still on the network are listed.
 */
public class LastDevDownloadTask implements Runnable {
    public final DlnaRecentDevs recentDevs;
    public final List<String> urls;

    public LastDevDownloadTask(DlnaRecentDevs recentDevs, List<String> urls) {
        this.recentDevs = recentDevs;
        this.urls = urls;
    }

    @Override
    public void run() {
        if (urls.isEmpty()) {
            return;
        }
        ((DlnaDevs) DlnaApiBu.api().devs()).searchByUrls(DlnaPublic.DlnaDiscoverSource.SERVER, urls);
    }
}
