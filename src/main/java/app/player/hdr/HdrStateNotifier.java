/*
 * Runnable that posts one HDR state notification on the player's event bus, success or failure as
 * chosen by hdrOn, always with data set to 1.
 */
package app.player.hdr;

import com.youku.kubus.Event;

/**
 * 通知hdr状态
 *
 */
public class HdrStateNotifier implements Runnable{

    public final HdrPlugin host;

    public final boolean hdrOn;

    public HdrStateNotifier(HdrPlugin host, boolean hdrOn) {
        this.host = host;
        this.hdrOn = hdrOn;
    }

    @Override
    public void run() {
        Event event = new Event(hdrOn ? "kubus://player/notification/on_hdr_state_success" : "kubus://player/notification/on_hdr_state_fail");
        event.data = 1;
        host.mPlayerContext.getEventBus().post(event);
    }
}
