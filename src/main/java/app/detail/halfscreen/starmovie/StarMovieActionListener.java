/*
 * Posts a "doAction" event on the star-movie card's player event bus for an item action, carrying
 * the item tag and the view acted on. The action must be an ItemClickTag, such as those
 * StarMovieAdapter.getItem builds; any other type throws ClassCastException.
 */
package app.detail.halfscreen.starmovie;

import android.view.View;

import app.core.action.bean.tag.ItemClickTag;
import app.core.detail.ui.scene.half.card.base.PlaybackFlags;

import com.youku.kubus.Event;

import java.util.HashMap;

public class StarMovieActionListener implements PlaybackFlags.CardActionListener {
    public final StarMovieCard card;

    public StarMovieActionListener(StarMovieCard starMovieCard) {
        this.card = starMovieCard;
    }

    @Override
    public void onAction(Object action, View view) {
        ItemClickTag actionTag = (ItemClickTag) action;
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("action_level", 6);
        map.put("action_item", actionTag);
        map.put("action_view", view);
        Event event = new Event("doAction");
        event.data = map;
        card.propertyProvider.getPlayerEventBus().post(event);
    }
}
