/*
 * Singleton holding boot-ad state: bid info, the dialog listener and controller, a restart flag
 * and the boot config. Its receiver writes to LaunchMonitor the uptime at which the ad dialog
 * starts and ends, from broadcasts. Once the end time is recorded, it submits the start/end pair
 * to BootMonitorManager. isActive looks only at whether the controller exists and is showing.
 */
package ad.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ad.boot.callback.AdStateListener;
import ads.splash.controller.SplashAdController;
import app.boot.task2.LaunchMonitor;
import app.context.AppContext;

import com.alimm.xadsdk.base.model.BidInfo;
import com.youku.android.BootMonitorManager;

public class BootAdManager {

    /**
     * Built eagerly when the class loads, so AppContext.initApplication runs at that point.
     */
    public static BootAdManager INSTANCE = new BootAdManager();

    public BidInfo bidInfo;

    public AdStateListener dialogSetting;
    public SplashAdController dialogLogic;
    public String dialogTag;
    /** Set while the app comes back from the background; cleared when an ordinary page resumes. */
    public boolean restarted;
    /** Settings of the start flow, read from remote config when the manager is made. */
    public final common.app.ad.boot.model.BootConfig bootConfig = new common.app.ad.boot.model.BootConfig();

    public final BroadcastReceiver dialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.youku.hihonor.ads.dialog.start".equals(action)) {
                LaunchMonitor launchMonitor = LaunchMonitor.getInstance();
                // Only a non-positive stored value is overwritten, so a repeated start broadcast
                // keeps the first time.
                if (launchMonitor.adDialogStartTime <= 0) {
                    launchMonitor.adDialogStartTime = launchMonitor.uptime();
                }
            } else if ("com.youku.hihonor.ads.dialog.end".equals(action)) {
                LaunchMonitor launchMonitor = LaunchMonitor.getInstance();
                // Only the first end broadcast records and submits; if no start broadcast came,
                // the submitted start time is whatever value LaunchMonitor already held.
                if (launchMonitor.adDialogEndTime <= 0) {
                    launchMonitor.adDialogEndTime = launchMonitor.uptime();
                    BootMonitorManager.submitState(
                            launchMonitor.adDialogStartTime, launchMonitor.adDialogEndTime, "Ad", "initAdDialog");
                }
            } else if ("com.youku.hihonor.ads.dialog.dismiss".equals(action)) {
                long launchTime = LaunchMonitor.getInstance().launchToHomeTime;
                int sign = launchTime < 0L ? -1 : launchTime == 0L ? 0 : 1;
            }
        }

    };

    public BootAdManager() {
        AppContext.initApplication();
    }

    public boolean isActive() {
        final SplashAdController dialogLogic = this.dialogLogic;

        // True when no controller is set or it is not showing, and that value is what isActive
        // returns.
        final boolean flowFinished =
                dialogLogic == null || !dialogLogic.isShowing;

        return flowFinished;
    }
}
