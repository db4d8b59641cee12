/*
 * Translates ad SDK events into player event-bus events. dispatchAdEvent picks a group by its int
 * argument, then a bus event by the ad event's type, and passes the ad event's parameter along as
 * data. Groups 101 and 1057 may return early. Otherwise a type 92004 event whose parameter is
 * itself an Event is reposted unchanged.
 */
package player.ad;

import com.youku.kubus.Event;
import com.youku.xadsdk.playerad.model.AdEvent;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

public class AdEventDispatcher {
    public PlayerContext playerContext;

    public AdEventDispatcher(PlayerContext playerContext) {
        this.playerContext = playerContext;
    }

    /**
     * Example: n 23 with type 90001 posts the purchase-show notification, and since 90001 is not
     * 92004 nothing else is posted.
     */
    public void dispatchAdEvent(int n, AdEvent adEvent) {
        Event event;
        if (n == 23) {
            switch (adEvent.getType()) {
                case 90001:
                    event = new Event("kubus://function/notification/novel_ad_purchase_show");
                    event.data = adEvent.getParam();
                    this.playerContext.getEventBus().post(event);
                    break;
                case 90002:
                    event = new Event("kubus://function/request/novel_ad_weex_preload");
                    event.data = adEvent.getParam();
                    this.playerContext.getEventBus().post(event);
            }
        } else if (n == 101) {
            // Interaction ads are dropped in DLNA, vertical full-screen or picture-in-picture
            // mode. These returns also skip the 92004 forwarding below.
            if (ModeManager.isDlna(this.playerContext) || ModeManager.isVerticalFullScreen(this.playerContext) || ModeManager.isPictureInPicture(this.playerContext)) {
                return;
            }
            if (isWatchSomeShowing()) return;
            switch (adEvent.getType()) {
                case 91001:
                    event = new Event("kubus://function/notification/novel_ad_interact_prepare");
                    event.data = adEvent.getParam();
                    this.playerContext.getEventBus().post(event);
                    break;
                case 91002:
                    event = new Event("kubus://function/notification/novel_ad_interact_play");
                    event.data = adEvent.getParam();
                    this.playerContext.getEventBus().post(event);
            }
        } else if (n == 1130) {
            if (adEvent.getType() == 92001) {
                event = new Event("kubus://function/notification/update_vic_entry");
                event.data = adEvent.getParam();
                // Posted sticky so that a subscriber registered later still receives the latest
                // entry update.
                this.playerContext.getEventBus().postSticky(event);
            }
        } else if (n == 1057) {
            if (adEvent.getType() == 92002 || adEvent.getType() == 92003) {
                event = new Event("kubus://player/request/set_parameter_string");
                event.data = adEvent.getParam();
                this.playerContext.getEventBus().post(event);
                return;
            }
        }
        // Reached after every branch that did not return. For example, with n 101 and type 92004
        // the inner switch matches nothing and the wrapped event is posted here.
        if (adEvent.getType() == 92004 && adEvent.getParam() instanceof Event) {
            this.playerContext.getEventBus().post((Event) adEvent.getParam());
        }
    }

    /**
     * isWatchSomeShowing : 是否正在显示 watch_someone
     */
    private boolean isWatchSomeShowing() {
        PlayerContext context = this.playerContext;
        if (context != null) {
            Event stickyEvent = context.getEventBus().getStickyEvent("kubus://player/request/is_watch_someone_showing");
            if (stickyEvent != null) {
                // The sticky event's data must be a Boolean, since a null value fails when
                // unboxed.
                return (Boolean) stickyEvent.data;
            }
        }
        return false;
    }
}
