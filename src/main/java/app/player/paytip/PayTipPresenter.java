/*
 * Listens on the player's event bus for pay tip visibility changes and reads a Boolean flag from
 * each event's map. It registers itself when constructed and unregisters on the player destroy
 * notification.
 */
package app.player.paytip;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

import java.util.Map;

public class PayTipPresenter {
    public PlayerContext playerContext;

    public PayTipPresenter(PlayerContext playerContext) {
        this.playerContext = playerContext;
        this.playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onDestroy(Event event) {
        if (this.playerContext != null) {
            this.playerContext.getEventBus().unregister(this);
        }
    }

    @Subscribe(eventType = {"kubus://pay/notification/pay_tip_visible_changed"}, priority = 1, sticky = true, threadMode = ThreadMode.POSTING)
    public void onPayTipVisibleChanged(Event event) {
        Boolean isShow;
        // Data must be a Map holding a Boolean under the event type key; a null event, null data
        // or missing entry ends the method early.
        if (!(event == null || event.data == null || (isShow = (Boolean) ((Map) event.data).get("kubus://pay/notification/pay_tip_visible_changed")) == null)) {
            boolean booleanValue = isShow.booleanValue();
        }
    }
}
