/*
 * On each broadcast, reads the current network type and, only when it differs from the last one
 * handled, walks the shared task list of DownloadConfig2. With network control enabled, a running
 * Wi-Fi-only task is paused and flagged waitingForWifi when the device leaves Wi-Fi. A flagged,
 * stopped task is resumed and handed back to its executor when Wi-Fi returns. lastNetType is the
 * only state this class keeps between broadcasts.
 */
package app.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.download.model.DownloadInfo2;
import filedownload.task.DownloadTask2;
import app.download.network.NetworkTypeUtil;

import com.hihonor.hm.filedownload.util.network.NetType;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public NetType lastNetType;

    @Override
    public void onReceive(Context context, Intent intent) {
        NetType curNetType = NetworkTypeUtil.getNetType(context);
        if (curNetType.equals(lastNetType)) {
            return;
        }
        DownloadConfig2 downloadConfig = DownloadConfig2.getInstance();
        // Only Wi-Fi counts as online here; every other type, mobile data included, pauses
        // Wi-Fi-only tasks.
        boolean netOnline = curNetType.equals(NetType.TYPE_WIFI);
        for (int i = 0, tasksSize = downloadConfig.taskList.size(); i < tasksSize; i++) {
            DownloadTask2 task = downloadConfig.taskList.get(i);
            if (DownloadConfig2.getInstance().settings.networkControlEnabled) {
                // 仅WiFi下载的任务在离开WiFi时暂停
                DownloadInfo2 info = task.info;
                if (info.useWifiOnly && !netOnline && info.running) {
                    task.waitingForWifi = true;
                    info.running = false;
                    task.listener.onPause(info);
                }
                // 回到WiFi时恢复因网络暂停的任务
                DownloadInfo2 resumeInfo = task.info;
                if (resumeInfo.useWifiOnly && netOnline && !resumeInfo.running && task.waitingForWifi) {
                    task.waitingForWifi = false;
                    task.listener.onResume(resumeInfo);
                    task.executor.execute(task);
                }
            }
        }
        lastNetType = curNetType;
    }
}
