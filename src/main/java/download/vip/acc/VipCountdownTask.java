/*
 * Per-second tick of the acceleration countdown: each run takes one second off the manager's
 * remaining time, then ends the session, marks it running or paused, and notifies listeners of the
 * resulting state.
 */
package download.vip.acc;

import app.common.helpers.MiscUtils;

import com.taobao.tao.log.TLog;

import java.util.TimerTask;

public class VipCountdownTask extends TimerTask {

    public final int initialRemainTime;

    public final VipDownloadManager manager;

    public VipCountdownTask(VipDownloadManager manager, int initialRemainTime) {
        this.manager = manager;
        this.initialRemainTime = initialRemainTime;
    }

    @Override
    public void run() {

        this.manager.legalInfo.remainAccTime -= 1.0f;

        TLog.logi("YKDownload", "DownloadAccManager", MiscUtils.buildLogMessage("timerTask callback state : ").append(
                this.manager.state).append(" , remainAccTime : ")
                .append(this.manager.legalInfo.remainAccTime)
                .toString());

        if (this.manager.legalInfo.remainAccTime <= 0) {
            this.manager.endVipSession();
        } else if (manager.legalInfo.remainAccTime >= initialRemainTime) {
            TLog.loge("YKDownload", "DownloadAccManager",
                    MiscUtils.buildLogMessage("illegal remain time: ").append(this.manager.legalInfo.remainAccTime).toString());
            this.manager.legalInfo.remainAccTime = 0;
            this.manager.endVipSession();
        } else if (this.manager.hasActiveDownloads()) {
            this.manager.setState(1);
        } else {
            this.manager.setState(2);
            this.manager.cancelTimer();
        }
        this.manager.notifyListeners(this.manager.state, null);
    }
}
