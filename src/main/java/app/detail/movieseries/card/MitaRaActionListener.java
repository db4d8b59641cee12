/*
 * Turns a click on a movie-series item into a doAction event on the card's player event bus. The
 * item must be a ComponentItem. The event data holds whatever MiscUtils.putActionData adds for it
 * under the given keys, plus the clicked view under action_view.
 */
package app.detail.movieseries.card;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.main.detail.ui.scenes.halfscreen.halfcard.common.PlaybackFlags;

import com.youku.kubus.Event;

import java.util.HashMap;

public class MitaRaActionListener implements PlaybackFlags.ItemClickListener {
    public final MitaRaCard card;

    public MitaRaActionListener(MitaRaCard mitaRaCard) {
        this.card = mitaRaCard;
    }

    @Override
    public void onItemClick(Object item, View view) {
        ComponentItem componentItem = (ComponentItem) item;
        HashMap<String, Object> data = new HashMap<String, Object>(2);
        MiscUtils.putActionData(componentItem, data, "action_level", "action_item", componentItem);
        data.put("action_view", view);

        Event event = new Event("doAction");
        event.data = data;
        // The bus is fetched from the card's propertyProvider at click time, so the card must
        // still hold one when a click arrives.
        card.propertyProvider.getPlayerEventBus().post(event);
    }
}
