/*
 * Runnable that records one tip showing and then starts the popup. It stores the daily and total
 * counts that showTipIfNeeded read, each increased by one, under the same preference keys that
 * method uses, then posts a TipPopupRunnable that carries this object's type, text and delay.
 */
package com.youku.discover.presentation.sub.newdiscover.view;

import app.common.helpers.MiscUtils;
import discover.settings.DiscoverSettings;
import app.main.storage.prefs.base.BasePreferences;

import java.text.SimpleDateFormat;

public class TipCountUpdater implements Runnable
{
    public final String functionType;
    public final int todayShowTimes;
    public final int totalShowTimes;
    public final String tipText;
    public final int tipDelay;
    public final DiscoverTopControlView controlView;

    public TipCountUpdater(DiscoverTopControlView view, String functionType, int todayShowTimes, int totalShowTimes, String tipText, int tipDelay) {
        this.controlView = view;
        this.functionType = functionType;
        this.todayShowTimes = todayShowTimes;
        this.totalShowTimes = totalShowTimes;
        this.tipText = tipText;
        this.tipDelay = tipDelay;
    }

    @Override
    public void run() {
        DiscoverSettings instance = DiscoverSettings.InstanceHolder.instance;
        String key = this.functionType;
        // For example, a stored daily count of 1 and total of 4 are written back as 2 and 5.
        int i = this.todayShowTimes + 1;
        String today = MiscUtils.formatDate(new SimpleDateFormat("yyyyMMdd"));
        instance.mPreferencesHelper.putInt(MiscUtils.concat("discover_function_tips_today_show_times_", key, "_", today), i);
        instance.mPreferencesHelper.putInt("discover_function_tips_total_show_times_" + this.functionType, this.totalShowTimes + 1);
        // Posting to the view puts the popup work on the view's message queue, the thread that
        // owns the view.
        this.controlView.postDelayed(new TipPopupRunnable(this), 0);
    }
}
