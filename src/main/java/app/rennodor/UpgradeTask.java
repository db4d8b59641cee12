package app.rennodor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * The accelerator's library upgrade check. The app carries its accelerator library and asks no
 * upgrade server, so the check always ends with "no need to upgrade" (-1), which the handler
 * logs and which may schedule a later recheck.
 */
public class UpgradeTask implements Runnable {

    public final Context context;
    public final String appKey;
    public final String pid;
    public final String userId;
    public final String pcdnVersion;
    public final String packageName;
    public final String appVersionName;
    public final String devModel;
    public final Handler handler;

    public UpgradeTask(Context context, String appKey, String pid, String userId, String pcdnVersion,
                       String packageName, String appVersionName, String devModel, Handler handler) {
        this.context = context;
        this.appKey = appKey;
        this.pid = pid;
        this.userId = userId;
        this.pcdnVersion = pcdnVersion;
        this.packageName = packageName;
        this.appVersionName = appVersionName;
        this.devModel = devModel;
        this.handler = handler;
    }

    @Override
    public void run() {
        PcdnManager.postLog("check upgrade, current version:" + pcdnVersion + ", app:" + packageName + " " + appVersionName);
        if (handler != null) {
            Message message = Message.obtain(handler, -1);
            handler.sendMessage(message);
        }
    }
}
