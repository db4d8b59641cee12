package core.app.transition.shared;

import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Views published for a shared-element page transition, by name ("livePlayerView", "liveCover"),
 * so the page on the other side can find them.
 */
public class SharedElementStore {
    private static final SharedElementStore INSTANCE = new SharedElementStore();

    public final Map<String, View> elements = new ConcurrentHashMap<>();

    public static SharedElementStore getInstance() {
        return INSTANCE;
    }
}
