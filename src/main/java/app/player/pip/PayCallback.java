/*
 * Reacts to a successful pay result by switching to the activity's UI thread, calling
 * setVideoViewAlpha(true) on the small-video player and posting a pay-page-show request on that
 * player's event bus. The request carries the current video info and error code -3007. Failure is
 * ignored.
 */
package app.player.pip;

import com.youku.kubus.Event;

import java.util.HashMap;

public class PayCallback implements player.interact.vip.PayCallback {
    public final PlayerManager controller;
    public final SmallVideoPlayer callbackTarget;

    public PayCallback(PlayerManager controller, SmallVideoPlayer callbackTarget) {
        this.controller = controller;
        this.callbackTarget = callbackTarget;
    }

    @Override
    public void onSuccess() {
        // The work runs only when the controller has an activity. Otherwise the callback is
        // dropped silently.
        Runnable acton = new Runnable() {
            @Override
            public void run() {
                SmallVideoPlayer target = callbackTarget;
                // The null check is made inside the runnable, so a player context cleared between
                // the callback and the UI-thread run is skipped.
                if (target.playerContext != null) {
                    target.setVideoViewAlpha(true);
                    Event eventKey = new Event("kubus://pay/request/pay_page_show");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("videoinfo", callbackTarget.playerContext.getPlayer().getVideoInfo());
                    map.put("errorcode", -3007);
                    eventKey.data = map;
                    callbackTarget.playerContext.getEventBus().post(eventKey);
                }
            }
        };
        if (controller.activity != null) {
            controller.activity.runOnUiThread(acton);
        }
    }

    @Override
    public void onFailed() {
    }
}
