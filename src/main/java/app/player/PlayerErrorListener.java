/*
 * Turns a player error message into an error event whose map holds msg.what under "what" and
 * msg.arg1 under "extra". It dispatches the event through the player's state bridge only while
 * pluginCreated is false, and reports the error as handled either way.
 */
package app.player;

import android.os.Message;

import app.placeholder.PlaceholderMarker;
import app.player2.PlayEventAdapter;

import com.youku.kubus.Event;
import com.youku.player2.PlayerImpl;

import java.util.HashMap;
import java.util.Map;

public class PlayerErrorListener extends PlayEventAdapter {
    public final PlayerImpl playerImpl;

    public PlayerErrorListener(PlayerImpl playerImpl) {
        this.playerImpl = playerImpl;
    }

    @Override
    public boolean onError(PlaceholderMarker playerInner, Message msg) {
        Event event = new Event("kubus://player/notification/on_player_error");
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("what", msg.what);
        eventData.put("extra", msg.arg1);
        event.data = eventData;
        if (!playerImpl.pluginCreated) {
            playerImpl.stateBridge.dispatchEvent(event);
        }
        return true;
    }
}
