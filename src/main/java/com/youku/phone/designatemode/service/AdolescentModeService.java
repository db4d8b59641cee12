/*
 * Measures foreground use in adolescent mode with a main-thread handler that ticks every 60 s.
 * Each tick adds the elapsed wall time to a day total and a continuous total and saves the day
 * total in minutes. When either total reaches DEFAULT_LIMIT_MINUTES, or the hour of
 * lastServerTimestamp fails the hour test, it stops ticking and broadcasts a time-end or time-out
 * action. Local broadcasts for foreground, background, close and cancel start or stop the ticks.
 * onStartCommand registers the receiver and schedules the first tick, so it has to run first.
 */
package com.youku.phone.designatemode.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import c.q0.j4.adolescent.MiveFenManager;
import app.mivefen.adolescent.AdolescentModeManager;
import app.main.designate.mode.callback.YouthServerCallback;
import app.platform.features.adolescent.util.AdolescentLog;
import app.mivefen.util.DesignateUtils;
import app.task.util.AppUtils2;

import java.util.Date;

public class AdolescentModeService extends Service {
    public static final int defaultValue = 0;
    /**
     * Day total: the minutes restored for the same day plus continueTimeMs. Zero means it is not
     * loaded yet, which makes checkUsage restore it or query the server.
     */
    public long usedTimeMs = 0L;
    /**
     * Time counted since this instance was created or last reset by the bool_40_min_continue
     * extra; it is kept only in memory.
     */
    public long continueTimeMs = 0L;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // The next tick is posted before checkUsage runs, so a stopTimer call inside
            // checkUsage removes this just-posted run and ends the chain.
            AdolescentModeService.this.handler.postDelayed(this, 60000L);
            AdolescentModeService.this.checkUsage();
        }
    };

    /**
     * Start of the interval not yet counted. Each path that starts ticking resets it, so time
     * spent in the background is skipped.
     */
    public long lastTickMs = System.currentTimeMillis();
    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("broast_app_foreground")) {
                // The timer is removed before it is posted again so repeated foreground broadcasts
                // cannot leave two tick chains running.
                if (AdolescentModeManager.isAppForeground && MiveFenManager.isAdolescentMode(AdolescentModeService.this.getApplicationContext())) {
                    AdolescentModeService.this.stopTimer();
                    AdolescentModeService.this.lastTickMs = System.currentTimeMillis();
                    AdolescentModeService.this.handler.postDelayed(AdolescentModeService.this.tickRunnable, 60000L);
                }
                if (AdolescentLog.enabled) {
                    int usedMinutes = AdolescentModeService.this.toMinutes(AdolescentModeService.this.usedTimeMs);
                    int limitMinutes = AdolescentModeManager.DEFAULT_LIMIT_MINUTES;
                    boolean logEnabled = AdolescentLog.enabled;
                    return;
                }
                return;
            } else if (intent.getAction().equals("broast_app_background")) {
                AdolescentModeService.this.stopTimer();
                if (AdolescentLog.enabled) {
                    int usedMinutes = AdolescentModeService.this.toMinutes(AdolescentModeService.this.usedTimeMs);
                    int limitMinutes = AdolescentModeManager.DEFAULT_LIMIT_MINUTES;
                    boolean logEnabled = AdolescentLog.enabled;
                    return;
                }
                return;
            } else if ("adolescent_mode_close_action".equals(intent.getAction()) || "CANCEL_ADO_SERVICE_TIMER".equals(intent.getAction())) {
                AdolescentModeService.this.stopTimer();
            }
        }
    };


    public final void checkUsage() {
        // Time is counted only once isTimeEndShown is set. Before that, each tick that still finds
        // a zero day total sends a server request through YouthServerCallback.
        if (AdolescentModeManager.isTimeEndShown) {
            if (this.usedTimeMs == 0) {
                restoreUsage();
            }
            accumulateUsage();
        } else if (this.usedTimeMs == 0) {
            AppUtils2.fetchYouthServerMsg(getApplicationContext(), new YouthServerCallback(this));
        }
    }

    /**
     * Reads local_watch_time as "timestamp--minutes". If its timestamp is on the same day as the
     * reference time, the stored minutes are added to continueTimeMs: stored minutes 25 and
     * continueTimeMs 120000 give usedTimeMs 1620000, that is 27 minutes. Otherwise the day
     * restarts from continueTimeMs, which is saved with the reference time. A missing or
     * unparsable entry reads as timestamp 0 and 0 minutes.
     */
    public final void restoreUsage() {
        Context applicationContext = getApplicationContext();
        long savedTimestamp = 0L;
        String[] savedParts = null;
        int savedMinutes = 0;
        if (applicationContext != null) {
            try {
                SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("designate_mode_sp_name", 0);
                if (sharedPreferences != null) {
                    String watchTime = sharedPreferences.getString("local_watch_time", "");
                    String[] parts;
                    if (watchTime != null) {
                        parts = watchTime.split("--");
                    } else {
                        parts = null;
                    }
                    if (parts != null && parts.length > 1) {
                        savedTimestamp = Long.valueOf(parts[0]);
                    }
                }
            } catch (Exception e) {
                // 读取失败时按 0 处理
            }
        }
        long longValue;
        if (AdolescentModeManager.isTimeEndShown) {
            longValue = AdolescentModeManager.lastServerTimestamp;
        } else {
            longValue = System.currentTimeMillis();
        }
        if (DesignateUtils.isSameDay(savedTimestamp, longValue)) {
            Context applicationContext1 = getApplicationContext();
            if (applicationContext1 != null) {
                try {
                    SharedPreferences sharedPreferences = applicationContext1.getSharedPreferences("designate_mode_sp_name", 0);
                    if (sharedPreferences != null) {
                        String watchTime = sharedPreferences.getString("local_watch_time", "");
                        if (watchTime != null) {
                            savedParts = watchTime.split("--");
                        }
                        if (savedParts != null && savedParts.length > 1) {
                            savedMinutes = Integer.valueOf(savedParts[1]);
                        }
                    }
                } catch (Exception e) {
                    // 读取失败时按 0 处理
                }
            }
            this.usedTimeMs = (savedMinutes * 60 * 1000) + this.continueTimeMs;
            return;
        }
        this.usedTimeMs = this.continueTimeMs;
        DesignateUtils.saveWatchTime(getApplicationContext(), longValue, toMinutes(this.usedTimeMs));
    }

    public final int toMinutes(long ms) {
        // Whole minutes, rounded down: 119999 ms gives 1.
        return (int) ms / 60000;
    }

    public final void accumulateUsage() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsedMs = currentTimeMillis - this.lastTickMs;
        // A negative gap, as when the device clock moves back, is ignored and lastTickMs is left
        // unchanged, so the next tick measures from the old baseline.
        if (elapsedMs >= 0) {
            this.usedTimeMs += elapsedMs;
            this.continueTimeMs += elapsedMs;
            // lastServerTimestamp is advanced by the same gap, so the hour tested below moves with
            // counted time rather than with the device clock.
            AdolescentModeManager.lastServerTimestamp += elapsedMs;
            this.lastTickMs = currentTimeMillis;
            // Both totals are compared in whole minutes. With a limit of 40, a total of 2399999 ms
            // is 39 minutes and keeps ticking, while 2400000 ms stops the timer and sends
            // adolescent_mode_time_end.
            if (toMinutes(this.usedTimeMs) >= AdolescentModeManager.DEFAULT_LIMIT_MINUTES || toMinutes(this.continueTimeMs) >= AdolescentModeManager.DEFAULT_LIMIT_MINUTES) {
                if (AdolescentLog.enabled) {
                    boolean logEnabled = AdolescentLog.enabled;
                }
                stopTimer();
                AdolescentModeManager.isAppForeground = false;
                Intent timeEndIntent = MiscUtils.newIntent("adolescent_mode_time_end");
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                localBroadcastManager.sendBroadcast(timeEndIntent);
            } else if (!(AdolescentModeManager.DEFAULT_LIMIT_HOURS < AdolescentModeManager.DEFAULT_PROBABILITY_MINUTES
                    ? new Date(AdolescentModeManager.lastServerTimestamp).getHours() < AdolescentModeManager.DEFAULT_LIMIT_HOURS || new Date(AdolescentModeManager.lastServerTimestamp).getHours() >= AdolescentModeManager.DEFAULT_PROBABILITY_MINUTES
                    : AdolescentModeManager.DEFAULT_LIMIT_HOURS >= 12 && AdolescentModeManager.DEFAULT_PROBABILITY_MINUTES <= 12
                    ? new Date(AdolescentModeManager.lastServerTimestamp).getHours() < AdolescentModeManager.DEFAULT_LIMIT_HOURS && new Date(AdolescentModeManager.lastServerTimestamp).getHours() >= AdolescentModeManager.DEFAULT_PROBABILITY_MINUTES
                    : AdolescentModeManager.DEFAULT_LIMIT_HOURS < 12 || AdolescentModeManager.DEFAULT_PROBABILITY_MINUTES <= 12 || new Date(AdolescentModeManager.lastServerTimestamp).getHours() < AdolescentModeManager.DEFAULT_LIMIT_HOURS || new Date(AdolescentModeManager.lastServerTimestamp).getHours() >= AdolescentModeManager.DEFAULT_PROBABILITY_MINUTES)) {
                // 当前小时落在禁止使用的时段内
                if (AdolescentLog.enabled) {
                    boolean logEnabled = AdolescentLog.enabled;
                }
                // Let h be the hour of lastServerTimestamp in the default time zone, L be
                // DEFAULT_LIMIT_HOURS and P be DEFAULT_PROBABILITY_MINUTES. If L < P, this runs
                // when L <= h < P, for example L 6, P 22 and h 10. If L >= 12 and P <= 12, it runs
                // when h < P or h >= L. In every other case, the inner test holds for any hour and
                // no time-out is sent.
                stopTimer();
                AdolescentModeManager.isAppForeground = false;
                Intent timeOutIntent = MiscUtils.newIntent("adolescent_mode_time_out");
                LocalBroadcastManager localBroadcastManager2 = LocalBroadcastManager.getInstance(getApplicationContext());
                localBroadcastManager2.sendBroadcast(timeOutIntent);
            }
            if (AdolescentLog.enabled) {
                int usedMinutes = toMinutes(this.usedTimeMs);
                int limitMinutes = AdolescentModeManager.DEFAULT_LIMIT_MINUTES;
                boolean logEnabled = AdolescentLog.enabled;
            }
            // The day total is saved even after a broadcast, with the server-based timestamp, so a
            // later restoreUsage on the same day resumes from it.
            DesignateUtils.saveWatchTime(getApplicationContext(), AdolescentModeManager.lastServerTimestamp, toMinutes(this.usedTimeMs));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.lastTickMs = System.currentTimeMillis();
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("broast_app_background");
            intentFilter.addAction("broast_app_foreground");
            intentFilter.addAction("adolescent_mode_close_action");
            intentFilter.addAction("CANCEL_ADO_SERVICE_TIMER");
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
            // Unregistering first keeps repeated start commands from registering the receiver
            // twice. A failure here is only printed, and the timer still starts.
            localBroadcastManager.unregisterReceiver(this.stateReceiver);
            localBroadcastManager.registerReceiver(this.stateReceiver, intentFilter);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The extra sent after a passed password check zeroes both totals and saves 0 minutes, so
        // counting restarts from nothing.
        if (intent != null && intent.getBooleanExtra("bool_40_min_continue", false)) {
            this.continueTimeMs = 0L;
            this.usedTimeMs = 0L;
            DesignateUtils.saveWatchTime(getApplicationContext(), AdolescentModeManager.lastServerTimestamp, 0);
        }
        // Removing any queued tick keeps a single chain, and checkUsage then runs once at once
        // rather than after the first 60 s.
        stopTimer();
        this.lastTickMs = System.currentTimeMillis();
        this.handler.postDelayed(this.tickRunnable, 60000L);
        checkUsage();
        return super.onStartCommand(intent, flags, startId);
    }

    public final void stopTimer() {
        this.handler.removeCallbacks(this.tickRunnable);
    }

    @Override
    public void onDestroy() {
        stopTimer();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.stateReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
