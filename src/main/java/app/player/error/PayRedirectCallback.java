/*
 * Callback for the VIP info fetch that runs on pay errors. On success it switches to the
 * activity's UI thread and posts a pay_page_show request on the player's event bus, carrying the
 * current video info and error code -3007. It posts nothing when the fetch fails or when there is
 * no activity.
 */
package app.player.error;

import com.youku.kubus.Event;

import java.util.HashMap;
import java.util.Map;

import player.interact.vip.PayCallback;

public class PayRedirectCallback implements PayCallback {

    public final ErrorHandlingPlugin plugin;

    public PayRedirectCallback(ErrorHandlingPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onSuccess() {
        if (plugin.mPlayerContext.getActivity() != null) {
            plugin.mPlayerContext.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The context is checked again because this task runs later, on the UI thread.
                    if (plugin.mPlayerContext != null) {
                        Event event = new Event("kubus://pay/request/pay_page_show");
                        Map<String, Object> map = new HashMap<>();
                        map.put("videoinfo", plugin.mPlayerContext.getPlayer().getVideoInfo());
                        map.put("errorcode", -3007);
                        event.data = map;

                        plugin.mPlayerContext.getEventBus().post(event);
                    }
                }
            });
        }
    }

    @Override
    public void onFailed() {
    }
}
