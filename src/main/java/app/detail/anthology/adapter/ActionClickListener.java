/*
 * Turns a click on the anthology component's action view into a "doAction" event on the player
 * event bus, carrying the component data's action bean with action level 11.
 */
package app.detail.anthology.adapter;

import android.view.View;

import com.youku.detail.dto.anthology.AnthologyComponentData;
import com.youku.kubus.Event;

import java.util.HashMap;

public class ActionClickListener implements View.OnClickListener {
    public final AnthologyHalfScreenComponent panel;
    public final AnthologyComponentData data;

    public ActionClickListener(AnthologyHalfScreenComponent panel, AnthologyComponentData data) {
        this.panel = panel;
        this.data = data;

    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("action_level", 11);
        map.put("action_bean", this.data.action);
        Event event = new Event("doAction");
        event.data = map;
        // The event goes through the panel's property provider, so the panel must have one before
        // any click arrives.
        panel.propertyProvider.getPlayerEventBus().post(event);
    }
}
