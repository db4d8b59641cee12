package com.youku.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import activity.stack.MainPageNav;
import app.boot.task2.LaunchMonitor;
import app.core.feature.device.CompatChecker;
import app.privacy.dialog.PrivacyDialogs;

import com.youku.phone.boot.YkBootManager;
import com.youku.phone.update.GuideUtil;

/**
 * The launcher activity. It starts the boot, after the privacy consent while that is still due,
 * then hands on to the main page and finishes. The boot ad shows on the main page.
 */
public class ActivityWelcome extends Activity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        LaunchMonitor launchMonitor = LaunchMonitor.getInstance();
        if (launchMonitor.welCreateStart <= 0) {
            launchMonitor.welCreateStart = launchMonitor.uptime();
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Launched again from the launcher while the app's task runs: finishing brings that task
        // to the front as it was.
        if (!isTaskRoot() && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(intent.getAction())) {
            finish();
            return;
        }
        // The guide panel starts its own page and finishes this one.
        if (GuideUtil.isShouldShowGuidePanel(this)) {
            return;
        }
        if (CompatChecker.check(this)) {
            PrivacyDialogs.showPrivacyTipsDialog(this, new Runnable() {
                @Override
                public void run() {
                    Log.e("ykBoot", "welcome privacy agreed");
                    CompatChecker.legalDialogState = 0;
                    savePrivacyPending(false);
                    bootAndGoHome(savedInstanceState);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    // Refused: nothing was booted, so the process ends here.
                    Log.e("ykBoot", "welcome privacy refused");
                    CompatChecker.legalDialogState = 1;
                    savePrivacyPending(true);
                    finish();
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                }
            });
        } else {
            bootAndGoHome(savedInstanceState);
        }
        if (launchMonitor.welCreateEnd <= 0) {
            launchMonitor.welCreateEnd = launchMonitor.uptime();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LaunchMonitor launchMonitor = LaunchMonitor.getInstance();
        if (launchMonitor.welPause <= 0) {
            launchMonitor.welPause = launchMonitor.uptime();
        }
    }

    /**
     * Whether the privacy dialog is still due on the next launch (read by CompatChecker.check).
     */
    public final void savePrivacyPending(boolean pending) {
        getSharedPreferences("UserPrivacy", Context.MODE_PRIVATE).edit()
                .putBoolean("isShouldUserPrivacy", pending).apply();
    }

    /**
     * Boot does nothing when it already started. The main page is the first tab, or HomePageEntry
     * while no tab config is loaded.
     */
    public final void bootAndGoHome(Bundle savedInstanceState) {
        YkBootManager.instance.tryInitYkBoot(this, savedInstanceState, true);
        Intent intent = getIntent();
        MainPageNav.navToMainPage(this, 0, intent != null ? intent.getExtras() : null, null, false, null);
        finish();
        overridePendingTransition(0, 0);
    }
}
