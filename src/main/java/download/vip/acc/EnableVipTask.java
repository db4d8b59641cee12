/*
 * Runnable that switches the download manager into VIP mode with argument 0, after logging; the
 * constructor ignores its manager and any exception is printed, not thrown.
 */
package download.vip.acc;

import com.taobao.tao.log.TLog;
import com.youku.service.download.DownloadManager;

public class EnableVipTask implements Runnable {

    public EnableVipTask(VipDownloadManager mediaDownloadManager) {

    }

    @Override
    public void run() {
        TLog.logi("YKDownload", "DownloadAccManager",
                "OneScheduler,startVipModelWithoutChangingMaxWorker");
        try {
            DownloadManager.getInstance().enableVipMode(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
