package emoji.svga;

import android.view.View;

import java.util.UUID;

/**
 * One page a danmaku plugin shows (e.g. the emoji declaration page). Broadcasts from a page carry
 * its instance id, so a plugin can tell its own page's messages from another player's.
 */
public class PluginSession {
    public final String instanceId = UUID.randomUUID().toString();
    public final String url;
    /** The view that renders the page; null when the page has no view of its own. */
    public final View view;

    public PluginSession(String url, View view) {
        this.url = url;
        this.view = view;
    }

    public String getInstanceId() {
        return instanceId;
    }
}
