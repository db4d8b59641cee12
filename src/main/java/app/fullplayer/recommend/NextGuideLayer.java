/*
 * Extends the pull-up guide so that, once shown, it posts itself to the main handler and later
 * runs handleTouch(null) unless an animation is in progress. The delay is read from remote config
 * and defaults to 5000 ms. The moment the guide was shown is then stored.
 */
package app.fullplayer.recommend;

import android.text.TextUtils;

import app.core.common.api.account.LoginHelper;
import app.immersion.pullguide.PullUpGuide;
import app.core.player.arch.thread.MainThreadHolder;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.kubus.Event;

public class NextGuideLayer extends PullUpGuide implements Runnable {
    @Override
    public void onCurrentPositionUpdate(Event event) {
        super.onCurrentPositionUpdate(event);
    }

    @Override
    public void run() {
        // If an animation is running when the delay expires, nothing happens and the task is not
        // posted again.
        if (!this.animating) {
            handleTouch(null);
        }
    }

    @Override
    public void showGuide() {
        super.showGuide();
        // The auto-hide delay can be overridden remotely; a non-positive value disables auto-hide.
        String configValue = OrangeConfigImpl.a.a("middle_play_config", "hideFullNextGuideDelayTime", "");
        int delayMillis = 5000;
        if (!TextUtils.isEmpty(configValue)) {
            try {
                // A value that cannot be parsed, such as "abc", leaves the 5000 ms default in
                // place, while "0" turns auto-hide off.
                delayMillis = Integer.parseInt(configValue);
            } catch (Exception e) {
            }
        }
        if (delayMillis > 0) {
            MainThreadHolder.MainHandlerSlot.holder.mainHandler.postDelayed(this, delayMillis);
        }
        // Stores the show time as epoch milliseconds.
        LoginHelper.saveLong("detail_immr_flow_id", "detail_immr_flow_time_next_guide_shown", System.currentTimeMillis());
    }
}
