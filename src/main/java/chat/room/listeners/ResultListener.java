/*
 * Handles the room-config answer about a suspend resource. "false" schedules RoomLoadTask on the
 * fragment's handler with a delay that grows 5 seconds per answer, and stops rescheduling past 15
 * seconds. Any other value posts work to cornerApproachLayout. That work loads the suspend image
 * into the atmosphere view, routes its click to SuspendClickListener, shows the corner layout and
 * reports an exposure.
 */
package chat.room.listeners;

import android.os.Handler;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.room.ui.stats.StatsReporter;
import app.room.service.RoomConfigLoader;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.room.bean.RoomConfigBean;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

public class ResultListener implements RoomConfigLoader.RoomConfigCallback {

    public final ChatRoomFragment fragment;

    public ResultListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String hasSuspend) {
        // hasSuspend must be non-null. The match is case-sensitive, so "False" takes the display
        // branch.
        if (hasSuspend.equals("false")) {
            // Retry with a growing delay; stop once it passes 15 seconds
            int millis = fragment.delayMillis + 5000;
            fragment.delayMillis = millis;
            // Example: if delayMillis starts at 0, answers give 5000, 10000 and 15000, which are
            // scheduled, and then 20000, which goes to the else branch.
            if (millis <= 15000) {
                if (fragment.mainHandler == null) {
                    // new Handler() binds to the calling thread's Looper, so the first call must
                    // come from a Looper thread.
                    fragment.mainHandler = new Handler();
                }
                if (fragment.delayedLoadTask == null) {
                    // The single task is reused so removeCallbacks below can cancel exactly what
                    // was posted.
                    fragment.delayedLoadTask = fragment.new RoomLoadTask();
                }
                fragment.mainHandler.postDelayed(fragment.delayedLoadTask, fragment.delayMillis);
            } else if (fragment.mainHandler != null && fragment.delayedLoadTask != null) {
                // The delay resets to 5000 only when a handler and task exist; otherwise it keeps
                // growing on each "false".
                fragment.delayMillis = 5000;
                fragment.mainHandler.removeCallbacks(fragment.delayedLoadTask);
            }
        } else {
            // Posting to the layout runs the UI work on its thread after pending messages;
            // cornerApproachLayout must be non-null.
            fragment.cornerApproachLayout.post(new Runnable() {
                @Override
                public void run() {
                    RoomConfigBean.SuspendResourceConfig config = RoomInfoManager.getInstance()
                            .getRoomConfigBean()
                            .getSuspendResourceConfig();
                    // Without the view or the config, nothing is loaded or shown.
                    if (fragment.atmosphereImage != null && config != null) {
                        DebugModule.loadLormedorImage(config.getImg(), new ResourceReadyCallback(fragment), null);
                        final String url = config.getJumpAddr();
                        // The same scm is used for this exposure and for SuspendClickListener's
                        // click report, so both events carry matching values.
                        final String scm = MiscUtils.buildScm("20140719.manual.pop.url_", url);
                        fragment.atmosphereImage
                                .setOnClickListener(new SuspendClickListener(fragment, config, url, scm));
                        if (fragment.inputManager.presenter != null) {
                            // HideOnClickListener later sets this back to GONE.
                            fragment.inputManager.presenter.bottomPanelVisibility = View.VISIBLE;
                        }
                        fragment.cornerApproachLayout.setVisibility(View.VISIBLE);
                        if (fragment.cornerApproachLayout.getVisibility() == View.VISIBLE) {
                            StatsReporter.reportEvent(new StatisticsParam(
                                    "page_cyvano_room")
                                    .withSpm("a2h8d.19544167.room.pop")
                                    .withArg1("page_cyvano_room")
                                    .withArgsRoomId(RoomInfoManager.getInstance().getRoomId())
                                    .withScm(scm)
                                    .withArgs(StatsReporter.screenModeName(RoomInfoManager.getInstance().isCurrentFullScreen())));
                        }
                    }
                }
            });
        }
    }
}
