/*
 * Handles a tap on the player view when accessibility is on, asking the player to hide its control
 * bar if the bar is shown or to show it if it is hidden. The view's spoken description is then
 * updated to say whether the bar is shown or hidden.
 */
package app.player.control3;

import android.view.View;

import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.main.feed.common.util.FeedUtils;
import feed.playback.controller.PlayerHolder;

import com.youku.oneplayer.PlayerContext;

public final class ControlToggleListener implements View.OnClickListener {

    @Override
    public void onClick(final View v) {
        PlayerContext context = PlayerHolder.getInstance().getPlayerContext();
        // The toggle request is only sent when accessibility is enabled and a player context
        // exists. The description below is set in every case.
        if (DeviceUtils.isAccessibilityEnabled() && context != null) {
            if (FeedUtils.isPlayControlShown()) {
                MiscUtils.postEvent("kubus://player/request/hide_control", context.getEventBus());
            } else {
                MiscUtils.postEvent("kubus://player/request/show_control", context.getEventBus());
            }
        }
        // The flag is read again after posting, so the label follows whatever state it reports at
        // this point.
        boolean shown = FeedUtils.isPlayControlShown();
        StringBuilder builder = MiscUtils.newBuilder("视频播放器，");
        builder.append(shown ? "已显示播控栏" : "已隐藏播控栏");
        v.setContentDescription(builder.toString());
    }
}
