/*
 * Runnable that reports a pip button click on the owning MorePlugin's event bus.
 */
package app.player.more2;

import app.common.helpers.MiscUtils;

import com.youku.kubus.Event;

public class PipButtonClickTask implements Runnable {

    public final MorePlugin owner;

    public PipButtonClickTask(MorePlugin owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The click notification is posted before the request to hide the player controls.
        Event event = new Event("kubus://player/notification/pip_btn_click");
        owner.mPlayerContext.getEventBus().post(event);
        MiscUtils.postEvent("kubus://player/request/hide_control", owner.mPlayerContext.getEventBus());
    }
}
