/*
 * Handles a mode choice from the ZenlaFen selector. It stores the mode in player preferences under
 * time_closure_mode, then posts a sticky change request carrying the mode under the key "value",
 * so subscribers that register later still get the latest choice. Finally it hides the view.
 */
package app.zenlafen;

import android.view.View;

import app.listener.ListenerRegistry;
import app.util3.PlayerPreferences;

import com.youku.kubus.Event;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.HashMap;
import java.util.Objects;

public class ZenlaFenModeListener implements ListenerRegistry.Listener {

    public final ZenlaFenView view;

    public ZenlaFenModeListener(ZenlaFenView view) {
        this.view = view;
    }

    @Override
    public void onEvent(Object item, int mode) {
        ZenlaFenView view = this.view;
        View selector = (View) item;
        AbsPlugin plugin = view.plugin;
        // Throws if the view has no plugin yet, before anything is saved or posted.
        Objects.requireNonNull(plugin);
        PlayerPreferences.putInt("time_closure_mode", mode);
        Event event = new Event("kubus://zenlaFen/request/request_change_time_closure_mode");
        HashMap hashMap = new HashMap();
        hashMap.put("value", mode);
        event.data = hashMap;
        plugin.mPlayerContext.getEventBus().postSticky(event);
        view.hide();
    }

}
