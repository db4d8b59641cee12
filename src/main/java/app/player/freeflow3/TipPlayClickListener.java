/*
 * Handles a tap on the tip's play button, ignored unless TimeFormatter allows the click. In the
 * stall-notice mode it resumes playback, hides the tip and raises the monthly stall counter.
 * Otherwise it optionally records a one-week not-disturb choice, reports the click under an spm
 * chosen by screen size and audio-lock state, and dismisses the tip through the plugin.
 */
package app.player.freeflow3;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.freeflow.switches.FreeFlowSwitch;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.platform.api.network.TaskScheduler;
import app.player.helpers.PlayerHelper;
import app.player.util.PlayerUtils;
import app.util3.PlayerPreferences;
import app.util.time.TimeFormatter;

import com.youku.kubus.Event;

import java.util.Calendar;

public class TipPlayClickListener implements View.OnClickListener {
    public final CellularTipView tipView;

    public TipPlayClickListener(CellularTipView cellularTipView) {
        this.tipView = cellularTipView;
    }

    @Override
    public void onClick(View view) {
        if (TimeFormatter.isClickAllowed()) {
            // cartongShown is set only by the stall-notice path in
            // Cellular3gTipPlugin.onPlayerInfo.
            if (this.tipView.cartongShown) {
                Cellular3gTipPlugin plugin = this.tipView.plugin;
                if (plugin.smoothSwitchEnabled) {
                    plugin.postEvent(new Event("kubus://player/request/start"));
                } else {
                    plugin.player.start();
                }

                if (plugin.tipView != null && plugin.tipView.isShow()) {
                    plugin.tipView.hide();
                }

                // Counts toward the monthly cap of 3 that canShowCartongTip checks.
                PlayerPreferences.putInt(
                        "month_3g4g_loading_end_cartong",
                        PlayerPreferences.getIntWithDefault("month_3g4g_loading_end_cartong", 0) + 1);
            } else {
                // A checked not-disturb box shows a toast, reports its own click and stores the
                // current week, so the click is reported twice: once here and once below.
                if (this.tipView.notDisturbCheck.isChecked()) {
                    FreeFlowSwitch.showToast(MiscUtils.startBuilder("已为你开启本周非")
                            .append(TaskScheduler.getNetworkName()).append("下自动播放").toString(), 1);
                    Cellular3gTipPlugin plugin = this.tipView.plugin;
                    String spm = MultiScreenUtils.isNotSmallScreen(plugin) ? "a2h08.8165823.fullplayer.cellular_notdisturb" : "a2h08.8165823.smallplayer.cellular_notdisturb";
                    MultiScreenUtils.reportSpmClick(plugin, spm, "cellular_common_play");

                    try {
                        Calendar calendar = Calendar.getInstance();
                        // Weeks start on Monday (2 is Calendar.MONDAY) and 3 is
                        // Calendar.WEEK_OF_YEAR, so week 7 is stored as "<year>-7"; any failure is
                        // swallowed without saving.
                        calendar.setFirstDayOfWeek(2);
                        PlayerUtils.saveObjectPref("player4gTipPlugin", "oneWeekNotIntercept", String.format("%d-%d", calendar.get(Calendar.YEAR), calendar.get(3)));
                    } catch (Throwable e) {
                    }
                }

                String page;
                String spm;
                Cellular3gTipPlugin plugin;
                // Both branches pick the same page and spm; they differ only in the flag passed to
                // dismissTip.
                if (this.tipView.skipIntercept) {
                    plugin = this.tipView.plugin;

                    if (PlayerHelper.isAudioLockPlay(plugin.getPlayerContext())) {
                        page = "cellular_play";
                        spm = MultiScreenUtils.isNotSmallScreen(plugin) ? "a2h08.8165823.fullplayer.cellular_play" : "a2h08.8165823.smallplayer.cellular_play";
                    } else {
                        page = "cellular_common_play";
                        spm = MultiScreenUtils.isNotSmallScreen(plugin) ? "a2h08.8165823.fullplayer.cellular_common_play" : "a2h08.8165823.smallplayer.cellular_common_play";
                    }

                    MultiScreenUtils.reportSpmClick(plugin, spm, page);
                    plugin.dismissTip(true);
                } else {
                    plugin = this.tipView.plugin;

                    if (PlayerHelper.isAudioLockPlay(plugin.getPlayerContext())) {
                        page = "cellular_play";
                        spm = MultiScreenUtils.isNotSmallScreen(plugin) ? "a2h08.8165823.fullplayer.cellular_play" : "a2h08.8165823.smallplayer.cellular_play";
                    } else {
                        page = "cellular_common_play";
                        spm = MultiScreenUtils.isNotSmallScreen(plugin) ? "a2h08.8165823.fullplayer.cellular_common_play" : "a2h08.8165823.smallplayer.cellular_common_play";
                    }

                    MultiScreenUtils.reportSpmClick(plugin, spm, page);
                    plugin.dismissTip(false);
                }
            }

        }
    }
}
