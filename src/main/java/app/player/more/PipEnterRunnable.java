package app.player.more;

import app.common.helpers.MiscUtils;

import com.youku.kubus.Event;

/** Asks the player to go into the small (picture-in-picture) window and hides its controls. */
public class PipEnterRunnable implements Runnable {
    public final MorePlugin plugin;

    public PipEnterRunnable(MorePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if (plugin.mPlayerContext == null) {
            return;
        }
        plugin.mPlayerContext.getEventBus().post(new Event("kubus://player/notification/pip_btn_click"));
        MiscUtils.postEvent("kubus://player/request/hide_control", plugin.mPlayerContext.getEventBus());
    }
}
